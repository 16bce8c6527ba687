/*
 * Runs the game account login flows on the cloud sign-in service. silentSignIn checks the app id,
 * builds sign-in params and, inside a runOnVisible callback, starts a sign-in task whose result
 * goes to onSignInSuccess or onSignInError; status 55 detours through authorize and
 * AuthorizeActivity. Successes end in handleSignInResult, failures in the listener's onFailure.
 * autoLogin and signOut only open their activities with the app id, the listener and the call
 * time. Reports to GameSdkEventReporter use type 1 for a plain silent sign-in, 2 for a long one
 * and 4 for authorization.
 */
package com.hihonor.gamecenter.gcjointsdk.account.login2

import android.text.TextUtils
import com.hihonor.cloudservice.common.ApiException
import com.hihonor.cloudservice.s847gmc.s49gmc.s_c_620hnr
import com.hihonor.cloudservice.sgc2.s_c_gc52
import com.hihonor.cloudservice.sgc2.s_c_gcgchn
import com.hihonor.gamecenter.gcjointoperationsdk.JointOperationService
import com.hihonor.gamecenter.gcjointoperationsdk.listener.AuthorizeListener
import com.hihonor.gamecenter.gcjointoperationsdk.report.GameSdkEventReporter
import com.hihonor.gamecenter.gcjointoperationsdk.utils.CryptoUtil
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences
import com.hihonor.gamecenter.gcjointsdk.account.activity.AccountLoginOutActivity
import com.hihonor.gamecenter.gcjointsdk.account.activity.AuthorizeActivity
import com.hihonor.gamecenter.gcjointsdk.account.activity.AuthorizeLoginActivity
import com.hihonor.gamecenter.gcjointsdk.account.callback.AccountListener
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces
import com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog
import com.hihonor.gamecenter.module.core.SdkInitHolder
import com.hihonor.gamecenter.module.account.IAccountEventListener

object AccountLoginUtils {

    private val tag = "AccountLoginUtils"

    private var pendingAuthorizeListener: AuthorizeListener? = null


    fun isCloudServiceAvailable() = s_c_620hnr.a(AppTraces.application)

    /**
     * Fails at once through the listener on an empty app id; otherwise the result arrives later
     * through one of the two callbacks on the sign-in task, with isSilentLong carried along only
     * to pick the report type.
     */
    fun silentSignIn(onAccountInfoListener: AccountListener, isSilentLong: Boolean) {
        val appId = SdkInitHolder.initParams.appId
        if (TextUtils.isEmpty(appId)) {
            GCLog.e(tag, "silentSignIn appid cannot empty")
            onAccountInfoListener.onFailure(ErrorCode.SIGN_IN_AUTH.code, "appid empty")
            return
        }
        GCLog.e(tag, "silentSignIn start")
        val signInOptions =
            AccountSignInParams(appId, SdkInitHolder.initParams.isNeedProfile).createParams2()
        // The sign-in service is created from the object runOnVisible hands to this lambda, so
        // nothing starts until that callback runs.
        JointOperationService.INSTANCE.runOnVisible {
            val profileSignInService = s_c_620hnr.a(it, signInOptions)
            val signInTask = profileSignInService.a()
            // The first callback takes the account info, the second any exception, which may be
            // null.
            signInTask.a(s_c_gc52<com.hihonor.cloudservice.s847gmc.s49gmc.sgcgc2.s_c_620hnr> { signInAccountInfo ->
                onSignInSuccess(appId, onAccountInfoListener, isSilentLong, signInAccountInfo)
            }).a(s_c_gcgchn { e: Exception? ->
                onSignInError(appId, isSilentLong, onAccountInfoListener, e)
            })
        }
    }

    /**
     * The same listener object is stored in pendingAuthorizeListener and handed to
     * AuthorizeActivity.start together with the app id.
     */
    fun authorize(appId: String, authorizeListener: AuthorizeListener) {
        pendingAuthorizeListener = authorizeListener
        JointOperationService.INSTANCE.runOnVisible {
            AuthorizeActivity.start(it, appId, authorizeListener)
        }
    }

    fun autoLogin(onAutoExecuteListener: IAccountEventListener) {
        val appId = SdkInitHolder.initParams.appId
        // The time is read when autoLogin is called, not when the activity starts, and is passed
        // on as a decimal string.
        val timecurrentTimeMillis = System.currentTimeMillis()
        JointOperationService.INSTANCE.runOnVisible {
            AuthorizeLoginActivity.start(it, appId, onAutoExecuteListener, timecurrentTimeMillis.toString())
        }
    }

    /**
     * Works like autoLogin but opens AccountLoginOutActivity; a null listener is passed on
     * unchanged.
     */
    fun signOut(onAccountChangeListener: IAccountEventListener?) {
        val appId = SdkInitHolder.initParams.appId
        val timecurrentTimeMillis = System.currentTimeMillis()
        JointOperationService.INSTANCE.runOnVisible {
            AccountLoginOutActivity.start(it, appId, onAccountChangeListener, timecurrentTimeMillis.toString())
        }
    }

    private fun onSignInSuccess(
        appId: String,
        onAccountInfoListener: AccountListener,
        isSilentLong: Boolean,
        signInAccountInfo: com.hihonor.cloudservice.s847gmc.s49gmc.sgcgc2.s_c_620hnr
    ) {
        // The open id comes from field b and the player info from method b(); both reach the
        // listener before the login is reported.
        val gameOpenId = signInAccountInfo.b
        val playerInfo = signInAccountInfo.b()
        handleSignInResult(appId, gameOpenId, playerInfo, onAccountInfoListener)

        // Report type: 2 for a long silent sign-in, 1 otherwise; authorization success uses 4.
        if (isSilentLong) {
            GameSdkEventReporter.INSTANCE.reportLogin(2)
        } else {
            GameSdkEventReporter.INSTANCE.reportLogin(1)
        }
    }

    private fun onSignInError(
        appId: String,
        isSilentLong: Boolean,
        onAccountInfoListener: AccountListener,
        e: Exception?
    ) {
        // Every failure, including status 55, first marks the session inactive, even if
        // authorization then succeeds.
        SdkPreferences.instance.setSessionActive(false)
        // A null or non-ApiException error is reported through the listener, after the session
        // has already been marked inactive.
        val apiException = e as? ApiException
        if (apiException == null) {
            val msg = "SilentSignIn failed. message:${e?.message}"
            GCLog.e(tag, msg)
            onAccountInfoListener.onFailure(ErrorCode.SIGN_IN_AUTH.code, msg)
            return
        }
        // 55: the app has not been authorized yet, so ask the user for authorization
        if (apiException.statusCode == 55) {
            GCLog.d(tag, "no authorization , go")
            // On success the authorization code stands in for player info, so the caller's
            // onSuccess receives it as its second argument.
            authorize(appId, object : AuthorizeListener {
                override fun onSuccess(openId: String, authorizationCode: String) {
                    GCLog.d(tag, "authorization onSuccess")
                    handleSignInResult(appId, openId, authorizationCode, onAccountInfoListener)
                    GameSdkEventReporter.INSTANCE.reportLogin(4)
                }

                override fun onFailure(code: Int, message: String?) {
                    val msg = "Authorization failed. account error code:${code},message:${message}"
                    GCLog.e(tag, msg)
                    // The report keeps the raw authorization code, while the caller only gets
                    // SIGN_IN_AUTH with that code inside the message.
                    GameSdkEventReporter.INSTANCE.reportLoginResult(
                        4,
                        code,
                        message
                    )
                    onAccountInfoListener.onFailure(ErrorCode.SIGN_IN_AUTH.code, msg)
                }

            })
        } else {
            val msg =
                "SilentSignIn failed. account error code:${apiException.statusCode},message:${apiException.message}"
            GCLog.e(tag, msg)
            if (isSilentLong) {
                GameSdkEventReporter.INSTANCE.reportLoginResult(
                    2,
                    apiException.statusCode,
                    apiException.message
                )
            } else {
                GameSdkEventReporter.INSTANCE.reportLoginResult(
                    1,
                    apiException.statusCode,
                    apiException.message
                )
            }
            // The caller always sees SIGN_IN_AUTH; the real status is only in the text, e.g.
            // status 7 with message x gives "SilentSignIn failed. account error code:7,message:x".
            onAccountInfoListener.onFailure(ErrorCode.SIGN_IN_AUTH.code, msg)
        }

    }

    private fun handleSignInResult(
        appId: String,
        gameOpenId: String,
        playerInfo: String,
        listener: AccountListener
    ) {
        // The open id is encrypted before it is stored, then sign start is reported, and only then
        // is the listener called with the app id and player info.
        SdkPreferences.instance.setOpenId(CryptoUtil.instance.encrypt(gameOpenId))
        GameSdkEventReporter.INSTANCE.reportSignStart()
        listener.onSuccess(appId, playerInfo)
    }


}
