/*
 * Fetches the announcement configuration for the host app's package, chooses which announcements
 * to show, builds a dialog for each one and reports the outcome to the FloatDialogListener. show()
 * records a start time, enables the floating layer and runs the request on an IO task. On success
 * the callback adds the elapsed time to stored cost counters and keeps the config and its shield
 * value in fields. It then filters the announcements, builds and shows their dialogs in order, and
 * finally calls onNeedShowDialog with whether any announcement passed the filter. On failure it
 * reports the API error, disables the floating layer and passes the code and message to onFail.
 */
package com.hihonor.gamecenter.gcjointsdk.dialog.dialog;

import android.text.TextUtils;

import com.hihonor.gamecenter.gcjointoperationsdk.JointOperationService;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.AnnouncementsConfig;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.GetActivitiesConfigReq;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.GetAnnouncementConfigResp;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.UnionAnnouncements;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.beanBase.SenderDataProviders;
import com.hihonor.gamecenter.gcjointoperationsdk.dialog.BaseDialog;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.FloatDialogListener;
import com.hihonor.gamecenter.gcjointoperationsdk.country.api.GameUnionApi;
import com.hihonor.gamecenter.gcjointoperationsdk.report.GameSdkEventReporter;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.CallHandler;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.beanBase.SenderDataProviders;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.DeviceUtils;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.DateHelper;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.MultipleExecutor2;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.net.rest.Call;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AnnouncementDialogHelper {

    /**
     * Stays -1 until a response arrives, and is -1 again when the response has no data; otherwise
     * it holds the config's shield value.
     */
    private int shieldLogic = -1;
    /**
     * Holds the data from the last successful response; null before any response or when the
     * response data is null.
     */
    @Nullable
    private AnnouncementsConfig announcementsConfig;
    @NotNull
    private final FloatDialogListener mOnFloatDialogListener;
    /**
     * Holds no members; its private constructor is the only thing it declares.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }

    public AnnouncementDialogHelper(@NotNull FloatDialogListener mOnFloatDialogListener) {
        this.mOnFloatDialogListener = mOnFloatDialogListener;
    }

    @NotNull
    public final FloatDialogListener getListener() {
        return this.mOnFloatDialogListener;
    }

    /**
     * Returns at once; the result reaches the caller only through the listener, after the request
     * completes.
     */
    public final void show() {
        fetchAnnouncements();
    }

    private final void fetchAnnouncements() {
        // Taken before the task is queued, so the recorded cost includes both queue wait and
        // network time.
        long currentTimeMillis = System.currentTimeMillis();
        JointOperationService.INSTANCE.setFloatingLayerEnabled(true);
        // The helper is passed in explicitly because requestAnnouncements is static and writes the
        // helper's fields from the callback.
        MultipleExecutor2.INSTANCE.executeIOTask(() -> requestAnnouncements(currentTimeMillis, this));
    }

    /**
     * Builds the request from the host package name and terminal info, serializes it with Gson,
     * and enqueues it through CallHandler so the result arrives in the callback below.
     */
    private static void requestAnnouncements(long startTime, AnnouncementDialogHelper helper) {
        String packageName = AppTraces.INSTANCE.getApplication().getPackageName();
        GetActivitiesConfigReq req = new GetActivitiesConfigReq(packageName);
        req.setTerminalInfo(SenderDataProviders.INSTANCE.generateTerminalInfo());
        Call call = GameUnionApi.Companion.getApi()
                .getAnnouncementConfig(new Gson().toJson(req));
        new CallHandler<GetAnnouncementConfigResp>(call).enqueue(new CallHandler.Callback<GetAnnouncementConfigResp>() {
            @Override
            public void onSuccess(@NotNull GetAnnouncementConfigResp resp) {
                // Both counters accumulate across requests rather than being overwritten; e.g. a
                // stored 200 ms plus a 350 ms request gives 550 ms.
                SdkPreferences.INSTANCE.setAnnouncementCostTime(
                        SdkPreferences.INSTANCE.getAnnouncementCostTime() + (System.currentTimeMillis() - startTime));
                SdkPreferences.INSTANCE.setTotalCostTime(
                        SdkPreferences.INSTANCE.getTotalCostTime() + (System.currentTimeMillis() - startTime));
                JointOperationService.INSTANCE.setFloatingLayerEnabled(true);
                helper.announcementsConfig = resp.getData();
                AnnouncementsConfig data = resp.getData();
                helper.shieldLogic = data == null ? -1 : data.getShieldLogic();
                ArrayList<UnionAnnouncements> filteredAnnouncements = new ArrayList<>();
                // A device id is written only when none is stored yet, so the first stored value
                // is kept.
                if (TextUtils.isEmpty(SdkPreferences.INSTANCE.getDeviceId())) {
                    SdkPreferences.INSTANCE.setDeviceId(SenderDataProviders.INSTANCE.getDeviceId());
                }
                try {
                    AnnouncementsConfig config = helper.announcementsConfig;
                    ArrayList<UnionAnnouncements> announcements;
                    // An absent or empty list skips all dialogs, and the listener gets
                    // onNeedShowDialog(false).
                    if (config != null && (announcements = config.getAnnouncements()) != null
                            && !announcements.isEmpty()) {
                        AnnouncementsConfig config1 = helper.announcementsConfig;
                        ArrayList<UnionAnnouncements> allAnnouncements = config1 == null ? null : config1.getAnnouncements();
                        for (UnionAnnouncements announcement : allAnnouncements) {
                            // When the shield value is positive, the limit is recorded under this
                            // announcement's id before the check below, so the check uses the
                            // current limit. For example, with a value of 3 and a last display 2
                            // days ago, 2 >= 3 is false and the announcement is skipped.
                            int shieldDays = helper.announcementsConfig.getShieldLogic();
                            if (shieldDays > 0) {
                                SdkPreferences.INSTANCE.recordAnnouncementTimeLimit(String.valueOf(announcement.getId()), shieldDays);
                            }
                            // Skip announcements that were shown and are still inside their shield period
                            boolean shieldExpired = DateHelper.INSTANCE.getDaysSince(
                                    SdkPreferences.INSTANCE.getAnnouncementTime(String.valueOf(announcement.getId())))
                                    >= SdkPreferences.INSTANCE.getAnnouncementTimeLimit(String.valueOf(announcement.getId()));
                            // A stored time of 0L means no display is recorded for this id, so it
                            // passes whatever the day count is.
                            if (SdkPreferences.INSTANCE.getAnnouncementTime(String.valueOf(announcement.getId())) != 0L
                                    && !shieldExpired) {
                                continue;
                            }
                            // Only content types 3 and 4 are shown as dialogs
                            Integer contentType = announcement.getContentType();
                            // The nested checks keep an announcement only when its type is 3 or 4;
                            // a null type is dropped.
                            if (contentType == null || contentType.intValue() != 3) {
                                Integer contentType1 = announcement.getContentType();
                                if (contentType1 == null || contentType1.intValue() != 4) {
                                    continue;
                                }
                            }
                            filteredAnnouncements.add(announcement);
                        }
                        // Dialogs are collected first and shown only after every builder exists,
                        // in filtered order.
                        List<BaseDialog> creators = new ArrayList<>();
                        int size = filteredAnnouncements.size();
                        for (int i = 0; i < size; i++) {
                            // True only at the final index; with one announcement it is true at i
                            // = 0. The builder receives this flag.
                            boolean isLastAnnouncement = i == filteredAnnouncements.size() - 1;
                            Integer contentType = filteredAnnouncements.get(i).getContentType();
                            GCLog.Companion.i("AnnouncementDialogHelper",
                                    "i:" + i + "----isLastAnnouncement:" + isLastAnnouncement + ",contentType->" + contentType);
                            Integer contentType1 = filteredAnnouncements.get(i).getContentType();
                            // Type 3 builds an AnnouncementNormalDialog and type 4 builds an
                            // AnnouncementFullScreenDialog. The filtered list order is preserved.
                            if (contentType1 == null || contentType1.intValue() != 3) {
                                Integer contentType2 = filteredAnnouncements.get(i).getContentType();
                                if (contentType2 != null && contentType2.intValue() == 4) {
                                    AnnouncementsConfig config2 = helper.announcementsConfig;
                                    Integer shieldValue = config2 == null ? null : config2.getShieldLogic();
                                    int intValue = shieldValue;
                                    UnionAnnouncements announcement = filteredAnnouncements.get(i);
                                    FloatDialogListener listener = helper.getListener();
                                    creators.add(new AnnouncementFullScreenDialog.Builder(intValue, isLastAnnouncement, announcement, listener));
                                }
                            } else {
                                AnnouncementsConfig config2 = helper.announcementsConfig;
                                Integer shieldValue = config2 == null ? null : config2.getShieldLogic();
                                int intValue = shieldValue;
                                UnionAnnouncements announcement = filteredAnnouncements.get(i);
                                FloatDialogListener listener = helper.getListener();
                                creators.add(new AnnouncementNormalDialog.AnnouncementDialogBuilder(intValue, isLastAnnouncement, announcement, listener));
                            }
                        }
                        // Each dialog is shown in turn within this same callback.
                        for (BaseDialog creator : creators) {
                            creator.show();
                        }
                    }
                } catch (Exception e) {
                    // After this, the completion step below still runs. The listener can therefore
                    // receive onFail(510) followed by onNeedShowDialog.
                    GCLog.Companion.e("AnnouncementDialogHelper", String.valueOf(e.getMessage()));
                    JointOperationService.INSTANCE.setFloatingLayerEnabled(false);
                    helper.getListener().onFail(510, e.getMessage());
                }
                // If an exception is thrown after some announcements were added, the list is not
                // empty, so this branch still reports true.
                if (filteredAnnouncements.size() <= 0) {
                    helper.getListener().onNeedShowDialog(false);
                } else {
                    // Only the first filtered announcement is reported; its activity code is
                    // parsed from its link URL.
                    String link = DeviceUtils.INSTANCE.parseActivityCode(filteredAnnouncements.get(0).getLinkURL());
                    GameSdkEventReporter.INSTANCE.reportNotice(link, helper.getAnnouncementType(filteredAnnouncements.get(0)));
                    helper.getListener().onNeedShowDialog(true);
                }
            }

            @Override
            public void onFailure(int code, @NotNull String message) {
                // Reports the error code together with a fixed endpoint path.
                GameSdkEventReporter.INSTANCE.reportApiError(String.valueOf(code),
                        "/game/union/announcement/v1/list");
                JointOperationService.INSTANCE.setFloatingLayerEnabled(false);
                helper.getListener().onFail(code, message);
            }
        });
    }

    /**
     * Maps type 4 to "1" and every other value, including 3 and null, to "2".
     */
    private final String getAnnouncementType(UnionAnnouncements unionAnnouncements) {
        Integer contentType = unionAnnouncements.getContentType();
        return (contentType != null && contentType.intValue() == 4) ? "1" : "2";
    }
}
