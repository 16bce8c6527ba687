/*
 * Signs an account in from an invisible activity, then hands the caller's listener to the regular
 * login. start registers the listener in the shared ListenerRegistry under the caller's
 * transaction id, the same registry AccountLoginOutActivity uses, and the intent carries only that
 * id and the app id. After the account app answers, the listener is unregistered. On success it is
 * passed to GCLoginOperation's login, and on failure it gets a SIGN_IN_AUTH event. Because the
 * listener is unregistered first, a second answer for the same id reaches nobody.
 */
package com.hihonor.gamecenter.gcjointsdk.account.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.hihonor.cloudservice.s847gmc.s49gmc.s_c_620hnr
import com.hihonor.cloudservice.sdk.account.signin.SignInService
import com.hihonor.cloudservice.sgc2.s_c_gc52
import com.hihonor.cloudservice.sgc2.s_c_gcgchn
import com.hihonor.gamecenter.gcjointsdk.account.login.GCLoginOperation
import com.hihonor.gamecenter.gcjointsdk.account.login2.AccountSignInParams
import com.hihonor.gamecenter.gcjointsdk.account.login2.ListenerRegistry
import com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog
import com.hihonor.gamecenter.module.account.IAccountEventListener

/**
 * Login for a device with no account signed in: opens the account app's sign-in and authorization
 * screen; once an account is signed in, the regular login runs with the listener given to [start],
 * which then receives the login result. A cancelled sign-in reaches the listener as SIGN_IN_AUTH.
 */
class AuthorizeLoginActivity : Activity() {

    private var transId: String? = null
    private var service: SignInService? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transId = intent.getStringExtra(EXTRA_TRANS_ID)
        val appId = intent.getStringExtra(EXTRA_APP_ID) ?: ""
        service = s_c_620hnr.a(this, AccountSignInParams(appId, false).createParams2())
        // When the system recreates the activity, the sign-in screen is already open and its
        // result comes to the new instance, so it is not launched a second time.
        if (savedInstanceState != null) {
            return
        }
        try {
            startActivityForResult(service!!.getSignInIntent(), REQUEST_SIGN_IN)
        } catch (e: Exception) {
            GCLog.e(TAG, "start sign-in failed: ${e.message}")
            deliverFailure(e.message)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_SIGN_IN) {
            return
        }
        val signInService = service ?: return
        signInService.parseSignInResult(resultCode, data)
            .a(s_c_gc52<com.hihonor.cloudservice.s847gmc.s49gmc.sgcgc2.s_c_620hnr> {
                val listener = transId?.let { ListenerRegistry.getInstance().unregister(it) }
                // The activity finishes before login runs; login receives only the listener, not
                // this activity.
                finish()
                if (listener != null) {
                    GCLoginOperation.getLogin().login(listener)
                }
            }).a(s_c_gcgchn { e -> deliverFailure(e.message) })
    }

    private fun deliverFailure(message: String?) {
        val listener = transId?.let { ListenerRegistry.getInstance().unregister(it) }
        // A null message yields just the prefix, "Sign-in failed:".
        listener?.onEvent(ErrorCode.SIGN_IN_AUTH.code, "Sign-in failed:${message ?: ""}")
        finish()
    }

    companion object {
        private const val TAG = "AuthorizeLoginActivity"
        private const val EXTRA_APP_ID = "appId"
        private const val EXTRA_TRANS_ID = "transId"
        /**
         * 1002 sits between the 1001 of AuthorizeActivity and the 1003 of AccountLoginOutActivity;
         * onActivityResult ignores any other code.
         */
        private const val REQUEST_SIGN_IN = 1002

        @JvmStatic
        fun start(activity: Activity, appId: String, listener: IAccountEventListener, transId: String) {
            ListenerRegistry.getInstance().register(transId, listener)
            val intent = Intent(activity, AuthorizeLoginActivity::class.java)
                .putExtra(EXTRA_APP_ID, appId)
                .putExtra(EXTRA_TRANS_ID, transId)
            activity.startActivity(intent)
        }
    }
}
