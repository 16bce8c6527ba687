/*
 * Shows an announcement as a full-screen dialog: a translucent mask window holding an image, a
 * close button and an optional "hide for some days" checkbox. The constructor builds the view,
 * wires its listeners and sends an impression report, so the report goes out when the dialog is
 * created, not when it is shown. The checkbox writes its state into the shared announcement
 * object, and closing or pressing back reads that flag to store hide settings in SdkPreferences.
 * Tapping the image opens HTTP links in WebViewActivity and other links through a VIEW intent. The
 * nested Builder creates the dialog for its Activity.
 */
package com.hihonor.gamecenter.gcjointsdk.dialog.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.common.dialog.DialogHandler;
import com.hihonor.gamecenter.gcjointoperationsdk.activity.WebViewActivity;
import com.hihonor.gamecenter.gcjointoperationsdk.base.BaseDialog;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.UnionAnnouncements;
import com.hihonor.gamecenter.gcjointoperationsdk.dialog.TransparentDialog;
import com.hihonor.gamecenter.gcjointoperationsdk.image.ImageLoader;
import com.hihonor.gamecenter.gcjointoperationsdk.layout.LayoutInflaterProvider;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.hihonor.gamecenter.gcjointoperationsdk.report.GameSdkEventReporter;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.ConfirmListener;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.FloatDialogListener;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.DeviceUtils;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.TabletUtils;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.cookie.UserCookieHelper;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.gcjointsdk.utils.ModuleRegistry;
import com.hihonor.gamecenter.gcjointsdk.utils.ResourceLoaderKt;
import com.hihonor.gamecenter.module.update.IUpdateModule;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Each interaction is reported through reportNoticeType with a code: "1" for an image tap, "2" for
 * dismissal and "3" for ticking the hide box.
 */
@SuppressLint("UseCompatLoadingForDrawables")
public final class AnnouncementFullScreenDialog extends BaseDialog {
    /**
     * The number of days the announcement may be hidden. With 1 the box shows the "today" text,
     * with values above 1 it shows a plural text, and with zero or less the box is invisible and
     * persistHideSetting stores nothing.
     */
    private int hideDuration;
    /**
     * When true, dismiss calls dismissCallback.onFinish and then clears the callback.
     */
    private boolean releaseOnDismiss;
    @Nullable
    private FloatDialogListener dismissCallback;
    /**
     * The checkbox listener writes this object's check flag, and persistHideSetting reads it
     * later, so both depend on this one instance.
     */
    @NotNull
    private UnionAnnouncements announcement;
    /**
     * Set in createView and resized in show, so show has to come after construction.
     */
    @Nullable
    private ConstraintLayout fullBgLayout;
    private boolean initialized;
    @NotNull
    private static final String TAG = "AnnouncementFullScreenDialog";
    @NotNull
    public static final Companion Companion = new Companion();

    /**
     * Order matters: the window gets its mask background, touches outside are ignored, the dismiss
     * listener is attached, and only then does createView inflate the layout and send the
     * impression report.
     */
    public AnnouncementFullScreenDialog(@NotNull Context context, int hideDuration, boolean releaseOnDismiss, @NotNull UnionAnnouncements mUnionAnnouncement, @Nullable FloatDialogListener dismissCallback) {
        super(context);
        this.hideDuration = hideDuration;
        this.releaseOnDismiss = releaseOnDismiss;
        this.announcement = mUnionAnnouncement;
        this.dismissCallback = dismissCallback;
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(AppTraces.INSTANCE.getResources().getDrawable(R.color.gcjoint_sdk_colorMaskRegular));
        }
        setCanceledOnTouchOutside(false);
        this.initialized = true;
        setOnDismissListener(di -> reportDismiss(this, di));
        createView(this.announcement);
    }

    /**
     * Sends report code "2" for every dismissal, whether it came from the close button, back press
     * or any other dismiss call.
     */
    private static final void reportDismiss(AnnouncementFullScreenDialog this$0, DialogInterface dialog) {
        GameSdkEventReporter.INSTANCE.reportNoticeType(DeviceUtils.INSTANCE.parseActivityCode(this$0.announcement.getLinkURL()), "2", this$0.getReportType(this$0.announcement));
    }

    /**
     * Inflates the layout by name through ResourceLoaderKt, sets it as the root, sets up the hide
     * checkbox text and visibility, loads the image and attaches the click listeners.
     */
    private final View createView(UnionAnnouncements unionAnnouncements) {
        View view = LayoutInflaterProvider.from(getContext()).inflate(ResourceLoaderKt.getLayoutIdPlugin(getContext(), "gcjoint_sdk_dialog_full_screen_announcement"), null);
        setRootView(view);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_dialog_announcement);
        ImageView imageView2 = (ImageView) view.findViewById(R.id.iv_dialog_close);
        CheckBox fullScreenCheckBox = (CheckBox) view.findViewById(R.id.full_screen_show);
        this.fullBgLayout = (ConstraintLayout) view.findViewById(R.id.cl_full_bg);
        // A hide duration of 1 uses the "hide today" text, and values above 1 use a plural string
        // with the day count. Zero or negative makes the box INVISIBLE, which keeps its space
        // in the layout rather than GONE.
        if (this.hideDuration == 1) {
            fullScreenCheckBox.setVisibility(View.VISIBLE);
            fullScreenCheckBox.setText(AppTraces.INSTANCE.getResources().getText(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_honor_sdk_activity_hide_today")));
        } else if (this.hideDuration > 1) {
            fullScreenCheckBox.setVisibility(View.VISIBLE);
            // For example, hideDuration 3 picks the plural form for 3 and formats it with 3 as the
            // day count.
            fullScreenCheckBox.setText(AppTraces.INSTANCE.getResources().getQuantityString(R.plurals.gcjoint_sdk_honor_sdk_activity_hide_someday, this.hideDuration, Integer.valueOf(this.hideDuration)));
        } else {
            fullScreenCheckBox.setVisibility(View.INVISIBLE);
        }
        if (fullScreenCheckBox != null) {
            fullScreenCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onHideCheckChanged(this, buttonView, isChecked));
        }
        // The same placeholder is shown while the image loads and if loading fails.
        ImageLoader.with(imageView.getContext()).load(getContext(), unionAnnouncements.getImageURL()).placeholder(ImageLoader.DEFAULT_PLACEHOLDER).error(ImageLoader.DEFAULT_PLACEHOLDER).into(imageView);
        // The close listener captures the checkbox itself, so it can read and reset the checked
        // state directly.
        imageView2.setOnClickListener(v -> onCloseClicked(fullScreenCheckBox, unionAnnouncements, this, v));
        imageView.setOnClickListener(v -> onImageClicked(unionAnnouncements, this, v));
        GameSdkEventReporter.INSTANCE.reportNotice(DeviceUtils.INSTANCE.parseActivityCode(this.announcement.getLinkURL()), getReportType(this.announcement));
        return view;
    }

    /**
     * Sends report "3" only when the box becomes checked, but writes the flag both ways so
     * persistHideSetting sees the latest choice.
     */
    private static final void onHideCheckChanged(AnnouncementFullScreenDialog this$0, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            GameSdkEventReporter.INSTANCE.reportNoticeType(DeviceUtils.INSTANCE.parseActivityCode(this$0.announcement.getLinkURL()), "3", this$0.getReportType(this$0.announcement));
        }
        this$0.announcement.setCheck(isChecked);
    }

    /**
     * If the box is checked, stores the hide time under the announcement id as a string, and
     * stores the day limit only for a positive hideDuration. Then it persists, dismisses and
     * unchecks the box. Unchecking fires onHideCheckChanged, which sets the announcement's check
     * flag back to false.
     */
    private static final void onCloseClicked(CheckBox fullScreenCheckBox, UnionAnnouncements unionAnnouncements, AnnouncementFullScreenDialog this$0, View view) {
        if (fullScreenCheckBox.isChecked()) {
            SdkPreferences.instance.recordAnnouncementTime(String.valueOf(unionAnnouncements.getId()));
            int tlimit = this$0.hideDuration;
            if (this$0.hideDuration > 0) {
                SdkPreferences.instance.recordAnnouncementTimeLimit(String.valueOf(unionAnnouncements.getId()), this$0.hideDuration);
            }
        }
        this$0.persistHideSetting();
        this$0.dismiss();
        fullScreenCheckBox.setChecked(false);
    }

    /**
     * Picks the target by URL type: isHttpUrl links open in WebViewActivity with the subtitle, and
     * all others go to handleLink. The click report is sent afterwards, and the dialog stays open.
     */
    private static final void onImageClicked(UnionAnnouncements unionAnnouncements, AnnouncementFullScreenDialog this$0, View view) {
        String linkURL = unionAnnouncements.getLinkURL();
        if (UserCookieHelper.INSTANCE.isHttpUrl(linkURL)) {
            Context context = this$0.getContext();
            String linkURL2 = unionAnnouncements.getLinkURL();
            String subTitle = unionAnnouncements.getSubTitle();
            WebViewActivity.Companion.start(context, linkURL2, subTitle, false);
        } else {
            this$0.handleLink(unionAnnouncements);
        }
        GameSdkEventReporter.INSTANCE.reportNoticeType(DeviceUtils.INSTANCE.parseActivityCode(unionAnnouncements.getLinkURL()), "1", this$0.getReportType(unionAnnouncements));
    }

    /**
     * Returns "1" only when contentType is 4 and "2" otherwise, including when contentType is
     * null.
     */
    private final String getReportType(UnionAnnouncements unionAnnouncements) {
        Integer contentType = unionAnnouncements.getContentType();
        return (contentType != null && contentType.intValue() == 4) ? "1" : "2";
    }

    /**
     * Any exception, such as no activity able to handle the URI, is logged and swallowed, so a bad
     * link never ends the caller.
     */
    private final void openDeepLink(String link) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(link));
            // FLAG_ACTIVITY_NEW_TASK lets the dialog's context start the activity even when that
            // context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (Exception e) {
            GCLog.Companion.e(TAG, "deeplink Exception: " + e.getMessage());
        }
    }

    private final void handleLink(UnionAnnouncements unionAnnouncements) {
        String linkURL = unionAnnouncements.getLinkURL();
        if (linkURL.contains("gamecenter://contents")) {
            if (DeviceUtils.INSTANCE.isGameCenterInstalled()) {
                String linkURL2 = unionAnnouncements.getLinkURL();
                openDeepLink(linkURL2);
            } else {
                // Records when the download tip was last shown, then asks the DialogHandler
                // service, passing LoginCallback so that confirming runs an update check.
                SdkPreferences.instance.setLastShowDownloadGcTipTime(System.currentTimeMillis());
                ModuleRegistry.INSTANCE.getService(DialogHandler.class).hidePayDialog(new LoginCallback());
            }
        } else {
            String linkURL3 = unionAnnouncements.getLinkURL();
            openDeepLink(linkURL3);
        }
    }

    /**
     * Back presses store the hide choice just as the close button does, so the choice holds
     * without tapping close.
     */
    @Override
    public void onBackPressed() {
        GCLog.Companion.i(TAG, "onBackPressed ONCLICK_CANCEL");
        persistHideSetting();
        dismiss();
    }

    /**
     * Writes only when the announcement is flagged and hideDuration is positive. For example, id
     * 42 and hideDuration 7 record a time for "42" and a limit of 7 for "42".
     */
    private final void persistHideSetting() {
        if (this.announcement.isCheck()) {
            int tlimit = this.hideDuration;
            if (this.hideDuration > 0) {
                SdkPreferences.instance.recordAnnouncementTime(String.valueOf(this.announcement.getId()));
                SdkPreferences.instance.recordAnnouncementTimeLimit(String.valueOf(this.announcement.getId()), this.hideDuration);
            }
        }
    }

    /**
     * The callback is cleared after its first call, so later dismiss calls do not call onFinish
     * again.
     */
    @Override // android.app.Dialog
    public void dismiss() {
        super.dismiss();
        if (this.releaseOnDismiss) {
            GCLog.Companion.i("sdkInit", "AnnouncementFullScreenDialog dismiss ");
            FloatDialogListener floatDialogListener = this.dismissCallback;
            if (floatDialogListener != null) {
                floatDialogListener.onFinish();
            }
            this.dismissCallback = null;
        }
    }

    /**
     * All sizing is done here. Without a WindowManager, the dialog keeps its default window
     * layout.
     */
    @Override // android.app.Dialog
    public void show() {
        super.show();
        Window mWindow = getWindow();
        WindowManager wm = mWindow == null ? null : mWindow.getWindowManager();
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            // x is the shorter display side. For example, a 1080x2400 display gives 1080.
            int x = display.getWidth() > display.getHeight() ? display.getHeight() : display.getWidth();
            Window window = getWindow();
            if (window != null) {
                window.setGravity(Gravity.CENTER);
            }
            Window window2 = getWindow();
            if (window2 != null) {
                // Lets the mask draw under the status bar.
                window2.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Window window3 = getWindow();
                WindowManager.LayoutParams window_attr = window3 == null ? null : window3.getAttributes();
                if (window_attr != null) {
                    // Lets the mask extend into a notch area. It is guarded because the field only
                    // exists from API 28.
                    window_attr.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                }
                Window window4 = getWindow();
                if (window4 != null) {
                    window4.setAttributes(window_attr);
                }
                Window window5 = getWindow();
                if (window5 != null) {
                    // With FLAG_FULLSCREEN below, the window covers the whole display.
                    window5.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
                }
            }
            Window window6 = getWindow();
            if (window6 != null) {
                window6.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            ConstraintLayout constraintLayout = this.fullBgLayout;
            ViewGroup.LayoutParams params = constraintLayout == null ? null : constraintLayout.getLayoutParams();
            // The inner layout is 48% of the short side on tablets and 90% on other devices. For
            // example, 1080 becomes 972 on a phone, and a 1600-wide tablet gives 768.
            if (TabletUtils.instance.isTablet(wm)) {
                if (params != null) {
                    params.width = (int) (x * 0.48f);
                }
            } else if (params != null) {
                params.width = (int) (x * 0.9f);
            }
            ConstraintLayout constraintLayout2 = this.fullBgLayout;
            if (constraintLayout2 != null) {
                constraintLayout2.setLayoutParams(params);
            }
            Window window7 = getWindow();
            WindowManager.LayoutParams lp = window7 == null ? null : window7.getAttributes();
            if (lp != null) {
                // Both sides match the parent, so the window fills the screen and the
                // translucent mask covers everything. Only the inner layout gets the computed
                // width.
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if (lp != null) {
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if (lp != null) {
                lp.gravity = Gravity.CENTER;
            }
            Window window8 = getWindow();
            // Stops here when there is no window to apply the attributes to.
            if (window8 == null) {
                return;
            }
            window8.setAttributes(lp);
        }
    }

    /**
     * Holds the constructor arguments until create builds the dialog for the builder's Activity.
     */
    public static final class Builder extends com.hihonor.gamecenter.gcjointoperationsdk.dialog.BaseDialog {
        private int hideDuration;
        private boolean releaseOnDismiss;
        @Nullable
        private FloatDialogListener dismissCallback;
        @NotNull
        private UnionAnnouncements announcement;

        public Builder(int hideDuration, boolean releaseOnDismiss, @NotNull UnionAnnouncements mUnionAnnouncement, @Nullable FloatDialogListener dismissCallback) {
            super(null, 1, null);
            this.hideDuration = hideDuration;
            this.releaseOnDismiss = releaseOnDismiss;
            this.announcement = mUnionAnnouncement;
            this.dismissCallback = dismissCallback;
        }

        @Override // com.hihonor.gamecenter.gcjointoperationsdk.dialog.BaseDialog
        public TransparentDialog createDialog() {
            return (TransparentDialog) create();
        }

        @NotNull
        public AnnouncementFullScreenDialog create() {
            Activity activity = getActivity();
            return new AnnouncementFullScreenDialog(activity, this.hideDuration, this.releaseOnDismiss, this.announcement, this.dismissCallback);
        }
    }

    /**
     * Confirming asks the IUpdateModule service from ModuleRegistry to check for updates.
     * Cancelling does nothing.
     */
    public static final class LoginCallback implements ConfirmListener {
        LoginCallback() {
        }

        @Override // com.hihonor.gamecenter.gcjointoperationsdk.listener.ConfirmListener
        public void onConfirm() {
            ModuleRegistry.INSTANCE.getService(IUpdateModule.class).checkUpdate();
        }

        @Override // com.hihonor.gamecenter.gcjointoperationsdk.listener.ConfirmListener
        public void onCancel() {
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
