/*
 * Runs the account sign-in flow for the game SDK. silentSignIn first checks the app id, then
 * builds sign-in parameters and hands them to the cloud account client. A success result is passed
 * to the ServiceCallback with type "0". A status of 55 switches to the authorize flow, and its
 * success is passed on with type "1". Any other failure is reported with the SIGN_IN_AUTH code.
 * authorize, authorizeLogin and signOut each build a time-based transaction id, then start their
 * activity only when ActivityDispatcher runs the registered callback.
 */
package com.hihonor.gamecenter.gamesdk.sdk.login2

import android.text.TextUtils
import com.hihonor.cloudservice.common.ApiException
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode
import com.hihonor.gamecenter.gamesdk.sdk.AppContextHolder
import com.hihonor.gamecenter.gamesdk.sdk.ActivityDispatcher
import com.hihonor.gamecenter.gamesdk.sdk.account.LoginManager
import com.hihonor.gamecenter.gamesdk.sdk.activity.AccountLoginOutActivity
import com.hihonor.gamecenter.gamesdk.sdk.activity.AuthorizeActivity
import com.hihonor.gamecenter.gamesdk.sdk.activity.AuthorizeLoginActivity
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog
import com.hihonor.gamecenter.gamesdk.sdk.service.ServiceCallback
import com.hihonor.gamecenter.gamesdk.sdk.service.ServiceCallbackLite

/**
 * Apart from the log tag, the class keeps no state, so separate instances act the same way.
 */
class AccountLoginUtils {

    private val tag = "AccountLoginUtils"

    /**
     * The result comes only from the cloud account client, called with the application context;
     * LoginManager is not consulted here.
     */
    fun isSignedIn(): Boolean {
        return com.hihonor.cloudservice.s847gmc.s49gmc.s_c_620hnr.a(AppContextHolder.appContext)
    }

    /**
     * 静默登录，获取帐号信息；未授权(状态码55)时转入授权流程
     */
    fun silentSignIn(appId: String, onAccountInfoListener: ServiceCallback) {
        // TextUtils.isEmpty is true for both null and "". In that case the listener gets
        // SIGN_IN_AUTH with "appid empty", and the account client is never called.
        if (TextUtils.isEmpty(appId)) {
            SDKLog.INSTANCE.e(tag, "silentSignIn appid cannot empty")
            onAccountInfoListener.onError(
                ErrorCode.SIGN_IN_AUTH.code,
                "appid empty")
            return
        }
        SDKLog.INSTANCE.e(tag, "silentSignIn start")

        // The parameters combine appId with LoginManager's current logged-in state.
        val signInParams = SignInParams(appId, LoginManager.isLoggedIn()).createSignInParams()
        com.hihonor.cloudservice.s847gmc.s49gmc.s_c_620hnr.a(AppContextHolder.appContext, signInParams).a()
            .a { signInAccountInfo: com.hihonor.cloudservice.s847gmc.s49gmc.sgcgc2.s_c_620hnr ->
                SDKLog.INSTANCE.d(tag, "singInSuccess ")
                val openId = signInAccountInfo.b
                val authorizationCode = signInAccountInfo.b()

                // Both values from the success result are forwarded unchanged, tagged "0" for
                // silent sign-in.
                deliverAccountInfo(openId, authorizationCode, onAccountInfoListener, "0")

            }.a { e: Exception? ->
                val apiException = e as? ApiException
                // The safe cast yields null for any exception that is not an ApiException, so
                // statusCode is null rather than 55 and the else branch runs.
                if (apiException?.statusCode == 55) {
                    SDKLog.INSTANCE.d(tag, "no authorization , go")
                    // The silent sign-in result is no longer used; the final outcome reaches
                    // onAccountInfoListener only through this callback.
                    authorize(appId, object :
                            ServiceCallbackLite {
                            override fun onSuccess(openId: String, authorizationCode: String) {
                                SDKLog.INSTANCE.d(tag, "authorization onSuccess")
                                deliverAccountInfo(
                                    openId,
                                    authorizationCode,
                                    onAccountInfoListener, "1"
                                )
                            }

                        override fun onError(errorCode: Int, errorMessage: String?) {
                            val errorMsg = "Authorization failed. account error code:$errorCode,message:$errorMessage"
                            SDKLog.INSTANCE.e(tag, errorMsg)
                            // The account's own error code appears only inside the message text;
                            // the reported code is always SIGN_IN_AUTH.
                            onAccountInfoListener.onError(ErrorCode.SIGN_IN_AUTH.code, errorMsg)
                            }
                        })
                    } else {
                        // For a null or non-ApiException error, this message reads "account error
                        // code:null".
                        val stringBuilder =
                            "SilentSignIn failed. account error code:" + apiException?.statusCode + ",message:" + e?.message
                        SDKLog.INSTANCE.e(tag, stringBuilder)
                    onAccountInfoListener.onError(ErrorCode.SIGN_IN_AUTH.code, stringBuilder)
                }
            }
    }

    /**
     * signInType: "0" 静默登录成功, "1" 授权后登录成功
     */
    private fun deliverAccountInfo(
        openId: String,
        authorizationCode: String,
        onAccountInfoListener: ServiceCallback,
        signInType: String
    ) {
        // signInType is passed through as given: "0" from a silent success, "1" after
        // authorization.
        onAccountInfoListener.onResult(openId, authorizationCode, signInType)
    }

    /**
     * 拉起AuthorizeActivity进行授权
     */
    fun authorize(appId: String, authorizeListener: ServiceCallbackLite) {
        // The id is the millisecond clock as text, so two calls within the same millisecond share
        // an id.
        val transId = System.currentTimeMillis()
        ActivityDispatcher.instance
            .registerActivityStateCallbackOnce {
                // This runs inside the callback, so the activity starts when the dispatcher
                // invokes the callback, not during the authorize call itself.
                AuthorizeActivity.start(
                    it,
                    appId, authorizeListener, transId.toString()
                )
            }
    }

    /**
     * 拉起AuthorizeLoginActivity进行授权登录
     */
    fun authorizeLogin(appId: String, onAuthorizeListener: ServiceCallbackLite) {
        val transId = System.currentTimeMillis()
        ActivityDispatcher.instance.registerActivityStateCallbackOnce {
            AuthorizeLoginActivity.start(it, appId, onAuthorizeListener, transId.toString())
        }
    }

    /**
     * 拉起AccountLoginOutActivity进行登出
     */
    fun signOut(appId: String, onAccountChangeListener: ServiceCallbackLite?) {
        // A null listener is passed straight to AccountLoginOutActivity.start.
        val transId = System.currentTimeMillis()
        ActivityDispatcher.instance.registerActivityStateCallbackOnce {
            AccountLoginOutActivity.start(it, appId, onAccountChangeListener, transId.toString())
        }
    }
}
