/*
 * Owns one lazily created DialogManager that holds a BaseDialog field for each kind of SDK dialog,
 * and shows, refreshes and dismisses those dialogs. Most show methods first dismiss the dialog
 * already held for their kind, then build a new one and store it, so the matching dismiss or
 * refresh method can reach it. Many builds wait for JointOperationService.runOnVisible, whose
 * callback gets an Activity; until that callback runs, the field still points at the dismissed
 * dialog. Others are built at once. NetworkErrorDialogTask, UpdateOrInstallDialog and
 * VersionUpdateCallback reach the fields through the static accessors, and the progress dialog can
 * hold one pending Runnable.
 */
package com.hihonor.gamecenter.gcjointsdk.dialog.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.hihonor.framework.network.grs.GrsApp;
import com.hihonor.gamecenter.common.callback.SimpleCallback;
import com.hihonor.gamecenter.common.dialog.TaskListener;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gcjointoperationsdk.JointOperationService;
import com.hihonor.gamecenter.gcjointoperationsdk.agreement.GameAssistantHelper;
import com.hihonor.gamecenter.gcjointoperationsdk.base.AbstractDialogBuilder;
import com.hihonor.gamecenter.gcjointoperationsdk.base.DismissCallbackDialog;
import com.hihonor.gamecenter.gcjointoperationsdk.base.DownloadProgressDialog;
import com.hihonor.gamecenter.gcjointoperationsdk.base.MessageDialog;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.AppInfoBtoBean;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.QuickPayVipHintResp;
import com.hihonor.gamecenter.gcjointoperationsdk.dialog.BaseDialog;
import com.hihonor.gamecenter.gcjointoperationsdk.floating.JointServiceHelper;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.ConfirmListener;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.FloatDialogListener;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.SubmitCallback;
import com.hihonor.gamecenter.gcjointoperationsdk.report.GameSdkEventReporter;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.DeviceUtils;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.JsonUtils;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.LocaleHelper;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.MultipleExecutor2;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.RegionChecker;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.ExitCallback;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.gcjointsdk.utils.ResourceLoaderKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DialogManager {

    /**
     * Null until Companion.getInstance first creates the manager. That method reads it once
     * without a lock, then again inside the DialogManager.class lock before assigning it.
     */
    @Nullable
    private static DialogManager instance;
    /**
     * Callers reach the shared manager through DialogManager.Companion.getInstance(), which
     * creates it on first use.
     */
    @NotNull
    public static final Companion Companion = new Companion(null);
    /**
     * Assigned by showDownloadDialog inside its visible callback. Unlike the other dialogs, it is
     * shown with showImmediately.
     */
    @Nullable
    private BaseDialog<MessageDialog> downloadDialog;
    /**
     * Only NetworkErrorDialogTask assigns this, through setNetworkErrorDialog.
     * showNetworkErrorDialog does not dismiss the previous one, so each new build just replaces
     * the reference.
     */
    @Nullable
    private BaseDialog<MessageDialog> networkErrorDialog;
    /**
     * Once this holder exists, its getDialog() stays null until the DownloadProgressDialog view is
     * built. runWhenProgressDialogShown reads a non-null holder with a null view as a dialog still
     * waiting to appear.
     */
    @Nullable
    private BaseDialog<DownloadProgressDialog> progressDialog;
    /** Runs once the queued progress dialog is up: the result of a download that ended before. */
    @Nullable
    private Runnable progressDialogShown;
    @Nullable
    private BaseDialog<RealNameNotificationDialog> reminderDialog;
    @Nullable
    private BaseDialog<LoginConfirmDialog> activityConfirmDialog;
    @Nullable
    private BaseDialog<CouponDialog> activityInfoDialog;
    @Nullable
    private BaseDialog<QuitGameDialog> exitDialog;
    /**
     * Holds the NetworkErrorDialog that showGameTimeNoticeDialog builds from a SimpleCallback. It
     * is separate from the MessageDialog kept in networkErrorDialog.
     */
    @Nullable
    private BaseDialog<NetworkErrorDialog> gameTimeNoticeDialog;
    @Nullable
    private BaseDialog<UpdateDialog> appUpdateDialog;
    @Nullable
    private BaseDialog<MessageDialog> updateOrInstallDialog;
    @Nullable
    private BaseDialog<MessageDialog> installErrorDialog;
    /**
     * Set by showTimeExpiredDialog. It shares the DismissCallbackDialog type with
     * addictionPreventionDialog but is tracked on its own, so dismissTimeExpiredDialog leaves the
     * other dialog alone.
     */
    @Nullable
    private BaseDialog<DismissCallbackDialog> timeExpiredDialog;
    @Nullable
    private BaseDialog<MessageDialog> refundNoticeDialog;
    @Nullable
    private BaseDialog<PrivacyAgreementDialog> privacyAgreementDialog;
    @Nullable
    private BaseDialog<CnPrivacyAgreementDialog> cnPrivacyAgreementDialog;
    /**
     * Used by showLoadingDialog and dismissLoadingDialog; showFloatDialog also dismisses whatever
     * it holds.
     */
    @Nullable
    private BaseDialog<LoadingDialog> loadingDialog;
    @Nullable
    private BaseDialog<ChangeAccountDialog> quitDialog;
    @Nullable
    private BaseDialog<DismissCallbackDialog> addictionPreventionDialog;
    @Nullable
    private BaseDialog<RealNameDialog> realNameDialog;
    @Nullable
    private BaseDialog<LoginAbnormityDialog> confirmDialog;
    @Nullable
    private BaseDialog<PermissionDescDialog> waitingDialog;

    /**
     * Switches to the main thread through MultipleExecutor2, then waits for a visible Activity.
     * The earlier network error dialog is not dismissed; its field is overwritten when the new one
     * is built.
     */
    public final void showNetworkErrorDialog(@NotNull DialogInterface.OnClickListener agreeListener) {
        Intrinsics.checkNotNullParameter(agreeListener, "agreeListener");
        MultipleExecutor2.runOnMainThread(() -> runNetworkErrorDialog(this, agreeListener));
    }

    /**
     * pref picks where the country code comes from: the device address when true, otherwise
     * GrsApp's issue country code for the application. That code decides only the EU flag. The
     * overseas or China choice and the update variant are decided later, from DeviceUtils and the
     * stored country lists, once an Activity is visible.
     */
    public final void showPrivacyAgreementDialog(boolean pref, @Nullable String updateContents,
            @Nullable String content, @NotNull DialogInterface.OnClickListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Logs whether the SDK session is active; that value does not affect which dialog is
        // built.
        GCLog.Companion.i(Intrinsics.stringPlus("showPrivacyDialog -> ", Boolean.valueOf(SdkPreferences.INSTANCE.isSessionActive())));
        // Closing both variants first keeps at most one privacy dialog held, whichever region
        // branch ran last time.
        dismissPrivacyAgreementDialogs();

        String country;
        if (pref) {
            country = DeviceUtils.INSTANCE.getDeviceAddress();
        } else {
            country = GrsApp.getInstance().getIssueCountryCode(AppTraces.INSTANCE.getApplication());
        }
        RegionChecker regionChecker = RegionChecker.instance;
        LocaleHelper localeHelper = LocaleHelper.instance;
        // Throws if the chosen source returned null, so a missing country code ends the call
        // before anything is scheduled or shown.
        Intrinsics.checkNotNullExpressionValue(country, "countryCode");
        String upperCase = localeHelper.getLocaleByCountry(country).getCountry();
        Intrinsics.checkNotNullExpressionValue(upperCase, "LanguageHelper.getAdapte\u2026ntry(countryCode).country");
        // Normalises the country to upper case before RegionChecker.isEuropeMarket compares it.
        // String.toUpperCase() with no argument uses the default locale.
        upperCase = upperCase.toUpperCase();
        Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase()");
        // europeMarket is only passed to the overseas builder; the China branch ignores it.
        boolean europeMarket = regionChecker.isEuropeMarket(upperCase);
        // Everything below runs in the runOnVisible callback. The stored country lists and the
        // overseas flag are therefore read when the Activity is handed over, not when this method
        // is called.
        JointOperationService.INSTANCE.runOnVisible((Function1<Activity, Unit>) activity -> {
            Intrinsics.checkNotNullParameter(activity, "it");
            // Both checks look up the same DeviceUtils issue country code in JSON lists kept in
            // SdkPreferences, not the country computed above. Example: an agree list of ["FR"], an
            // empty update list and issue code "FR" give isSgg true and isUcs false. The update
            // variant is then shown, with the update title, the privacy sign off and sign type
            // "2".
            boolean isSgg = JsonUtils.INSTANCE.fromJsonList(SdkPreferences.INSTANCE.getAgreeCountryList2()).contains(DeviceUtils.INSTANCE.getIssueCountryCode2());
            boolean isUcs = JsonUtils.INSTANCE.fromJsonList(SdkPreferences.INSTANCE.getUpdateCountryList2()).contains(DeviceUtils.INSTANCE.getIssueCountryCode2());
            // Show the "updated agreement" variant only when the user agreed before but has not seen the update yet
            Ref.BooleanRef isShowUpdate = new Ref.BooleanRef();
            isShowUpdate.element = isSgg && !isUcs;
            GCLog.Companion.i("isOverSea -> " + DeviceUtils.INSTANCE.isOverseas() + ",isAgreed -> " + isSgg + ",isUpdated -> " + isUcs + ",isShowUpdate -> " + isShowUpdate.element);
            // The overseas flag alone picks PrivacyAgreementDialog; otherwise the China variant is
            // built.
            if (DeviceUtils.INSTANCE.isOverseas()) {
                // The title switches on isShowUpdate, and setPrivacySign gets its inverse, so the
                // sign section is set only for a first-time agreement. Both change logs are passed
                // through as given, possibly null.
                AbstractDialogBuilder builder = new PrivacyAgreementDialog.Builder(activity, listener).setTitleRes(Integer.valueOf(isShowUpdate.element ?
                        ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_privacy_agreement_update") : ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_honor_sdk_privacy_agreement"))).setPrivacySign(Boolean.valueOf(!isShowUpdate.element)).setEuMarket(Boolean.valueOf(europeMarket)).setAgreementUpdateLog(updateContents).setPrivacyUpdateLog(content);
                int pluginStringId = ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_CS_next");
                int pluginStringId2 = ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_agree");
                DialogInterface.OnClickListener onClickListener = listener;
                // The dual positive button (next and agree labels) calls reportClick(isShowUpdate,
                // true) before forwarding to the caller's listener. The report is therefore sent
                // even if that listener throws.
                AbstractDialogBuilder positiveBuilder = builder.setDualPositiveButton(pluginStringId, pluginStringId2, (dialogInterface, i) -> {
                    Intrinsics.checkNotNullParameter(isShowUpdate, "$isShowUpdate");
                    Intrinsics.checkNotNullParameter(onClickListener, "$listener");
                    GameSdkEventReporter.INSTANCE.reportClick(isShowUpdate.element, true);
                    onClickListener.onClick(dialogInterface, i);
                });
                final int pluginStringId3 = ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_cancel");
                final int i = R.color.gcjoint_sdk_colorControlHighlight;
                final DialogInterface.OnClickListener onClickListener2 = listener;
                // Cancel is the only button that reports false. Its colour comes from
                // R.color.gcjoint_sdk_colorControlHighlight.
                AbstractDialogBuilder negativeBuilder = positiveBuilder.setNegativeButtonWithColor(pluginStringId3, i, (dialogInterface, i2) -> {
                    Intrinsics.checkNotNullParameter(isShowUpdate, "$isShowUpdate");
                    Intrinsics.checkNotNullParameter(onClickListener2, "$listener");
                    GameSdkEventReporter.INSTANCE.reportClick(isShowUpdate.element, false);
                    onClickListener2.onClick(dialogInterface, i2);
                });
                final DialogInterface.OnClickListener onClickListener3 = listener;
                // The neutral button reports true, like the positive one. The dialog the chain
                // produces is stored before show, so dismissPrivacyAgreementDialogs can reach it.
                this.privacyAgreementDialog = negativeBuilder.setNeutralButton((dialogInterface, i2) -> {
                    Intrinsics.checkNotNullParameter(isShowUpdate, "$isShowUpdate");
                    Intrinsics.checkNotNullParameter(onClickListener3, "$listener");
                    GameSdkEventReporter.INSTANCE.reportClick(isShowUpdate.element, true);
                    onClickListener3.onClick(dialogInterface, i2);
                }).getDialog();

                BaseDialog baseDialog = this.privacyAgreementDialog;
                if (baseDialog != null) {
                    baseDialog.show();
                }
            } else {
                // In the China variant, the title is the full-service title unless isShowUpdate
                // holds, in which case it is the same update title as overseas.
                AbstractDialogBuilder<CnPrivacyAgreementDialog> builder2 = new CnPrivacyAgreementDialog.Builder(activity, listener).setTitleRes(Integer.valueOf(isShowUpdate.element ?
                        ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_privacy_agreement_update") : ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_china_game_full_service_title")));
                String string;
                // The update variant gets an empty message; a first-time agreement shows the
                // full-service tip, read from the application resources.
                if (isShowUpdate.element) {
                    string = "";
                } else {
                    string = AppTraces.INSTANCE.getResources().getString(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_china_game_full_service_tip"));
                    Intrinsics.checkNotNullExpressionValue(string, "AppTraces.resources.getS\u2026                        )");
                }
                // setCnRegion(true) marks the China layout, and no EU flag is set here. The
                // privacy sign and change logs follow the same rules as the overseas branch.
                AbstractDialogBuilder contentBuilder = AbstractDialogBuilder.setMessage$default(builder2, string, 0, 2, null).setPrivacySign(Boolean.valueOf(!isShowUpdate.element)).setCnRegion(true).setAgreementUpdateLog(updateContents).setPrivacyUpdateLog(content);
                int pluginStringId4 = ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_CS_next");
                int pluginStringId5 = ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_agree");
                DialogInterface.OnClickListener onClickListener4 = listener;

                // Before forwarding, the China positive button calls isAssistantReady and then
                // pushes two stored preferences to GameAssistantHelper. The personalised-recommend
                // flag goes through applyAgreement, and the show-notifications flag through
                // applyPrivacyAgreement.
                AbstractDialogBuilder positiveBuilder2 = contentBuilder.setDualPositiveButton(pluginStringId4, pluginStringId5, (dialogInterface, i3) -> {
                    Intrinsics.checkNotNullParameter(isShowUpdate, "$isShowUpdate");
                    Intrinsics.checkNotNullParameter(onClickListener4, "$listener");
                    GameSdkEventReporter.INSTANCE.reportClick(isShowUpdate.element, true);
                    GameAssistantHelper.INSTANCE.isAssistantReady();
                    GameAssistantHelper.INSTANCE.applyAgreement(SdkPreferences.INSTANCE.isGamePersonaliseRecommend2());
                    GameAssistantHelper.INSTANCE.applyPrivacyAgreement(SdkPreferences.INSTANCE.isShowNotifications2());
                    onClickListener4.onClick(dialogInterface, i3);
                });
                final int pluginStringId6 = ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_cancel");
                final int i2 = R.color.gcjoint_sdk_colorControlHighlight;
                final DialogInterface.OnClickListener onClickListener5 = listener;
                // Cancel and neutral behave as in the overseas branch: cancel reports false,
                // neutral reports true, and each then calls the caller's listener.
                AbstractDialogBuilder negativeBuilder2 = positiveBuilder2.setNegativeButtonWithColor(pluginStringId6, i2, (dialogInterface, i3) -> {
                    Intrinsics.checkNotNullParameter(isShowUpdate, "$isShowUpdate");
                    Intrinsics.checkNotNullParameter(onClickListener5, "$listener");
                    GameSdkEventReporter.INSTANCE.reportClick(isShowUpdate.element, false);
                    onClickListener5.onClick(dialogInterface, i3);
                });
                final DialogInterface.OnClickListener onClickListener6 = listener;

                this.cnPrivacyAgreementDialog = negativeBuilder2.setNeutralButton((dialogInterface, i3) -> {
                    Intrinsics.checkNotNullParameter(isShowUpdate, "$isShowUpdate");
                    Intrinsics.checkNotNullParameter(onClickListener6, "$listener");
                    GameSdkEventReporter.INSTANCE.reportClick(isShowUpdate.element, true);
                    onClickListener6.onClick(dialogInterface, i3);
                }).getDialog();

                BaseDialog baseDialog2 = this.cnPrivacyAgreementDialog;
                if (baseDialog2 != null) {
                    baseDialog2.show();
                }
            }

            // These reports run after either variant is built, once per visible callback. The sign
            // type is "2" for the update variant and "1" for a first agreement.
            GameSdkEventReporter.INSTANCE.reportLaunch();
            GameSdkEventReporter.INSTANCE.reportSignType(isShowUpdate.element ? "2" : "1");
            GameSdkEventReporter.INSTANCE.reportStatus(isShowUpdate.element);
            return Unit.INSTANCE;
        });
    }

    /**
     * Dismisses and clears each variant that is held; when neither is held it does nothing.
     */
    public final void dismissPrivacyAgreementDialogs() {
        if (this.cnPrivacyAgreementDialog != null) {
            BaseDialog baseDialog = this.cnPrivacyAgreementDialog;
            if (baseDialog != null) {
                baseDialog.dismiss();
            }
            this.cnPrivacyAgreementDialog = null;
        }
        if (this.privacyAgreementDialog != null) {
            BaseDialog baseDialog2 = this.privacyAgreementDialog;
            if (baseDialog2 != null) {
                baseDialog2.dismiss();
            }
            this.privacyAgreementDialog = null;
        }
    }

    /**
     * The old update dialog is dismissed at once. The new one is built only when runOnVisible
     * supplies an Activity.
     */
    public final void showVersionUpdateDialog(@Nullable AppInfoBtoBean appInfoBtoBean, @NotNull final TaskListener clickListener) {
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        if (this.appUpdateDialog != null) {
            BaseDialog baseDialog = this.appUpdateDialog;
            if (baseDialog != null) {
                baseDialog.dismiss();
            }
        }
        JointOperationService.INSTANCE.runOnVisible((Function1<Activity, Unit>) activity -> {
            Intrinsics.checkNotNullParameter(activity, "it");
            // The caller's listener is wrapped in ClickListenerAdapter. VersionUpdateCallback
            // reads this field back through getAppUpdateDialog to fill in the version code and
            // force flag, so the field must be assigned before that callback runs.
            this.appUpdateDialog = (BaseDialog) new UpdateDialog.UpdateDialogBuilder(appInfoBtoBean, new ClickListenerAdapter(clickListener), (Function0) new VersionUpdateCallback(this, appInfoBtoBean));
            BaseDialog baseDialog2 = this.appUpdateDialog;
            if (baseDialog2 != null) {
                baseDialog2.show();
            }
            // Sent on every visible callback, even when the builder gave no dialog to show.
            GameSdkEventReporter.INSTANCE.reportToastDenied();
            return Unit.INSTANCE;
        });
    }

    /**
     * Built and shown at once, without waiting for a visible Activity. The previous loading dialog
     * is dismissed but not nulled, because the field is overwritten on the next line.
     */
    public final void showLoadingDialog() {
        if (this.loadingDialog != null) {
            BaseDialog baseDialog = this.loadingDialog;
            if (baseDialog != null) {
                baseDialog.dismiss();
            }
        }
        this.loadingDialog = (BaseDialog) new LoadingDialog.Creator();
        BaseDialog baseDialog2 = this.loadingDialog;
        if (baseDialog2 != null) {
            baseDialog2.show();
        }
        GCLog.Companion.i(Intrinsics.stringPlus("showLoading loadingDialog -> ", this.loadingDialog));
    }

    /**
     * Dismisses and nulls the field, so a repeat call does nothing and showLoadingDialog starts
     * fresh.
     */
    public final void dismissLoadingDialog() {
        if (this.loadingDialog != null) {
            BaseDialog baseDialog = this.loadingDialog;
            if (baseDialog != null) {
                baseDialog.dismiss();
            }
            this.loadingDialog = null;
        }
    }

    /**
     * ChangeAccountDialog is built at once with the caller's ConfirmListener. A second call
     * dismisses the first dialog before replacing it.
     */
    public final void showQuitDialog(@NotNull ConfirmListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        if (this.quitDialog != null) {
            BaseDialog baseDialog = this.quitDialog;
            if (baseDialog != null) {
                baseDialog.dismiss();
            }
        }
        this.quitDialog = (BaseDialog) new ChangeAccountDialog.ChangeAccountDialogBuilder(listener);
        BaseDialog baseDialog2 = this.quitDialog;
        if (baseDialog2 != null) {
            baseDialog2.show();
        }
    }

    /**
     * Nulling after the dismiss makes repeat calls no-ops.
     */
    public final void dismissQuitDialog() {
        if (this.quitDialog != null) {
            BaseDialog baseDialog = this.quitDialog;
            if (baseDialog != null) {
                baseDialog.dismiss();
            }
            this.quitDialog = null;
        }
    }

    /**
     * Built at once, without runOnVisible, and stored in gameTimeNoticeDialog after any earlier
     * one is dismissed.
     */
    public final void showGameTimeNoticeDialog(@NotNull SimpleCallback listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        if (this.gameTimeNoticeDialog != null) {
            BaseDialog baseDialog = this.gameTimeNoticeDialog;
            if (baseDialog != null) {
                baseDialog.dismiss();
            }
        }
        this.gameTimeNoticeDialog = (BaseDialog) new NetworkErrorDialog.Creator(listener);
        BaseDialog baseDialog2 = this.gameTimeNoticeDialog;
        if (baseDialog2 != null) {
            baseDialog2.show();
        }
    }

    /**
     * Only this method sets gameTimeNoticeDialog back to null.
     */
    public final void dismissGameTimeNoticeDialog() {
        if (this.gameTimeNoticeDialog != null) {
            BaseDialog baseDialog = this.gameTimeNoticeDialog;
            if (baseDialog != null) {
                baseDialog.dismiss();
            }
            this.gameTimeNoticeDialog = null;
        }
    }

    /**
     * An earlier time-expired dialog is not dismissed here. It stays up until
     * dismissTimeExpiredDialog runs, and its reference is replaced when the next visible callback
     * builds a new one.
     */
    public final void showTimeExpiredDialog(@NotNull DialogInterface.OnClickListener agreeListener) {
        Intrinsics.checkNotNullParameter(agreeListener, "agreeListener");
        JointOperationService.INSTANCE.runOnVisible((Function1<Activity, Unit>) activity -> {
            Intrinsics.checkNotNullParameter(activity, "it");
            // agreeListener is given both to the builder and to the single quit button. The title,
            // message and button text are plugin string ids looked up on the visible Activity.
            DismissCallbackDialog.DismissCallbackDialogBuilder builder = new DismissCallbackDialog.DismissCallbackDialogBuilder(activity, agreeListener);
            this.timeExpiredDialog = builder.setSingleButton(Boolean.TRUE).setTitleRes(Integer.valueOf(ResourceLoaderKt.getPluginStringId(activity, "gcjoint_sdk_dear_user"))).setMessage(Integer.valueOf(ResourceLoaderKt.getPluginStringId(activity, "gcjoint_sdk_time_has_expired"))).setPositiveButton(Integer.valueOf(ResourceLoaderKt.getPluginStringId(activity, "gcjoint_sdk_quit")), agreeListener).getDialog();
            BaseDialog baseDialog = this.timeExpiredDialog;
            if (baseDialog != null) {
                baseDialog.show();
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Same single-button layout as the time-expired dialog, but built as a MessageDialog, and any
     * previous refund notice is dismissed first.
     */
    public final void showRefundNoticeDialog(@NotNull DialogInterface.OnClickListener agreeListener) {
        Intrinsics.checkNotNullParameter(agreeListener, "agreeListener");
        if (this.refundNoticeDialog != null) {
            BaseDialog baseDialog = this.refundNoticeDialog;
            if (baseDialog != null) {
                baseDialog.dismiss();
            }
        }
        JointOperationService.INSTANCE.runOnVisible((Function1<Activity, Unit>) activity -> {
            Intrinsics.checkNotNullParameter(activity, "it");
            MessageDialog.Builder builder = new MessageDialog.Builder(activity, agreeListener);
            this.refundNoticeDialog = builder.setSingleButton(Boolean.TRUE).setTitleRes(Integer.valueOf(ResourceLoaderKt.getPluginStringId(activity, "gcjoint_sdk_dear_user"))).setMessage(Integer.valueOf(ResourceLoaderKt.getPluginStringId(activity, "gcjoint_sdk_game_refund_notice"))).setPositiveButton(Integer.valueOf(ResourceLoaderKt.getPluginStringId(activity, "gcjoint_sdk_quit")), agreeListener).getDialog();
            BaseDialog baseDialog = this.refundNoticeDialog;
            if (baseDialog != null) {
                baseDialog.show();
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Dismisses and nulls timeExpiredDialog; it does nothing when none is held.
     */
    public final void dismissTimeExpiredDialog() {
        if (this.timeExpiredDialog != null) {
            BaseDialog baseDialog = this.timeExpiredDialog;
            if (baseDialog != null) {
                baseDialog.dismiss();
            }
            this.timeExpiredDialog = null;
        }
    }

    /**
     * Like showTimeExpiredDialog, with the anti-addiction hint as the message, and no earlier
     * dialog is dismissed first.
     */
    public final void showAddictionPreventionDialog(@NotNull DialogInterface.OnClickListener agreeListener) {
        Intrinsics.checkNotNullParameter(agreeListener, "agreeListener");
        JointOperationService.INSTANCE.runOnVisible((Function1<Activity, Unit>) activity -> {
            Intrinsics.checkNotNullParameter(activity, "it");
            DismissCallbackDialog.DismissCallbackDialogBuilder builder = new DismissCallbackDialog.DismissCallbackDialogBuilder(activity, agreeListener);
            this.addictionPreventionDialog = builder.setSingleButton(Boolean.TRUE).setTitleRes(Integer.valueOf(ResourceLoaderKt.getPluginStringId(activity, "gcjoint_sdk_dear_user"))).setMessage(Integer.valueOf(ResourceLoaderKt.getPluginStringId(activity, "gcjoint_sdk_game_addiction_prevention_hint"))).setPositiveButton(Integer.valueOf(ResourceLoaderKt.getPluginStringId(activity, "gcjoint_sdk_quit")), agreeListener).getDialog();
            BaseDialog baseDialog = this.addictionPreventionDialog;
            if (baseDialog != null) {
                baseDialog.show();
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * RealNameDialog is built at once. refreshRealNameDialog later passes results into this same
     * instance through the field, and dismissRealNameDialog clears it.
     */
    public final void showRealNameDialog(@NotNull SubmitCallback submitCallback) {
        Intrinsics.checkNotNullParameter(submitCallback, "submitCallback");
        if (this.realNameDialog != null) {
            BaseDialog baseDialog = this.realNameDialog;
            if (baseDialog != null) {
                baseDialog.dismiss();
            }
        }
        this.realNameDialog = (BaseDialog) new RealNameDialog.RealNameDialogFactory(submitCallback);
        BaseDialog baseDialog2 = this.realNameDialog;
        if (baseDialog2 != null) {
            baseDialog2.show();
        }
    }

    /**
     * The previous LoginAbnormityDialog is dismissed at once. The new one is built from the
     * ConfirmListener alone once an Activity is visible.
     */
    public final void showConfirmDialog(@NotNull ConfirmListener confirmListener) {
        Intrinsics.checkNotNullParameter(confirmListener, "confirmListener");
        if (this.confirmDialog != null) {
            BaseDialog baseDialog = this.confirmDialog;
            if (baseDialog != null) {
                baseDialog.dismiss();
            }
        }
        JointOperationService.INSTANCE.runOnVisible((Function1<Activity, Unit>) activity -> {
            Intrinsics.checkNotNullParameter(activity, "it");
            this.confirmDialog = (BaseDialog) new LoginAbnormityDialog.LoginAbnormityDialogFactory(confirmListener);
            BaseDialog baseDialog2 = this.confirmDialog;
            if (baseDialog2 != null) {
                baseDialog2.show();
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Same pattern as showConfirmDialog, building a RealNameNotificationDialog into
     * reminderDialog.
     */
    public final void showReminderDialog(@NotNull ConfirmListener confirmListener) {
        Intrinsics.checkNotNullParameter(confirmListener, "confirmListener");
        if (this.reminderDialog != null) {
            BaseDialog baseDialog = this.reminderDialog;
            if (baseDialog != null) {
                baseDialog.dismiss();
            }
        }
        JointOperationService.INSTANCE.runOnVisible((Function1<Activity, Unit>) activity -> {
            Intrinsics.checkNotNullParameter(activity, "it");
            this.reminderDialog = (BaseDialog) new RealNameNotificationDialog.RealNameNotificationDialogFactory(confirmListener);
            BaseDialog baseDialog2 = this.reminderDialog;
            if (baseDialog2 != null) {
                baseDialog2.show();
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Dismisses the held LoginConfirmDialog, then builds a new one from the ConfirmListener once
     * runOnVisible supplies an Activity.
     */
    public final void showActivityConfirmDialog(@NotNull Activity activity, @NotNull ConfirmListener confirmListener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(confirmListener, "confirmListener");
        if (this.activityConfirmDialog != null) {
            BaseDialog baseDialog = this.activityConfirmDialog;
            if (baseDialog != null) {
                baseDialog.dismiss();
            }
        }
        JointOperationService.INSTANCE.runOnVisible((Function1<Activity, Unit>) activity2 -> {
            Intrinsics.checkNotNullParameter(activity2, "it");
            this.activityConfirmDialog = (BaseDialog) new LoginConfirmDialog.LoginConfirmDialogBuilder(confirmListener);
            BaseDialog baseDialog2 = this.activityConfirmDialog;
            if (baseDialog2 != null) {
                baseDialog2.show();
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Passes content to the held RealNameDialog's onResult. With no dialog held, nothing happens.
     * With a holder but no built view, only the log line runs.
     */
    public final void refreshRealNameDialog(@NotNull String content) {
        Intrinsics.checkNotNullParameter(content, "content");
        if (this.realNameDialog != null) {
            BaseDialog baseDialog = this.realNameDialog;
            GCLog.Companion.i(Intrinsics.stringPlus("refreshRealNameDialog -> ", baseDialog == null ? null : (RealNameDialog) baseDialog.getDialog()));
            BaseDialog baseDialog2 = this.realNameDialog;
            if (baseDialog2 != null) {
                RealNameDialog realNameDialogView = (RealNameDialog) baseDialog2.getDialog();
                if (realNameDialogView != null) {
                    realNameDialogView.onResult(content);
                }
            }
        }
    }

    public final void dismissRealNameDialog() {
        if (this.realNameDialog != null) {
            BaseDialog baseDialog = this.realNameDialog;
            if (baseDialog != null) {
                baseDialog.dismiss();
            }
            this.realNameDialog = null;
        }
    }

    /**
     * The exit dialog is shown only when data sync is done and a quit dialog image is stored;
     * otherwise the callback gets onExit(3) right away and no dialog is shown.
     */
    public final void showExitDialog(@NotNull ExitCallback exitCallback) {
        Intrinsics.checkNotNullParameter(exitCallback, "exitCallback");
        if (SdkPreferences.INSTANCE.isDataSyncDone()) {
            CharSequence cachedVersion = (CharSequence) SdkPreferences.INSTANCE.getQuitDialogImage();
            // An empty string counts the same as null here.
            if (!(cachedVersion == null || cachedVersion.length() == 0)) {
                // A new QuitGameDialog replaces any exit dialog held, without dismissing it. The
                // return keeps onExit from also being called.
                this.exitDialog = (BaseDialog) new QuitGameDialog.QuitGameDialogFactory(exitCallback);
                BaseDialog baseDialog = this.exitDialog;
                if (baseDialog != null) {
                    baseDialog.show();
                }
                return;
            }
        }
        exitCallback.onExit(3);
    }

    /**
     * Any loading dialog is dismissed first. The nullable flag from JointServiceHelper then
     * decides: null or true starts ActivityDialogHelper, while false skips it and calls
     * onNeedShowDialog(false) on the listener.
     */
    public final void showFloatDialog(@NotNull FloatDialogListener onFloatDialogListener) {
        Intrinsics.checkNotNullParameter(onFloatDialogListener, "onFloatDialogListener");

        BaseDialog baseDialog = this.loadingDialog;
        if (baseDialog != null) {
            baseDialog.dismiss();
        }
        ActivityDialogHelper activityDialog = new ActivityDialogHelper(onFloatDialogListener);
        Boolean isAllowActivityDialogShow = JointServiceHelper.instance.isAllowActivityDialogShow();
        if (isAllowActivityDialogShow != null) {
            if (isAllowActivityDialogShow.booleanValue()) {
                activityDialog.start();
            } else {
                onFloatDialogListener.onNeedShowDialog(false);
            }
        } else {
            activityDialog.start();
        }
    }

    /**
     * The announcement dialog is shown on every call. No reference is kept, so this class cannot
     * dismiss it later.
     */
    public final void showSimpleFloatDialog(@NotNull FloatDialogListener onFloatDialogListener) {
        Intrinsics.checkNotNullParameter(onFloatDialogListener, "onFloatDialogListener");
        AnnouncementDialogHelper announcementDialogHelper = new AnnouncementDialogHelper(onFloatDialogListener);
        announcementDialogHelper.show();
    }

    /**
     * The coupon dialog gets the activity list exactly as passed; this method does not check
     * whether it is empty.
     */
    public final void showActivityInfoDialog(@NotNull ArrayList<QuickPayVipHintResp.ActivityInfo> activityInfoList) {
        Intrinsics.checkNotNullParameter(activityInfoList, "activityInfoList");
        if (this.activityInfoDialog != null) {
            BaseDialog baseDialog = this.activityInfoDialog;
            if (baseDialog != null) {
                baseDialog.dismiss();
            }
        }
        JointOperationService.INSTANCE.runOnVisible((Function1<Activity, Unit>) activity -> {
            Intrinsics.checkNotNullParameter(activity, "it");
            this.activityInfoDialog = (BaseDialog) new CouponDialog.CouponDialogFactory(activityInfoList);
            BaseDialog baseDialog2 = this.activityInfoDialog;
            if (baseDialog2 != null) {
                baseDialog2.show();
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * After dismissing the previous dialog, this hands UpdateOrInstallDialog to runOnVisible. That
     * task assigns updateOrInstallDialog through setUpdateOrInstallDialog and shows it.
     */
    public final void showUpdateOrInstallDialog(boolean isForced, @NotNull DialogInterface.OnClickListener agreeListener) {
        Intrinsics.checkNotNullParameter(agreeListener, "agreeListener");
        if (this.updateOrInstallDialog != null) {
            BaseDialog baseDialog = this.updateOrInstallDialog;
            if (baseDialog != null) {
                baseDialog.dismiss();
            }
        }
        JointOperationService.INSTANCE.runOnVisible((Function1) new UpdateOrInstallDialog(isForced, this, agreeListener));
    }

    /**
     * Only this method sets updateOrInstallDialog back to null.
     */
    public final void dismissUpdateOrInstallDialog() {
        if (this.updateOrInstallDialog != null) {
            BaseDialog baseDialog = this.updateOrInstallDialog;
            if (baseDialog != null) {
                baseDialog.dismiss();
            }
            this.updateOrInstallDialog = null;
        }
    }

    /**
     * Retry goes to agreeListener and cancel to cancelListener. The builder is created without a
     * listener of its own.
     */
    public final void showInstallErrorDialog(@NotNull DialogInterface.OnClickListener agreeListener, @NotNull DialogInterface.OnClickListener cancelListener) {
        Intrinsics.checkNotNullParameter(agreeListener, "agreeListener");
        Intrinsics.checkNotNullParameter(cancelListener, "cancelListener");
        if (this.installErrorDialog != null) {
            BaseDialog baseDialog = this.installErrorDialog;
            if (baseDialog != null) {
                baseDialog.dismiss();
            }
        }
        JointOperationService.INSTANCE.runOnVisible((Function1<Activity, Unit>) activity -> {
            Intrinsics.checkNotNullParameter(activity, "it");
            // a MessageDialog reports its own dismiss to the builder's listener: not retry, which dismisses it
            MessageDialog.Builder builder = new MessageDialog.Builder(activity);
            this.installErrorDialog = builder.setMessage(Integer.valueOf(ResourceLoaderKt.getPluginStringId(activity, "gcjoint_sdk_service_apk_install_error_hint"))).setPositiveButton(Integer.valueOf(ResourceLoaderKt.getPluginStringId(activity, "gcjoint_sdk_retry")), agreeListener).setNegativeButton(Integer.valueOf(ResourceLoaderKt.getPluginStringId(activity, "gcjoint_sdk_cancel")), cancelListener).getDialog();
            BaseDialog baseDialog2 = this.installErrorDialog;
            if (baseDialog2 != null) {
                baseDialog2.show();
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * The progress dialog is built and shown at once. The builder's callback looks up the built
     * DownloadProgressDialog, attaches cancelListener to it, then runs the single pending action
     * left by runWhenProgressDialogShown, if any.
     */
    public final void showProgressDialog(boolean isForced, boolean isUpdate, @NotNull View.OnClickListener cancelListener) {
        Intrinsics.checkNotNullParameter(cancelListener, "cancelListener");
        if (this.progressDialog != null) {
            BaseDialog baseDialog = this.progressDialog;
            if (baseDialog != null) {
                baseDialog.dismiss();
            }
        }
        this.progressDialog = (BaseDialog) new DownloadProgressDialog.DownloadProgressDialogBuilder(isForced, isUpdate, (Function0<Unit>) () -> {
            BaseDialog baseDialog2 = this.progressDialog;
            if (baseDialog2 != null) {
                DownloadProgressDialog downloadProgressDialog = (DownloadProgressDialog) baseDialog2.getDialog();
                if (downloadProgressDialog != null) {
                    downloadProgressDialog.setCancelListener(cancelListener);
                }
            }
            // The action is read and cleared before it runs, so a stored action runs at most once
            // even if this callback fires again.
            Runnable shown = this.progressDialogShown;
            this.progressDialogShown = null;
            if (shown != null) {
                shown.run();
            }
            return Unit.INSTANCE;
        });
        BaseDialog baseDialog3 = this.progressDialog;
        if (baseDialog3 != null) {
            baseDialog3.show();
        }
    }

    /**
     * Returns null both when no progress dialog is held and when one is held but its view is not
     * built yet; only the first case is logged.
     */
    @Nullable
    public final DownloadProgressDialog getDownloadProgressDialog() {
        if (this.progressDialog != null) {
            BaseDialog baseDialog = this.progressDialog;
            if (baseDialog != null) {
                return (DownloadProgressDialog) baseDialog.getDialog();
            }
            return null;
        }
        GCLog.Companion.i("ProgressDialog is null");
        return null;
    }

    /**
     * Keeps the action until the progress dialog waiting in the queue is up; false when none waits.
     */
    public final boolean runWhenProgressDialogShown(@NotNull Runnable action) {
        // Example: right after showProgressDialog, before the view exists, the holder is non-null
        // and getDialog() is null, so the action is stored and true is returned. Once the view
        // exists, or after dismissProgressDialog nulls the holder, false is returned and the
        // caller must act itself. A second stored action replaces the first.
        if (this.progressDialog == null || this.progressDialog.getDialog() != null) {
            return false;
        }
        this.progressDialogShown = action;
        return true;
    }

    /**
     * After this, getDownloadProgressDialog returns null and runWhenProgressDialogShown returns
     * false until the next showProgressDialog.
     */
    public final void dismissProgressDialog() {
        if (this.progressDialog != null) {
            BaseDialog baseDialog = this.progressDialog;
            if (baseDialog != null) {
                baseDialog.dismiss();
            }
            this.progressDialog = null;
        }
    }

    /**
     * The PermissionDescDialog is built at once with no arguments, after the previous one is
     * dismissed.
     */
    public final void showWaitingDialog() {
        if (this.waitingDialog != null) {
            BaseDialog baseDialog = this.waitingDialog;
            if (baseDialog != null) {
                baseDialog.dismiss();
            }
        }
        this.waitingDialog = (BaseDialog) new PermissionDescDialog.PermissionDescDialogFactory();
        BaseDialog baseDialog2 = this.waitingDialog;
        if (baseDialog2 != null) {
            baseDialog2.show();
        }
    }

    /**
     * Both buttons dismiss the dialog themselves before calling the listener. Cancel also stores
     * setGcDownloadClickCancel(true) before onCancel, so the flag is already saved when the
     * listener runs.
     */
    public final void showDownloadDialog(@NotNull ConfirmListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        if (this.downloadDialog != null) {
            BaseDialog baseDialog = this.downloadDialog;
            if (baseDialog != null) {
                baseDialog.dismiss();
            }
        }
        JointOperationService.INSTANCE.runOnVisible((Function1<Activity, Unit>) activity -> {
            Intrinsics.checkNotNullParameter(activity, "it");
            this.downloadDialog = new MessageDialog.Builder(activity).setMessage(Integer.valueOf(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_download_gc_content"))).setPositiveButton(Integer.valueOf(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_download")), (dialogInterface, i) -> {
                Intrinsics.checkNotNullParameter(listener, "$listener");
                dialogInterface.dismiss();
                listener.onConfirm();
            }).setNegativeButton(Integer.valueOf(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_cancel")), (dialogInterface, i) -> {
                Intrinsics.checkNotNullParameter(listener, "$listener");
                dialogInterface.dismiss();
                SdkPreferences.INSTANCE.setGcDownloadClickCancel(true);
                listener.onCancel();
            }).getDialog();
            BaseDialog baseDialog2 = this.downloadDialog;
            if (baseDialog2 != null) {
                // showImmediately is used here instead of show; this is the only dialog in the
                // class shown that way.
                baseDialog2.showImmediately();
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Target of the main-thread lambda in showNetworkErrorDialog; it receives the captured manager
     * and listener.
     */
    private static final void runNetworkErrorDialog(DialogManager manager, DialogInterface.OnClickListener agreeListener) {
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter(agreeListener, "$agreeListener");

        // The dialog itself is built in NetworkErrorDialogTask once an Activity is visible.
        JointOperationService.INSTANCE.runOnVisible((Function1) new NetworkErrorDialogTask(manager, agreeListener));
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Double-checked creation: a read without the lock first, then a second read under the
         * DialogManager.class lock, so two racing callers create only one manager. checkNotNull
         * guards the returned value.
         */
        @NotNull
        public final DialogManager getInstance() {
            DialogManager dialogManager = DialogManager.getInstance();
            if (dialogManager == null) {
                synchronized (DialogManager.class) {
                    dialogManager = DialogManager.getInstance();
                    if (dialogManager == null) {
                        Companion companion = DialogManager.Companion;
                        DialogManager.setInstance(new DialogManager());
                        dialogManager = DialogManager.getInstance();
                    }
                    Unit unit = Unit.INSTANCE;
                }
            }
            Intrinsics.checkNotNull(dialogManager);
            return dialogManager;
        }

        /**
         * Used by the static Companion field initializer; the marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    // Static accessors used by the companion and the dialog task classes
    public static final void setInstance(DialogManager dialogManager) {
        instance = dialogManager;
    }

    /**
     * Returns null until Companion.getInstance has created the manager.
     */
    public static final DialogManager getInstance() {
        return instance;
    }

    public static final void setCnPrivacyAgreementDialog(DialogManager dialogManager, BaseDialog baseDialog) {
        dialogManager.cnPrivacyAgreementDialog = baseDialog;
    }

    public static final void setPrivacyAgreementDialog(DialogManager dialogManager, BaseDialog baseDialog) {
        dialogManager.privacyAgreementDialog = baseDialog;
    }

    public static final BaseDialog getProgressDialog(DialogManager dialogManager) {
        return dialogManager.progressDialog;
    }

    public static final void setInstallErrorDialog(DialogManager dialogManager, BaseDialog baseDialog) {
        dialogManager.installErrorDialog = baseDialog;
    }

    public static final BaseDialog getInstallErrorDialog(DialogManager dialogManager) {
        return dialogManager.installErrorDialog;
    }

    /**
     * Used by UpdateOrInstallDialog to store the dialog it builds; showUpdateOrInstallDialog never
     * assigns the field itself.
     */
    public static final void setUpdateOrInstallDialog(DialogManager dialogManager, BaseDialog baseDialog) {
        dialogManager.updateOrInstallDialog = baseDialog;
    }

    public static final BaseDialog getActivityInfoDialog(DialogManager dialogManager) {
        return dialogManager.activityInfoDialog;
    }

    public static final void setActivityInfoDialog(DialogManager dialogManager, BaseDialog baseDialog) {
        dialogManager.activityInfoDialog = baseDialog;
    }

    public static final void setActivityConfirmDialog(DialogManager dialogManager, BaseDialog baseDialog) {
        dialogManager.activityConfirmDialog = baseDialog;
    }

    public static final BaseDialog getActivityConfirmDialog(DialogManager dialogManager) {
        return dialogManager.activityConfirmDialog;
    }

    public static final void setReminderDialog(DialogManager dialogManager, BaseDialog baseDialog) {
        dialogManager.reminderDialog = baseDialog;
    }

    public static final BaseDialog getReminderDialog(DialogManager dialogManager) {
        return dialogManager.reminderDialog;
    }

    public static final void setConfirmDialog(DialogManager dialogManager, BaseDialog baseDialog) {
        dialogManager.confirmDialog = baseDialog;
    }

    public static final BaseDialog getConfirmDialog(DialogManager dialogManager) {
        return dialogManager.confirmDialog;
    }

    public static final void setAddictionPreventionDialog(DialogManager dialogManager, BaseDialog baseDialog) {
        dialogManager.addictionPreventionDialog = baseDialog;
    }

    public static final BaseDialog getAddictionPreventionDialog(DialogManager dialogManager) {
        return dialogManager.addictionPreventionDialog;
    }

    public static final void setRefundNoticeDialog(DialogManager dialogManager, BaseDialog baseDialog) {
        dialogManager.refundNoticeDialog = baseDialog;
    }

    public static final BaseDialog getRefundNoticeDialog(DialogManager dialogManager) {
        return dialogManager.refundNoticeDialog;
    }

    public static final void setTimeExpiredDialog(DialogManager dialogManager, BaseDialog baseDialog) {
        dialogManager.timeExpiredDialog = baseDialog;
    }

    public static final BaseDialog getTimeExpiredDialog(DialogManager dialogManager) {
        return dialogManager.timeExpiredDialog;
    }

    public static final void setAppUpdateDialog(DialogManager dialogManager, BaseDialog baseDialog) {
        dialogManager.appUpdateDialog = baseDialog;
    }

    /**
     * Read by VersionUpdateCallback to reach the built UpdateDialog.
     */
    public static final BaseDialog getAppUpdateDialog(DialogManager dialogManager) {
        return dialogManager.appUpdateDialog;
    }

    public static final BaseDialog getUpdateOrInstallDialog(DialogManager dialogManager) {
        return dialogManager.updateOrInstallDialog;
    }

    /**
     * Used by NetworkErrorDialogTask to store the dialog it builds.
     */
    public static final void setNetworkErrorDialog(DialogManager dialogManager, BaseDialog baseDialog) {
        dialogManager.networkErrorDialog = baseDialog;
    }

    public static final BaseDialog getNetworkErrorDialog(DialogManager dialogManager) {
        return dialogManager.networkErrorDialog;
    }

    public static final BaseDialog getDownloadDialog(DialogManager dialogManager) {
        return dialogManager.downloadDialog;
    }

    public static final void setDownloadDialog(DialogManager dialogManager, BaseDialog baseDialog) {
        dialogManager.downloadDialog = baseDialog;
    }

    public static final BaseDialog getCnPrivacyAgreementDialog(DialogManager dialogManager) {
        return dialogManager.cnPrivacyAgreementDialog;
    }

    public static final BaseDialog getPrivacyAgreementDialog(DialogManager dialogManager) {
        return dialogManager.privacyAgreementDialog;
    }
}
