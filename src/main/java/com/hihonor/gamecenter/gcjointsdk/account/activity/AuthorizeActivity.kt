/*
 * Starts authorization from an invisible activity and routes the result back to a listener held
 * outside the activity. start stores the listener in a static map under a fresh transaction id and
 * puts only the id in the intent, so the listener outlives recreation of the activity. onCreate
 * builds the sign-in service and launches its intent, and onActivityResult parses the answer and
 * delivers success or failure. Each path removes the listener from the map before calling it, so
 * it is called at most once.
 */
package com.hihonor.gamecenter.gcjointsdk.account.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.hihonor.cloudservice.common.ApiException
import com.hihonor.cloudservice.s847gmc.s49gmc.s_c_620hnr
import com.hihonor.cloudservice.sdk.account.signin.SignInService
import com.hihonor.cloudservice.sgc2.s_c_gc52
import com.hihonor.cloudservice.sgc2.s_c_gcgchn
import com.hihonor.gamecenter.gcjointoperationsdk.listener.AuthorizeListener
import com.hihonor.gamecenter.gcjointsdk.account.login2.AccountSignInParams
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog
import java.util.concurrent.ConcurrentHashMap

/**
 * Asks the signed-in account to authorize the game: opens the account app's authorization screen
 * and hands its answer (open id and authorization code, or the failure) to the listener given to
 * [start]. Shows nothing itself and finishes once the answer is in.
 */
class AuthorizeActivity : Activity() {

    private var transId: String? = null
    private var service: SignInService? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transId = intent.getStringExtra(EXTRA_TRANS_ID)
        val appId = intent.getStringExtra(EXTRA_APP_ID) ?: ""
        // The service is rebuilt on every creation, including after recreation, because
        // onActivityResult needs it to parse the answer.
        service = s_c_620hnr.a(this, AccountSignInParams(appId, false).createParams2())
        // A recreated activity is already waiting for the account app's answer.
        if (savedInstanceState != null) {
            return
        }
        try {
            startActivityForResult(service!!.getSignInIntent(), REQUEST_AUTHORIZE)
        } catch (e: Exception) {
            GCLog.e(TAG, "start authorization failed: ${e.message}")
            // A launch that throws is reported as STATUS_CANCELLED with the exception's message,
            // and the activity finishes.
            deliverFailure(SignInService.STATUS_CANCELLED, e.message)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_AUTHORIZE) {
            return
        }
        val signInService = service ?: return
        signInService.parseSignInResult(resultCode, data)
            .a(s_c_gc52<com.hihonor.cloudservice.s847gmc.s49gmc.sgcgc2.s_c_620hnr> { info ->
                val listener = transId?.let { listeners.remove(it) }
                listener?.onSuccess(info.b, info.b())
                finish()
            }).a(s_c_gcgchn { e ->
                val code = (e as? ApiException)?.statusCode ?: SignInService.STATUS_CANCELLED
                deliverFailure(code, e.message)
            })
    }

    private fun deliverFailure(code: Int, message: String?) {
        val listener = transId?.let { listeners.remove(it) }
        listener?.onFailure(code, message)
        finish()
    }

    companion object {
        private const val TAG = "AuthorizeActivity"
        private const val EXTRA_APP_ID = "appId"
        private const val EXTRA_TRANS_ID = "transId"
        private const val REQUEST_AUTHORIZE = 1001

        private val listeners = ConcurrentHashMap<String, AuthorizeListener>()

        @JvmStatic
        fun start(activity: Activity, appId: String, listener: AuthorizeListener) {
            // The key is the current nanoTime as text; a listener stored under a key already in
            // the map would replace the earlier one.
            val transId = System.nanoTime().toString()
            listeners[transId] = listener
            val intent = Intent(activity, AuthorizeActivity::class.java)
                .putExtra(EXTRA_APP_ID, appId)
                .putExtra(EXTRA_TRANS_ID, transId)
            activity.startActivity(intent)
        }
    }
}
