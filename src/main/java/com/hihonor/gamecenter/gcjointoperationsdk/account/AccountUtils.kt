/*
 * Signs a player in through the cloud-service library and then fetches the player's account info
 * from the game server. silentSignIn checks the appId and starts the sign-in chain. A successful
 * sign-in, either direct or after the authorization screen, goes through onLoginSuccess. That step
 * marks the session active, stores the encrypted openId, reports the sign start and hands off to
 * fetchAccountInfo. The request then runs on the IO pool of MultipleExecutor2 and sends appid and
 * authCode to the endpoint picked by the cached region code. The cached region code must already
 * be set when sign-in succeeds, or the caller receives failure 509.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.account

import android.app.Activity
import android.text.TextUtils
import com.hihonor.cloudservice.common.ApiException
import com.hihonor.cloudservice.sgc2.s_c_gcgchn
import com.hihonor.gamecenter.gcjointoperationsdk.GCJointOperation
import com.hihonor.gamecenter.gcjointoperationsdk.bean.GetAccountInfoResp
import com.hihonor.gamecenter.gcjointoperationsdk.country.api.GameUnionApi
import com.hihonor.gamecenter.gcjointoperationsdk.listener.AccountInfoListener
import com.hihonor.gamecenter.gcjointoperationsdk.listener.AuthorizeListener
import com.hihonor.gamecenter.gcjointoperationsdk.report.GameSdkEventReporter
import com.hihonor.gamecenter.gcjointoperationsdk.utils.CallHandler
import com.hihonor.gamecenter.gcjointoperationsdk.utils.CryptoUtil
import com.hihonor.gamecenter.gcjointoperationsdk.utils.MultipleExecutor2
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences
import com.hihonor.gamecenter.gcjointoperationsdk.utils.cookie.UserCookieHelper
import com.hihonor.gamecenter.gcjointsdk.account.activity.AuthorizeActivity
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces
import com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog

object AccountUtils {
    private val TAG = "AccountUtils"

    /**
     * Replaced on every setAuthorizeListener call, so only the latest authorization listener is
     * held here.
     */
    private var authorizeListener: AuthorizeListener? = null

    fun isCloudServiceAvailable(): Boolean {
        // Computed fresh on each call from the application held by AppTraces; nothing is cached in
        // this object.
        return com.hihonor.cloudservice.s847gmc.s49gmc.s_c_620hnr.a(AppTraces.application)
    }

    fun silentSignIn(
        activity: Activity,
        onAccountInfoListener: AccountInfoListener
    ) {
        val appId: String? = GCJointOperation.get().builder.getAppId()
        // A null or empty appId fails at once with code 399, before any sign-in call or preference
        // write.
        if (appId.isNullOrEmpty()) {
            GCLog.e(TAG, "silentSignIn appid cannot empty")
            onAccountInfoListener.onFailure(399, "appid empty")
            return
        }

        GCLog.e(TAG, "silentSignIn start")
        com.hihonor.cloudservice.s847gmc.s49gmc.s_c_620hnr.a(
            activity,
            com.hihonor.cloudservice.s847gmc.s49gmc.shngc.s_c_620hnr(
                com.hihonor.cloudservice.s847gmc.s49gmc.shngc.s_c_gcgchn.a
            )
                .a(appId)
                .c()
        )
            .a()
            .a(com.hihonor.cloudservice.sgc2.s_c_gc52<com.hihonor.cloudservice.s847gmc.s49gmc.sgcgc2.s_c_620hnr> { signInAccountInfo ->
                val openId: String = signInAccountInfo.b
                val authorizationCode: String = signInAccountInfo.b()
                // The direct sign-in path and the post-authorization path both end in
                // onLoginSuccess with the same appId and listener, so the caller sees identical
                // callbacks either way.
                onLoginSuccess(appId, openId, authorizationCode, onAccountInfoListener)
            }).a(s_c_gcgchn { e ->
                SdkPreferences.instance.setSessionActive(false)
                // Status 55 goes to the authorization path, which reports through its own
                // listener. Any other status is passed to the caller along with the exception
                // message, and an error that is no ApiException as SIGN_IN_AUTH.
                if ((e as? ApiException)?.statusCode == 55) {
                    GCLog.d(TAG, "no authorization , go")
                    // The wrapper listener turns authorization success into the normal login flow
                    // and passes authorization failures through to the caller unchanged.
                    setAuthorizeListener(
                        activity,
                        appId,
                        object : AuthorizeListener {
                            override fun onSuccess(openId: String, authorizationCode: String) {
                                GCLog.d(TAG, "authorization onSuccess")
                                onLoginSuccess(appId, openId, authorizationCode, onAccountInfoListener)
                            }

                            override fun onFailure(code: Int, message: String?) {
                                GCLog.e(TAG, "authorization Failure: $message")
                                onAccountInfoListener.onFailure(code, message)
                            }
                        }
                    )
                } else {
                    val message = e?.message
                    GCLog.e(TAG, "silentSignIn Failure: $message")
                    onAccountInfoListener.onFailure((e as? ApiException)?.statusCode ?: ErrorCode.SIGN_IN_AUTH.code, message)
                }
            })
    }

    private fun onLoginSuccess(
        appId: String,
        openId: String,
        authorizationCode: String,
        listener: AccountInfoListener
    ) {
        // The session flag and encrypted openId are written before the network fetch, so they
        // remain set even when fetchAccountInfo later reports a failure.
        SdkPreferences.instance.setSessionActive(true)
        SdkPreferences.instance.setOpenId(CryptoUtil.instance.encrypt(openId))
        GameSdkEventReporter.INSTANCE.reportSignStart()
        fetchAccountInfo(authorizationCode, appId, listener)
    }

    private fun fetchAccountInfo(
        authorizationCode: String,
        appId: String,
        listener: AccountInfoListener?
    ) {
        GCLog.d(TAG, "open sdk loginSuccess , start get account info")
        // The cached region code selects the server for getAccountInfo; when it is empty the call
        // fails with 509 on the current thread and no request is started.
        if (TextUtils.isEmpty(SdkPreferences.instance.getCachedRegionCode())) {
            GCLog.e(TAG, "Please set the cloud side address first!")
            listener?.onFailure(509, "Please set the cloud side address first!")
            return
        }
        // The request is started on the IO pool rather than on the thread that delivered the
        // sign-in result.
        MultipleExecutor2.executeIOTask(Runnable {
            requestAccountInfo(appId, authorizationCode, listener)
        })
    }

    private fun requestAccountInfo(
        appId: String,
        authorizationCode: String,
        listener: AccountInfoListener?
    ) {
        val params = HashMap<String?, String?>()
        // The keys "appid" and "authCode" are the request field names the server receives.
        params.put("appid", appId)
        params.put("authCode", authorizationCode)
        val call =
            GameUnionApi.Companion.getApi().getAccountInfo(
                SdkPreferences.instance.getCachedRegionCode(),
                params
            )
        CallHandler(call).enqueue(object : CallHandler.Callback<GetAccountInfoResp> {
            override fun onSuccess(resp: GetAccountInfoResp) {
                // Any nonzero errorCode counts as failure even if data is present; for example
                // errorCode 1001 yields onFailure(1001, "get account info error").
                if (resp.errorCode != 0) {
                    GCLog.e(TAG, "get account info errorCode:${resp.errorCode}")
                    listener?.onFailure(resp.errorCode, "get account info error")
                    return
                }
                GCLog.d(TAG, "get account info onSuccess")
                val data: GetAccountInfoResp.AccountInfo? = resp.data
                if (data != null) {
                    // The accessToken is stored both as the cached package name and as the user
                    // cookie; a null token skips both writes but still reports success.
                    val packageName: String? = data.accessToken
                    if (packageName != null) {
                        SdkPreferences.instance.setCachedPackageName(packageName)
                        UserCookieHelper.INSTANCE.setUserCookie(packageName)
                    }
                    listener?.onSuccess()
                } else {
                    GCLog.e(TAG, "get account info data empty")
                    // errorCode is always 0 here, because nonzero codes returned earlier, so this
                    // failure reaches the listener with code 0.
                    listener?.onFailure(resp.errorCode, "account info empty")
                }
            }

            override fun onFailure(code: Int, message: String) {
                GCLog.e(TAG, "get account info onFail:$message")
                listener?.onFailure(code, message)
            }
        })
    }

    fun setAuthorizeListener(
        activity: Activity,
        appId: String,
        authorizeListener: AuthorizeListener
    ) {
        // The listener is both kept in the field and passed directly to AuthorizeActivity.start.
        this.authorizeListener = authorizeListener
        AuthorizeActivity.start(activity, appId, authorizeListener)
    }
}
