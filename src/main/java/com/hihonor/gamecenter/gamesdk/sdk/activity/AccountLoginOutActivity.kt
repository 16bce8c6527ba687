package com.hihonor.gamecenter.gamesdk.sdk.activity

import android.app.Activity
import android.os.Bundle
import com.hihonor.cloudservice.common.ApiException
import com.hihonor.cloudservice.s847gmc.s49gmc.s_c_620hnr
import com.hihonor.cloudservice.sgc2.s_c_gc52
import com.hihonor.cloudservice.sgc2.s_c_gcgchn
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode
import com.hihonor.gamecenter.gamesdk.sdk.account.LoginManager
import com.hihonor.gamecenter.gamesdk.sdk.crypto.SdkSettings
import com.hihonor.gamecenter.gamesdk.sdk.login2.ResultCache
import com.hihonor.gamecenter.gamesdk.sdk.login2.SignInParams
import com.hihonor.gamecenter.gamesdk.sdk.service.ServiceCallbackLite

/**
 * Signs the game out of the account: the account service withdraws the game's sign-in and the
 * stored open id and token are cleared. The listener given to [start], if any, hears REMOVE_ACCOUNT
 * as an error code (the account is gone), or the service's refusal.
 */
class AccountLoginOutActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val transId = intent.getStringExtra(AuthorizeActivity.EXTRA_TRANS_ID)
        val appId = intent.getStringExtra(AuthorizeActivity.EXTRA_APP_ID) ?: ""
        // Removed from the cache at once, so the listener is told at most once and is not held
        // afterwards. It is null when start got none.
        val listener = transId?.let { ResultCache.getInstance().remove(it) }
        // The sign-out answer arrives through these callbacks. The finish() below does not wait
        // for it.
        s_c_620hnr.a(this, SignInParams(appId, LoginManager.isLoggedIn()).createSignInParams()).signOut()
            .a(s_c_gc52<Void?> {
                // The stored open id and token are cleared only when the sign-out succeeds.
                SdkSettings.INSTANCE.encryptedOpenId = ""
                SdkSettings.INSTANCE.encryptedUnionToken = ""
                listener?.onError(ErrorCode.REMOVE_ACCOUNT.code, ErrorCode.REMOVE_ACCOUNT.message)
            }).a(s_c_gcgchn { e ->
                val code = (e as? ApiException)?.statusCode ?: ErrorCode.SIGN_IN_AUTH.code
                // The code is the ApiException status, or SIGN_IN_AUTH for any other failure.
                listener?.onError(code, "Sign-out failed:${e.message ?: ""}")
            })
        finish()
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity, appId: String, listener: ServiceCallbackLite?, transId: String) {
            AuthorizeActivity.launch(activity, AccountLoginOutActivity::class.java, appId, listener, transId)
        }
    }
}
