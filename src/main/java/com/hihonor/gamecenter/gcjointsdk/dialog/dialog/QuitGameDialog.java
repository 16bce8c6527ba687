/*
 * Shows a non-cancelable exit prompt whose buttons report the player's choice through
 * ExitCallback.onExit: 0 to keep playing, 1 to quit, 2 after opening the promoted cover or details
 * target. The nested factory builds it for the base dialog's current Activity. The constructor
 * inflates the layout, wires the four click handlers and loads the cover from SdkPreferences. If
 * that load fails, showJumpToGamecenterMode rewires the cover and details button to launch the
 * game center or to check for it. show() then sizes the window from the shorter screen side and
 * derives the cover height from that width.
 */
package com.hihonor.gamecenter.gcjointsdk.dialog.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gcjointoperationsdk.JointOperationService;
import com.hihonor.gamecenter.gcjointoperationsdk.activity.WebViewActivity;
import com.hihonor.gamecenter.gcjointoperationsdk.base.BaseDialog;
import com.hihonor.gamecenter.gcjointoperationsdk.image.ImageLoadCallback;
import com.hihonor.gamecenter.gcjointoperationsdk.image.ImageLoader;
import com.hihonor.gamecenter.gcjointoperationsdk.layout.LayoutInflaterProvider;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.ConfirmListener;
import com.hihonor.gamecenter.gcjointoperationsdk.report.GameSdkEventReporter;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.DeviceUtils;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.NetworkUtils;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.TabletUtils;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.cookie.UserCookieHelper;
import com.hihonor.gamecenter.common.dialog.DialogHandler;
import com.hihonor.gamecenter.module.update.IUpdateModule;
import com.hihonor.gamecenter.gcjointsdk.ExitCallback;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.gcjointsdk.utils.ModuleRegistry;
import com.hihonor.gamecenter.gcjointsdk.utils.ResourceLoaderKt;

import org.jetbrains.annotations.NotNull;

import java.util.Objects;

/**
 * The lint suppression covers the Resources.getDrawable call in the constructor.
 */
@SuppressLint("UseCompatLoadingForDrawables")
public final class QuitGameDialog extends BaseDialog {

    /**
     * Keeps the "continue game" text set in the constructor. Its listener answers onExit(0).
     */
    @NotNull
    private Button cancelButton;

    /**
     * Quit button. It answers onExit(1) after sending its report events.
     */
    @NotNull
    private Button confirmButton;

    /**
     * Details button. The constructor wires it to open the stored jump URL, and
     * showJumpToGamecenterMode later replaces that handler.
     */
    @NotNull
    private Button detailButton;

    /**
     * Receives exactly one onExit call per button press, always before the dialog is dismissed.
     */
    @NotNull
    private ExitCallback exitCallback;

    /**
     * Cover banner. It is clickable, and show() recomputes its height each time the window is
     * sized.
     */
    @NotNull
    private ImageView coverImage;

    /**
     * Adapts the dialog to the base dialog type, which only supplies the Activity that
     * createDialog builds on.
     */
    public static final class QuitGameDialogFactory extends com.hihonor.gamecenter.gcjointoperationsdk.dialog.BaseDialog {

        @NotNull
        private final ExitCallback exitCallback;

        public QuitGameDialogFactory(@NotNull ExitCallback exitCallback) {
            super(null, 1, null);
            this.exitCallback = exitCallback;
        }

        @Override
        @NotNull
        public QuitGameDialog createDialog() {
            // requireNonNull throws NullPointerException when no Activity is available, so no
            // dialog is built with a null context.
            Activity activityC = getActivity();
            Objects.requireNonNull(activityC);
            return new QuitGameDialog(activityC, this.exitCallback);
        }
    }

    public QuitGameDialog(@NotNull Context context, @NotNull final ExitCallback exitCallback) {
        super(context);
        this.exitCallback = exitCallback;
        Window window = getWindow();
        if (window != null) {
            // Gives the window a transparent background, so only the inflated layout's own drawing
            // is visible.
            window.setBackgroundDrawable(AppTraces.INSTANCE.getResources().getDrawable(R.color.gcjoint_sdk_transparent));
        }
        Window window2 = getWindow();
        if (window2 != null) {
            window2.getWindowManager();
        }
        Window window3 = getWindow();
        if (window3 != null) {
            // show() later overrides the width.
            window3.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Inflating with a null parent means the root layout params from the XML are not applied.
        // The window layout set just above governs the size instead.
        View viewInflate = LayoutInflaterProvider.from(context).inflate(ResourceLoaderKt.getLayoutIdPlugin(context, "gcjoint_sdk_dialog_quit_game"), (ViewGroup) null);
        setRootView(viewInflate);
        // The back key and outside taps cannot close the dialog, so it only closes through one of
        // the handlers below, each of which calls onExit first.
        setCancelable(false);
        View viewFindViewById = viewInflate.findViewById(R.id.btn_detail);
        // Each cast throws ClassCastException if the layout's view with that id is of another
        // type.
        this.detailButton = (Button) viewFindViewById;
        View viewFindViewById2 = viewInflate.findViewById(R.id.btn_cancel);
        this.cancelButton = (Button) viewFindViewById2;
        View viewFindViewById3 = viewInflate.findViewById(R.id.btn_confirm);
        this.confirmButton = (Button) viewFindViewById3;
        View viewFindViewById4 = viewInflate.findViewById(R.id.iv_cove);
        this.coverImage = (ImageView) viewFindViewById4;
        // Labels are looked up by resource name through the plugin resource helper rather than
        // through compiled R string ids.
        this.detailButton.setText(AppTraces.INSTANCE.getResources().getString(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_view_details")));
        this.confirmButton.setText(AppTraces.INSTANCE.getResources().getString(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_quit_game")));
        this.cancelButton.setText(AppTraces.INSTANCE.getResources().getText(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_continue_game")));
        this.cancelButton.setVisibility(View.VISIBLE);
        // These listeners capture the constructor's exitCallback and context. Static helpers then
        // receive them explicitly, together with this dialog.
        final View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                QuitGameDialog.onCoverClicked(exitCallback, context, QuitGameDialog.this, view);
            }
        };
        final View.OnClickListener onClickListener2 = new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                QuitGameDialog.onDetailClicked(exitCallback, context, QuitGameDialog.this, view);
            }
        };
        this.coverImage.setOnClickListener(onClickListener);
        this.detailButton.setOnClickListener(onClickListener2);
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                QuitGameDialog.onConfirmClicked(exitCallback, QuitGameDialog.this, view);
            }
        });
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                QuitGameDialog.onCancelClicked(exitCallback, QuitGameDialog.this, view);
            }
        });
        // An empty or unloadable image URL ends in onError, which switches the dialog to
        // game-center mode.
        loadCoverImage(SdkPreferences.instance.getQuitDialogImage(), this.coverImage);
        // The impression is reported when the dialog is constructed, even if show() is never
        // called.
        GameSdkEventReporter.INSTANCE.reportPageRefresh();
    }

    @NotNull
    public final ImageView getCoverImage() {
        return this.coverImage;
    }

    private static void onCoverClicked(ExitCallback exitCallback, Context context, QuitGameDialog dialog, View view) {
        exitCallback.onExit(2);
        GameSdkEventReporter.INSTANCE.reportPageRefreshClick("1");
        String jumpUrl = SdkPreferences.instance.getQuitDialogJumpUrl();
        // Trusted pages open in the in-app web view, anything else goes through the deeplink path
        if (jumpUrl != null && jumpUrl.length() != 0
                && UserCookieHelper.INSTANCE.isHttpUrl(SdkPreferences.instance.getQuitDialogJumpUrl())) {
            WebViewActivity.Companion.start(context, SdkPreferences.instance.getQuitDialogJumpUrl(), "", false);
        } else {
            dialog.navigateToUrl(SdkPreferences.instance.getQuitDialogJumpUrl());
        }
        // Dismissal happens after the navigation starts, in either branch.
        dialog.dismiss();
    }

    /**
     * Same flow as the cover click, but reported as click "3".
     */
    private static void onDetailClicked(ExitCallback exitCallback, Context context, QuitGameDialog dialog, View view) {
        exitCallback.onExit(2);
        GameSdkEventReporter.INSTANCE.reportPageRefreshClick("3");
        String jumpUrl = SdkPreferences.instance.getQuitDialogJumpUrl();
        if (jumpUrl != null && jumpUrl.length() != 0
                && UserCookieHelper.INSTANCE.isHttpUrl(SdkPreferences.instance.getQuitDialogJumpUrl())) {
            WebViewActivity.Companion.start(context, SdkPreferences.instance.getQuitDialogJumpUrl(), "", false);
        } else {
            dialog.navigateToUrl(SdkPreferences.instance.getQuitDialogJumpUrl());
        }
        dialog.dismiss();
    }

    /**
     * The click report and LIFECYCLE_DESTROY event are sent before onExit(1), so they happen
     * before the game is told to quit.
     */
    private static void onConfirmClicked(ExitCallback exitCallback, QuitGameDialog dialog, View view) {
        GameSdkEventReporter.INSTANCE.reportPageRefreshClick("2");
        JointOperationService.INSTANCE.reportEvent("LIFECYCLE_DESTROY");
        exitCallback.onExit(1);
        dialog.dismiss();
    }

    /**
     * Reports click "5" and answers onExit(0), leaving the game running.
     */
    private static void onCancelClicked(ExitCallback exitCallback, QuitGameDialog dialog, View view) {
        GameSdkEventReporter.INSTANCE.reportPageRefreshClick("5");
        exitCallback.onExit(0);
        dialog.dismiss();
    }

    /**
     * Starts the game center's launcher Activity from the current foreground Activity. Nothing is
     * started when no Activity is in the foreground.
     */
    private final void launchGameCenter() {
        Intent launchIntentForPackage = AppTraces.INSTANCE.getApplication().getPackageManager().getLaunchIntentForPackage("com.hihonor.gamecenter");
        if (launchIntentForPackage != null) {
            launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Activity activityForegroundActivity = AppTraces.INSTANCE.getForegroundActivity();
        if (activityForegroundActivity != null) {
            activityForegroundActivity.startActivity(launchIntentForPackage);
        }
    }

    /**
     * The default placeholder shows while loading and stays as the image on error. Only the error
     * path changes the dialog's behaviour.
     */
    private final void loadCoverImage(String str, ImageView imageView) {
        ImageLoader.with(imageView.getContext()).load(getContext(), str).placeholder(ImageLoader.DEFAULT_PLACEHOLDER).error(ImageLoader.DEFAULT_PLACEHOLDER).into(imageView, new ImageLoadCallback() {
            @Override
            public void onSuccess() {
            }

            // Without a cover the dialog falls back to promoting the game center
            @Override
            public void onError() {
                QuitGameDialog.this.showJumpToGamecenterMode();
            }
        });
    }

    /**
     * Links without the game center contents scheme open directly. Contents links open only when
     * the game center is installed. Otherwise a prompt is shown, and confirming it triggers an
     * update check.
     */
    private final void navigateToUrl(String str) {
        if (!str.contains("gamecenter://contents")) {
            openUrl(str);
        } else if (DeviceUtils.INSTANCE.isGameCenterInstalled()) {
            openUrl(str);
        } else {
            // Records when the download tip was last shown, before the prompt appears.
            SdkPreferences.instance.setLastShowDownloadGcTipTime(System.currentTimeMillis());
            ModuleRegistry.INSTANCE.getService(DialogHandler.class).hidePayDialog(new ConfirmListener() {
                @Override
                public void onConfirm() {
                    ModuleRegistry.INSTANCE.getService(IUpdateModule.class).checkUpdate();
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    /**
     * Opens the string as an ACTION_VIEW intent from the dialog's context.
     */
    private final void openUrl(String str) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
            // NEW_TASK is required whenever the dialog's context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (Exception e) {
            // Any failure is only logged, so the caller still dismisses the dialog. Examples are
            // an unparsable URI or no app able to handle it.
            GCLog.Companion.e("QuitGameDialog", "deeplink Exception: " + e.getMessage());
        }
    }

    /**
     * Replaces only the cover and details listeners set in the constructor. The quit and continue
     * buttons keep their original handlers.
     */
    private final void showJumpToGamecenterMode() {
        this.detailButton.setText(AppTraces.INSTANCE.getResources().getString(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_jump_to_gamecenter")));
        this.coverImage.setBackgroundResource(R.drawable.gcjoint_sdk_go_to_gamecenter);
        final View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                QuitGameDialog.onCoverJumpClicked(QuitGameDialog.this, view);
            }
        };
        final View.OnClickListener onClickListener2 = new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                QuitGameDialog.onButtonJumpClicked(QuitGameDialog.this, view);
            }
        };
        this.coverImage.setOnClickListener(onClickListener);
        this.detailButton.setOnClickListener(onClickListener2);
    }

    /**
     * Three cases follow. If the game center is installed, it is launched. If it is missing and
     * the device is offline, a retry dialog opens. If it is missing and the device is online, an
     * update check starts. The exit dialog is dismissed in every case, while the retry dialog
     * stays up.
     */
    private static void onCoverJumpClicked(QuitGameDialog dialog, View view) {
        dialog.exitCallback.onExit(2);
        GameSdkEventReporter.INSTANCE.reportPageRefreshClick("1");
        if (DeviceUtils.INSTANCE.isGameCenterInstalled()) {
            dialog.launchGameCenter();
        } else if (!NetworkUtils.instance.isNetworkConnected()) {
            ModuleRegistry.INSTANCE.getService(DialogHandler.class)
                    .showRetryDialog((dialogInterface, which) -> onCoverNetworkDialogClick(dialogInterface, which));
        } else {
            ModuleRegistry.INSTANCE.getService(IUpdateModule.class).checkUpdate();
        }
        dialog.dismiss();
    }

    // -2 is the negative button, -1 the positive one that opens the system settings
    private static void onCoverNetworkDialogClick(DialogInterface dialogInterface, int which) {
        // The negative choice only logs the no-network error. It does not dismiss the retry dialog
        // here.
        switch (which) {
            case -2:
                GCLog.Companion.i("QuitGameDialog", "NetworkIntercept init failure -> " + ErrorCode.NO_NETWORK_FAILED.getMessage());
                break;
            case -1: {
                GCLog.Companion.i("QuitGameDialog", "NetworkIntercept showNetworkErrorDialog");
                // The settings intent gets NEW_TASK, and a missing settings Activity is ignored.
                Intent intent = new Intent("android.settings.SETTINGS");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    Activity foregroundActivity = AppTraces.INSTANCE.getForegroundActivity();
                    if (foregroundActivity != null) {
                        foregroundActivity.startActivity(intent);
                    }
                } catch (ActivityNotFoundException e) {
                }
                // The retry dialog is closed even when no foreground Activity existed or the
                // launch failed.
                dialogInterface.dismiss();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Same three-way decision as the cover path, but reported as click "4".
     */
    private static void onButtonJumpClicked(QuitGameDialog dialog, View view) {
        dialog.exitCallback.onExit(2);
        GameSdkEventReporter.INSTANCE.reportPageRefreshClick("4");
        if (DeviceUtils.INSTANCE.isGameCenterInstalled()) {
            dialog.launchGameCenter();
        } else if (!NetworkUtils.instance.isNetworkConnected()) {
            ModuleRegistry.INSTANCE.getService(DialogHandler.class)
                    .showRetryDialog((dialogInterface, which) -> onButtonNetworkDialogClick(dialogInterface, which));
        } else {
            ModuleRegistry.INSTANCE.getService(IUpdateModule.class).checkUpdate();
        }
        dialog.dismiss();
    }

    /**
     * Mirrors the cover path's retry-dialog handler for the details button.
     */
    private static void onButtonNetworkDialogClick(DialogInterface dialogInterface, int which) {
        switch (which) {
            case -2:
                GCLog.Companion.i("QuitGameDialog", "NetworkIntercept init failure -> " + ErrorCode.NO_NETWORK_FAILED.getMessage());
                break;
            case -1: {
                GCLog.Companion.i("QuitGameDialog", "NetworkIntercept showNetworkErrorDialog");
                Intent intent = new Intent("android.settings.SETTINGS");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    Activity foregroundActivity = AppTraces.INSTANCE.getForegroundActivity();
                    if (foregroundActivity != null) {
                        foregroundActivity.startActivity(intent);
                    }
                } catch (ActivityNotFoundException e) {
                }
                dialogInterface.dismiss();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void show() {
        // super.show() runs first so the window exists before its attributes are read and changed.
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams attributes = null;
        WindowManager windowManager = window == null ? null : window.getWindowManager();
        // Without a window manager nothing is resized, and the MATCH_PARENT width set in the
        // constructor stays.
        if (windowManager != null) {
            Display defaultDisplay = windowManager.getDefaultDisplay();
            Window window2 = getWindow();
            if (window2 != null) {
                attributes = window2.getAttributes();
            }
            // Width is based on the shorter screen side
            int smallerSide;
            // In landscape the window is centred. In portrait it sits at the bottom. A tablet is
            // re-centred below whatever the orientation.
            if (defaultDisplay.getWidth() > defaultDisplay.getHeight()) {
                smallerSide = defaultDisplay.getHeight();
                Window window3 = getWindow();
                if (window3 != null) {
                    window3.setGravity(Gravity.CENTER);
                }
            } else {
                smallerSide = defaultDisplay.getWidth();
                Window window3 = getWindow();
                if (window3 != null) {
                    window3.setGravity(Gravity.BOTTOM);
                }
            }
            // A tablet uses 48% of the shorter side and a phone uses 90%. For example, a 1080x2340
            // portrait phone gets gravity BOTTOM and width (int)(1080 × 0.9) = 972.
            if (TabletUtils.instance.isTablet(windowManager)) {
                Window window3 = getWindow();
                if (window3 != null) {
                    window3.setGravity(Gravity.CENTER);
                }
                if (attributes != null) {
                    attributes.width = (int) (smallerSide * 0.48f);
                }
            } else if (attributes != null) {
                attributes.width = (int) (smallerSide * 0.9f);
            }
            // Cover keeps a 288:124 aspect ratio inside the dialog padding
            int i5 = (((attributes == null ? 0 : attributes.width) - DeviceUtils.INSTANCE.dpToPx(48)) * 124) / 288;
            ViewGroup.LayoutParams layoutParams = getCoverImage().getLayoutParams();
            // Integer arithmetic truncates. With width 972 and dpToPx(48) returning 144, the
            // height is (828 × 124) / 288 = 356.
            layoutParams.height = i5;
            getCoverImage().setLayoutParams(layoutParams);
            setWindowConfig(getWindow());
            Window window5 = getWindow();
            if (window5 != null) {
                // The edited attributes are written back last, so the width computed above takes
                // effect.
                window5.setAttributes(attributes);
            }
        }
    }
}
