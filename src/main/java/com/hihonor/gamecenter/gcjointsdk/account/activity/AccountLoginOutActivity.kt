package com.hihonor.gamecenter.gcjointsdk.account.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.hihonor.cloudservice.s847gmc.s49gmc.s_c_620hnr
import com.hihonor.cloudservice.sgc2.s_c_gc52
import com.hihonor.cloudservice.sgc2.s_c_gcgchn
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences
import com.hihonor.gamecenter.gcjointsdk.account.login2.AccountSignInParams
import com.hihonor.gamecenter.gcjointsdk.account.login2.ListenerRegistry
import com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode
import com.hihonor.gamecenter.module.account.IAccountEventListener

/**
 * Signs the game out of the account: the account service withdraws the game's sign-in and the
 * stored session is cleared, so the next login asks the account app again (another account may be
 * chosen there). The listener given to [start] (if any) hears onMessage with an empty user info,
 * or onEvent SIGN_IN_AUTH with the reason when the service refuses.
 */
class AccountLoginOutActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val transId = intent.getStringExtra(EXTRA_TRANS_ID)
        val appId = intent.getStringExtra(EXTRA_APP_ID) ?: ""
        val listener = transId?.let { ListenerRegistry.getInstance().unregister(it) }
        s_c_620hnr.a(this, AccountSignInParams(appId, false).createParams2()).signOut()
            .a(s_c_gc52<Void?> {
                SdkPreferences.instance.setSessionActive(false)
                SdkPreferences.instance.setUnionToken("")
                SdkPreferences.instance.setOpenId("")
                listener?.onMessage("{}")
            }).a(s_c_gcgchn { e ->
                listener?.onEvent(ErrorCode.SIGN_IN_AUTH.code, "Sign-out failed:${e.message ?: ""}")
            })
        finish()
    }

    companion object {
        private const val EXTRA_APP_ID = "appId"
        private const val EXTRA_TRANS_ID = "transId"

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
