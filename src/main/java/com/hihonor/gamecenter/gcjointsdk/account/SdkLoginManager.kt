/*
 * Implements the account and privacy module interfaces by passing work to the login helpers, the
 * stored values in SdkPreferences and the game union API. Privacy flows through two calls:
 * setPrivacyListener either accepts silently or shows a check dialog, and the AgreementListener
 * overload of setAccountCallback skips its server query only while AgreementHelper's agreed flag
 * is set. Token state in SdkPreferences decides the outcomes of parseUserInfo, queryAuthState and
 * uploadUserGameInfo. release hooks activity lifecycle callbacks that share activityCount,
 * firstCreated and isBackGround with markForeground and markBackground to feed foreground and
 * background time into DurationCollector. switchAccount fetches system config, and
 * SysConfigCallback caches the exit dialog values from it.
 */
package com.hihonor.gamecenter.gcjointsdk.account

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import com.hihonor.gamecenter.common.dialog.DialogHandler
import com.hihonor.gamecenter.gcjointoperationsdk.bean.QuerySignByUdidResp
import com.hihonor.gamecenter.gcjointoperationsdk.bean.SysConfigReq
import com.hihonor.gamecenter.gcjointoperationsdk.bean.SysConfigResps
import com.hihonor.gamecenter.gcjointoperationsdk.bean.SysConfigs
import com.hihonor.gamecenter.gcjointoperationsdk.bean.UdidReq
import com.hihonor.gamecenter.gcjointoperationsdk.bean.UserGameInfoReq
import com.hihonor.gamecenter.gcjointoperationsdk.bean.beanBase.SenderDataProviders
import com.hihonor.gamecenter.gcjointoperationsdk.country.api.GameUnionApi
import com.hihonor.gamecenter.gcjointoperationsdk.floating.JointServiceHelper
import com.hihonor.gamecenter.gcjointoperationsdk.report.GameSdkEventReporter
import com.hihonor.gamecenter.gcjointoperationsdk.report.UserGameInfoPoster
import com.hihonor.gamecenter.gcjointoperationsdk.account.AccountUtils
import com.hihonor.gamecenter.gcjointoperationsdk.listener.OperationListener
import com.hihonor.gamecenter.gcjointoperationsdk.agreement.AgreementHelper
import com.hihonor.gamecenter.gcjointoperationsdk.agreement.AgreementListener
import com.hihonor.gamecenter.gcjointoperationsdk.agreement.GameAssistantHelper
import com.hihonor.gamecenter.gcjointoperationsdk.utils.CallHandler
import com.hihonor.gamecenter.gcjointoperationsdk.utils.CryptoUtil
import com.hihonor.gamecenter.gcjointoperationsdk.utils.DeviceIdUtil
import com.hihonor.gamecenter.gcjointoperationsdk.utils.DeviceUtils
import com.hihonor.gamecenter.gcjointoperationsdk.utils.MultipleExecutor2
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences
import com.hihonor.gamecenter.gcjointsdk.APICallback
import com.hihonor.gamecenter.gcjointsdk.account.login.GCLoginOperation
import com.hihonor.gamecenter.gcjointsdk.account.login.SdkLoginService
import com.hihonor.gamecenter.gcjointsdk.account.login2.AccountLoginUtils
import com.hihonor.gamecenter.gcjointsdk.account.login2.DurationCollector
import com.hihonor.gamecenter.gcjointsdk.account.login2.LoginJsonBuilder
import com.hihonor.gamecenter.gcjointsdk.account.login2.TokenTimer
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces
import com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode
import com.hihonor.gamecenter.gcjointsdk.listener.OnDispatcherListener
import com.hihonor.gamecenter.gcjointsdk.model.UserGameInfoParam
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog
import com.hihonor.gamecenter.gcjointsdk.utils.ModuleRegistry
import com.hihonor.gamecenter.module.account.IAccountCallback
import com.hihonor.gamecenter.module.account.IAccountEventListener
import com.hihonor.gamecenter.module.account.IAccountModule
import com.hihonor.gamecenter.module.account.ILoginListener
import com.hihonor.gamecenter.module.privacy.IPrivacyListener
import com.hihonor.gamecenter.module.privacy.listener.IPrivacyModule
import com.google.gson.Gson
import org.json.JSONObject
import java.text.ParseException

class SdkLoginManager : IAccountModule, IPrivacyModule {

    private val tag = SdkLoginManager::class.java.simpleName
    /**
     * Reset to false each time the dialog is shown and set to true when a button handles it, so
     * that a later result code 2 does not report a second rejection.
     */
    private var dialogDismissed = false
    /**
     * Kept here and also handed to GCLoginOperation, which receives the dispatcher events.
     */
    private var eventListener: OnDispatcherListener? = null
 
// 实现接口方法  
override
 fun login2(act: Activity,
 listener: IAccountEventListener) {
 GCLoginOperation.getLogin().logout(act, listener)  
}
override fun logout2() {
 // 初始化登录操作 
 GCLoginOperation.getLogin().init(AppTraces.application)
}
override fun refreshAccount() {
}
override fun clearSession() {
 SdkLoginService.instance.dismissLoading()  
}
override fun fetchAccount(callback: IAccountEventListener) {
 AccountLoginUtils.signOut(callback) 
}
 override fun cancelLogin() {
}
@Throws(ParseException::class)
override fun parseUserInfo(callback: IAccountEventListener) {
 // The checks run in order: an inactive session or an empty token gives LOGIN_INVALID, and a token
 // age of 14 days or more gives EXPIRED. For example, 13 days falls through to building the JSON,
 // while 14 days is reported as expired.
 val isLogin = SdkPreferences.instance.isSessionActive
 if (!isLogin) {
 callback.onEvent(ErrorCode.SDK_TOKEN_LOGIN_INVALID.code, ErrorCode.SDK_TOKEN_LOGIN_INVALID.message)  
} else {
 val unionToken = SdkPreferences.instance.unionToken2
 val openId = SdkPreferences.instance.openId2
 if (TextUtils.isEmpty(unionToken) || TextUtils.isEmpty(openId)) {
 callback.onEvent(ErrorCode.SDK_TOKEN_LOGIN_INVALID.code, ErrorCode.SDK_TOKEN_LOGIN_INVALID.message)  
} else {
 val days = TokenTimer.INSTANCE.getTokenAgeDays()
 if (days >= 14) {
 callback.onEvent(ErrorCode.SDK_TOKEN_EXPIRED.code, ErrorCode.SDK_TOKEN_EXPIRED.message)  
} else {
 // Both stored values are decrypted before they go into the login JSON, and the result is passed
 // to onMessage, not onEvent.
 val loginJson = LoginJsonBuilder.INSTANCE.buildJson(
 CryptoUtil.instance.decrypt(unionToken),
 CryptoUtil.instance.decrypt(openId)
)
 callback.onMessage(loginJson)  
}
}
}
}
override fun reportStartup() {
 DurationCollector.getInstance().onLogin() 
}
override fun setPrivacyListener(listener: IPrivacyListener) {
 GCLog.i("sdkInit", "ProtocolIntercept checkPrivacyAgreement")
 val start = System.currentTimeMillis()
 // The plugin flag is refreshed on every call, before any agreement check runs.
 SdkPreferences.instance.setPluginEnabled(AccountUtils.isCloudServiceAvailable())
 val updateCountry = DeviceUtils.getIssueCountryCode2()
 val isAgree: Boolean
 // When the assistant is ready, its udid agreement decides the result, and the country is added to
 // the update list only on agreement. Otherwise the agreement stored for this issue country is
 // used.
 if (GameAssistantHelper.INSTANCE.isAssistantReady) {
 isAgree = GameAssistantHelper.INSTANCE.syncUdidAgreement()
 if (isAgree) {
 JointServiceHelper.instance.addUpdateCountry(updateCountry)  
}
} else {
 isAgree = JointServiceHelper.instance.isAgreePrivacy(updateCountry)
 GCLog.i("agreePrivacy -> $isAgree")  
}
 val isUpdateCountry = JointServiceHelper.instance.isUpdateCountry(updateCountry)
 val isStopCountry = JointServiceHelper.instance.isStopServiceCountry(updateCountry)
 GCLog.i(tag, "is agree privacy : $isAgree, isUpdated : $isUpdateCountry, isStop : $isStopCountry")
 // The silent path needs both an agreement and a country that is not a stop-service country. A
 // stop-service country always gets the dialog, even if it agreed before.
 if (isAgree && !isStopCountry) {
 // The flag is cleared on the silent path, so a later setAccountCallback call still queries the
 // server.
 AgreementHelper.INSTANCE.setAgreed(false)
 listener.onPrivacyAgreed()
 GameSdkEventReporter.INSTANCE.reportSignType("3")
} else {
 // The dialog is built on the main thread, so the listener is called later from a button. The init
 // time recorded at the end measures only the time until this post, not the user's choice.
 MultipleExecutor2.runOnMainThread {
 dialogDismissed = false
 ModuleRegistry.INSTANCE.getService(DialogHandler::class.java).showCheckDialog("", "", false) { dialog, which  ->
 when (which) {
 DialogInterface.BUTTON_POSITIVE -> {
 dialogDismissed = true
 dialog.dismiss()
 // Setting the flag here makes setAccountCallback call onAgreed at once, without the server query.
 AgreementHelper.INSTANCE.setAgreed(true)
 JointServiceHelper.instance.saveAgreePrivacy(updateCountry)
 // The agreement is saved right away, while the country is added to the update list 500 ms later.
 // The listener is notified before that delayed step runs.
 MultipleExecutor2.postDelayed({
 JointServiceHelper.instance.addUpdateCountry(updateCountry)  
}, 500L)
 listener.onPrivacyAgreed()  
}
 DialogInterface.BUTTON_NEGATIVE -> {
 dialogDismissed = true
 dialog.dismiss()
 listener.onPrivacyRejected()  
}
 // 结果码 2：若此前未经按钮处理，则视为拒绝
 2 -> {
 if (!dialogDismissed) {
 listener.onPrivacyRejected()  
}
}
}
}  
}  
}
 // Elapsed milliseconds from the start of this method.
 SdkPreferences.instance.setInitSuccessTime(System.currentTimeMillis() - start)  
}
/**
 * When the agreed flag is set, the callback fires synchronously. Otherwise the sign state for this
 * device is queried on an IO task, and the callback arrives from the response handler.
 */
override fun setAccountCallback(callback: AgreementListener) {
 if (AgreementHelper.INSTANCE.isAgreed) {
 callback.onAgreed()  
return}
 MultipleExecutor2.executeIOTask {
 val body = UdidReq().apply {
 packageName = "com.hihonor.gameassistant.gameservice"
 // uuid and udid both take the stored GC udid, or the device uuid when that value is empty.
 uuid = SdkPreferences.instance.getGcUdid2().ifEmpty { DeviceIdUtil.getUuid(AppTraces.application) }  
udid = SdkPreferences.instance.getGcUdid2().ifEmpty { DeviceIdUtil.getUuid(AppTraces.application) }  
country = DeviceUtils.getDeviceAddress()  
terminalInfo = SenderDataProviders.INSTANCE.generateTerminalInfo()  
}
 val json = Gson().toJson(body)
 val call = GameUnionApi.Companion.getApi().checkTouristSign(json)
 // Only one outcome differs from onAgreed: the server reports an earlier agreement that is not the
 // latest. In that case the issue country is removed from the update list and the update texts are
 // passed on. Any other result, including a failed call or an unsuccessful response, calls
 // onAgreed.
 CallHandler(call).enqueue(object : CallHandler.Callback<QuerySignByUdidResp> {
 override fun onSuccess(resp: QuerySignByUdidResp) {
 val data = resp.data
 if (resp.isSuccess && data != null) {
 if (data.hasUUIDAgreed) {
 if (!data.hasUUIDAgreedLatest) {
 JointServiceHelper.instance.removeUpdateCountry(DeviceUtils.getIssueCountryCode2())
 callback.onAgreementUpdate(data.agreementUpdateContent, data.privacyUpdateContent)  
} else {
 callback.onAgreed()  
}
} else {
 // If no agreement exists for this udid yet, the udid is uploaded, and the flow continues as
 // agreed.
 AgreementHelper.INSTANCE.uploadUdid()
 callback.onAgreed()  
}
} else {
 callback.onAgreed()  
}
}
 override fun onFailure(code: Int, message: String) {
 callback.onAgreed()
 GCLog.e("AmsLocHelp", "query udid sign fail: $message")  
}
})
}  
}
/**
 * Always returns 0, and the real result arrives through the callback. When both stored tokens are
 * present, the union token is refreshed; otherwise a full login starts.
 */
override fun queryAuthState(callback: IAccountEventListener):
 Int {
 val isHonorLogin = DeviceUtils.isHonorIdInstalled()
 GCLog.i("sdkInit", "LoginIntercept is login isHonorIdInstall -> $isHonorLogin")
 if (isHonorLogin) {
 if (!TextUtils.isEmpty(SdkPreferences.instance.unionToken2) &&
 !TextUtils.isEmpty(SdkPreferences.instance.openId2)) {
 GCLog.i("sdkInit", "LoginIntercept is Refresh isHonorIdInstall -> $isHonorLogin")
 GCLoginOperation.getLogin().unionTokenRefresh(callback)  
} else {
 GCLog.i("sdkInit", "LoginIntercept is login isHonorIdInstall -> $isHonorLogin")
 GCLoginOperation.getLogin().login(callback)  
}
} else {
 callback.onEvent(ErrorCode.Not_installed_honorId.code, ErrorCode.Not_installed_honorId.message)  
}
 return 0
}
override fun uploadUserGameInfo(params: UserGameInfoParam, callback: APICallback) {
 // Posting requires an active session. Without one, the callback fails with GAME_STATE_NOT_LOGIN
 // and no request is sent.
 if (SdkPreferences.instance.isSessionActive) {
 val poster = UserGameInfoPoster(UserGameInfoReq.obtainRequestJson(params), callback)
 poster.postUserGameInfo()  
} else {
 callback.onFailure(ErrorCode.GAME_STATE_NOT_LOGIN.code, ErrorCode.GAME_STATE_NOT_LOGIN.message)  
}
}
override fun setDispatcherListener(eventListener: OnDispatcherListener) {
 this.eventListener = eventListener
 GCLoginOperation.getLogin().setEventListener(eventListener)  
}
/**
     * 首次调用时统计当前任务中的Activity数量，并注册生命周期回调以统计前后台时长
     */
override fun release() {
 // The firstCreated guard makes only the first call count activities and register callbacks. Later
 // calls return at once, so the callbacks are never registered twice.
 if (!firstCreated) {
 return  
}
 firstCreated = false
 // This overwrites the initial value of 1. If the count is 0, the state stays background until the
 // first onActivityStarted.
 activityCount = countTaskActivities(AppTraces.application)
 GCLog.i("DurationCollector", "started:$activityCount")
 if (activityCount > 0) {
 markForeground()  
}
 AppTraces.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
 override fun onActivityStarted(activity: Activity) {
 activityCount++
			GCLog.i(
 "DurationCollector",
 "start,started:" + activityCount + ",isBackGround:" + isBackGround)
 // Only the step from 0 to 1 while in the background marks foreground. For example, with 2
 // activities at release, the state is already foreground, so a start that makes 3 calls nothing.
 if (activityCount == 1 && isBackGround) {
 markForeground()  
}
}
 override fun onActivityStopped(activity: Activity) {
 activityCount--
 GCLog.i("DurationCollector", "stop,started:$activityCount")
 // Dropping to zero started activities marks the app as background.
 if (activityCount == 0) {
 markBackground()  
}
}
 override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
 override fun onActivityResumed(activity: Activity) {}
 override fun onActivityPaused(activity: Activity) {}
 override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
 override fun onActivityDestroyed(activity: Activity) {}  
})  
}
/**
 * Always returns false, whatever the stored session state.
 */
override fun isLoggedIn(): Boolean = false
/**
 * The counter and both flags are shared by release, the lifecycle callbacks and
 * markForeground/markBackground.
 */
private var activityCount: Int = 1
 private var firstCreated: Boolean = true
 private var isBackGround: Boolean = true
private fun markForeground() {
 // Foreground is recorded only while at least one activity is counted.
 if (activityCount > 0) {
 isBackGround = false
 DurationCollector.getInstance().onForeground()  
}
}
 private fun markBackground() {
 isBackGround = true
 DurationCollector.getInstance().onBackground(1)
}
/**
 * Scans up to 100 running tasks and returns numActivities of the first task whose top activity
 * belongs to this package. It returns 0 when no such task exists.
 */
private fun countTaskActivities(context: Context): Int {
 val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager  
val tasks = am.getRunningTasks(100)
 for (info in tasks) {
 val className = info.topActivity
 if (className != null && className.packageName == context.packageName) {
 val act = info.numActivities
 GCLog.i("DurationCollector", "act size:$act")
 return act  
}
}
 return 0
}
/**
 * Requests the "common" and "exit_config" entries together. SysConfigCallback reads only
 * exit_config.
 */
override fun switchAccount() {
 val sysConfigReqPram = ArrayList<SysConfigs>()
 sysConfigReqPram.add(SysConfigs().apply {
 name = "common"
 })
 sysConfigReqPram.add(SysConfigs().apply {
 name = "exit_config"
 })
 val quest = SysConfigReq(sysConfigReqPram).apply {
 terminalInfo = SenderDataProviders.INSTANCE.generateTerminalInfo()  
}
 val req = GameUnionApi.Companion.getApi().getSysConfig(Gson().toJson(quest))
 CallHandler(req).enqueue(SysConfigCallback())
}
override fun setOperationListener(callback: OperationListener) {
 // Passes cloud service availability straight to the listener as a boolean.
 if (AccountLoginUtils.isCloudServiceAvailable()) {
 callback.onResult(true)  
} else {
 callback.onResult(false)  
}
}
/**
 * For CN with the update dialog shown, the update strategy is reset to 0. Then a finished login
 * gives onFailure2, and otherwise the remaining time is fetched. For CN without the dialog, a
 * device that is not overseas gets onSuccess. Any other country code gets onFailure2.
 */
override fun setLoginListener(listener: ILoginListener) {
 if (TextUtils.equals("CN", SdkPreferences.instance.getCountryCode2())) {
 if (SdkPreferences.instance.isUpdateDialogShown()) {
 SdkPreferences.instance.setUpdateStrategy(0)
 if (SdkPreferences.instance.isLoginDone()) {
 listener.onFailure2()
 GameSdkEventReporter.INSTANCE.reportRealname(1, 0, null)  
} else {
 SdkLoginService.instance.fetchRemainTime(listener)
 GameSdkEventReporter.INSTANCE.reportRealname(0, 0, null)  
}
} else if (!DeviceUtils.isOverseas()) {
 listener.onSuccess()
 GameSdkEventReporter.INSTANCE.reportRealname(0, 0, null)  
}
} else {
 listener.onFailure2()  
}
}
override fun setAccountCallback(accountCallback: IAccountCallback) {
 // The remaining account info check is handled entirely by GCLoginOperation.
 GCLoginOperation.getLogin().isRemainAUInfo(accountCallback)  
}
/**
     * 处理系统配置查询结果，缓存退出配置中的背景图、链接与游戏中心下载地址
     */
 class SysConfigCallback: CallHandler.Callback<SysConfigResps> {
 override fun onSuccess(response: SysConfigResps) {
 // Null or empty data ends processing with nothing cached.
 if (response.data.isNullOrEmpty()) {
 return  
}
 if (response.data?.size == 0) {
 return  
}
 val len = response.data!!.size
 for (i in 0 until len) {
 // Every exit_config entry is read, and its value is parsed as JSON. Each key is saved only when
 // it is non-empty, so a missing key keeps the earlier cached value. For example, {"link":"x"}
 // updates only the jump URL.
 if (response.data!![i].name == "exit_config") {
 val value = response.data!![i].value
 val extend = JSONObject(value)
 val image = extend.optString("backgroundImage")
 if (!TextUtils.isEmpty(image)) {
 SdkPreferences.instance.setQuitDialogImage(image)  
}
 val link = extend.optString("link")
 if (!TextUtils.isEmpty(link)) {
 SdkPreferences.instance.setQuitDialogJumpUrl(link)  
}
 val downloadUrl = extend.optString("gameCenterDownloadUrl")
 if (!TextUtils.isEmpty(downloadUrl)) {
 SdkPreferences.instance.setGameCenterDownloadUrl(downloadUrl)
}
}
}
}
 /**
  * Failures are ignored, so the values cached earlier stay in place.
  */
 override fun onFailure(code: Int, message: String) {}
}  
}
