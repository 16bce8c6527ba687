/*
 * Base for the SDK's dialogs: it wraps a caller's view in a full-size frame, shows the window
 * without the platform window animation, and runs its own 200 ms scale-and-fade entry and exit
 * animations on the content container. show first checks that an Activity host is still alive. It
 * then opens the window, hides the content until ShowAnimListener reveals it, and sizes and places
 * the window from the display. dismiss plays the exit animation while an Activity host is alive,
 * and the window really closes in doDismiss, from that animation's end or cancel callback.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.hihonor.gamecenter.gcjointoperationsdk.base.animation2.SpringInterpolator;
import com.hihonor.gamecenter.gcjointoperationsdk.dialog.TransparentDialog;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.DeviceUtils;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.TabletUtils;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BaseDialog extends TransparentDialog {
    private static final long DEFAULT_DURATION = 200;
    @NotNull
    protected final Context context;

    /**
     * Set once the exit animation is cancelled, so that the cancel callback's own call back into
     * doDismiss does not cancel the set a second time.
     */
    private boolean isCancel;
    /**
     * Package-visible so ShowAnimListener can clear it when the entry animation ends or is
     * cancelled.
     */
    @Nullable
    AnimatorSet showAnimSet;
    @Nullable
    private AnimatorSet dismissAnimSet;
    @NotNull
    private static final String TAG = "BaseDialog";

    public static final class BaseDialogCompanion {
        private BaseDialogCompanion() {
        }
    }

    public static final BaseDialogCompanion Companion = new BaseDialogCompanion();

    public BaseDialog(@NotNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Call before show: the frame fills the window and becomes the content, and the animations act
     * on the android.R.id.content container that holds it.
     */
    protected final void setRootView(@NotNull View rootView) {
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(frameLayout);
        frameLayout.addView(rootView);
    }

    @Override
    public void show() {
        // Only an Activity context is checked here. A destroyed or finishing host is closed at
        // once rather than shown.
        if (context instanceof Activity
                && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing())) {
            doDismiss();
            return;
        }
        if (!isShowing()) {
            try {
                if (getWindow() != null) {
                    // Zero clears the window animation style, so only showAnim and dismissAnim
                    // animate the dialog.
                    getWindow().setWindowAnimations(0);
                }
                if (getWindow() != null) {
                    // The flag is held only while super.show and the full-screen UI call run, then
                    // cleared, so the window takes input again afterwards.
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                }
                super.show();
                DeviceUtils.INSTANCE.setFullScreenUi(getWindow() == null ? null : getWindow().getDecorView());
                if (getWindow() != null) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                }
                // The content starts hidden and ShowAnimListener makes it visible when the entry
                // animation starts. Any error in these steps is only logged.
                findViewById(android.R.id.content).setVisibility(View.INVISIBLE);
                showAnim();
            } catch (Throwable th) {
                GCLog.Companion.i(TAG, "show dialog error:" + th.getMessage());
            }
        }

        // Sizing runs on every call, even when the dialog was already showing. The shorter display
        // side is the base: 1080x2400 portrait gives 1080 with bottom gravity, and 2400x1080
        // landscape also gives 1080 but centred.
        WindowManager wm = (getWindow() == null) ? null : getWindow().getWindowManager();
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            WindowManager.LayoutParams lp = (this.getWindow() == null) ? null : this.getWindow().getAttributes();
            int minWidth;
            if (display.getWidth() > display.getHeight()) {
                minWidth = display.getHeight();
                if (this.getWindow() != null) {
                    this.getWindow().setGravity(Gravity.CENTER);
                }
            } else {
                minWidth = display.getWidth();
                if (this.getWindow() != null) {
                    this.getWindow().setGravity(Gravity.BOTTOM);
                }
            }

            // Tablets are centred at 48% of that side, and phones keep the gravity above at 90%.
            // So 1080 gives 518 (518.4 truncated) on a tablet and 972 on a phone.
            if (TabletUtils.INSTANCE.isTablet(wm)) {
                if (this.getWindow() != null) {
                    this.getWindow().setGravity(Gravity.CENTER);
                }
                if (lp != null) {
                    lp.width = (int) (minWidth * 0.48f);
                }
            } else {
                if (lp != null) {
                    lp.width = (int) (minWidth * 0.90f);
                }
            }
            // Hook for subclasses, called after width and gravity are worked out and before the
            // attributes are written back.
            this.setWindowConfig(getWindow());
            if (this.getWindow() != null) {
                this.getWindow().setAttributes(lp);
            }
        }
    }

    /**
     * A live Activity host gets the exit animation and closes later in doDismiss. A finishing or
     * destroyed Activity, or any other context, closes at once.
     */
    @Override
    public void dismiss() {
        try {
            if (context instanceof Activity) {
                if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()) {
                    super.dismiss();
                } else {
                    dismissAnim();
                }
            } else {
                super.dismiss();
            }
        } catch (Exception e) {
            GCLog.Companion.i(TAG, "dismiss dialog error:" + e.getMessage());
        }
    }

    public void setWindowConfig(@Nullable Window window) {
    }

    /**
     * 展现动画
     */
    private final void showAnim() {
        View contentView = findViewById(android.R.id.content);
        if (contentView == null) {
            return;
        }
        // A still-running earlier entry set is cancelled first, so two sets never drive the same
        // view.
        if (showAnimSet != null && showAnimSet.isRunning()) {
            if (showAnimSet != null) {
                showAnimSet.cancel();
            }
        }

        // Scale 0.8 to 1.0 and alpha 0 to 1 play together, each through a SpringInterpolator built
        // with the same arguments.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(contentView, "scaleX", 0.8f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(contentView, "scaleY", 0.8f, 1.0f);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(contentView, "alpha", 0.0f, 1.0f);
        scaleX.setInterpolator(new SpringInterpolator(300.0f, 25.0f));
        scaleY.setInterpolator(new SpringInterpolator(300.0f, 25.0f));
        alphaAnimator.setInterpolator(new SpringInterpolator(300.0f, 25.0f));

        animatorSet.playTogether(scaleX, scaleY, alphaAnimator);

        ShowAnimListener listener = new ShowAnimListener(contentView, this);
        animatorSet.addListener(listener);
        animatorSet.setDuration(DEFAULT_DURATION);
        animatorSet.start();

        showAnimSet = animatorSet;
    }

    /**
     * 消失动画
     */
    private final void dismissAnim() {
        View contentView = findViewById(android.R.id.content);
        if (contentView == null) {
            return;
        }
        if (dismissAnimSet != null && dismissAnimSet.isRunning()) {
            if (dismissAnimSet != null) {
                dismissAnimSet.cancel();
            }
        }

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(contentView, "scaleX", 1.f, 0.8f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(contentView, "scaleY", 1.f, 0.8f);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(contentView, "alpha", 1.f, 0.f);
        scaleX.setInterpolator(new SpringInterpolator(300.0f, 25.0f));
        scaleY.setInterpolator(new SpringInterpolator(300.0f, 25.0f));
        alphaAnimator.setInterpolator(new SpringInterpolator(300.0f, 25.0f));

        animatorSet.playTogether(scaleX, scaleY, alphaAnimator);

        // End and cancel both close through doDismiss, so an interrupted exit still closes the
        // window.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(@NotNull Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationCancel(@NotNull Animator animation) {
                super.onAnimationCancel(animation);
                isCancel = true;
                doDismiss();
                dismissAnimSet = null;
            }

            @Override
            public void onAnimationEnd(@NotNull Animator animation) {
                super.onAnimationEnd(animation);
                doDismiss();
                dismissAnimSet = null;
            }
        });

        animatorSet.setDuration(DEFAULT_DURATION);
        animatorSet.start();

        dismissAnimSet = animatorSet;
    }

    /**
     * Calls TransparentDialog.dismiss directly, so neither this class's animated dismiss nor a
     * subclass override is re-entered. A still-running exit set, for example when show finds its
     * Activity gone, is cancelled here. The isCancel check then stops the nested call from
     * cancelling again.
     */
    private final void doDismiss() {
        super.dismiss();
        if (dismissAnimSet != null && dismissAnimSet.isRunning() && !isCancel) {
            if (dismissAnimSet != null) {
                dismissAnimSet.cancel();
            }
        }
    }
}
