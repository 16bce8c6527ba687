/*
 * Puts the game SDK's dispatcher interface on top of modules fetched from ModuleRegistry. Account
 * calls go to IAccountModule through the two callback adapters, init goes to IInitModule, pay
 * hints go to IPayModule and the exit dialog goes to DialogHandler. The onActivity methods keep
 * counts of activity starts, resumes, pauses and stops, which change only after privacy agreement.
 * When the started count drops to 0, the dispatcher switches itself to background. When the
 * resumed count returns to 1 while in background, it switches back through its own GcSdkRunType
 * methods: foreground refreshes the account and background cancels login. The onGame methods
 * report lifecycle events to JointOperationService, depending on AppTraces counters.
 */
package com.hihonor.gamecenter.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Keep;

import com.hihonor.gamecenter.gcjointoperationsdk.JointOperationService;
import com.hihonor.gamecenter.gcjointoperationsdk.floating.JointServiceHelper;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.JsonUtils;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.DeviceUtils;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.ExitCallback;
import com.hihonor.gamecenter.gcjointsdk.IGCJointDispatcher;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.listener.OnDispatcherListener;
import com.hihonor.gamecenter.gcjointsdk.model.UserGameInfoParam;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.gcjointsdk.utils.ModuleRegistry;
import com.hihonor.gamecenter.gcjointsdk.utils.ResourceLoaderKt;
import com.hihonor.gamecenter.module.account.IAccountEventListener;
import com.hihonor.gamecenter.module.account.IAccountModule;
import com.hihonor.gamecenter.common.dialog.DialogHandler;
import com.hihonor.gamecenter.module.init.IInitModule;
import com.hihonor.gamecenter.module.init.config.InitParams;
import com.hihonor.gamecenter.module.pay.IPayModule;

import java.text.ParseException;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Game Center Joint Standard Dispatcher Entry Class
 */
@SuppressLint("LongLogTag")
@Keep
public final class GCJointDispatcher implements GcSdkRunType, IGCJointDispatcher {

    @NotNull
    private Application context;

    @NotNull
    private final String TAG = this.getClass().getSimpleName();

    @NotNull
    private final String GCBACKACTIVITY_NAME = "GCBackActivity";

    /**
     * Live count of resumed activities. It starts at 1, as if one activity were already resumed,
     * so the first pause brings it to 0.
     */
    private int resumed = 1;

    private int paused;

    /**
     * Live count of started activities, which also starts at 1. When onActivityStopped brings it
     * to 0, the SDK switches to background.
     */
    private int started = 1;

    private int stopped;

    /**
     * Counts destroyed activities other than GCBackActivity ones. Unlike the other counts, it does
     * not wait for privacy agreement.
     */
    private int destoried;

    /**
     * Starts true, but the constructor's forceGround call sets it to false before construction
     * ends.
     */
    private boolean isBackGround = true;

    /**
     * Receives the foreground and background switches. The constructor sets it to this dispatcher
     * itself.
     */
    @Nullable
    private GcSdkRunType gcSdkRunTypeListener;

    @NotNull
    public final Application getContext() {
        return this.context;
    }

    public final void setContext(@NotNull Application context) {
        this.context = context;
    }

    @NotNull
    public final String getTAG() {
        return this.TAG;
    }

    @NotNull
    public final String getGCBACKACTIVITY_NAME() {
        return this.GCBACKACTIVITY_NAME;
    }

    public final int getResumed() {
        return this.resumed;
    }

    public final void setResumed(int resumed) {
        this.resumed = resumed;
    }

    public final int getPaused() {
        return this.paused;
    }

    public final void setPaused(int paused) {
        this.paused = paused;
    }

    public final int getStarted() {
        return this.started;
    }

    public final void setStarted(int started) {
        this.started = started;
    }

    public final int getStopped() {
        return this.stopped;
    }

    public final void setStopped(int stopped) {
        this.stopped = stopped;
    }

    public final int getDestoried() {
        return this.destoried;
    }

    public final void setDestoried(int destoried) {
        this.destoried = destoried;
    }

    /**
     * Set the listener to monitor the running environment of the sdk
     * @param runTypeListener GcSdkRunType
     */
    private final void setGcSdkRunType(GcSdkRunType runTypeListener) {
        this.gcSdkRunTypeListener = runTypeListener;
        // A non-null listener gets forceGround at once, so registering also marks the SDK as
        // foreground.
        GcSdkRunType listener = this.gcSdkRunTypeListener;
        if (listener != null) {
            listener.forceGround();
        }

    }

    public GCJointDispatcher(@NotNull Application context) {
        super();
        this.context = context;

        // These run before setGcSdkRunType, so the account module has already done logout2 and the
        // binder is set up when forceGround then calls refreshAccount.
        ModuleRegistry.INSTANCE.getService(IAccountModule.class).logout2();
        JointServiceHelper.INSTANCE.initBinder();
        this.setGcSdkRunType((GcSdkRunType)this);

        Log.i(this.TAG, "resumed -> " + this.resumed + ",started -> " + this.started);
    }

    /**
     * Registers the listener that receives the dispatcher events.
     * @param onDispatcherListener OnDispatcherListener
     */
    @Override
    public void setEventListener(@NotNull OnDispatcherListener onDispatcherListener) {
        ModuleRegistry.INSTANCE.getService(IAccountModule.class).setDispatcherListener(onDispatcherListener);
    }

    /**
     * Starts the login and reports the result to the listener.
     * @param activity Activity
     * @param listener APICallback receiving the result
     */
    @Override
    public int login(@NotNull Activity activity, @NotNull APICallback listener) throws ParseException {
        // The adapter maps account events onto listener: messages go to onSuccess and event ids go
        // to onFailure. The return value is always 0, whatever the module does.
        ModuleRegistry.INSTANCE.getService(IAccountModule.class).parseUserInfo((IAccountEventListener) new GCJointDispatcher$LoginCallbackAdapter(listener));
        return 0;
    }

    /**
     * Judging whether the user is logged in.
     * @return boolean
     */
    @Override
    public boolean isLoginState() {
        // Update strategy 1 always reports logged out, and strategy 2 reports the debug-mode flag.
        // Any other value checks the stored union token: length 0 gives false and length 3 gives
        // true.
        if (SdkPreferences.INSTANCE.getUpdateStrategy() == 1) {
            return false;
        } else if (SdkPreferences.INSTANCE.getUpdateStrategy() == 2) {
            return SdkPreferences.INSTANCE.isDebugMode();
        } else {
            int tokenLength = SdkPreferences.INSTANCE.getUnionToken2().length();
            boolean loggedIn = false;
            if (tokenLength > 0) {
                loggedIn = true;
            }

            return loggedIn;
        }
    }

    @Override
    public void showNotPayToast() {
        // Shows a short toast (duration 0 is Toast.LENGTH_SHORT). getPluginStringId looks up the
        // text's resource id by name using the application context.
        Toast.makeText((Context)AppTraces.INSTANCE.getApplication(), AppTraces.INSTANCE.getResources().getString(
                ResourceLoaderKt.getPluginStringId((Context)AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_no_pay_by_no_login")), 0).show();
    }

    /**
     * Determine whether the sdk connects automatically
     * @return boolean
     */
    @Override
    public boolean isAutoConnect() {
        // The answer comes from the stored ads-allowed preference.
        return SdkPreferences.INSTANCE.isAdsAllowed();
    }

    /**
     * Shows the exit dialog.
     * @param activity Activity
     * @param exitCallback ExitCallback
     * The callback receives the confirmation or cancellation of the exit event
     */
    @Override
    public void onExit(@NotNull Activity activity, @NotNull ExitCallback exitCallback) {
        ModuleRegistry.INSTANCE.getService(DialogHandler.class).showExitDialog(activity, exitCallback);
    }

    @Override
    public void logout(@NotNull Activity activity, @NotNull APICallback listener) {
        // Hands the logout adapter to the account module's login2. Success reaches listener as an
        // empty string, and failures arrive with the event id.
        ModuleRegistry.INSTANCE.getService(IAccountModule.class).login2(activity, (IAccountEventListener) new GCJointDispatcher$LogoutCallbackAdapter(listener));
    }

    @Override
    public void onActivityCreated(@NotNull Activity activity, @Nullable Bundle bundle) {
        GCLog.Companion.i(this.TAG, "onActivityCreated");
    }

    @Override
    public void onActivityStarted(@NotNull Activity activity) {
        // Counts change only after privacy agreement, in pause and stop as well, so before
        // agreement resumed and started keep their values.
        if (SdkPreferences.INSTANCE.isAgreedPrivacy()) {
            this.started ++;
        }
        GCLog.Companion.i(this.TAG, "onActivityStarted started -> " + this.started + ",isInit -> " + SdkPreferences.INSTANCE.isAgreedPrivacy());
    }

    @Override
    public void onActivityResumed(@NotNull Activity activity) {
        if (SdkPreferences.INSTANCE.isAgreedPrivacy()) {
            this.resumed ++;
        }
        final String methodName="onActivityResumed";
        GCLog.Companion.i(this.TAG, methodName+" paused -> " + this.paused + ",resumed -> " + this.resumed+",isBackGround -> " + this.isBackGround);
        // Fires only when coming back to the foreground. For example, the single started activity
        // pauses (resumed 0) and stops (started 0, backGround sets isBackGround). Restarting and
        // resuming it then brings resumed to 1 while isBackGround is true.
        if (this.resumed == 1 && this.isBackGround) {
            GcSdkRunType listener = this.gcSdkRunTypeListener;
            if (listener != null) {
                listener.forceGround();
            }
        }

    }

    @Override
    public void onActivityPaused(@NotNull Activity activity) {
        if (SdkPreferences.INSTANCE.isAgreedPrivacy()) {
            // paused only ever grows, while resumed is the live count and goes down in step with
            // it.
            this.paused ++;
            this.resumed --;
        }
        GCLog.Companion.i(this.TAG, "onActivityPaused paused -> " + this.paused + ",resumed -> " + this.resumed);
    }

    @Override
    public void onActivityStopped(@NotNull Activity activity) {
        if (SdkPreferences.INSTANCE.isAgreedPrivacy()) {
            this.stopped ++;
            this.started --;
        }
        GCLog.Companion.i(this.TAG, "onActivityStopped stopped -> " + this.stopped + ",started -> " + this.started);
        // Reaching 0 means the count of started activities is used up, so the listener switches to
        // background. For example, started 1 becomes 0 on one stop.
        if (this.started == 0) {
            GCLog.Companion.i(this.TAG, "is background");
            GcSdkRunType listener = this.gcSdkRunTypeListener;
            if (listener != null) {
                listener.backGround();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NotNull Activity activity) {
        String name = activity.getClass().getName();
        // Case-sensitive substring match on the fully qualified class name. Any activity whose
        // class name contains GCBackActivity is left out of the count.
        if (StringsKt.contains(name, GCBACKACTIVITY_NAME, false)) {
            return;
        }
        this.destoried ++;
        GCLog.Companion.d(this.TAG, "onActivityDestroyed destoried -> " + this.destoried);
    }


    /**
     * Game center login status
     * @return boolean
     */
    public final boolean isLogin(){
        // Asks the account module directly, unlike isLoginState, which reads stored preferences.
        return ModuleRegistry.INSTANCE.getService(IAccountModule.class).isLoggedIn();
    }

    /**
     * Start the game center initialization process
     * @param params: Bundle with the init options
     * @param callback: APICallback interface for obtaining initialization status
     */
    @Override
    public void startInit(@NotNull Bundle params, @NotNull APICallback callback) {
        // Uses key 0 and isTest false.
        this.startInit(params, 0, false, callback);
    }

    /**
     * Start the game center initialization process
     * @param params: Bundle with the init options
     * @param key: value from 0 to 2, anything else is treated as 0
     * @param isTest: passed on to the init module
     * @param callback: APICallback interface for obtaining initialization status
     */
    @Override
    public void startInit(@NotNull Bundle params, int key, boolean isTest, @NotNull APICallback callback) {
        // Keys outside the range fall back to 0, so -1 or 5 become 0, while 0, 1 and 2 pass
        // through.
        if (key < 0 || key > 2) {
            key = 0;
        }

        InitParams gameCenterInitInfo = new InitParams(false, 0, null, null, null, 0, false, 127, null);
        // Each field below comes from params. A missing key gives that getter's default: false, 0
        // or an empty string.
        gameCenterInitInfo.setEnableLog(params.getBoolean("enableLog",false));
        gameCenterInitInfo.setDialogStyle(params.getInt("dialogStyle",0));
        String value = params.getString("appId","");
        gameCenterInitInfo.setAppId(value);
        value = params.getString("cpCloudUrl","");
        gameCenterInitInfo.setCpCloudUrl(value);
        // The Bundle key scan_box_token is what feeds setSanBoxToken.
        value = params.getString("scan_box_token","");
        gameCenterInitInfo.setSanBoxToken(value);
        gameCenterInitInfo.setSdkVersionCode(params.getInt("sdkVersionCode",0));
        gameCenterInitInfo.setNeedProfile(params.getBoolean("isProfile",false));
        // On every call, the account module is released before the init module starts.
        ModuleRegistry.INSTANCE.getService(IAccountModule.class).release();
        ModuleRegistry.INSTANCE.getService(IInitModule.class).startInit(gameCenterInitInfo, key, isTest, callback);
    }

    /**
     * SDK Initialization Success Callback
     */
    @Override
    public void initSuccess() {
        // Neither initSuccess nor initFailure touches a callback. They only call initSdk or
        // destroy on the init module.
        ModuleRegistry.INSTANCE.getService(IInitModule.class).initSdk();
    }

    /**
     * SDK Initialization Failed Callback
     */
    @Override
    public void initFailure() {
        ModuleRegistry.INSTANCE.getService(IInitModule.class).destroy();
    }

    @Override
    public void onGameResume (){
        GCLog.Companion.i(this.TAG, "onGameResume");
        // The resume event is reported at once. The floating layer check below waits until
        // runOnVisible calls the function with an activity.
        JointOperationService.INSTANCE.reportEvent("LIFECYCLE_RESUME");
        JointOperationService.INSTANCE.runOnVisible((Function1)(new Function1() {
            // Untyped entry point that Function1 requires. It casts, hands off to the typed
            // overload and returns Unit.
            public Object invoke(Object activity) {
                this.invoke((Activity)activity);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull Activity it) {
                if (SdkPreferences.INSTANCE.isAgreedPrivacy()) {
                    String countryCode = DeviceUtils.INSTANCE.getIssueCountryCode2();
                    // The agreed country list is parsed again from its stored JSON on every
                    // visible resume.
                    ArrayList<String> countryList = JsonUtils.INSTANCE.fromJsonList(SdkPreferences.INSTANCE.getAgreeCountryList2());
                    GCLog.Companion.i(GCJointDispatcher.this.getTAG(), "onGameResume contains -> " + countryList.contains(countryCode));
                    GCLog.Companion.i(GCJointDispatcher.this.getTAG(), "onGameResume isSuitableVersionGameCenterInstall -> " + DeviceUtils.INSTANCE.isGameCenterVersionAbove160007());
                    GCLog.Companion.i(GCJointDispatcher.this.getTAG(), "onGameResume getFloatingLayerRequestState -> " + JointOperationService.INSTANCE.getEnabled());

                    // Opens the floating layer only when all three conditions hold.
                    // Boolean.TRUE.equals treats a null enabled state as false.
                    if (countryList.contains(countryCode) && DeviceUtils.INSTANCE.isGameCenterVersionAbove160007() && Boolean.TRUE.equals(JointOperationService.INSTANCE.getEnabled())) {
                        JointOperationService.INSTANCE.onClickFloatingLayer();
                    }
                }

            }
        }));
    }

    @Override
    public void onGamePause (){
        GCLog.Companion.i(this.TAG, "onGamePause");
        int size = AppTraces.INSTANCE.getActivityCount();
        // When at most one tracked activity remains and it is finishing, DESTROY is reported
        // instead of PAUSE and the method returns early.
        if (size <= 1) {
            Activity foregroundActivity = AppTraces.INSTANCE.getForegroundActivity();
            if (foregroundActivity != null && foregroundActivity.isFinishing()) {
                GCLog.Companion.e(this.TAG, "app trend to be Destroyed");
                JointOperationService.INSTANCE.reportEvent("LIFECYCLE_DESTROY");
                return;
            }
        }

        // PAUSE is reported only when AppTraces' started and paused counters are equal, for
        // example 2 started and 2 paused.
        if (AppTraces.INSTANCE.getStarted() == AppTraces.INSTANCE.getPaused()) {
            JointOperationService.INSTANCE.reportEvent("LIFECYCLE_PAUSE");
        }
    }

    @Override
    public void onGameStop () {
        GCLog.Companion.i(this.TAG, "onGameStop -> " + AppTraces.INSTANCE.getForegroundActivity());
        // STOP is reported only when AppTraces' started and stopped counters are equal.
        if (AppTraces.INSTANCE.getStarted() == AppTraces.INSTANCE.getStopped()) {
            GCLog.Companion.e(this.TAG, "onGameStop");

            JointOperationService.INSTANCE.reportEvent("LIFECYCLE_STOP");
        }
    }

    @Override
    public void onGameDestroy (){
        GCLog.Companion.d(this.TAG, "onGameDestroy -> " + AppTraces.INSTANCE.getForegroundActivity());
        // DESTROY is reported here without any condition, and also from the finishing case in
        // onGamePause.
        JointOperationService.INSTANCE.reportEvent("LIFECYCLE_DESTROY");
    }

    @Override
    public void reportUserGameInfoData(@NotNull UserGameInfoParam params, @NotNull APICallback callback) {
        ModuleRegistry.INSTANCE.getService(IAccountModule.class).uploadUserGameInfo(params, callback);
    }

    /**
     * Forwards the quick pay VIP hint to the pay module.
     */
    @Override
    public void quickPayVipHint(@Nullable String status) {
        // The one-argument form goes to onPayResult, while the two-argument form goes to
        // onPayStatusChanged instead.
        ModuleRegistry.INSTANCE.getService(IPayModule.class).onPayResult(status);
    }

    /**
     * Forwards the quick pay VIP hint to the pay module.
     */
    @Override
    public void quickPayVipHint(@Nullable String status, @Nullable Boolean hasReceipt) {
        ModuleRegistry.INSTANCE.getService(IPayModule.class).onPayStatusChanged(status, hasReceipt);
    }

    @Override
    public void forceGround() {
        GCLog.Companion.i(this.TAG, "current run is forceGround");
        // Cleared before refreshAccount, so onActivityResumed will not call forceGround again
        // until backGround sets the flag.
        this.isBackGround = false;

        ModuleRegistry.INSTANCE.getService(IAccountModule.class).refreshAccount();
    }

    @Override
    public void backGround() {
        GCLog.Companion.i(this.TAG, "current run is backGround");
        // Once set, the next resume that brings resumed to 1 switches the SDK back to foreground.
        this.isBackGround = true;
        ModuleRegistry.INSTANCE.getService(IAccountModule.class).cancelLogin();
    }
}
