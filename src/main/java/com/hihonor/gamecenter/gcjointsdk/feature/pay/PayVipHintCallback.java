/*
 * Handles the reply to one VIP hint request and drives the next step of PayVipHint's polling.
 * onSuccess moves to the main thread and calls showHint. For a successful reply, it shows an
 * upgrade toast with level name and icon, or else a growth-value toast when the value is positive.
 * It then opens an activity-list dialog if any activities came back and resets the module. An
 * unsuccessful reply and onFailure both call sendDelayedRequest, which schedules the next attempt
 * or resets after the third.
 */
package com.hihonor.gamecenter.gcjointsdk.feature.pay;

import com.hihonor.gamecenter.gcjointoperationsdk.bean.QuickPayVipHintResp;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.CallHandler;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.MultipleExecutor2;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.toast.CustomToast;
import com.hihonor.gamecenter.gcjointsdk.vip.VipResources;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.gcjointsdk.utils.ModuleRegistry;
import com.hihonor.gamecenter.gcjointsdk.utils.ResourceLoaderKt;
import com.hihonor.gamecenter.common.dialog.DialogHandler;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class PayVipHintCallback implements CallHandler.Callback<QuickPayVipHintResp> {
    /**
     * Used here only in the log line when no toast is shown.
     */
    final Boolean iapSandbox;

    /**
     * The module whose retry state this callback advances or clears; it is shared by every
     * callback for the same order.
     */
    final PayVipHint payModule;

    PayVipHintCallback(Boolean iapSandbox, PayVipHint payVipHint) {
        this.iapSandbox = iapSandbox;
        this.payModule = payVipHint;
    }

    @Override
    public void onSuccess(@NotNull QuickPayVipHintResp quickPayVipHintResp) {
        // the reply shows toasts and a dialog, so it is handled on the main thread
        MultipleExecutor2.runOnMainThread(() -> showHint(quickPayVipHintResp));
    }

    private void showHint(@NotNull QuickPayVipHintResp quickPayVipHintResp) {
        GCLog.Companion.d(PayVipHint.getTag(),
                "requestPayVipHint : onSuccess quickPayVipHintResp-> " + quickPayVipHintResp);
        // A reply that arrives but reports no success counts as a failed attempt, exactly like
        // onFailure.
        if (quickPayVipHintResp.isSuccess()) {
            QuickPayVipHintResp.Data data = quickPayVipHintResp.getData();
            // Null data or upgrade info skips the toasts, but the activity list is still checked
            // and polling still ends.
            QuickPayVipHintResp.UpGradeInfo upGradeInfo = data == null ? null : data.getUpgradeInfo();
            if (upGradeInfo != null) {
                // An upgrade takes precedence: when upgraded is 1, no growth-value toast is shown
                // even if growVal is positive.
                if (upGradeInfo.getUpgraded() == 1) { // 升级
                    CustomToast.Companion.showWithImage(AppTraces.INSTANCE.getApplication(),
                            AppTraces.INSTANCE.getResources().getString(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(),
                                    "gcjoint_sdk_congratulations_upgrading_to"),
                            VipResources.INSTANCE.getVipLevelName(upGradeInfo.getCurrentGrade())),
                            (VipResources.INSTANCE.getVipIcon(upGradeInfo.getCurrentGrade())));
                } else if (upGradeInfo.getGrowVal() > 0) {
                    CustomToast.Companion.showMessage(AppTraces.INSTANCE.getApplication(),
                            AppTraces.INSTANCE.getResources().getString(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(),
                                    "gcjoint_sdk_vip_growth_value_hint"), upGradeInfo.getGrowVal()));
                } else {
                    GCLog.Companion.d(PayVipHint.getTag(), "iapSandbox is " + iapSandbox + "  upGradeInfo.growVal-> "
                            + upGradeInfo.getGrowVal() + " ");
                }
            }
            // Checked independently of the upgrade branch, so a toast and the dialog can both
            // appear.
            ArrayList<QuickPayVipHintResp.ActivityInfo> activityInfoList = data == null ? null : data.getActivities();
            if (activityInfoList != null && activityInfoList.size() > 0) {
                GCLog.Companion.i(PayVipHint.getTag(), "show activityInfo  dialog  ");
                ModuleRegistry.INSTANCE.getService(DialogHandler.class).showActivityList(activityInfoList);
            }
            else {
                GCLog.Companion.i(PayVipHint.getTag(), "activities is null or size = 0 ");
            }
            // Any successful reply ends polling, even if it produced no toast or dialog.
            PayVipHint.resetDataOf(payModule);
        } else {
            // Schedules the next attempt; after three attempts this resets the module instead.
            payModule.sendDelayedRequest();
        }
    }

    @Override
    public void onFailure(int code, @NotNull String message) {
        GCLog.Companion.e(PayVipHint.getTag(), "requestPayVipHint : onFail code-> " + code + " message -> " + message);
        payModule.sendDelayedRequest();
    }

}
