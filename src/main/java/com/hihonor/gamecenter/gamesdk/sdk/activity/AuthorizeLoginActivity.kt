package com.hihonor.gamecenter.gamesdk.sdk.activity

import android.app.Activity
import com.hihonor.gamecenter.gamesdk.sdk.service.ServiceCallbackLite

/**
 * Login for a device where the account has not signed the game in yet: the account app's sign-in
 * and authorization screen, whose open id and authorization code reach the listener given to
 * [start].
 */
class AuthorizeLoginActivity : AuthorizeActivity() {

    companion object {
        @JvmStatic
        fun start(activity: Activity, appId: String, listener: ServiceCallbackLite, transId: String) {
            // Same flow as AuthorizeActivity. Only the started class differs, and the answer goes
            // through the same ResultCache entry.
            launch(activity, AuthorizeLoginActivity::class.java, appId, listener, transId)
        }
    }
}
