/*
 * Shows a top-anchored, non-dimming, non-cancelable dialog with the user's avatar in one of two
 * modes chosen by bindUserInfo. The welcome mode shows a greeting line and a change_account
 * button, slides in from above and slides out before closing. The toast mode shows only a title
 * text and has no animation. The constructor inflates the layout and configures the window;
 * bindUserInfo must run before show, because show reads animated. dismiss routes an animated close
 * through slideOut, whose end or cancel callback calls dismissDialog to do the real dismissal;
 * UnionDialogBuilder creates the dialog from the activity supplied by BaseDialog.
 */
package com.hihonor.gamecenter.gcjointsdk.dialog.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import com.hihonor.gamecenter.gamesdk.sdk.aar.R
import com.hihonor.gamecenter.gcjointoperationsdk.dialog.BaseDialog
import com.hihonor.gamecenter.gcjointoperationsdk.dialog.TransparentDialog
import com.hihonor.gamecenter.gcjointoperationsdk.image.ImageLoader
import com.hihonor.gamecenter.gcjointoperationsdk.layout.LayoutInflaterProvider
import androidx.constraintlayout.widget.ConstraintLayout
import com.hihonor.gamecenter.gcjointoperationsdk.callback.DialogDismissListener
import com.hihonor.gamecenter.gcjointoperationsdk.listener.UnionDialogListener
import com.hihonor.gamecenter.gcjointoperationsdk.report.GameSdkEventReporter
import com.hihonor.gamecenter.gcjointoperationsdk.utils.DeviceUtils
import com.hihonor.gamecenter.gcjointoperationsdk.widgets.RadiusImageView
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog
import com.hihonor.gamecenter.gcjointsdk.utils.getLayoutIdPlugin
import com.hihonor.gamecenter.gcjointsdk.utils.getPluginStringId

/**
 * Every path that really shows or dismisses the dialog first checks that the context is a live
 * Activity, because the window belongs to it.
 */
class UnionDialog(context: Context, listener: UnionDialogListener?) : TransparentDialog(context) {
    /**
     * This separate copy of the constructor context is what show, dismissDialog and dismiss check;
     * bindUserInfo loads the icon with Dialog's getContext() instead.
     */
    private var context: Context? = null
    private var contentView: View? = null
    private var slideInAnimator: AnimatorSet? = null
    private var slideOutAnimator: AnimatorSet? = null
    /**
     * This is the slide distance in pixels: 150 dp in welcome mode and 0 in toast mode.
     */
    private var offsetHeight = 0
    /**
     * This is true only after bindUserInfo runs in welcome mode, and it selects the animated path
     * in show and dismiss.
     */
    private var animated = false
    private var animationDuration: Long = 0
    /**
     * This is set by slideOut's cancel callback so that dismissDialog does not cancel the animator
     * again from inside that callback.
     */
    private var keepAnimating = false
    /**
     * Once this is set, every later dismiss call returns at once.
     */
    private var dismissing = false
    /**
     * This is cleared after the button fires onConfirm.
     */
    private var dismissListener: UnionDialogListener? = null

    init {
        this.context = context
        dismissListener = listener
        // The view is inflated with no root, so it is attached to the wrapper FrameLayout at the
        // end of init.
        contentView = LayoutInflaterProvider.from(context)
            .inflate(context.getLayoutIdPlugin("gcjoint_sdk_union_layout"), null)

        adjustTipMargin(context)

        val window = window
        if (window != null) {
            val params = window.attributes
            // The cast requires an Activity context, and the y offset in the window attributes is
            // set to the status bar height.
            params.y = DeviceUtils.getStatusBarHeight(context as Activity)
            GCLog.i("UnionDialog", "getStatusBarHeight===" + DeviceUtils.getStatusBarHeight(context))
            window.setDimAmount(0f)
            window.requestFeature(Window.FEATURE_NO_TITLE)
            window.decorView.setPadding(0, 0, 0, 0)
            window.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { //Android 9 CutoutMode设置
                val lp = window.attributes
                lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
            window.attributes.windowAnimations = R.style.Theme_Hihonor_Animation_UnionDialog
        }

        // The dialog is neither cancelable nor closed by outside touches, so it closes only
        // through dismiss.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        // The inflated view is added to a full-size FrameLayout wrapper after setContentView, and
        // slideIn and slideOut move android.R.id.content.
        val parent = FrameLayout(context)
        parent.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        setContentView(parent)
        parent.addView(contentView!!)
    }

    /**
     * Sets tip_layout's top margin to 24 dp in landscape and 0 dp in portrait. The cast throws if
     * the layout has no tip_layout.
     */
    private fun adjustTipMargin(context: Context) {
        val tipLayout = contentView?.findViewById<ConstraintLayout>(R.id.tip_layout)
        val params = tipLayout?.layoutParams as ConstraintLayout.LayoutParams
        if (DeviceUtils.isLandscape(context)) {
            params.topMargin = DeviceUtils.dpToPxWithContext(context, 24f)
        } else {
            params.topMargin = DeviceUtils.dpToPxWithContext(context, 0f)
        }
        // This looks up the same tip_layout view again; assigning its layoutParams applies the
        // changed margin.
        val resultLayout = contentView?.findViewById<ConstraintLayout>(R.id.tip_layout)
        resultLayout?.layoutParams = params
    }

    fun bindUserInfo(
        title: String?,
        isSwitch: Boolean,
        text: String?,
        icon: String?,
        unionDialogDissmissListener: DialogDismissListener
    ) {
        // The local user icon serves as both placeholder and error image, so a null or failing
        // icon source still shows an avatar.
        contentView?.let { cv ->
            val ivUserIcon = cv.findViewById<RadiusImageView>(R.id.user_icon)
            ivUserIcon?.let {
                ImageLoader.with(it.context)
                    .load(getContext(), icon)
                    .placeholder(R.drawable.gcjoint_sdk_user_local_icon)
                    .error(R.drawable.gcjoint_sdk_user_local_icon)
                    .into(it)
            }
        }

        // In welcome mode the nickname and button are shown and the toast text is hidden; toast
        // mode does the opposite.
        if (!isSwitch) {
            contentView?.findViewById<TextView>(R.id.toast_text)?.visibility = View.GONE
            contentView?.findViewById<Button>(R.id.change_account)?.visibility = View.VISIBLE
            contentView?.findViewById<TextView>(R.id.nickname_tv)?.visibility = View.VISIBLE

            var name = text
            // A null or empty nickname becomes "", so the welcome format always gets a string
            // argument.
            if (name == null || name.isEmpty()) {
                name = ""
            }

            val welcomeText = AppTraces.resources.getString(
                AppTraces.application.getPluginStringId("gcjoint_sdk_union_welcome"),
                name
            )

            val info = welcomeText
            // When DeviceUtils.isNumeric accepts the formatted text, the view forces left-to-right
            // direction so the digits are not reordered.
            if (DeviceUtils.isNumeric(info)) {
                contentView?.findViewById<TextView>(R.id.nickname_tv)?.textDirection =
                    View.TEXT_DIRECTION_LTR
            }
            contentView?.findViewById<TextView>(R.id.nickname_tv)?.text = info

            val closeBtn = contentView?.findViewById<TextView>(R.id.change_account)
            closeBtn?.visibility = View.VISIBLE
            // Order matters: dismiss first, then the dismiss callback, then onConfirm;
            // clearing dismissListener keeps onConfirm from firing twice.
            closeBtn?.setOnClickListener(View.OnClickListener { view: View? ->
                GameSdkEventReporter.INSTANCE.reportPageEnter()
                dismiss()
                unionDialogDissmissListener.onDismissed()
                dismissListener?.onConfirm()
                dismissListener = null
            })

            // This is the slide distance and duration used by both animations.
            offsetHeight = DeviceUtils.dpToPx(150) //动画高度
            animationDuration = 300 //ms

            animated = true
        } else {
            contentView?.findViewById<TextView>(R.id.toast_text)?.visibility = View.VISIBLE
            contentView?.findViewById<TextView>(R.id.toast_text)?.text = title
            contentView?.findViewById<Button>(R.id.change_account)?.visibility = View.GONE
            contentView?.findViewById<TextView>(R.id.nickname_tv)?.visibility = View.GONE

            offsetHeight = 0 //动画高度
            animationDuration = 0 //ms

            animated = false
        }
    }

    /**
     * Returns without showing when the context is null, is not an Activity, is destroyed, or the
     * dialog is already showing.
     */
    override fun show() {
        if (context == null) {
            return
        }

        if (context is Activity) {
            if ((context as Activity?)!!.isDestroyed) {
                return
            }

            if (!isShowing) {
                // Shown as not focusable first; focusability is restored right after showing
                val window = window
                window?.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                )
                super.show()

                // The full-screen UI is applied while the window is still not focusable, and only
                // then is the flag cleared.
                DeviceUtils.setFullScreenUi(getWindow()?.decorView)
                getWindow()?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)

                // In toast mode nothing is animated, because offsetHeight and animationDuration
                // are both 0.
                if (animated) {
                    val view = findViewById<View>(android.R.id.content)
                    slideIn(view!!)
                }
            }
        }
    }

    /**
     * Cancels any running slide-in, then moves the content from -offsetHeight to 0. For example,
     * with offsetHeight at 450 px the content starts 450 px above its place and settles there over
     * animationDuration.
     */
    private fun slideIn(view: View) {
        if (slideInAnimator != null && slideInAnimator?.isRunning == true) {
            slideInAnimator?.cancel()
        }

        val set = AnimatorSet()
        val obj = ObjectAnimator.ofFloat(view, "translationY", -offsetHeight.toFloat(), 0f)
        obj.setInterpolator(AccelerateDecelerateInterpolator())
        set.playTogether(obj)
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                // Clearing the reference in both the cancel and end callbacks means a later call
                // only cancels an animator that is still live.
                slideInAnimator = null
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                slideInAnimator = null
            }
        })
        set.setDuration(animationDuration)
        set.start()
        slideInAnimator = set
    }

    /**
     * This is the reverse of slideIn. The real dismissal waits for the animation to end, or runs
     * at once if it is cancelled.
     */
    private fun slideOut() {
        // If the dialog has no content view, this returns without dismissing, and dismissing stays
        // true.
        val view = findViewById<View>(android.R.id.content) ?: return
        if (slideOutAnimator != null && slideOutAnimator?.isRunning ?: false) {
            slideOutAnimator?.cancel()
        }

        val set = AnimatorSet()
        val obj = ObjectAnimator.ofFloat(view, "translationY", 0f, -offsetHeight.toFloat())
        obj.setInterpolator(AccelerateDecelerateInterpolator())
        set.playTogether(obj)

        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)

                // Setting this before dismissDialog stops dismissDialog from cancelling the
                // animator again.
                keepAnimating = true
                dismissDialog()
                slideOutAnimator = null
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                dismissDialog()
                slideOutAnimator = null
            }
        })
        set.setDuration(animationDuration)
        set.start()
        slideOutAnimator = set
    }

    /**
     * Does the base dismissal only while the Activity is still alive; otherwise it returns and the
     * dialog stays shown.
     */
    private fun dismissDialog() {
        if (context == null ||
            context !is Activity ||
            (context as Activity?)!!.isDestroyed
        ) {
            return
        }

        super.dismiss()
        // This stops a slide-out that is still running once the dialog has already closed, except
        // on the cancel path.
        if (slideOutAnimator != null && slideOutAnimator?.isRunning ?: false && !keepAnimating) {
            slideOutAnimator?.cancel()
        }
    }

    override fun dismiss() {
        if (dismissing) {
            return
        }

        dismissing = true
        // The animated path defers super.dismiss to slideOut's callbacks. The other path dismisses
        // at once, unless the Activity is gone.
        if (animated) {
            slideOut()
        } else {
            if (context == null ||
                context !is Activity ||
                (context as Activity?)!!.isDestroyed
            ) {
                return
            }

            super.dismiss()
        }
    }

    companion object

    class UnionDialogBuilder(private val listener: UnionDialogListener?, block: () -> Unit) :
        BaseDialog<UnionDialog>(block) {

        /**
         * The cast returns the UnionDialog from createDialog as a TransparentDialog.
         */
        fun build(): TransparentDialog {
            return createDialog() as TransparentDialog
        }

        override fun createDialog(): UnionDialog {
            // This requires getActivity to return a non-null activity, and that activity becomes
            // the dialog's context.
            return UnionDialog(getActivity()!!, listener)
        }
    }
}
