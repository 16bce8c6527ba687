/*
 * Drives the game SDK's account sign-in. It starts a silent or automatic login and exchanges the
 * resulting credentials for a union token. It then stores the account, token and real-name data in
 * SdkPreferences and reports the outcome to the registered IAccountEventListener through onMessage
 * or onEvent. All state lives in static fields shared by the single instance, so loginCallback
 * must be set through silentSignIn or loginWithListener before any failure path that asserts it
 * non-null. Server failures pass through tryReconnect, which re-runs login up to maxLoginTries
 * times, and then through handleErrorCode, which maps codes to listener events. Underage play-time
 * limits are enforced by a countdown built from the remaining seconds, which ends in dialogs that
 * exit the app.
 */
package com.hihonor.gamecenter.gcjointsdk.account.login;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.hihonor.gamecenter.gcjointoperationsdk.JointOperationService;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.ConfirmListener;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.SubmitCallback;
import com.hihonor.gamecenter.gcjointoperationsdk.callback.SubmitDialog;
import com.hihonor.gamecenter.gcjointoperationsdk.floating.JointServiceHelper;
import com.hihonor.gamecenter.gcjointoperationsdk.report.GameSdkEventReporter;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.CryptoUtil;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.DeviceUtils;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.MultipleExecutor2;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.PublicKeyEncryptor;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.ToastUtils;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.cookie.GameCookieWriter;
import com.hihonor.gamecenter.gcjointsdk.account.bean.GetLoginHostBean;
import com.hihonor.gamecenter.gcjointsdk.account.bean.GetLoginHostOutBean;
import com.hihonor.gamecenter.gcjointsdk.account.bean.GetRealNameBeans;
import com.hihonor.gamecenter.gcjointsdk.account.bean.GetRemainSeBean;
import com.hihonor.gamecenter.gcjointsdk.account.callback.AccountListener;
import com.hihonor.gamecenter.gcjointsdk.account.callback.AutoExecuteListener;
import com.hihonor.gamecenter.gcjointsdk.account.login2.AccountLoginUtils;
import com.hihonor.gamecenter.gcjointsdk.account.login2.CountdownTimerBuilder;
import com.hihonor.gamecenter.gcjointsdk.account.login2.DurationCollector;
import com.hihonor.gamecenter.gcjointsdk.account.login2.LoginHostUtils;
import com.hihonor.gamecenter.gcjointsdk.account.login2.LoginJsonBuilder;
import com.hihonor.gamecenter.gcjointsdk.account.login2.TokenTimer;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode;
import com.hihonor.gamecenter.gcjointsdk.cons.HttpErrorCode;
import com.hihonor.gamecenter.gcjointsdk.listener.OnDispatcherListener;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.gcjointsdk.utils.ModuleRegistry;
import com.hihonor.gamecenter.gcjointsdk.utils.ResourceLoaderKt;
import com.hihonor.gamecenter.module.core.SdkInitHolder;
import com.hihonor.gamecenter.module.account.IAccountCallback;
import com.hihonor.gamecenter.module.account.IAccountEventListener;
import com.hihonor.gamecenter.module.account.ILoginListener;
import com.hihonor.gamecenter.common.dialog.DialogHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SdkLoginService {

    /**
     * The single shared instance. The nested callback classes are static and have no outer
     * reference, so they reach the service through this field.
     */
    @NotNull
    public static final SdkLoginService instance = new SdkLoginService();

    /**
     * Holds the play-time countdown started by RemainTimeCallback. CountdownFinishListener cancels
     * it and resets it to null when play time runs out.
     */
    @Nullable
    private static CountdownTimerBuilder countdown;

    /**
     * Receives login results. It is set by silentSignIn and loginWithListener and read by every
     * callback, several of which assert it non-null before calling autoLogin, so those paths throw
     * if neither setter ran first.
     */
    @Nullable
    private static IAccountEventListener loginCallback;

    /**
     * Optional hook notified through onAntiAddiction before each play-time exit. Every use checks
     * it for null, so leaving it unset only skips the notification.
     */
    @Nullable
    private static OnDispatcherListener dispatcherListener;

    @Nullable
    private static Application application;

    @Nullable
    private static JointServiceHelper mode;

    /**
     * Set to true in the constructor. While it is true, reconnect clears the existing dialogs
     * before retrying.
     */
    private static boolean showLoading;

    /**
     * Counts reconnect attempts since the last reset. tryReconnect raises it and sets it back to 0
     * once it reaches maxLoginTries. Successful real-name and remaining-time calls also reset it
     * to 0.
     */
    private static int loginTryCount;

    /**
     * Guards a one-time hideLoading call shared by login and loginWithListener, so whichever of
     * them runs first hides the loading dialog and later attempts skip it.
     */
    private static boolean hasInitMonitor;

    /**
     * Retry ceiling, set to 3 by init. Example with 3: failures at counts 0, 1 and 2 each retry,
     * and the failure at count 3 logs, resets the count and returns false. Before init it is 0, so
     * every retry is refused.
     */
    private static int maxLoginTries;

    private SdkLoginService() {
        showLoading = true;
    }

    /**
     * Must run before any login, because it is the only place maxLoginTries becomes non-zero. It
     * also records the application and the JointServiceHelper instance.
     */
    public void init(@NotNull Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        SdkLoginService.application = application;
        mode = JointServiceHelper.INSTANCE;
        maxLoginTries = 3;
    }

    public void attachActivity(@NotNull Activity activity,
        @NotNull IAccountEventListener callback) {
        Intrinsics.checkNotNullParameter(activity, "act");
        Intrinsics.checkNotNullParameter(callback, "listener");
        // The activity and listener are only null-checked. The host info request uses a callback
        // that discards both its success and its failure.
        LoginHostUtils.INSTANCE.getLoginHostOutInfo(new NoOpLoginHostCallback());
    }

    /**
     * 登录
     *
     * @param automatic Boolean
     */
    public final void login(boolean automatic) {
        // The start time is handed to SilentLoginListener, which adds the elapsed time to the
        // stored init duration once sign-in succeeds.
        long startTime = System.currentTimeMillis();
        if (!hasInitMonitor) {
            DialogHandler service = ModuleRegistry.INSTANCE.getService(DialogHandler.class);
            if (service != null) {
                service.hideLoading();
            }
            hasInitMonitor = true;
        }
        // The result arrives in SilentLoginListener. On success it continues with
        // requestAuthToken; on failure it forwards the code to loginCallback.
        AccountLoginUtils.INSTANCE.silentSignIn(new SilentLoginListener(startTime), automatic);
    }

    // Kotlin default-argument bridge: bit 0 of the mask means "automatic" was omitted.
    public static void login$default(SdkLoginService service, boolean automatic, int mask, Object marker) {
        // With mask 1, as reconnect passes, the given value is ignored and false is used. With
        // mask 0 the caller's value passes through unchanged.
        service.login((mask & 1) != 0 ? false : automatic);
    }

    /**
     * Passing null only forgets the stored countdown. CountdownFinishListener cancels the
     * countdown before clearing it this way.
     */
    public final void setCountdown(@Nullable CountdownTimerBuilder countdownTimerBuilder) {
        countdown = countdownTimerBuilder;
    }

    public static final void setLoginTryCount(int i) {
        loginTryCount = i;
    }

    public final void dismissLoading() {
        DialogHandler service = ModuleRegistry.INSTANCE.getService(DialogHandler.class);
        service.release();
    }

    public void silentSignIn(@NotNull IAccountEventListener onAutoExecuteListener) {
        // The listener is stored before branching, because both branches and every later callback
        // read it from loginCallback rather than from the argument.
        Intrinsics.checkNotNullParameter(onAutoExecuteListener, "onAutoExecuteListener");
        loginCallback = onAutoExecuteListener;
        try {
            // With the cloud account service present, the silent path runs through login(true).
            // Otherwise autoLogin handles sign-in with the same listener.
            if (AccountLoginUtils.INSTANCE.isCloudServiceAvailable()) {
                login(true);
            } else {
                AccountLoginUtils accountLoginUtils = AccountLoginUtils.INSTANCE;
                IAccountEventListener iAccountEventListener = loginCallback;
                Intrinsics.checkNotNull(iAccountEventListener);
                accountLoginUtils.autoLogin(iAccountEventListener);
            }
        } catch (NoClassDefFoundError e) {
            GCLog.Companion companion = GCLog.Companion;
            companion.e("LoginOperationService", "silentSignIn error --> no account open sdk : " + e);
        }
    }

    /**
     * Waits until an activity is visible, then shows a confirm dialog. Confirming retries through
     * autoLogin with the stored loginCallback, which must already be set. Cancelling exits the
     * app.
     */
    public final void runOnVisibleLogin() {
        JointOperationService.INSTANCE.runOnVisible(new Function1<Activity, Unit>() {
            @Override
            public Unit invoke(Activity activity) {
                Activity it = activity;
                Intrinsics.checkNotNullParameter(it, "it");
                DialogHandler service = ModuleRegistry.INSTANCE.getService(DialogHandler.class);
                service.showPayDialog(it, new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        AccountLoginUtils accountLoginUtils = AccountLoginUtils.INSTANCE;
                        IAccountEventListener iAccountEventListener = SdkLoginService.loginCallback;
                        Intrinsics.checkNotNull(iAccountEventListener);
                        accountLoginUtils.autoLogin(iAccountEventListener);
                    }

                    @Override
                    public void onCancel() {
                        JointOperationService.INSTANCE.exitApp();
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

    public void loginWithListener(@NotNull IAccountEventListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        loginCallback = listener;
        // Unlike silentSignIn, the cloud-service branch skips the silent sign-in and refreshes the
        // union token directly. UnionTokenRefreshCallback handles the result and applies the same
        // host info as the normal path.
        if (AccountLoginUtils.INSTANCE.isCloudServiceAvailable()) {
            long startTime = System.currentTimeMillis();
            // Same one-time hide as in login. Because hasInitMonitor is shared, whichever of the
            // two methods runs first performs it.
            if (!hasInitMonitor) {
                DialogHandler service = ModuleRegistry.INSTANCE.getService(DialogHandler.class);
                if (service != null) {
                    service.hideLoading();
                }
                hasInitMonitor = true;
            }
            LoginHostUtils.INSTANCE.refreshUnionToken(new UnionTokenRefreshCallback(startTime));
        } else {
            AccountLoginUtils accountLoginUtils = AccountLoginUtils.INSTANCE;
            IAccountEventListener iAccountEventListener = loginCallback;
            Intrinsics.checkNotNull(iAccountEventListener);
            accountLoginUtils.autoLogin(iAccountEventListener);
        }
    }

    /**
     * Exchanges the app id and author values from a successful silent sign-in for the login host
     * info. LoginHostCallback handles the result.
     */
    private final void requestAuthToken(String str, String str2) {
        LoginHostUtils.INSTANCE.getLoginHostInfo(str, str2, new LoginHostCallback());
    }

    /**
     * Persists the account returned by the server. It does nothing unless the union token object
     * is present, so a response without one leaves the session flag and every stored value
     * untouched.
     */
    private final void applyLoginHostInfo(GetLoginHostBean.GetLoginHostInfo data) {
        String str = null;
        if ((data == null ? null : data.getUnionToken()) != null) {
            int mode = 0;
            // The toast appears only for a first login whose real-name check has already passed.
            // Both flags must be exactly true; a null flag counts as false.
            if (data == null ? false : Intrinsics.areEqual(data.getFirstLogin(), true)) {
                GetLoginHostBean.GetRelInfo realInfo = data.getRealInfo();
                if (realInfo == null ? false : Intrinsics.areEqual(realInfo.getHasRealName(), true)) {
                    ToastUtils.INSTANCE.showToast(ResourceLoaderKt.getStringId(AppTraces.INSTANCE.getApplication(),
                        "gcjoint_sdk_honor_account_authentication_complete"));
                }
            }
            // The session is marked active and the sign status reported before any stored account
            // field is overwritten.
            SdkPreferences.INSTANCE.setSessionActive(true);
            GameSdkEventReporter.INSTANCE.reportSignStatus();
            TokenTimer.INSTANCE.saveTokenTime();
            SdkPreferences sdkPreferences = SdkPreferences.INSTANCE;
            String country = data.getCountry();
            sdkPreferences.setCountryCode(country != null ? country : "");
            SdkPreferences sdkPreferences2 = SdkPreferences.INSTANCE;
            String country2 = data.getCountry();
            sdkPreferences2.setCountryCodes(country2 != null ? country2 : "");
            TokenTimer.INSTANCE.saveRecordTime();
            GetLoginHostBean.GetUnionToken storedToken = data.getUnionToken();
            // The token is stored encrypted, and LoginHostCallback and UnionTokenRefreshCallback
            // decrypt it again for buildJson. A null token string becomes "null" through
            // String.valueOf before encryption.
            SdkPreferences.INSTANCE.setUnionToken(
                CryptoUtil.INSTANCE.encrypt(String.valueOf(storedToken == null ? null : storedToken.getToken())));
            GetLoginHostBean.GetUnionToken cookieToken = data.getUnionToken();
            // The cookie writer receives the plain token together with the app id from the init
            // parameters, so SdkInitHolder must be initialised before a login succeeds.
            GameCookieWriter.INSTANCE.init(SdkInitHolder.INSTANCE.getInitParams().getAppId(),
                String.valueOf(cookieToken == null ? null : cookieToken.getToken()));
            SdkPreferences sdkPreferences3 = SdkPreferences.INSTANCE;
            GetLoginHostBean.GetRelInfo realInfo2 = data.getRealInfo();
            // The adult and real-name flags default to false when the real-name block or its field
            // is missing.
            sdkPreferences3.setLoginDone(realInfo2 != null && realInfo2.isAdult() != null ? realInfo2.isAdult().booleanValue() : false);
            SdkPreferences sdkPreferences4 = SdkPreferences.INSTANCE;
            GetLoginHostBean.GetRelInfo realInfo3 = data.getRealInfo();
            sdkPreferences4.setUpdateDialogShown(realInfo3 != null && realInfo3.getHasRealName() != null ? realInfo3.getHasRealName().booleanValue() : false);
            SdkPreferences.INSTANCE.setUserAccount(String.valueOf(data.getUserAccount()));
            SdkPreferences.INSTANCE.setDisplayName(String.valueOf(data.getDisplayName()));
            SdkPreferences.INSTANCE.setHeadPictureUrl(String.valueOf(data.getHeadPictureURL()));
            SdkPreferences sdkPreferences5 = SdkPreferences.INSTANCE;
            GetLoginHostBean.GetUnionToken unionToken = data.getUnionToken();
            sdkPreferences5.setCachedRegion(String.valueOf(unionToken != null ? unionToken.getUnionId() : str));
            SdkPreferences sdkPreferences6 = SdkPreferences.INSTANCE;
            Integer realNameAuthMode = data.getRealNameAuthMode();
            // The auth mode defaults to 0 when absent. RealNameCallback and RealNameAuthListener
            // both treat a stored value of 2 specially.
            sdkPreferences6.setUpdateStrategy(realNameAuthMode != null ? realNameAuthMode.intValue() : mode);
            SdkPreferences.INSTANCE.setCachedCountry(String.valueOf(data.getDisplayName()));
            SdkPreferences.INSTANCE.setCachedLanguage(String.valueOf(data.getHeadPictureURL()));
            // When logging is disabled and the host package's version code is at or above this
            // threshold, the two cached values written just above are cleared again.
            if (!SdkInitHolder.INSTANCE.getInitParams().isEnableLog()) {
                DeviceUtils deviceUtils = DeviceUtils.INSTANCE;
                String packageName = AppTraces.INSTANCE.getApplication().getPackageName();
                Intrinsics.checkNotNullExpressionValue(packageName, "AppTraces.application.packageName");
                if (deviceUtils.getVersionCodeInt(packageName) >= 20009120) {
                    SdkPreferences.INSTANCE.setCachedCountry("");
                    SdkPreferences.INSTANCE.setCachedLanguage("");
                }
            }
        }
    }

    /**
     * Opens the real-name dialog. RealNameAuthListener receives the submitted identity or the
     * user's choice and reports back to the given callback.
     */
    public void registerListeners(@NotNull IAccountCallback listeners) {
        Intrinsics.checkNotNullParameter(listeners, "listeners");
        System.currentTimeMillis();
        DialogHandler service = ModuleRegistry.INSTANCE.getService(DialogHandler.class);
        service.showVipHint(new RealNameAuthListener(listeners));
    }

    /**
     * Asks the server how many play seconds remain. RemainTimeCallback starts the countdown and
     * checks the listener for null, so null may be passed here.
     */
    public final void fetchRemainTime(@Nullable ILoginListener iLoginListener) {
        LoginHostUtils.INSTANCE.getRemainSe(new RemainTimeCallback(iLoginListener));
    }

    /**
     * Returns true when a retry was started and false when the limit was reached. Callers fall
     * back to handleErrorCode only on false.
     */
    private final boolean tryReconnect(int i) {
        if (loginTryCount >= maxLoginTries) {
            GCLog.Companion companion = GCLog.Companion;
            companion.e("doReconnection fail loginTryNum-> " + loginTryCount);
            // Reaching the limit resets the counter, so the next sequence of failures gets a fresh
            // set of retries.
            loginTryCount = 0;
            return false;
        }
        loginTryCount++;
        reconnect(i);
        return true;
    }

    public final void reconnect(int i) {
        // Maps a failure code to a recovery. 7001 to 7003 retry the non-automatic login; 599, 7005
        // and unknown codes go to loginCallback as events; 7004 shows the not-in-play-time dialog.
        switch (i) {
            case 7001:
            case 7002:
            case 7003:
                if (showLoading) {
                    GCLog.Companion.i("doReconnection showLoading");
                    DialogHandler service = ModuleRegistry.INSTANCE.getService(DialogHandler.class);
                    service.clearDialogs();
                }
                // Without the cloud account service no retry is made and no event is sent.
                // tryReconnect still returns true, so the caller gets nothing for this attempt.
                if (AccountLoginUtils.INSTANCE.isCloudServiceAvailable()) {
                    login$default(this, false, 1, (Object) null);
                    return;
                }
                return;
            case 599:
                IAccountEventListener iAccountEventListener = loginCallback;
                if (iAccountEventListener != null) {
                    iAccountEventListener.onEvent(
                        ErrorCode.SDK_STATE_NO_SUPPORT.getCode(),
                        ErrorCode.SDK_STATE_NO_SUPPORT.getMessage()
                    );
                    return;
                }
                return;
            case 7004:
                showGameStateDialog(1);
                return;
            case 7005:
                IAccountEventListener iAccountEventListener2 = loginCallback;
                if (iAccountEventListener2 != null) {
                    iAccountEventListener2.onEvent(ErrorCode.GAME_STATE_NOT_APPROVED.getCode(), ErrorCode.GAME_STATE_NOT_APPROVED.getMessage());
                    return;
                }
                return;
            default:
                // Any other code becomes GAME_STATE_FAILED, with the code appended by
                // reportFailure.
                reportFailure(loginCallback, i);
                return;
        }
    }

    private final void showGameStateDialog(int i) {
        // The dialog work runs on the main thread through MultipleExecutor2, whichever thread
        // delivered the result.
        MultipleExecutor2.runOnMainThread(() -> handleGameStateDialog(i));
    }

    /**
     * Mode 1 is the not-in-play-time case, reached from code 7004. Any other value, which
     * CountdownFinishListener passes as 2 when play time runs out, shows the time-over dialog and
     * starts a countdown of 30 that forces an exit.
     */
    private static final void handleGameStateDialog(int i) {
        if (i == 1) {
            GameSdkEventReporter.INSTANCE.reportCheckFinish();
            DialogHandler service = ModuleRegistry.INSTANCE.getService(DialogHandler.class);
            service.showNegativeDialog((dialog, which) -> onNotInGameTimeDialogClick(dialog, which));
        } else {
            GameSdkEventReporter.INSTANCE.reportCheckCancel();
            DialogHandler service2 = ModuleRegistry.INSTANCE.getService(DialogHandler.class);
            service2.showCancelDialog((dialog, which) -> onGameTimeOverDialogClick(dialog, which));
            TokenTimer.INSTANCE.setCountdown(30);
            // If the user does not answer before the countdown ends, this runs the same exit
            // sequence as a confirm: a destroy event, the listener event, background duration, the
            // anti-addiction hook, then app exit.
            TokenTimer.INSTANCE.startCountdown(new AutoExecuteListener() {
                @Override
                public void execute() {
                    JointOperationService.INSTANCE.reportEvent("LIFECYCLE_DESTROY");
                    TokenTimer.INSTANCE.cancelCountdown();
                    IAccountEventListener iAccountEventListener = loginCallback;
                    if (iAccountEventListener != null) {
                        iAccountEventListener.onEvent(
                            ErrorCode.UNDERAGE_NOT_GAME_PERIOD.getCode(),
                            ErrorCode.UNDERAGE_NOT_GAME_PERIOD.getMessage()
                        );
                    }
                    DurationCollector.Companion.getInstance().onBackground(2);
                    if (dispatcherListener != null) {
                        dispatcherListener.onAntiAddiction();
                    }
                    JointOperationService.INSTANCE.exitApp();
                    DialogHandler service = ModuleRegistry.INSTANCE.getService(DialogHandler.class);
                    service.showUpdateTip();
                    GCLog.Companion.i("LoginOperationService", "closeGameOverDialog");
                }
            });
        }
    }

    private static final void onNotInGameTimeDialogClick(
        DialogInterface dialogInterface,
        int i
    ) {
        GCLog.Companion.i("showNotInGameTimeDialog");
        // -1 is DialogInterface.BUTTON_POSITIVE. The positive button reports
        // UNDERAGE_NOT_GAME_PERIOD, records background time and exits at once. Any other button
        // waits a second and then exits without sending the event.
        if (i == -1) {
            GameSdkEventReporter.INSTANCE.reportCheckChoose("1");
            IAccountEventListener iAccountEventListener = loginCallback;
            if (iAccountEventListener != null) {
                iAccountEventListener.onEvent(
                    ErrorCode.UNDERAGE_NOT_GAME_PERIOD.getCode(),
                    ErrorCode.UNDERAGE_NOT_GAME_PERIOD.getMessage()
                );
            }
            DurationCollector.Companion.getInstance().onBackground(2);
            if (dispatcherListener != null) {
                dispatcherListener.onAntiAddiction();
            }
            JointOperationService.INSTANCE.exitApp();
            if (dialogInterface != null) {
                dialogInterface.dismiss();
                return;
            }
            return;
        }
        // The exit is posted to the main looper and runs about 1000 ms after the click. The click
        // handler returns immediately without dismissing the dialog.
        new Handler(Looper.getMainLooper()).postDelayed(() -> exitApp(), 1000L);
    }

    /**
     * Used only by the delayed path of the not-in-play-time dialog. Unlike the positive path, it
     * sends no event to loginCallback.
     */
    private static final void exitApp() {
        if (dispatcherListener != null) {
            dispatcherListener.onAntiAddiction();
        }
        JointOperationService.INSTANCE.exitApp();
    }

    private static final void onGameTimeOverDialogClick(
        DialogInterface dialogInterface,
        int i
    ) {
        GCLog.Companion.i("LoginOperationService", "showGameTimeOverDialog");
        // Positive button on the time-over dialog. Besides the shared exit steps, it stops the
        // running TokenTimer countdown, but only when the dialog reference is non-null.
        if (i == -1) {
            GameSdkEventReporter.INSTANCE.reportCheckConfirm();
            JointOperationService.INSTANCE.reportEvent("LIFECYCLE_DESTROY");
            IAccountEventListener iAccountEventListener = loginCallback;
            if (iAccountEventListener != null) {
                iAccountEventListener.onEvent(
                    ErrorCode.UNDERAGE_NOT_GAME_PERIOD.getCode(),
                    ErrorCode.UNDERAGE_NOT_GAME_PERIOD.getMessage()
                );
            }
            DurationCollector.Companion.getInstance().onBackground(2);
            if (dispatcherListener != null) {
                dispatcherListener.onAntiAddiction();
            }
            JointOperationService.INSTANCE.exitApp();
            if (dialogInterface != null) {
                TokenTimer.INSTANCE.cancelCountdown();
                dialogInterface.dismiss();
                return;
            }
            return;
        }
        // Other buttons leave the countdown running and exit after one second through
        // exitAppDelayed.
        new Handler(Looper.getMainLooper()).postDelayed(() -> exitAppDelayed(), 1000L);
    }

    /**
     * Performs the same steps as exitApp, for the time-over dialog's delayed path.
     */
    private static final void exitAppDelayed() {
        if (dispatcherListener != null) {
            dispatcherListener.onAntiAddiction();
        }
        JointOperationService.INSTANCE.exitApp();
    }

    /**
     * Registers the anti-addiction hook used by every play-time exit path.
     */
    public void setDispatcherListener(@NotNull OnDispatcherListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        dispatcherListener = listener;
    }

    public void attachActivityListener(@NotNull Activity activity,
        @NotNull AccountListener accountListener) {
        // The arguments are only null-checked; nothing is stored or called.
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(accountListener, "listener");
    }

    @Nullable
    public final CountdownTimerBuilder countdownValue() {
        return countdown;
    }

    /**
     * Reached for failure code 7008 from both host callbacks. Whichever button is pressed, the
     * dialog dismisses itself and exits, with no retry and no listener event.
     */
    private final void showExitDialog() {
        MultipleExecutor2.runOnMainThread(() -> showExitConfirmDialog());
    }

    private static final void showExitConfirmDialog() {
        DialogHandler service = ModuleRegistry.INSTANCE.getService(DialogHandler.class);
        service.showNeutralDialog((dialog, which) -> onExitConfirmed(dialog, which));
    }

    private static final void onExitConfirmed(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
        JointOperationService.INSTANCE.exitApp();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Manager listener
    ///////////////////////////////////////////////////////////////////////////

    private static final class AuthDialogCallback implements ConfirmListener {
        AuthDialogCallback(final IAccountCallback callback) {
            accountCall = callback;
        }

        final IAccountCallback accountCall;

        /**
         * Confirming reopens the real-name dialog with the same callback through
         * registerListeners, so the user can submit again.
         */
        @Override
        public void onConfirm() {
            SdkLoginService.instance.registerListeners(this.accountCall);
        }

        /**
         * Cancelling clears the stored union token and open id, then records background time and
         * exits the app.
         */
        @Override
        public void onCancel() {
            SdkPreferences.INSTANCE.setUnionToken("");
            SdkPreferences.INSTANCE.setOpenId("");
            DurationCollector.Companion.getInstance().onBackground(2);
            JointOperationService.INSTANCE.exitApp();
        }
    }

    /**
     * Used by attachActivity. Both outcomes are null-checked and otherwise ignored.
     */
    private static final class NoOpLoginHostCallback implements
        LoginHostUtils.ResultCallback<GetLoginHostOutBean> {
        NoOpLoginHostCallback() {
        }

        @Override
        public void onSuccess(@NotNull GetLoginHostOutBean getLoginHostOutBean) {
            Intrinsics.checkNotNullParameter(getLoginHostOutBean, "t");
        }

        @Override
        public void onFail(int i, @NotNull String message) {
            Intrinsics.checkNotNullParameter(message, "message");
        }
    }

    private static final class CountdownTickListener implements CountdownTimerBuilder.TickCallback {
        CountdownTickListener() {
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Logs the remaining whole seconds on each tick. Example: 59500 ms logs 59 because of
            // integer division.
            GCLog.Companion.i("onTick", "==" + (millisUntilFinished / 1000));
        }
    }

    private static final class CountdownFinishListener implements
        CountdownTimerBuilder.FinishCallback {
        CountdownFinishListener() {
        }

        @Override
        public void onFinish() {
            // Runs when play time runs out. It records the time, shows the time-over dialog in
            // mode 2, then cancels and clears the stored countdown so a later fetchRemainTime
            // starts fresh.
            GCLog.Companion.i("onFinish", "==Finish");
            SdkPreferences.INSTANCE.setInitTimestamp(System.currentTimeMillis());
            SdkLoginService.instance.showGameStateDialog(2);
            CountdownTimerBuilder countdown = SdkLoginService.instance.countdownValue();
            if (countdown != null) {
                countdown.cancel();
            }
            SdkLoginService.instance.setCountdown(null);
        }
    }

    /**
     * Receives the silent sign-in result started by login. startTime is the moment login began.
     */
    private static final class SilentLoginListener implements AccountListener {
        SilentLoginListener(final long l) {
            startTime = l;
        }

        final long startTime;

        @Override
        public void onSuccess(@NotNull String appid, @NotNull String author) {
            Intrinsics.checkNotNullParameter(appid, "appid");
            Intrinsics.checkNotNullParameter(author, "author");
            GCLog.Companion.i("onSilentLogin -> onSuccess");
            // Reports the stored init duration plus the time this login took, then stores nearly
            // the same sum, because the clock is read twice. Example: a stored 1200 ms and 300 ms
            // elapsed reports and stores about 1500 ms.
            GameSdkEventReporter.reportSdkInitTime$default(GameSdkEventReporter.INSTANCE, "1", "14",
                SdkPreferences.INSTANCE.getInitSuccessTime() + (System.currentTimeMillis() - startTime), 0,
                null, 24, null);
            SdkPreferences sdkPreferences = SdkPreferences.INSTANCE;
            sdkPreferences.setInitSuccessTime(sdkPreferences.getInitSuccessTime() + (System.currentTimeMillis() - startTime));
            DialogHandler service = ModuleRegistry.INSTANCE.getService(DialogHandler.class);
            service.showDownloadTip();
            // Continues to the token exchange. The login result reaches loginCallback only later,
            // from LoginHostCallback.
            SdkLoginService.instance.requestAuthToken(appid, author);
        }

        @Override
        public void onFailure(int code, @Nullable String msg) {
            // Sign-in failure codes go to the listener unchanged, with a null message sent as an
            // empty string. No retry is attempted on this path.
            GCLog.Companion.i("onSilentLogin -> onFail");
            IAccountEventListener iAccountEventListener = loginCallback;
            if (iAccountEventListener != null) {
                iAccountEventListener
                    .onEvent(code, msg == null ? "" : msg);
            }
            DialogHandler service = ModuleRegistry.INSTANCE.getService(DialogHandler.class);
            service.showDownloadTip();
        }
    }

    /**
     * Handles the server's login-host response on the normal login path started by
     * requestAuthToken.
     */
    private static final class LoginHostCallback implements
        LoginHostUtils.ResultCallback<GetLoginHostBean> {
        LoginHostCallback() {
        }

        @Override
        public void onSuccess(@NotNull GetLoginHostBean t) {
            Intrinsics.checkNotNullParameter(t, "t");
            DialogHandler service = ModuleRegistry.INSTANCE.getService(DialogHandler.class);
            service.showDownloadTip();
            GetLoginHostBean.GetLoginHostInfo data = t.getData();
            // A success without data throws here, before anything is stored or reported to the
            // listener.
            Intrinsics.checkNotNull(data);
            SdkLoginService.instance.applyLoginHostInfo(data);
            CharSequence headPictureURL = data.getHeadPictureURL();
            boolean z = true;
            // The picture URL is written again only when non-empty. applyLoginHostInfo has already
            // written it unconditionally.
            if (headPictureURL == null || headPictureURL.length() == 0) {
                z = false;
            }
            if (z) {
                SdkPreferences.INSTANCE.setHeadPictureUrl(String.valueOf(data.getHeadPictureURL()));
            }
            // Version code 1 marks this path; UnionTokenRefreshCallback stores 2.
            SdkPreferences.INSTANCE.setVersionCode(1);
            IAccountEventListener iAccountEventListener = loginCallback;
            if (iAccountEventListener != null) {
                // The listener receives JSON built from the union token and open id read back from
                // preferences and decrypted, not taken from the response directly.
                iAccountEventListener.onMessage(LoginJsonBuilder.INSTANCE.buildJson(
                                CryptoUtil.INSTANCE.decrypt(SdkPreferences.INSTANCE.getUnionToken2()), CryptoUtil.INSTANCE.decrypt(SdkPreferences.INSTANCE.getOpenId2())));
            }
            GCLog.Companion.i("LoginOperationService", "get account info onSuccess");
        }

        @Override
        public void onFail(int i, @NotNull String message) {
            Intrinsics.checkNotNullParameter(message, "message");
            GCLog.Companion.i("LoginOperationService", "toHostLoginSuccess message:" + message);
            // Code 7008 ends with the exit dialog and skips both the retries and the real-name
            // report.
            if (i == 7008) {
                SdkLoginService.instance.showExitDialog();
                return;
            }
            // Retries always use code 7001, so reconnect re-runs login whatever the server
            // returned. Only after the retry limit is the real code mapped by handleErrorCode.
            if (!SdkLoginService.instance.tryReconnect(7001)) {
                SdkLoginService.instance.handleErrorCode(i);
            }
            // The real-name failure report is sent only for codes HttpErrorCode does not contain,
            // on domestic devices, and only when the stored country is CN or empty. Any other
            // stored country returns early.
            if (!HttpErrorCode.INSTANCE.contains(i) && !DeviceUtils.INSTANCE.isOverseas()) {
                boolean z = true;
                if (!Intrinsics.areEqual(SdkPreferences.INSTANCE.getCountryCode2(), "CN")) {
                    CharSequence countryCode2 = SdkPreferences.INSTANCE.getCountryCode2();
                    if (countryCode2 != null && countryCode2.length() != 0) {
                        z = false;
                    }
                    if (!z) {
                        return;
                    }
                }
                GameSdkEventReporter.INSTANCE.reportRealname(0, i, message);
            }
        }
    }

    /**
     * The final mapping once retries are used up. It differs from reconnect: 7001 becomes
     * SDK_TOKEN_INVALID, 7002 and 7003 fall back to autoLogin, which asserts loginCallback is set,
     * and 7004 is sent as an event instead of a dialog.
     */
    private final void handleErrorCode(int i) {
        switch (i) {
            case 599:
                IAccountEventListener iAccountEventListener = loginCallback;
                if (iAccountEventListener != null) {
                    iAccountEventListener.onEvent(
                        ErrorCode.SDK_STATE_NO_SUPPORT.getCode(),
                        ErrorCode.SDK_STATE_NO_SUPPORT.getMessage()
                    );
                    break;
                }
                break;
            case 7001:
                IAccountEventListener tokenListener = loginCallback;
                if (tokenListener != null) {
                    tokenListener.onEvent(
                        ErrorCode.SDK_TOKEN_INVALID.getCode(),
                        ErrorCode.SDK_TOKEN_INVALID.getMessage()
                    );
                    break;
                }
                break;
            case 7002:
            case 7003:
                AccountLoginUtils accountLoginUtils = AccountLoginUtils.INSTANCE;
                IAccountEventListener autoLoginListener = loginCallback;
                Intrinsics.checkNotNull(autoLoginListener);
                accountLoginUtils.autoLogin(autoLoginListener);
                break;
            case 7004:
                IAccountEventListener iAccountEventListener2 = loginCallback;
                if (iAccountEventListener2 != null) {
                    iAccountEventListener2.onEvent(
                        ErrorCode.UNDERAGE_NOT_GAME_PERIOD.getCode(),
                        ErrorCode.UNDERAGE_NOT_GAME_PERIOD.getMessage()
                    );
                    break;
                }
                break;
            case 7005:
                IAccountEventListener iAccountEventListener3 = loginCallback;
                if (iAccountEventListener3 != null) {
                    iAccountEventListener3.onEvent(ErrorCode.GAME_STATE_NOT_APPROVED.getCode(), ErrorCode.GAME_STATE_NOT_APPROVED.getMessage());
                    break;
                }
                break;
            default:
                reportFailure(loginCallback, i);
                break;
        }
        // Every branch breaks rather than returns, so this call follows each mapping.
        DialogHandler service = ModuleRegistry.INSTANCE.getService(DialogHandler.class);
        service.showDownloadTip();
    }

    /**
     * Example: code 500 gives the GAME_STATE_FAILED message followed by ",error code:500". A null
     * listener drops the report silently.
     */
    private final void reportFailure(IAccountEventListener iAccountEventListener, int code) {
        String str = ErrorCode.GAME_STATE_FAILED.getMessage() + ",error code:" + code;
        if (iAccountEventListener != null) {
            iAccountEventListener.onEvent(ErrorCode.GAME_STATE_FAILED.getCode(), str);
        }
    }

    private static final class RealNameCallback implements
        LoginHostUtils.ResultCallback<GetRealNameBeans> {
        /**
         * Carries the submitting dialog, the submit start time and the caller's callback into the
         * server result.
         */
        RealNameCallback(final SubmitDialog submitDialog, final long l, final IAccountCallback mListener) {
            dialog = submitDialog;
            startTime = l;
            iAccountCallback = mListener;
        }

        final SubmitDialog dialog;

        final long startTime;

        final IAccountCallback iAccountCallback;

        @Override
        public void onSuccess(@NotNull GetRealNameBeans t) {
            Intrinsics.checkNotNullParameter(t, "t");
            // Both outcomes call setSubmitting(true) on the dialog when one was passed.
            if (dialog != null) {
                dialog.setSubmitting(true);
            }
            SdkPreferences sdkPreferences = SdkPreferences.INSTANCE;
            // Adds this request's duration to the stored init time, the same accumulation
            // SilentLoginListener performs.
            sdkPreferences.setInitSuccessTime(sdkPreferences.getInitSuccessTime() + (System.currentTimeMillis() - startTime));
            DialogHandler service = ModuleRegistry.INSTANCE.getService(DialogHandler.class);
            service.showToast("success");
            ToastUtils.INSTANCE.showToast(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(),
                    "gcjoint_sdk_honor_account_authentication_complete"));
            GCLog.Companion.i("LoginOperationService", "realName onSuccess");
            GetRealNameBeans.GetRelInfo data = t.getData();
            if (data != null) {
                // The flags are overwritten only when the response carries data, and missing
                // fields become false.
                SdkPreferences.INSTANCE.setUpdateDialogShown(data.getHasRealName() == null ? false : data.getHasRealName().booleanValue());
                SdkPreferences.INSTANCE.setLoginDone(data.isAdult() == null ? false : data.isAdult().booleanValue());
            }
            SdkLoginService sdkLoginService2 = SdkLoginService.instance;
            // Resets the retry counter after a successful authorization.
            setLoginTryCount(0);
            // A user not marked adult gets a remaining play-time request, which starts the
            // countdown with no listener.
            if (!SdkPreferences.INSTANCE.isLoginDone()) {
                SdkLoginService.instance.fetchRemainTime(null);
            }
            // A stored auth mode of 2 turns debug mode on. RealNameAuthListener.onResult turns it
            // off again and reports a cancel.
            if (SdkPreferences.INSTANCE.getUpdateStrategy() == 2) {
                SdkPreferences.INSTANCE.setDebugMode(true);
            }
            // The caller is notified before the error and timing reports are sent.
            iAccountCallback.onComplete();
            GameSdkEventReporter.reportErrorMsg$default(GameSdkEventReporter.INSTANCE, 0, null, 3, null);
            GameSdkEventReporter.reportSdkInitTime$default(GameSdkEventReporter.INSTANCE, "1", "8",
                System.currentTimeMillis() - startTime, 0, null, 24, null);
        }

        @Override
        public void onFail(int i, @NotNull String message) {
            Intrinsics.checkNotNullParameter(message, "message");
            if (dialog != null) {
                dialog.setSubmitting(true);
            }
            DialogHandler service = ModuleRegistry.INSTANCE.getService(DialogHandler.class);
            service.showToast(message);
            GCLog.Companion.i("LoginOperationService", "realName onFail -> " + message);
            // The API error is always reported. The message report is skipped for codes
            // HttpErrorCode contains, the timing report uses REAL_NAME_INIT_CANCEL as its code,
            // and iAccountCallback is not called on this path.
            GameSdkEventReporter.INSTANCE.reportApiError(String.valueOf(i), "/game/union/sdk/v2/user/real/authorize");
            if (!HttpErrorCode.INSTANCE.contains(i)) {
                GameSdkEventReporter.INSTANCE.reportErrorMsg(i, message);
            }
            GameSdkEventReporter.INSTANCE.reportSdkInitTime(
                "1",
                "8",
                System.currentTimeMillis() - startTime,
                ErrorCode.REAL_NAME_INIT_CANCEL.getCode(),
                "realName fail"
            );
        }
    }

    private static final class RealNameAuthListener implements SubmitCallback {
        /**
         * Connects the real-name dialog to the server request and to the caller's callback.
         */
        RealNameAuthListener(final IAccountCallback iAccountCallback) {
            jipCallback = iAccountCallback;
        }

        final IAccountCallback jipCallback;

        @Override
        public void onSubmit(@Nullable String pid, @Nullable String sid, @Nullable SubmitDialog dialog) {
            // If either id is missing, nothing is sent and the dialog is left as it is.
            if (sid == null || pid == null) {
                return;
            }
            // The second id is encrypted with the public key from the plugin string resources
            // before sending; the first is sent as given.
            String encryptID = PublicKeyEncryptor.encrypt(sid, AppTraces.INSTANCE.getResources()
                    .getString(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(),
                    "gcjoint_sdk_public_key")));
            long startTime = System.currentTimeMillis();
            Intrinsics.checkNotNullExpressionValue(encryptID, "encryptID");
            LoginHostUtils.INSTANCE.realNameAuth(encryptID, pid,
                new RealNameCallback(dialog, startTime, jipCallback));
        }

        @Override
        public void onResult(int i) {
            // With auth mode 2 stored, any result counts as a cancel. Debug mode is turned off and
            // the caller gets REAL_NAME_INIT_CANCEL before the switch is reached.
            if (SdkPreferences.INSTANCE.getUpdateStrategy() == 2) {
                SdkPreferences.INSTANCE.setDebugMode(false);
                jipCallback.onError(
                    ErrorCode.REAL_NAME_INIT_CANCEL.getCode(),
                    "mode realName is cancel"
                );
                return;
            }
            switch (i) {
                // Result 1 shows a confirm dialog through AuthDialogCallback, which either reopens
                // this flow or exits. Result 2 reports a cancel, and any other value is ignored.
                case 1:
                    DialogHandler service = ModuleRegistry.INSTANCE.getService(DialogHandler.class);
                    service.updateLoading(
                        new AuthDialogCallback(jipCallback)
                    );
                    return;
                case 2:
                    jipCallback.onError(
                        ErrorCode.REAL_NAME_INIT_CANCEL.getCode(),
                        "realName is cancel"
                    );
                    return;
                default:
                    return;
            }
        }
    }

    private static final class RemainTimeCallback implements
        LoginHostUtils.ResultCallback<GetRemainSeBean> {
        /**
         * Turns the remaining play seconds into a countdown with one-second ticks.
         */
        RemainTimeCallback(final ILoginListener iLoginListener) {
            listener = iLoginListener;
        }

        final ILoginListener listener;

        @Override
        public void onSuccess(@NotNull GetRemainSeBean t) {
            Intrinsics.checkNotNullParameter(t, "t");
            SdkLoginService sdkLoginService2 = SdkLoginService.instance;
            setLoginTryCount(0);
            GetRemainSeBean.GetRemainSeInfo data = t.getData();
            if (data != null) {
                // Exactly zero seconds returns without starting a countdown or calling the
                // listener.
                if (data.getRemainSeconds() != null && data.getRemainSeconds() == 0L) {
                    return;
                }
                ILoginListener iLoginListener = listener;
                if (iLoginListener != null) {
                    // The listener is notified before the countdown is built.
                    iLoginListener.onFailure2();
                }
                Long remainSeconds = data.getRemainSeconds();
                Intrinsics.checkNotNull(remainSeconds);
                // Seconds become milliseconds. Example: 90 seconds gives a 90000 ms countdown with
                // 1000 ms ticks, so about 90 ticks run before CountdownFinishListener.
                long longValue = remainSeconds * 1000;
                CountdownTimerBuilder resume = new CountdownTimerBuilder()
                    .setTotalMillis(longValue)
                    .setIntervalMillis(1000L)
                    .setTickCallback(new CountdownTickListener())
                    .setFinishCallback(new CountdownFinishListener())
                    .resume();
                // Stored so CountdownFinishListener can later cancel and clear it.
                SdkLoginService.instance.setCountdown(resume);
            }
        }

        @Override
        public void onFail(int i, @NotNull String message) {
            Intrinsics.checkNotNullParameter(message, "message");
            GCLog.Companion.i("LoginOperationService", "playRemainSe message:" + message);
            // Code 7004 shows the not-in-play-time dialog. Every other failure goes to
            // loginCallback as GAME_STATE_FAILED, without a retry.
            if (i == 7004) {
                SdkLoginService.instance.showGameStateDialog(1);
            } else {
                SdkLoginService.instance.reportFailure(loginCallback, i);
            }
        }
    }

    /**
     * Result of the direct token refresh started by loginWithListener.
     */
    private static final class UnionTokenRefreshCallback implements
        LoginHostUtils.ResultCallback<GetLoginHostBean> {
        UnionTokenRefreshCallback(final long l) {
            startTime = l;
        }

        final long startTime;

        @Override
        public void onSuccess(@NotNull GetLoginHostBean t) {
            Intrinsics.checkNotNullParameter(t, "t");
            // Sends the same accumulated timing report as SilentLoginListener, but nothing is
            // written back to the stored init time here.
            GameSdkEventReporter.reportSdkInitTime$default(GameSdkEventReporter.INSTANCE, "1", "14",
                SdkPreferences.INSTANCE.getInitSuccessTime() + (System.currentTimeMillis() - startTime), 0,
                null, 24, null);
            GameSdkEventReporter.INSTANCE.reportLogin(3);
            // Version code 2 marks the refresh path. The rest matches LoginHostCallback's success,
            // without the picture re-check and the download tip.
            SdkPreferences.INSTANCE.setVersionCode(2);
            GetLoginHostBean.GetLoginHostInfo data = t.getData();
            Intrinsics.checkNotNull(data);
            SdkLoginService.instance.applyLoginHostInfo(data);
            IAccountEventListener iAccountEventListener = loginCallback;
            if (iAccountEventListener != null) {
                iAccountEventListener.onMessage(LoginJsonBuilder.INSTANCE.buildJson(
                                CryptoUtil.INSTANCE.decrypt(SdkPreferences.INSTANCE.getUnionToken2()), CryptoUtil.INSTANCE.decrypt(SdkPreferences.INSTANCE.getOpenId2())));
            }
        }

        @Override
        public void onFail(int i, @NotNull String message) {
            Intrinsics.checkNotNullParameter(message, "message");
            GCLog.Companion.i("LoginOperationService", "unionTokenRefresh message:" + message);
            // Every failure, 7008 included, is first reported as a login result.
            GameSdkEventReporter.INSTANCE.reportLoginResult(3, i, message);
            if (i == 7008) {
                SdkLoginService.instance.showExitDialog();
                return;
            }
            // Unlike LoginHostCallback, the real code is passed on. Only 7001 to 7003 re-run
            // login, other codes are mapped by reconnect at once, and every code still counts
            // toward the retry limit before handleErrorCode runs.
            if (!SdkLoginService.instance.tryReconnect(i)) {
                SdkLoginService.instance.handleErrorCode(i);
            }
            // Applies the same country-gated real-name report as LoginHostCallback's failure path.
            if (!HttpErrorCode.INSTANCE.contains(i) && !DeviceUtils.INSTANCE.isOverseas()) {
                boolean z = true;
                if (!Intrinsics.areEqual(SdkPreferences.INSTANCE.getCountryCode2(), "CN")) {
                    CharSequence countryCode2 = SdkPreferences.INSTANCE.getCountryCode2();
                    if (countryCode2 != null && countryCode2.length() != 0) {
                        z = false;
                    }
                    if (!z) {
                        return;
                    }
                }
                GameSdkEventReporter.INSTANCE.reportRealname(0, i, message);
            }
        }
    }

}
