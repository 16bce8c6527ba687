/*
 * Fetches the game's activity configuration from the server after login, decides which promotional
 * activity dialogs to show, and reports the outcome to a FloatDialogListener. start calls
 * fetchActivitiesConfig, which checks the session on the calling thread and then moves the network
 * request onto an IO task. The response callback filters the returned activities by shield period,
 * content type and display limits, then builds one normal or web-view dialog for each activity
 * that remains. isTimesOut keeps per-activity display counters in the ActivityRecordDbHelper
 * database, keyed by decrypted open id plus country code plus activity id, and advances them
 * whenever it approves a display. The floating layer flag in JointOperationService is on while the
 * fetch runs and is switched off when the session is inactive, when the request or processing
 * fails, or when no dialog is queued.
 */
package com.hihonor.gamecenter.gcjointsdk.dialog.dialog;

import android.app.Activity;
import android.text.TextUtils;

import com.hihonor.gamecenter.gcjointoperationsdk.JointOperationService;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.ActivitiesConfig;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.GetActivitiesConfigReq;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.GetActivitiesConfigResp;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.UnionActivities;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.beanBase.SenderDataProviders;
import com.hihonor.gamecenter.gcjointoperationsdk.floating.JointServiceHelper;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.FloatDialogListener;
import com.hihonor.gamecenter.gcjointoperationsdk.country.api.GameUnionApi;
import com.hihonor.gamecenter.gcjointoperationsdk.report.GameSdkEventReporter;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.CallHandler;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.CryptoUtil;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.DateHelper;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.DeviceUtils;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.MultipleExecutor2;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.dialog.db.ActivityRecord;
import com.hihonor.gamecenter.gcjointsdk.dialog.db.ActivityRecordDbHelper;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.net.rest.Call;
import com.google.gson.Gson;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds the last fetched configuration and the listener; each call to start replaces config with
 * the newest server response.
 */
public final class ActivityDialogHelper {
    @NotNull
    public static final Companion Companion = new Companion(null);
    /**
     * Set from the success response's data and may be null; only the success callback below reads
     * it.
     */
    @Nullable
    private ActivitiesConfig config;
    /**
     * Receives onNeedShowDialog and onFail, and is handed to every dialog builder so the dialogs
     * report through the same listener.
     */
    @NotNull
    private final FloatDialogListener listener;

    public ActivityDialogHelper(@NotNull final FloatDialogListener listener) {
        Intrinsics.checkNotNullParameter(listener, "mOnFloatDialogListener");
        this.listener = listener;
    }

    @NotNull
    public final FloatDialogListener getListener() {
        return this.listener;
    }

    /**
     * The fetch runs asynchronously, so results arrive only through the listener and never as a
     * return value.
     */
    public final void start() {
        fetchActivitiesConfig();
    }

    private final void fetchActivitiesConfig() {
        // Without an active session nothing is requested and no listener callback fires; only the
        // floating layer is disabled.
        if (!SdkPreferences.instance.isSessionActive()) {
            GCLog.Companion.e("ActivityDialogHelper", "getActivitiesConfig fail  Account hasnot login");
            JointOperationService.INSTANCE.setFloatingLayerEnabled(false);
            return;
        }
        // Taken before the IO task is queued, so the elapsed time added in onSuccess includes both
        // queueing and network time.
        long startTime = System.currentTimeMillis();
        // Enabled before the request so the floating layer is on while the response is pending;
        // later paths disable it if nothing is shown.
        JointOperationService.INSTANCE.setFloatingLayerEnabled(true);
        ActivityDialogHelper helper = this;
        MultipleExecutor2.INSTANCE.executeIOTask(() -> requestActivitiesConfig(startTime, helper));
    }

    /**
     * Runs on the IO executor. It builds the request, sends it and handles the reply in the
     * callback, where helper plays the role of this.
     */
    private static final void requestActivitiesConfig(long startTime, ActivityDialogHelper helper) {
        Intrinsics.checkNotNullParameter(helper, "this$0");
        String packageName = AppTraces.INSTANCE.getApplication().getPackageName();
        Intrinsics.checkNotNullExpressionValue(packageName, "AppTraces.application.packageName");
        // The request carries the host application's package name plus terminal info, and Gson
        // serializes it to JSON as the API body.
        GetActivitiesConfigReq configBean = new GetActivitiesConfigReq(packageName);
        configBean.setTerminalInfo(SenderDataProviders.INSTANCE.generateTerminalInfo());
        Call call = GameUnionApi.Companion.getApi().getActivitiesConfig(new Gson().toJson(configBean));
        new CallHandler<>(call).enqueue(new CallHandler.Callback<GetActivitiesConfigResp>() {
            @Override
            public void onSuccess(@NotNull GetActivitiesConfigResp t) {
                Intrinsics.checkNotNullParameter(t, "t");
                // Adds the time from fetch start to this response onto the stored init success
                // time; for example, a stored 200 ms plus a 350 ms round trip stores 550 ms.
                SdkPreferences.instance.setInitSuccessTime(SdkPreferences.instance.getInitSuccessTime() + (System.currentTimeMillis() - startTime));
                JointOperationService.INSTANCE.setFloatingLayerEnabled(true);
                // Overwrites any earlier config, and the filtering below reads this field rather
                // than t.
                helper.config = t.getData();
                ArrayList list = new ArrayList();
                // The country code is filled from the device only when none is stored, because it
                // becomes part of every record key built below.
                if (TextUtils.isEmpty(SdkPreferences.instance.getCountryCode2())) {
                    SdkPreferences.instance.setCountryCode(DeviceUtils.INSTANCE.getDeviceAddress());
                }
                // Because the check uses areEqual against false, a null answer counts as allowed.
                // An explicit false only disables the floating layer, and no listener callback
                // fires.
                if (!Intrinsics.areEqual((Object) JointServiceHelper.instance.isAllowActivityDialogShow(), (Object) false)) {
                    try {
                        ActivitiesConfig config = helper.config;
                        ArrayList<UnionActivities> unionActivities;
                        boolean hasActivities = config != null && (unionActivities = config.getUnionActivities()) != null
                                && !unionActivities.isEmpty();
                        if (hasActivities) {
                            ActivitiesConfig currentConfig = helper.config;
                            ArrayList<UnionActivities> activitiesList = currentConfig == null ? null : currentConfig.getUnionActivities();
                            Intrinsics.checkNotNull(activitiesList);
                            for (UnionActivities activities : activitiesList) {
                                // A positive shieldLogic stores a time limit under this activity's
                                // key; zero or a negative value leaves any earlier limit in place.
                                int shieldLogic = activities.getShieldLogic();
                                if (shieldLogic > 0) {
                                    SdkPreferences.instance.recordActivityTimeLimit(CryptoUtil.instance.decrypt(SdkPreferences.instance.getOpenId2()) + SdkPreferences.instance.getCountryCode2() + activities.getId(), shieldLogic);
                                }
                                // daysSince counts the days since the stored activity time, read
                                // under the same key that holds the limit.
                                int daysSince = DateHelper.instance.getDaysSince(SdkPreferences.instance.getActivityTime(CryptoUtil.instance.decrypt(SdkPreferences.instance.getOpenId2()) + SdkPreferences.instance.getCountryCode2() + activities.getId()));
                                long activityLimitTime = SdkPreferences.instance.getActivityTimeLimit(CryptoUtil.instance.decrypt(SdkPreferences.instance.getOpenId2()) + SdkPreferences.instance.getCountryCode2() + activities.getId());
                                // For example, a stored time 3 days ago with a limit of 7 gives 3
                                // >= 7, which is false, so the activity is skipped unless its
                                // stored time is 0.
                                boolean isOutTime = daysSince >= activityLimitTime;
                                long activityTime = SdkPreferences.instance.getActivityTime(CryptoUtil.instance.decrypt(SdkPreferences.instance.getOpenId2()) + SdkPreferences.instance.getCountryCode2() + activities.getId());
                                // A stored time of 0 lets the activity through whatever the day
                                // count is.
                                if (activityTime == 0 || isOutTime) {
                                    Integer contentType = activities.getContentType();
                                    // Only content type 1 (normal dialog) and content type 2 (web
                                    // dialog) continue; any other type, or a null type, is dropped
                                    // here.
                                    if (contentType == null || contentType.intValue() != 1) {
                                        Integer contentType1 = activities.getContentType();
                                        if (contentType1 == null || contentType1.intValue() != 2) {
                                            continue;
                                        }
                                        // Web activities need a link to be shown
                                        String linkURL = activities.getLinkURL();
                                        if (linkURL == null || linkURL.length() == 0) {
                                            continue;
                                        }
                                    }
                                    // Same key shape as the lookups above: decrypted open id,
                                    // country code and activity id joined with no separator.
                                    String activitiesId = CryptoUtil.instance.decrypt(SdkPreferences.instance.getOpenId2()) + SdkPreferences.instance.getCountryCode2() + activities.getId();
                                    Intrinsics.checkNotNullExpressionValue(activities, "activities");
                                    // isTimesOut also records the display, so an activity added
                                    // here has already had its counters advanced or its first
                                    // record scheduled.
                                    if (!helper.isTimesOut(activitiesId, activities)) {
                                        list.add(activities);
                                    }
                                }
                            }
                            // A new ActivityRecordDbHelper is opened before the dialogs are built;
                            // this instance is not kept.
                            new ActivityRecordDbHelper().open();
                            GCLog.Companion.d("ActivityDialogHelper", Intrinsics.stringPlus("mConfig.size", Integer.valueOf(list.size())));
                            // Dialogs are built in list order, and only the final index gets
                            // isLastActivity true; for example, three activities give false,
                            // false, true.
                            int size = list.size();
                            int i = 0;
                            while (i < size) {
                                int i2 = i;
                                i++;
                                boolean isLastActivity = i2 == list.size() - 1;
                                GCLog.Companion.i("ActivityDialogHelper", "i:" + i2 + "----isLastActivity:" + isLastActivity);
                                Integer contentType2 = ((UnionActivities) list.get(i2)).getContentType();
                                // Type 1 goes to the ActivityNormalDialog builder and type 2 to
                                // the ActivityWebviewDialog builder; the filter above leaves only
                                // these two types.
                                if (contentType2 != null && contentType2.intValue() == 1) {
                                    Object obj = list.get(i2);
                                    Intrinsics.checkNotNullExpressionValue(obj, "mConfig[i]");
                                    new ActivityNormalDialog.ActivityDialogBuilder(isLastActivity, (UnionActivities) obj, helper.getListener()).show();
                                } else {
                                    Integer contentType3 = ((UnionActivities) list.get(i2)).getContentType();
                                    if (contentType3 != null && contentType3.intValue() == 2) {
                                        Object obj2 = list.get(i2);
                                        Intrinsics.checkNotNullExpressionValue(obj2, "mConfig[i]");
                                        new ActivityWebviewDialog.ActivityWebviewDialogBuilder(isLastActivity, (UnionActivities) obj2, helper.getListener()).show();
                                    }
                                }
                            }
                            // If nothing was shown, the floating layer is turned off and the
                            // listener is told that no dialog is needed before the method returns.
                            if (list.size() <= 0) {
                                JointOperationService.INSTANCE.setFloatingLayerEnabled(false);
                                helper.getListener().onNeedShowDialog(false);
                                return;
                            }
                        } else {
                            // With an empty or missing activity list the floating layer is
                            // disabled, and the size check after the try then reports
                            // onNeedShowDialog(false).
                            JointOperationService.INSTANCE.setFloatingLayerEnabled(false);
                        }
                    } catch (Exception e) {
                        // An exception reports onFail with code 510, then execution reaches the
                        // size check below, so onNeedShowDialog also follows: true if activities
                        // were queued before the exception.
                        GCLog.Companion.e("ActivityDialogHelper", String.valueOf(e.getMessage()));
                        JointOperationService.INSTANCE.setFloatingLayerEnabled(false);
                        helper.getListener().onFail(510, e.getMessage());
                    }
                    // onNeedShowDialog(true) means at least one activity dialog was queued for display.
                    if (list.size() <= 0) {
                        helper.getListener().onNeedShowDialog(false);
                    } else {
                        helper.getListener().onNeedShowDialog(true);
                    }
                } else {
                    JointOperationService.INSTANCE.setFloatingLayerEnabled(false);
                }
            }

            @Override
            public void onFailure(int code, @NotNull String message) {
                Intrinsics.checkNotNullParameter(message, "message");
                GCLog.Companion.e("ActivityDialogHelper", "floatingConfig onFail -> code:" + code + ",message:" + message);
                // The error is reported with the code as text against the fixed API path string.
                GameSdkEventReporter.INSTANCE.reportApiError(String.valueOf(code), "/game/union/activity/v2/config/list");
                JointOperationService.INSTANCE.setFloatingLayerEnabled(false);
                // The failure code and message are forwarded unchanged; on this path no dialog is
                // built and onNeedShowDialog is not called.
                helper.getListener().onFail(code, message);
            }
        });
    }

    // Returns true when the activity must not be shown; otherwise counts this display in the stored record.
    public final boolean isTimesOut(@NotNull String activitiesId, @NotNull UnionActivities activity) {
        // z carries the result of the existing-record branch and stays false when a display is
        // approved and counted.
        boolean z = false;
        Intrinsics.checkNotNullParameter(activitiesId, "activitiesId");
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Without an id no record key can be matched, so the activity is refused.
        CharSequence id = (CharSequence) activity.getId();
        if (id == null || id.length() == 0) {
            return true;
        }
        // A 0 in either limit means no limit: the activity is shown without reading or writing any
        // record.
        if (activity.getTotalLimit() == 0 || activity.getDailyLimit() == 0) {
            return false;
        }
        // Both limits at -1 also means unlimited and skips the record.
        if (activity.getTotalLimit() == -1 && activity.getDailyLimit() == -1) {
            return false;
        }
        // A single -1 becomes Integer.MAX_VALUE so the comparisons below treat that side as
        // unbounded; this changes the activity object itself.
        if (activity.getTotalLimit() == -1 && activity.getDailyLimit() > 0) {
            activity.setTotalLimit(Integer.MAX_VALUE);
        }
        if (activity.getDailyLimit() == -1 && activity.getTotalLimit() > 0) {
            activity.setDailyLimit(Integer.MAX_VALUE);
        }
        // Any exception from the database or from parsing ends in false, so a display is allowed
        // when counting fails.
        try {
            Ref.ObjectRef objectRef = new Ref.ObjectRef();
            objectRef.element = new ActivityRecordDbHelper();
            // Only the first returned record is read below.
            ArrayList unionActivityRecords = ((ActivityRecordDbHelper) objectRef.element).queryRecords(activitiesId);
            Ref.ObjectRef objectRef2 = new Ref.ObjectRef();
            // A blank record is filled with the key, id, open id as stored (without the decrypt
            // used in the key), country code, limits and end time; it becomes the update or insert
            // payload.
            objectRef2.element = new ActivityRecord((String) null, (String) null, (String) null, (String) null, 0, 0, 0L, 0, (String) null, 0, 1023, (DefaultConstructorMarker) null);
            ((ActivityRecord) objectRef2.element).setRecordKey(activitiesId);
            String activityId = activity.getId();
            Intrinsics.checkNotNull(activityId);
            ((ActivityRecord) objectRef2.element).setActivityId(activityId);
            ((ActivityRecord) objectRef2.element).setOpenId(SdkPreferences.instance.getOpenId2());
            ((ActivityRecord) objectRef2.element).setCountryCode(SdkPreferences.instance.getCountryCode2());
            ((ActivityRecord) objectRef2.element).setTotalLimit(activity.getTotalLimit());
            ((ActivityRecord) objectRef2.element).setDailyLimit(activity.getDailyLimit());
            // endTime arrives in seconds and is stored in milliseconds; null becomes 0.
            Long endTime = activity.getEndTime();
            ((ActivityRecord) objectRef2.element).setEndTime((endTime == null ? 0L : endTime.longValue()) * 1000);
            if (unionActivityRecords != null && unionActivityRecords.size() != 0) {
                // Limits that are still not positive at this point are values other than 0 and -1,
                // such as -2, and they refuse the display.
                if (activity.getTotalLimit() <= 0 || activity.getDailyLimit() <= 0) {
                    return true;
                }
                // A nonzero day count since the stored last time starts a new day: only the total
                // limit applies, and the daily count resets to 1.
                if (DateHelper.instance.getDaysSince(Long.parseLong(((ActivityRecord) unionActivityRecords.get(0)).getLastTime())) != 0) {
                    // For example, a total limit of 10 with a stored total of 10 refuses; a stored
                    // total of 4 writes 5 with a daily count of 1.
                    if (((ActivityRecord) unionActivityRecords.get(0)).getTotalCount() >= activity.getTotalLimit()) {
                        z = true;
                    } else {
                        ((ActivityRecord) objectRef2.element).setTotalCount(((ActivityRecord) unionActivityRecords.get(0)).getTotalCount() + 1);
                        ((ActivityRecord) objectRef2.element).setDailyCount(1);
                        ((ActivityRecord) objectRef2.element).setLastTime(String.valueOf(System.currentTimeMillis()));
                        ((ActivityRecordDbHelper) objectRef.element).updateRecord((ActivityRecord) objectRef2.element);
                    }
                } else {
                    // Same day: with a daily limit of 3 and a total limit of 10, a record of daily
                    // 3 and total 5 refuses, while daily 2 and total 5 stores daily 3 and total 6
                    // and returns false.
                    if (((ActivityRecord) unionActivityRecords.get(0)).getDailyCount() >= activity.getDailyLimit() || ((ActivityRecord) unionActivityRecords.get(0)).getTotalCount() >= activity.getTotalLimit()) {
                        z = true;
                    } else {
                        ((ActivityRecord) objectRef2.element).setTotalCount(((ActivityRecord) unionActivityRecords.get(0)).getTotalCount() + 1);
                        ((ActivityRecord) objectRef2.element).setDailyCount(((ActivityRecord) unionActivityRecords.get(0)).getDailyCount() + 1);
                        ((ActivityRecord) objectRef2.element).setLastTime(String.valueOf(System.currentTimeMillis()));
                        ((ActivityRecordDbHelper) objectRef.element).updateRecord((ActivityRecord) objectRef2.element);
                    }
                }
                return z;
            } else if (activity.getTotalLimit() < 1 || activity.getDailyLimit() < 1) {
                // With no existing record, any limit below 1 refuses the display.
                return true;
            } else {
                ((ActivityRecord) objectRef2.element).setTotalCount(1);
                ((ActivityRecord) objectRef2.element).setDailyCount(1);
                ((ActivityRecord) objectRef2.element).setLastTime(String.valueOf(System.currentTimeMillis()));
                // The first record is stored once an activity is visible
                JointOperationService.INSTANCE.runOnVisible((Function1<Activity, Unit>) it -> {
                    Intrinsics.checkNotNullParameter(it, "it");
                    ((ActivityRecordDbHelper) objectRef.element).insertRecord((ActivityRecord) objectRef2.element);
                    return Unit.INSTANCE;
                });
                // Returns false at once, so the caller shows the dialog before the insert
                // scheduled above has run.
                return false;
            }
        } catch (Exception e) {
            GCLog.Companion.i("ActivityDialogHelper", Intrinsics.stringPlus("checkIsTimesOut:", e));
            return false;
        }
    }

    /**
     * Has no members besides its constructors; the public constructor ignores its
     * DefaultConstructorMarker and calls the private one, and the only instance is held in the
     * Companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
