package com.hihonor.gamecenter.gcjointsdk.account.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.hihonor.cloudservice.s847gmc.s49gmc.s_c_620hnr
import com.hihonor.cloudservice.sdk.account.signin.SignInService
import com.hihonor.cloudservice.sgc2.s_c_gc52
import com.hihonor.cloudservice.sgc2.s_c_gcgchn
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences
import com.hihonor.gamecenter.gcjointsdk.account.login.GCLoginOperation
import com.hihonor.gamecenter.gcjointsdk.account.login2.AccountSignInParams
import com.hihonor.gamecenter.gcjointsdk.account.login2.ListenerRegistry
import com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode
import com.hihonor.gamecenter.module.account.IAccountEventListener

/**
 * Changes the game's account: the account service withdraws the game's sign-in and the stored
 * session is cleared, then the account app's sign-in screen opens, where another account may be
 * chosen, and the regular login runs for it. The listener given to [start] (if any) hears the new
 * login (onMessage with the user info), or onEvent SIGN_IN_AUTH with the reason when the service
 * refuses or the person backs out of the sign-in.
 */
class AccountLoginOutActivity : Activity() {

    /**
     * This is the key under which start registered the listener. The first outcome unregisters it,
     * so the listener hears one result at most.
     */
    private var transId: String? = null
    private var service: SignInService? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transId = intent.getStringExtra(EXTRA_TRANS_ID)
        val appId = intent.getStringExtra(EXTRA_APP_ID) ?: ""
        val signInService = s_c_620hnr.a(this, AccountSignInParams(appId, false).createParams2())
        service = signInService
        // A recreated activity is already waiting for the account app's answer.
        if (savedInstanceState != null) {
            return
        }
        // The session flag, union token and open id are cleared before the sign-in screen opens.
        // Nothing of the old account's session is left when the new login runs.
        signInService.signOut()
            .a(s_c_gc52<Void?> {
                SdkPreferences.instance.setSessionActive(false)
                SdkPreferences.instance.setUnionToken("")
                SdkPreferences.instance.setOpenId("")
                startActivityForResult(signInService.getSignInIntent(), REQUEST_SIGN_IN)
            }).a(s_c_gcgchn { e -> deliverFailure("Sign-out failed:${e.message ?: ""}") })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the answer to this activity's own sign-in request is handled.
        if (requestCode != REQUEST_SIGN_IN) {
            return
        }
        val signInService = service ?: return
        signInService.parseSignInResult(resultCode, data)
            .a(s_c_gc52<com.hihonor.cloudservice.s847gmc.s49gmc.sgcgc2.s_c_620hnr> {
                val listener = transId?.let { ListenerRegistry.getInstance().unregister(it) }
                // The activity finishes before the regular login starts. From here the listener
                // belongs to that login, which reports its result.
                finish()
                if (listener != null) {
                    GCLoginOperation.getLogin().login(listener)
                }
            }).a(s_c_gcgchn { e -> deliverFailure("Sign-in failed:${e.message ?: ""}") })
    }

    private fun deliverFailure(message: String) {
        // If another outcome has already taken the listener, nobody is called. The activity
        // finishes either way.
        val listener = transId?.let { ListenerRegistry.getInstance().unregister(it) }
        listener?.onEvent(ErrorCode.SIGN_IN_AUTH.code, message)
        finish()
    }

    companion object {
        private const val EXTRA_APP_ID = "appId"
        private const val EXTRA_TRANS_ID = "transId"
        private const val REQUEST_SIGN_IN = 1003

        @JvmStatic
        fun start(activity: Activity, appId: String, listener: IAccountEventListener?, transId: String) {
            if (listener != null) {
                ListenerRegistry.getInstance().register(transId, listener)
            }
            val intent = Intent(activity, AccountLoginOutActivity::class.java)
                .putExtra(EXTRA_APP_ID, appId)
                .putExtra(EXTRA_TRANS_ID, transId)
            activity.startActivity(intent)
        }
    }
}
