/*
 * Starts the account app's sign-in screen for a result and turns its answer into at most one call
 * on a listener looked up by transaction id. launch stores the listener in ResultCache and passes
 * the app id and transaction id as extras. onCreate reads them back, builds the sign-in service
 * and opens the screen unless the activity is being recreated. onActivityResult parses the answer.
 * Success and failure both remove the listener from ResultCache before finishing, so a second
 * answer for the same id finds no one to tell.
 */
package com.hihonor.gamecenter.gamesdk.sdk.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.hihonor.cloudservice.common.ApiException
import com.hihonor.cloudservice.s847gmc.s49gmc.s_c_620hnr
import com.hihonor.cloudservice.sdk.account.signin.SignInService
import com.hihonor.cloudservice.sgc2.s_c_gc52
import com.hihonor.cloudservice.sgc2.s_c_gcgchn
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode
import com.hihonor.gamecenter.gamesdk.sdk.account.LoginManager
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog
import com.hihonor.gamecenter.gamesdk.sdk.login2.ResultCache
import com.hihonor.gamecenter.gamesdk.sdk.login2.SignInParams
import com.hihonor.gamecenter.gamesdk.sdk.service.ServiceCallbackLite

/**
 * Has the account app authorize the game: opens its sign-in and authorization screen and hands the
 * answer (open id and authorization code, or the failure) to the listener kept in ResultCache
 * under the transaction id given to [start]. Shows nothing itself and finishes once the answer is
 * in.
 */
open class AuthorizeActivity : Activity() {

    /**
     * The key under which launch stored the listener. It is null when the extra is missing, and
     * then no listener is told anything.
     */
    private var transId: String? = null
    private var service: SignInService? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transId = intent.getStringExtra(EXTRA_TRANS_ID)
        val appId = intent.getStringExtra(EXTRA_APP_ID) ?: ""
        // Built on every create, recreated or not, so onActivityResult after a recreation still
        // has a service to parse the answer with.
        service = s_c_620hnr.a(this, SignInParams(appId, LoginManager.isLoggedIn()).createSignInParams())
        // A recreated activity is already waiting for the account app's answer.
        if (savedInstanceState != null) {
            return
        }
        try {
            // Any exception raised while getting or starting the intent is reported through
            // deliverFailure with SIGN_IN_AUTH.
            startActivityForResult(service!!.getSignInIntent(), REQUEST_AUTHORIZE)
        } catch (e: Exception) {
            SDKLog.INSTANCE.e(TAG, "start authorization failed: ${e.message}")
            deliverFailure(ErrorCode.SIGN_IN_AUTH.code, e.message)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for any request code other than REQUEST_AUTHORIZE are ignored.
        if (requestCode != REQUEST_AUTHORIZE) {
            return
        }
        val signInService = service ?: return
        // An ApiException reports its own status code; any other failure reports SIGN_IN_AUTH.
        signInService.parseSignInResult(resultCode, data)
            .a(s_c_gc52<com.hihonor.cloudservice.s847gmc.s49gmc.sgcgc2.s_c_620hnr> { info ->
                val listener = transId?.let { ResultCache.getInstance().remove(it) }
                // Same order as deliverFailure: the listener is removed and the activity finished
                // before the callback runs.
                finish()
                listener?.onSuccess(info.b, info.b())
            }).a(s_c_gcgchn { e ->
                val code = (e as? ApiException)?.statusCode ?: ErrorCode.SIGN_IN_AUTH.code
                deliverFailure(code, e.message)
            })
    }

    private fun deliverFailure(code: Int, message: String?) {
        // Removing the listener means a later success or failure for the same id reaches no one. A
        // null message is passed through unchanged.
        val listener = transId?.let { ResultCache.getInstance().remove(it) }
        finish()
        listener?.onError(code, message)
    }

    companion object {
        private const val TAG = "AuthorizeActivity"
        internal const val EXTRA_APP_ID = "appId"
        internal const val EXTRA_TRANS_ID = "transId"
        private const val REQUEST_AUTHORIZE = 1001

        @JvmStatic
        fun start(activity: Activity, appId: String, listener: ServiceCallbackLite, transId: String) {
            launch(activity, AuthorizeActivity::class.java, appId, listener, transId)
        }

        /**
         * Shared by the start methods of this class and its subclasses, and by
         * AccountLoginOutActivity. The listener is stored before startActivity, so it is already
         * in the cache when the new activity looks it up. A null listener is not stored, so the
         * screen still runs but no one hears the answer.
         */
        internal fun launch(
            activity: Activity,
            target: Class<out Activity>,
            appId: String,
            listener: ServiceCallbackLite?,
            transId: String
        ) {
            if (listener != null) {
                ResultCache.getInstance().put(transId, listener)
            }
            val intent = Intent(activity, target)
                .putExtra(EXTRA_APP_ID, appId)
                .putExtra(EXTRA_TRANS_ID, transId)
            activity.startActivity(intent)
        }
    }
}
