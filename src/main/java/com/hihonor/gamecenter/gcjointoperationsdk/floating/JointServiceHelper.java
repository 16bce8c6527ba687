/*
 * Keeps one process-wide connection to a remote joint service, whose binder is fetched through a
 * content provider call, and routes floating-window, game-lifecycle, dialog-state and key-value
 * requests over it. All state is static: the binder proxy, a connected flag, an encrypted
 * package-name token, two retry counters and a FloatWindowState that holds a click or a key-value
 * write made while disconnected. Callers reach the service through ensureConnected, which starts
 * initBinder and reports false when there was no connection. A successful initBinder replays the
 * saved work and starts orientation listening. Country-code lists for privacy agreement, updates
 * and stopped service are kept as JSON string lists in SdkPreferences and copied to the remote
 * store.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.floating;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.hihonor.gamecenter.gcjointoperationsdk.IGCJointService;
import com.hihonor.gamecenter.gcjointoperationsdk.JointOperationService;
import com.hihonor.gamecenter.gcjointoperationsdk.OnGCListener;
import com.hihonor.gamecenter.gcjointoperationsdk.agreement.AgreementHelper;
import com.hihonor.gamecenter.gcjointoperationsdk.agreement.GameAssistantHelper;
import com.hihonor.gamecenter.gcjointoperationsdk.report.GameSdkEventReporter;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.CryptoUtil;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.DeviceUtils;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.JsonUtils;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.MultipleExecutor2;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.ToastUtils;
import androidx.core.app.BundleCompat;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.gcjointsdk.utils.ResourceLoaderKt;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JointServiceHelper
{

    @NotNull
    public static final JointServiceHelper instance;
    /** The same object under the name Kotlin-style callers use. */
    @NotNull
    public static final JointServiceHelper INSTANCE;

    /**
     * Weak reference to the activity last passed to onClickFloatingWindow on its connected path,
     * so the helper never keeps that activity alive. It is read after a reconnect and by the
     * permission-tip callback, and it may be null before the first click.
     */
    @Nullable
    private static WeakReference<Activity> activityRef;

    /**
     * Set to true only after initBinder has obtained the proxy; cleared on binder death and in
     * reBindService. Most remote calls check this flag rather than the proxy.
     */
    private static boolean connected;

    /**
     * Proxy built from the provider's binder; null until the first successful initBinder and set
     * back to null by onBinderDied.
     */
    @Nullable
    private static IGCJointService service;

    /**
     * Package name encrypted by CryptoUtil in initBinder, then sent with requestUuid, putSpValue
     * and getSpValue; null before the first connect.
     */
    @Nullable
    private static String uuid;

    /**
     * The single listener passed to every remote call that takes one; it is built in the static
     * block.
     */
    @NotNull
    private static final OnGCListener serviceCallback;

    /**
     * Counts re-inits triggered by binder death; a successful initBinder sets it back to 0, and
     * retryInitBinder stops once it reaches retryBinderMax (3).
     */
    private static int retryBinderNum;
    /**
     * Counts reBindService calls that follow an exception in initBinder, with the same limit of 3;
     * a successful initBinder resets it.
     */
    private static int failRetryBinderNum;

    /**
     * Wait in milliseconds (5000) before retrying after binder death and before rebinding after an
     * exception.
     */
    private static long retryDelay;

    private static int retryBinderMax;

    /**
     * Last lifecycle type stored by syncGameLifecycle with isNotify true; it is resent after the
     * floating window opens. The empty string means none is stored yet.
     */
    @NotNull
    private static String lifecycle;

    /**
     * Set to a new instance in the static block and never reassigned, so it is non-null. It holds
     * the pending activity and the pending key-value pair until restoreFloatingLayer sends them.
     */
    @Nullable
    private static FloatWindowState floatingLayer;

    private JointServiceHelper()
    {
    }

    /**
     * Static bridge that lets OrientationChangeListener reach the private updateOrientationLayer.
     */
    public static final void applyOrientationLayer(JointServiceHelper helper, String json)
    {
        helper.updateOrientationLayer(json);
    }

    public static final WeakReference getActivityRef()
    {
        return activityRef;
    }

    /**
     * Fetches the binder through ContentResolver.call, wraps it as IGCJointService, requests the
     * uuid off-thread, marks the helper connected and then replays pending work. A null Bundle or
     * binder returns quietly and schedules no retry. Any thrown error schedules reBindService
     * after retryDelay.
     */
    public final void initBinder()
    {
        GCLog.Companion.d("GCJointServiceHelper", "initBinder");
        Throwable failure = null;
        try
        {
            JointServiceHelper helper = this;
            Uri uri = Uri.parse("content://" + "com.hihonor.gamecenter.service.aidl.GCJointProvider");
            // The provider returns a Bundle that carries the binder; the call runs on the caller's
            // thread.
            Bundle res = AppTraces.INSTANCE.getApplication().getContentResolver().call(uri, "get_GCJointService_binder", (String)null, new Bundle());

            if (res == null)
            {
                GCLog.Companion.e("GCJointServiceHelper", "Service Manager is null [Bundle].");
                return;
            }

            IBinder binder = BundleCompat.getBinder(res, "GCJointService_binder");
            if (binder == null)
            {
                GCLog.Companion.e("GCJointServiceHelper", "Service Manager is null [getBinder].");
                return;
            }

            // Each fetched binder gets its own death recipient, and it is registered even when the
            // retry check below then returns without using the binder.
            binder.linkToDeath(() ->
            {
                onBinderDied(helper);
            }, 0);

            // Once binder-death retries have reached the limit, the fresh binder is not used and
            // connected keeps its current value.
            if (retryBinderNum >= retryBinderMax)
            {
                GCLog.Companion.i("GCJointServiceHelper", "initBinder error by retry more than retryBinderMax");
                return;
            }
            service = IGCJointService.Stub.asInterface(binder);

            IGCJointService connectedService = service;
            if (connectedService != null)
            {
                IGCJointService it = connectedService;
                CryptoUtil cryptoUtil = CryptoUtil.instance;
                String packageName = AppTraces.INSTANCE.getApplication().getPackageName();
                Intrinsics.checkNotNullExpressionValue((Object)packageName, "AppTraces.application.packageName");
                // The token is computed before the async request below, so requestUuid always
                // reads a value set for this connection.
                uuid = cryptoUtil.encrypt(packageName);
                // The request runs on the IO executor so the caller is not blocked; the answer
                // arrives through serviceCallback.onData.
                MultipleExecutor2.INSTANCE.executeIOTask(() ->
                {
                    requestUuid(it);
                });
            }

            // This must come before the calls below, because syncGameLifecycle checks the flag,
            // and restoreFloatingLayer's replays go through ensureConnected, which would otherwise
            // start another initBinder.
            connected = true;
            GCLog.Companion.i("re isConnected -> " + connected);
            // With isNotify false the stored lifecycle field is left as it was.
            helper.syncGameLifecycle("LIFECYCLE_DESTROY", false);
            helper.restoreFloatingLayer();

            // If the floating layer was enabled before the reconnect and its activity is still
            // alive, it is reopened. A null or false enabled value takes the else branch, which
            // sets the flag to false.
            if (Boolean.TRUE.equals(JointOperationService.INSTANCE.getEnabled()))
            {
                GCLog.Companion.d("GCJointServiceHelper", "reshow float view");
                WeakReference<Activity> ref = activityRef;
                if (ref != null && ref.get() != null)
                {
                    GCLog.Companion.d("GCJointServiceHelper", "has activity");
                    JointOperationService.INSTANCE.onClickFloatingLayer();
                    GCLog.Companion.d("GCJointServiceHelper", "show floating layer");
                }
            }
            else
            {
                JointOperationService.INSTANCE.setEnabled(false);
            }

            // Both counters are cleared so that a later failure gets the full three retries again.
            retryBinderNum = 0;
            failRetryBinderNum = 0;
            GCLog.Companion.d("GCJointServiceHelper", "initScreenOrientation conn success");
            helper.initScreenOrientation();
            GCLog.Companion.d("GCJointServiceHelper", "IBinder conn success");
        }
        catch (Throwable e)
        {
            // Errors from any step above end here, including failures of the provider call, of
            // linkToDeath and of the callbacks.
            failure = e;
        }

        if (null != failure)
        {
            GCLog.Companion.e("GCJointServiceHelper", "IBinder Exception:" + failure + ",failRetryBinderNum->" + failRetryBinderNum);
            MultipleExecutor2.INSTANCE.postDelayed(() ->
            {
                reBindService();
            }, retryDelay);
        }

    }

    /**
     * Runs on a binder thread when the remote process dies. It clears the flag and the proxy at
     * once so that callers take their disconnected paths, then retries after retryDelay.
     */
    private static final void onBinderDied(JointServiceHelper helper)
    {
        GCLog.Companion.i("GCJointServiceHelper", "ensureIServiceManager binderDied retryBinderNum -> " + retryBinderNum);
        connected = false;
        service = null;
        MultipleExecutor2.INSTANCE.postDelayed(() ->
        {
            retryInitBinder(helper);
        }, retryDelay);
    }

    /**
     * Each binder death leads to at most one initBinder call here. The counter is raised after
     * initBinder returns, and once it reaches retryBinderMax further deaths only log.
     */
    private static final void retryInitBinder(JointServiceHelper helper)
    {
        if (retryBinderNum < retryBinderMax)
        {
            GCLog.Companion.i("GCJointServiceHelper", "ensureIServiceManager initBinder start");
            helper.initBinder();
            GCLog.Companion.i("GCJointServiceHelper", "ensureIServiceManager initBinder end");
            ++retryBinderNum;
        }
        else
        {
            GCLog.Companion.i("GCJointServiceHelper", "initBinder linkToDeath by retry more than retryBinderMax");
        }
    }

    /**
     * Sends the encrypted token together with the shared callback and logs how long the remote
     * call took. Failures are only logged, and the token stays as it was.
     */
    private static final void requestUuid(IGCJointService gcService)
    {
        Throwable failure = null;
        try
        {
            long startTime = System.currentTimeMillis();
            GCLog.Companion.i("requestUuid start -> " + startTime);
            gcService.requestUuid(uuid, serviceCallback);
            long endTime = System.currentTimeMillis();
            GCLog.Companion.i("requestUuid end -> " + (endTime - startTime));
        }
        catch (Throwable e)
        {
            failure = e;
        }

        if (null != failure)
        {
            GCLog.Companion.i("requestUuid onFailure -> " + failure);
        }

    }

    /**
     * Does not fetch the binder itself: it turns the floating flag off and, if an activity is
     * still alive, asks JointOperationService to open the floating layer again. Connected ends up
     * false in both branches, so the next ensureConnected starts initBinder.
     */
    private static final void reBindService()
    {
        if (failRetryBinderNum < retryBinderMax)
        {
            ++failRetryBinderNum;
            JointOperationService.INSTANCE.setEnabled(false);
            WeakReference<Activity> ref = activityRef;
            if (null != ref && null != ref.get())
            {
                JointOperationService.INSTANCE.onClickFloatingLayer();
            }

        }
        else
        {
            GCLog.Companion.e("GCJointServiceHelper", "checkConnectionAndReBind error by retry more than retryBinderMax");
        }
        connected = false;
    }

    /**
     * When disconnected, ensureConnected has already started initBinder, and the activity is
     * parked in floatingLayer for restoreFloatingLayer to replay. When connected, the service
     * opens the layer, enabled becomes true and the stored lifecycle is resent.
     */
    public final void onClickFloatingWindow(@NotNull Activity activity)
    {
        Intrinsics.checkNotNullParameter((Object)activity, "activity");
        GCLog.Companion.i("GCJointServiceHelper", "onClickFloatingWindow");
        if (!ensureConnected())
        {
            GCLog.Companion.i("GCJointServiceHelper", "onClickFloatingWindow fail, save action");
            FloatWindowState pending = floatingLayer;
            if (null != pending)
            {
                pending.setActivity(activity);
            }

        }
        else
        {
            activityRef = new WeakReference<Activity>(activity);
            Throwable failure = null;
            try
            {
                String value;

                // The hint toast appears once, and the preference is set right after showing it.
                if (!SdkPreferences.instance.isShowFloatTip2())
                {
                    ToastUtils toastUtils = ToastUtils.instance;
                    Resources resources = AppTraces.INSTANCE.getResources();
                    value = resources.getString(ResourceLoaderKt.getPluginStringId((Context)activity, "gcjoint_sdk_can_look_float"));
                    Intrinsics.checkNotNullExpressionValue(value, "AppTraces.resources.getS\u2026int_sdk_can_look_float\"))");
                    toastUtils.showToast(value);
                    SdkPreferences.instance.setShowFloatTip(true);
                }

                // When DeviceUtils.isGameCenterVersionAtLeast160013 is true, the layer is opened
                // with a FloatConfig JSON holding the retry count, the real screen size, the
                // current orientation and false. Otherwise openFloatingLayer is called with no
                // configuration.
                if (DeviceUtils.INSTANCE.isGameCenterVersionAtLeast160013())
                {
                    JsonUtils manager = JsonUtils.INSTANCE;
                    value = manager.toJson(new FloatConfig(SdkPreferences.instance.getRetryCount(), DeviceUtils.INSTANCE.getScreenRealWidth((Context)activity), DeviceUtils.INSTANCE.getScreenRealHeight((Context)activity), AppTraces.INSTANCE.getResources().getConfiguration().orientation, false));
                    GCLog.Companion.i("GCJointServiceHelper", "onClickFloatingWindow json -> " + value);
                    IGCJointService current = service;
                    if (null != current)
                    {
                        IGCJointService it = current;
                        it.syncFloatingLayer((OnGCListener)serviceCallback, value);
                    }

                }
                else
                {
                    IGCJointService current = service;
                    if (null != current)
                    {
                        IGCJointService it = current;
                        it.openFloatingLayer(serviceCallback);
                    }

                }
                // Reached only when the remote call did not throw, so enabled stays unchanged
                // after a failure.
                JointOperationService.INSTANCE.setEnabled(true);
                GCLog.Companion.i("GCJointServiceHelper", "onClickFloatingWindow  mLifecycle.isNotBlank() -> " + !StringsKt.isBlank(lifecycle) + "  mLifecycle -> " + lifecycle);
                // Resends the last notified lifecycle so the newly opened layer learns the game's
                // current state; isNotify true stores the same value again.
                if (!StringsKt.isBlank(lifecycle))
                {
                    instance.syncGameLifecycle(lifecycle, true);
                }
            }
            catch (Throwable e)
            {
                failure = e;
            }

            if (null != failure)
            {
                GCLog.Companion.e("GCJointServiceHelper", "onClickFloatingWindow onFailure: " + failure);
            }

        }
    }

    /**
     * Sends "1" for shown and "0" for hidden on the IO executor, so the caller never waits on the
     * remote call.
     */
    public final void syncActivityDialogState(boolean isShow)
    {
        MultipleExecutor2.INSTANCE.executeIOTask(() ->{
            JointServiceHelper.sendActivityDialogState(isShow);
        });
    }

    private static final void sendActivityDialogState(boolean isShow)
    {
        Throwable failure = null;
        try
        {
            // When disconnected the state is dropped, and no reconnect is started, unlike the
            // paths that use ensureConnected.
            if (connected)
            {
                String value = String.valueOf(isShow ? 1 : 0);
                IGCJointService current = service;
                if (null != current)
                {
                    IGCJointService it = current;

                    it.syncActivityDialogState(value);
                }

                GCLog.Companion.i("GCJointServiceHelper", "send syncActivityDialogState:" + value);
            }
        }
        catch (Throwable e)
        {
            failure = e;
        }

        if (null != failure)
        {
            GCLog.Companion.e("GCJointServiceHelper", "syncActivityDialogState onFailure: " + failure);
        }

    }

    /**
     * Runs on the caller's thread and sends only when both the flag and the proxy are set. While
     * disconnected, a type passed with isNotify true is not stored either, so it will not be
     * replayed later.
     */
    public final void syncGameLifecycle(@NotNull String type, boolean isNotify)
    {
        Intrinsics.checkNotNullParameter((Object)type, "type");
        if (connected && null != service)
        {
            if (isNotify)
            {
                lifecycle = type;
            }
            Throwable failure = null;
            try
            {
                if (!connected)
                {
                    return;
                }
                IGCJointService current = service;
                if (null != current)
                {
                    IGCJointService it = current;
                    it.syncGameLifecycle(type);
                }

                GCLog.Companion.i("GCJointServiceHelper", "send syncGameLifecycle" + type);
            }
            catch (Throwable e)
            {
                failure = e;
            }

            if (null != failure)
            {
                GCLog.Companion.e("GCJointServiceHelper", "syncGameLifecycle onFailure: " + failure);
            }

        }
        else
        {
            GCLog.Companion.i("GCJointServiceHelper", "current service is failure");
        }
    }

    /**
     * Adds the country to the local agreed list and removes it from the local stop list, then
     * pushes both lists to the remote store. The pushes run after the setters, so they read the
     * updated lists.
     */
    public final void saveAgreePrivacy(@NotNull String countryCode)
    {
        Intrinsics.checkNotNullParameter((Object)countryCode, "countryCode");
        SdkPreferences.instance.setAgreeCountryList(addCountryCode(countryCode, SdkPreferences.instance.getAgreeCountryList2()));
        SdkPreferences.instance.setStopCountryList(removeCountryCode(countryCode, SdkPreferences.instance.getStopCountryList2()));
        // When the agreement is in place, GameAssistantHelper.isSdkAgreed is called if the
        // assistant is ready, and the UDID is uploaded otherwise. The returned value is not used
        // here.
        if (AgreementHelper.INSTANCE.isAgreed())
        {
            if (GameAssistantHelper.INSTANCE.isAssistantReady())
            {
                GameAssistantHelper.INSTANCE.isSdkAgreed();
            }
            else
            {
                AgreementHelper.INSTANCE.uploadUdid();
            }
        }
        putGcJointSpAsync("sp_key_gc_sdk_privacy_country_list", SdkPreferences.instance.getAgreeCountryList2());
        putGcJointSpAsync("sp_key_gc_sdk_stop_country_list", SdkPreferences.instance.getStopCountryList2());
        GCLog.Companion.d("GCJointServiceHelper", "saveAgreePrivacyUDID");
    }

    /**
     * The game assistant reports that the user agreed to the UDID use: the UDID is kept and the
     * device's issue country counts as agreed.
     */
    public final void onUdidAgreed(@Nullable String udid)
    {
        // A null or empty UDID keeps the one already stored.
        if (!TextUtils.isEmpty(udid))
        {
            SdkPreferences.instance.setGcUdid(udid);
        }
        saveAgreePrivacy(DeviceUtils.INSTANCE.getIssueCountryCode2());
    }

    /**
     * The game assistant reports no UDID agreement: the issue country leaves the agreed list.
     */
    public final void onUdidDisagreed(@Nullable String udid)
    {
        GCLog.Companion.d("GCJointServiceHelper", "udid not agreed, cached udid present: " + !TextUtils.isEmpty(udid));
        removePrivacyCountry(DeviceUtils.INSTANCE.getIssueCountryCode2());
    }

    /**
     * Reads the remote agreed list; getGcJointSp gives the empty string when disconnected, and
     * parse errors make containsCountry return false.
     */
    private boolean containsPrivacyCountry(String countryCode)
    {
        String data = getGcJointSp("sp_key_gc_sdk_privacy_country_list");
        boolean contains = containsCountry(countryCode, data);
        return contains;
    }

    /**
     * The remote list is checked first when a proxy exists, and a match there is copied into the
     * local list. Otherwise, or after an exception, the answer comes from the local list. The
     * remote read may start a reconnect through ensureConnected.
     */
    public final boolean isAgreePrivacy(@NotNull String countryCode)
    {
        Intrinsics.checkNotNullParameter((Object)countryCode, "countryCode");
        try
        {
            GCLog.Companion.e("GCJointServiceHelper", "isAgreePrivacy: mIGCJointService -> " + service);
            if (null != service && instance.containsPrivacyCountry(countryCode))
            {
                SdkPreferences.instance.setAgreeCountryList(instance.addCountryCode(countryCode, SdkPreferences.instance.getAgreeCountryList2()));
                GCLog.Companion.i("isAgreePrivacy agreePrivacy -> true");
                return true;
            }
        }
        catch (Exception e)
        {
            GCLog.Companion.e("GCJointServiceHelper", "isAgreePrivacy: " + e.getMessage());
        }

        boolean isAgree = containsCountry(countryCode, SdkPreferences.instance.getAgreeCountryList2());
        GCLog.Companion.i("isAgreePrivacy is agree -> " + isAgree);
        return isAgree;
    }

    /**
     * Any error while parsing spStr or checking it gives false, so a corrupt list reads as not
     * containing the country.
     */
    private boolean containsCountry(String countryCode, String spStr)
    {
        GCLog.Companion.i("isAgreePrivacy is agree -> countryCode：" + countryCode + ",spStr: " + spStr);
        boolean contains;

        try
        {
            contains = JsonUtils.INSTANCE.fromJsonList(spStr).contains(countryCode);
        }
        catch (Throwable e)
        {
            GCLog.Companion.e("GCJointServiceHelper", "query country code agree error: " + e.getMessage());
            contains = false;
        }

        return contains;
    }

    /**
     * Returns spStr unchanged when the code is already listed or parsing fails. For example, a
     * list holding only "DE" plus "FR" gives the JSON of ["DE","FR"], while plus "DE" returns the
     * input string itself.
     */
    private String addCountryCode(String countryCode, String spStr)
    {
        try
        {
            String added;
            JsonUtils jsonUtils;
            ArrayList<String> list;
            jsonUtils = JsonUtils.INSTANCE;
            list = jsonUtils.fromJsonList(spStr);
            if (!list.contains(countryCode))
            {
                list.add(countryCode);
                added = JsonUtils.INSTANCE.toJson(list);
            }
            else
            {
                added = spStr;
            }
            return added;
        }
        catch (Throwable e)
        {
            GCLog.Companion.e("GCJointServiceHelper", "add country code agree error: " + e.getMessage());
            return spStr;
        }

    }

    /**
     * Mirror of addCountryCode: ArrayList.remove(Object) drops only the first matching entry, and
     * a parse error returns spStr unchanged.
     */
    private String removeCountryCode(String countryCode, String spStr)
    {
        try
        {
            String removed;
            JsonUtils jsonUtils;
            ArrayList<String> list;
            jsonUtils = JsonUtils.INSTANCE;
            list = jsonUtils.fromJsonList(spStr);
            if (list.contains(countryCode))
            {
                list.remove(countryCode);
                removed = JsonUtils.INSTANCE.toJson(list);
            }
            else
            {
                removed = spStr;
            }
            return removed;
        }
        catch (Throwable e)
        {
            GCLog.Companion.e("GCJointServiceHelper", "remove country code agree error: " + e.getMessage());
            return spStr;
        }

    }

    /**
     * Updates the local list first, then queues the remote write of the new value.
     */
    public final void addUpdateCountry(@NotNull String countryCode)
    {
        Intrinsics.checkNotNullParameter((Object)countryCode, "countryCode");
        SdkPreferences.instance.setUpdateCountryList(addCountryCode(countryCode, SdkPreferences.instance.getUpdateCountryList2()));
        putGcJointSpAsync("sp_key_gc_sdk_update_country_list", SdkPreferences.instance.getUpdateCountryList2());
    }

    /**
     * Has no catch of its own, so a parse error reaches the caller. The remote write is queued
     * only when the list actually changed.
     */
    public final void removeUpdateCountry(@NotNull String countryCode)
    {
        Intrinsics.checkNotNullParameter((Object)countryCode, "countryCode");
        ArrayList<String> list = JsonUtils.INSTANCE.fromJsonList(SdkPreferences.instance.getUpdateCountryList2());
        if (list.contains(countryCode))
        {
            list.remove(countryCode);
            String json = JsonUtils.INSTANCE.toJson(list);
            SdkPreferences.instance.setUpdateCountryList(json);
            instance.putGcJointSpAsync("sp_key_gc_sdk_update_country_list", json);
        }

    }

    /**
     * Same steps as removeUpdateCountry, applied to the agreed-privacy list.
     */
    public final void removePrivacyCountry(@NotNull String countryCode)
    {
        Intrinsics.checkNotNullParameter((Object)countryCode, "countryCode");
        ArrayList<String> list = JsonUtils.INSTANCE.fromJsonList(SdkPreferences.instance.getAgreeCountryList2());
        if (list.contains(countryCode))
        {
            list.remove(countryCode);
            String json = JsonUtils.INSTANCE.toJson(list);
            SdkPreferences.instance.setAgreeCountryList(json);
            instance.putGcJointSpAsync("sp_key_gc_sdk_privacy_country_list", json);
        }

    }

    /**
     * Follows the same order as isAgreePrivacy: a remote match is copied into the local update
     * list and returns true, and anything else falls back to the local list.
     */
    public final boolean isUpdateCountry(@NotNull String countryCode)
    {
        Intrinsics.checkNotNullParameter((Object)countryCode, "countryCode");

        try
        {
            if (null != service)
            {
                String gcUpdateSp = instance.getGcJointSp("sp_key_gc_sdk_update_country_list");
                GCLog.Companion.d("GCJointServiceHelper", "gcUpdateSp: " + gcUpdateSp);
                if (instance.containsCountry(countryCode, gcUpdateSp))
                {
                    SdkPreferences.instance.setUpdateCountryList(instance.addCountryCode(countryCode, SdkPreferences.instance.getUpdateCountryList2()));
                    return true;
                }
            }
        }
        catch (Exception e)
        {
            GCLog.Companion.e("GCJointServiceHelper", "isUpdated: " + e.getMessage());
        }

        GCLog.Companion.d("GCJointServiceHelper", "isUpdated: " + containsCountry(countryCode, SdkPreferences.instance.getUpdateCountryList2()));
        return containsCountry(countryCode, SdkPreferences.instance.getUpdateCountryList2());
    }

    /**
     * When a proxy exists, the remote stop list replaces the local one before the check. That
     * remote value is the empty string when getGcJointSp cannot reach the service.
     */
    public final boolean isStopServiceCountry(@NotNull String countryCode)
    {
        Intrinsics.checkNotNullParameter((Object)countryCode, "countryCode");

        try
        {
            if (null != service)
            {
                SdkPreferences.instance.setStopCountryList(instance.getGcJointSp("sp_key_gc_sdk_stop_country_list"));
            }
        }
        catch (Exception e)
        {
            GCLog.Companion.e("GCJointServiceHelper", "isStopService: " + e.getMessage());
        }

        GCLog.Companion.d("GCJointServiceHelper", "isStopService: " + containsCountry(countryCode, SdkPreferences.instance.getStopCountryList2()));
        return containsCountry(countryCode, SdkPreferences.instance.getStopCountryList2());
    }

    /**
     * Returns true when disconnected, after ensureConnected has started a reconnect. When
     * connected, it returns whether the service answers "1", or null when the proxy or the answer
     * is null. Any exception gives false.
     */
    @Nullable
    public final Boolean isAllowActivityDialogShow()
    {
        try
        {
            if (!ensureConnected())
            {
                return true;
            }
            else
            {
                IGCJointService current = service;
                String state = (null != current) ? current.queryActivityDialogShow("1") : null;
                return (null != state) ? TextUtils.equals((CharSequence) state, "1") : null;
            }
        }
        catch (Exception e)
        {
            GCLog.Companion.e("GCJointServiceHelper", "isAllowActivityDialogShow: " + e.getMessage());
            return false;
        }
    }

    /**
     * Writes go through the IO executor so that callers on the main thread never wait on the
     * binder.
     */
    private void putGcJointSpAsync(String key, String data)
    {
        MultipleExecutor2.INSTANCE.executeIOTask(() ->
        {
            JointServiceHelper.putGcJointSp(key, data);
        });
    }

    /**
     * While disconnected, the pair is stored in floatingLayer through setToken, and
     * restoreFloatingLayer sends it after connecting. When connected, it is written under the
     * encrypted token.
     */
    private static void putGcJointSp(String key, String data)
    {
        try
        {
            if (!instance.ensureConnected())
            {
                FloatWindowState pending = floatingLayer;
                if (null != pending)
                {
                    pending.setToken(key, data);
                }

            }
            else
            {
                IGCJointService current = service;
                if (null != current)
                {
                    current.putSpValue(uuid, key, data);
                }

            }
        }
        catch (Exception e)
        {
            GCLog.Companion.e("GCJointServiceHelper", "putGcJointSP: " + e.getMessage());
        }

    }

    /**
     * Never returns null: a missing connection, a missing value or an exception all give the empty
     * string, and the first case also starts a reconnect.
     */
    private String getGcJointSp(String key)
    {
        String result;
        try
        {
            if (!ensureConnected())
            {
                return "";
            }

            String stored;
            IGCJointService current = service;
            if (null != current)
            {
                stored = current.getSpValue(uuid, key);
            }
            else
            {
                stored = null;
            }
            if (null == stored)
            {
                stored = "";
            }
            GCLog.Companion.i("getGcJointSP value -> " + stored);
            result = stored;
        }
        catch (Exception e)
        {
            GCLog.Companion.e("GCJointServiceHelper", "getGcJointSP: " + e.getMessage());
            result = "";
        }

        String value = result;
        if (TextUtils.isEmpty(value))
        {
            value = "";
        }
        GCLog.Companion.i("getGcJointSP value end -> " + value);
        return value;
    }

    /**
     * Returns false whenever it had to start initBinder, even if that call connected, so callers
     * take their fallback path for the current request.
     */
    private boolean ensureConnected()
    {
        if (!connected)
        {
            GCLog.Companion.d("GCJointServiceHelper", "checkConnectionAndReBind is not connect");
            initBinder();
            return false;
        }
        else
        {
            GCLog.Companion.d("GCJointServiceHelper", "checkConnectionAndReBind has connected");
            return true;
        }
    }

    // Replays the floating window click and the SP write that were saved while the service was disconnected
    private void restoreFloatingLayer()
    {
        // Only a parked activity is replayed; it is cleared after the replay so a later reconnect
        // does not open the window twice.
        FloatWindowState state = floatingLayer;
        if (null != state && state.isActivitySet())
        {
            FloatWindowState activityState = floatingLayer;
            if (null != activityState)
            {
                Activity activity = activityState.getActivity();
                if (null != activity)
                {
                    instance.onClickFloatingWindow(activity);
                }

            }
            FloatWindowState clearActivityState = floatingLayer;
            if (null != clearActivityState)
            {
                clearActivityState.clearActivity();
            }

        }

        // getToken holds the key and getTokenType the value saved by putGcJointSp; the pair is
        // queued for sending and then cleared.
        FloatWindowState tokenState = floatingLayer;
        if (null != tokenState && tokenState.isTokenSet())
        {
            FloatWindowState keyState = floatingLayer;
            if (null != keyState)
            {
                String key = keyState.getToken();
                if (null != key)
                {
                    FloatWindowState valueState = floatingLayer;
                    String value;
                    if (null != valueState)
                    {
                        value = valueState.getTokenType();
                    }
                    else
                    {
                        value = null;
                    }
                    instance.putGcJointSpAsync(key, value);
                }

            }
            FloatWindowState clearTokenState = floatingLayer;
            if (null != clearTokenState)
            {
                clearTokenState.clearToken();
            }
        }
    }

    /**
     * Sends an orientation FloatConfig only when a session is active, a pending sync is flagged,
     * the assistant is not installed and launchGameCenter returns true. It also needs a connection
     * and a new enough service. When disconnected, nothing is kept for later.
     */
    private void updateOrientationLayer(String json)
    {
        GCLog.Companion.i("GCJointServiceHelper", "screenOrientationFloatingLayer floatLayerEnable -> " + SdkPreferences.instance.isHasPendingSync() + "  ,isLogin -> " + SdkPreferences.instance.isSessionActive());
        if (!SdkPreferences.instance.isSessionActive())
        {
            return;
        }
        else if (!SdkPreferences.instance.isHasPendingSync())
        {
            return;
        }
        else if (DeviceUtils.INSTANCE.isGameAssistantInstalled())
        {
            GCLog.Companion.i("GCJointServiceHelper", "screenOrientationFloatingLayer isGameManagerInstall return");
            return;
        }
        else
        {
            if (DeviceUtils.INSTANCE.launchGameCenter((Context)AppTraces.INSTANCE.getApplication()))
            {
                if (!ensureConnected())
                {
                    GCLog.Companion.i("GCJointServiceHelper", "screenOrientationFloatingLayer fail, save action");
                }
                else
                {
                    Throwable failure = null;
                    try
                    {
                        if (DeviceUtils.INSTANCE.isGameCenterVersionAtLeast160013())
                        {
                            GCLog.Companion.i("GCJointServiceHelper", "screenOrientationFloatingLayer json -> " + json);
                            IGCJointService current = service;
                            if (null != current)
                            {
                                current.syncFloatingLayer((OnGCListener)serviceCallback, json);
                            }

                        }
                    }
                    catch (Throwable e)
                    {
                        failure = e;
                    }

                    if (null != failure)
                    {
                        GCLog.Companion.e("GCJointServiceHelper", "screenOrientationFloatingLayer onFailure: " + failure);
                    }

                }
            }

        }
    }

    /**
     * Gives ScreenOrientationAction to JointOperationService.runOnVisible; the action starts
     * rotation listening for the activity it receives.
     */
    private void initScreenOrientation()
    {
        GCLog.Companion.i("GCJointServiceHelper", "initScreenOrientation init");

        JointOperationService.INSTANCE.runOnVisible((Function1) ScreenOrientationAction.INSTANCE);
    }

    /**
     * Runs once when the class loads; every static default, including the non-null floatingLayer,
     * is in place before any method can run.
     */
    static
    {
        instance = new JointServiceHelper();
        INSTANCE = instance;
        lifecycle = "";
        floatingLayer = new FloatWindowState();
        retryBinderMax = 3;
        retryDelay = 5000L;
        serviceCallback = (OnGCListener)(new OnGCListener.Stub() {
            @Override
            public void onData(@Nullable String data)
            {
                // An empty payload is ignored; otherwise it is stored as the UDID and sign
                // completion is reported.
                if (TextUtils.isEmpty(data))
                {
                    return;
                }
                else
                {
                    SdkPreferences preferences = SdkPreferences.instance;
                    Intrinsics.checkNotNull(data);

                    preferences.setGcUdid(data);
                    GameSdkEventReporter.INSTANCE.reportSignFinish();
                }
            }

            @Override
            public void onSuccess()
            {
                // The callback may arrive on a binder thread, so the dialog work moves to the main
                // thread.
                MultipleExecutor2.runOnMainThread(() -> showPermissionTipDialog());
            }

            private void showPermissionTipDialog()
            {
                WeakReference ref = getActivityRef();
                Activity current;
                if (null != ref)
                {
                    WeakReference it = ref;
                    current = (Activity)it.get();
                }
                else
                {
                    current = null;
                }

                // The float tip appears only if the activity is still alive and the user has not
                // cancelled the permission prompt.
                if (null != current)
                {
                    Activity activity = (Activity)current;
                    GCLog.Companion.i("GCJointServiceHelper", "onShowPermissionTipDialog isPermissionClickCancel -> " + SdkPreferences.instance.isPermissionClickCancel2());
                    if (!SdkPreferences.instance.isPermissionClickCancel2())
                    {
                        JointOperationService.INSTANCE.showFloatTip(activity);
                    }

                }
            }
        });
    }
}
