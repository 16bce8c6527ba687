/*
 * Shows one announcement as a dialog with a title, a cover image that opens the announcement's
 * link, a cancel button and an optional "hide for a while" checkbox. The init block builds the
 * view when the dialog is constructed, and onCreate then sizes the window and the cover image from
 * the display. The checkbox state is kept on the announcement's isCheck and saved to
 * SdkPreferences when the dialog is closed with cancel or back. Event reports use "1" for a cover
 * click, "2" for a dismissal and "3" for checking the box. The overridden dismiss passes the close
 * on to the callback.
 */
package com.hihonor.gamecenter.gcjointsdk.dialog.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.hihonor.gamecenter.gamesdk.sdk.aar.R
import com.hihonor.gamecenter.gcjointoperationsdk.activity.WebViewActivity
import com.hihonor.gamecenter.gcjointoperationsdk.base.BaseDialog
import com.hihonor.gamecenter.gcjointoperationsdk.bean.UnionAnnouncements
import com.hihonor.gamecenter.gcjointoperationsdk.dialog.TransparentDialog
import com.hihonor.gamecenter.gcjointoperationsdk.image.ImageLoader
import com.hihonor.gamecenter.gcjointoperationsdk.layout.LayoutInflaterProvider
import androidx.constraintlayout.widget.ConstraintLayout
import com.hihonor.gamecenter.gcjointoperationsdk.listener.ConfirmListener
import com.hihonor.gamecenter.gcjointoperationsdk.listener.FloatDialogListener
import com.hihonor.gamecenter.gcjointoperationsdk.report.GameSdkEventReporter
import com.hihonor.gamecenter.gcjointoperationsdk.utils.DeviceUtils
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences
import com.hihonor.gamecenter.gcjointoperationsdk.utils.TabletUtils
import com.hihonor.gamecenter.gcjointoperationsdk.utils.cookie.UserCookieHelper
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog
import com.hihonor.gamecenter.gcjointsdk.utils.ModuleRegistry
import com.hihonor.gamecenter.gcjointsdk.utils.getLayoutIdPlugin
import com.hihonor.gamecenter.gcjointsdk.utils.getPluginStringId
import com.hihonor.gamecenter.common.dialog.DialogHandler
import com.hihonor.gamecenter.module.update.IUpdateModule

/**
 * hideCount decides whether the checkbox shows and what it says, needCallback decides whether
 * dismiss notifies callback, and announcement supplies the content and carries the checkbox state.
 */
@SuppressLint("UseCompatLoadingForDrawables")
class AnnouncementNormalDialog(
    context: Context, private var hideCount: Int, private var needCallback: Boolean,
    private var announcement: UnionAnnouncements, private var callback: FloatDialogListener?
) : BaseDialog(context) {

    /**
     * Kept in a field so the cancel click handler can unregister the same listener instance from
     * the view tree observer.
     */
    private var layoutListener: OnGlobalLayoutListener? = null
    private var rootView: View? = null
    /**
     * Assigned in buildView, which the init block runs, so onCreate finds it already set when it
     * resizes the image.
     */
    private var coverImage: ImageView? = null
    private var initialized = false
    /**
     * Chooses a layout by orientation and device type, binds the title, image, checkbox and
     * buttons, and wires their handlers. It also sends the impression report, so the report goes
     * out at construction rather than when the dialog is shown.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun buildView(unionAnnouncements: UnionAnnouncements): View {
        // When there is no window, the display checks are skipped and the default bottom layout is
        // used without the margin adjustment.
        val display =
            if (this.window == null) null else this.window!!.windowManager
        var layout = LayoutInflaterProvider.from(this.context)
            .inflate(
                getLayoutIdPlugin(
                    context, "gcjoint_sdk_item_announcements"
                ), null
            )
        if (display != null) {
            val displayMetrics = display.defaultDisplay
            // Compares the display's width and height; for example 2400x1080 counts as landscape
            // and gets the centered layout.
            val isLandscape = displayMetrics.width > displayMetrics.height
            if (isLandscape || TabletUtils.instance.isTablet(display)) {// 横屏或者平板
                layout = LayoutInflaterProvider.from(this.context)
                    .inflate(
                        getLayoutIdPlugin(
                            context,
                            "gcjoint_sdk_item_announcements_center"
                        ), null
                    )
            } else {
                layout = LayoutInflaterProvider.from(this.context)
                    .inflate(
                        getLayoutIdPlugin(
                            context, "gcjoint_sdk_item_announcements"
                        ), null
                    )
                val dialogView = layout.findViewById<ConstraintLayout>(R.id.dialog_view)!!
                // Posted so that it runs after the view has been attached and laid out, when its
                // layout params and on-screen position exist.
                dialogView.post {
                    val dialogViewLayoutParams =
                        dialogView.layoutParams as MarginLayoutParams
                    GCLog.i(
                        TAG,
                        "dialog dialogView ago bottomMargin -> " + dialogViewLayoutParams.bottomMargin
                    )
                    // Raises a bottom margin below 20 px to SMALL_BOTTOM_MARGIN: a margin of 0
                    // becomes 20, while 24 is left as it is.
                    if (dialogViewLayoutParams.bottomMargin < 20) {
                        dialogViewLayoutParams.bottomMargin = SMALL_BOTTOM_MARGIN
                    }
                    dialogView.setLayoutParams(dialogViewLayoutParams)
                    GCLog.i(
                        TAG,
                        "dialog dialogView after bottomMargin -> " + dialogViewLayoutParams.bottomMargin
                    )
                    // The window and screen positions are only logged and have no effect on the
                    // layout.
                    val location = IntArray(2)
                    val locationOnScreen = IntArray(2)
                    dialogView.getLocationInWindow(location)
                    dialogView.getLocationOnScreen(locationOnScreen)
                    GCLog.i(
                        TAG,
                        "dialog dialogView l -> " + dialogView.left + ",r -> " + dialogView.right
                    )
                    GCLog.i(
                        TAG,
                        "dialog dialogView t -> " + dialogView.top + ",b -> " + dialogView.bottom + ",screen -> " + DeviceUtils.getScreenHeight(
                            AppTraces.getApplication()
                        )
                    )
                    GCLog.i(
                        TAG,
                        "dialog dialogView x -> " + location[0] + ",y -> " + location[1]
                    )
                    GCLog.i(
                        TAG,
                        "dialog dialogView x -> " + locationOnScreen[0] + ",y -> " + locationOnScreen[1] + ",dialog h -> " + dialogView.height
                    )
                }
            }
        }
        setRootView(layout)
        val tvTitle = layout!!.findViewById<TextView>(R.id.tv_title)
        coverImage = layout.findViewById(R.id.iv_cove)
        val btnCancel = layout.findViewById<Button>(R.id.btn_cancel)
        val videoBox = layout.findViewById<CheckBox>(R.id.cb_not_show)
        // A hideCount of 1 shows the "hide today" text, 3 shows the plural text with the count 3,
        // and 0 or a negative value hides the box, so nothing can be saved.
        if (hideCount == 1) {
            videoBox?.visibility = View.VISIBLE
            videoBox?.text =
                AppTraces.getResources().getText(
                    getPluginStringId(
                        AppTraces.getApplication() as Context,
                        "gcjoint_sdk_honor_sdk_activity_hide_today"
                    )
                )
        } else if (hideCount > 1) {
            videoBox?.visibility = View.VISIBLE
            videoBox?.text =
                AppTraces.getResources().getQuantityString(
                    R.plurals.gcjoint_sdk_honor_sdk_activity_hide_someday,
                    hideCount,
                    hideCount
                )
        } else {
            videoBox?.visibility = View.GONE
        }
        // Only checking the box sends a report; both checking and unchecking update isCheck, which
        // saveHideSettings reads later.
        videoBox?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                GameSdkEventReporter.INSTANCE.reportNoticeType(
                    DeviceUtils.parseActivityCode(announcement.linkURL),
                    "3",
                    getReportType(announcement)
                )
            }
            announcement.isCheck = isChecked
        }
        tvTitle?.text = unionAnnouncements.contentName
        // The same placeholder is shown while the image loads and when loading fails.
        ImageLoader.with(coverImage?.context)
            .load(context, unionAnnouncements.imageURL)
            .placeholder(ImageLoader.DEFAULT_PLACEHOLDER)
            .error(ImageLoader.DEFAULT_PLACEHOLDER)
            .into(coverImage)
        // Works around a cancel button that is laid out with zero height; see
        // CancelButtonLayoutListener.
        layoutListener = CancelButtonLayoutListener(btnCancel!!)
        layout.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        // Removes the layout listener, saves the hide settings, dismisses the dialog and then
        // clears the checkbox.
        btnCancel?.setOnClickListener {
            if (layoutListener != null) {
                GCLog.i(TAG, "removeOnGlobalLayoutListener -> $layoutListener")
                layout.viewTreeObserver.removeOnGlobalLayoutListener(
                    layoutListener
                )
            }
            // Records only when the box is visible and checked. The limit is stored only for a
            // positive hideCount, which always holds when the box is visible.
            if (videoBox != null && videoBox.visibility == View.VISIBLE && videoBox.isChecked) {
                SdkPreferences.instance.recordAnnouncementTime(unionAnnouncements.id.toString())
                if (hideCount > 0) {
                    SdkPreferences.instance.recordAnnouncementTimeLimit(
                        unionAnnouncements.id.toString(),
                        hideCount.toLong()
                    )
                }
            }
            GCLog.i(
                TAG,
                "btnCancel initDPPage------SPDataHelp.countryCode:" + SdkPreferences.instance.countryCode2 + "----unionAnnouncements.id：" + unionAnnouncements.id
            )
            // Must run before the uncheck below, because unchecking fires the change listener,
            // which sets announcement.isCheck to false.
            saveHideSettings()
            dismiss()
            // This fires the change listener with false, which clears isCheck and sends no report.
            videoBox?.isChecked = false
        }
        // HTTP links open in the in-app WebViewActivity and any other scheme goes through
        // openLink; the click is reported after either path.
        coverImage?.setOnClickListener { // 点击进入详情
            // Throws if linkURL is null; a missing subTitle is passed as an empty title.
            if (UserCookieHelper.INSTANCE.isHttpUrl(unionAnnouncements.linkURL!!)) {
                WebViewActivity.start(
                    context, unionAnnouncements.linkURL!!,
                    unionAnnouncements.subTitle ?: ""
                )
            } else {
                openLink(unionAnnouncements)
            }
            // 埋点上报
            GameSdkEventReporter.INSTANCE.reportNoticeType(
                DeviceUtils.parseActivityCode(unionAnnouncements.linkURL),
                "1",
                getReportType(unionAnnouncements)
            )
        }
        this.rootView = layout
        // Sent once per buildView call, which happens in the init block.
        GameSdkEventReporter.INSTANCE.reportNotice(
            DeviceUtils.parseActivityCode(
                announcement.linkURL
            ), getReportType(announcement)
        )
        return layout
    }

    /**
     * A contentType of 4 maps to "1" and any other value, including other content types, maps to
     * "2".
     */
    private fun getReportType(unionAnnouncements: UnionAnnouncements): String {
        return if (unionAnnouncements.contentType == 4) {
            "1"
        } else {
            "2"
        }
    }

    /**
     * Passed to hidePayDialog when Game Center is missing; onCancel does nothing.
     */
    private class SdkInitCallback : ConfirmListener {

        /**
         * 未安装游戏中心时触发更新检查
         */
        override fun onConfirm() {
            ModuleRegistry.INSTANCE.getService(IUpdateModule::class.java).checkUpdate()
        }

        override fun onCancel() {}
    }

    /**
     * 处理内容跳转链接
     *
     * @param unionAnnouncements 公告数据
     */
    private fun openLink(unionAnnouncements: UnionAnnouncements) {
        if (unionAnnouncements.linkURL!!.contains("gamecenter://contents")) {
            //跳转到详情页
            if (DeviceUtils.isGameCenterInstalled()) { //  游戏中心已安装
                openDeepLink(unionAnnouncements.linkURL!!)
            } else { //  游戏中心未安装
                // Stores the current time as the last time the download-Game-Center prompt was
                // shown.
                SdkPreferences.instance.setLastShowDownloadGcTipTime(System.currentTimeMillis())
                ModuleRegistry.INSTANCE.getService(DialogHandler::class.java).hidePayDialog(
                    SdkInitCallback()
                )
            }
            return
        }
        openDeepLink(unionAnnouncements.linkURL!!)
    }

    /**
     * 通过 VIEW intent 打开链接
     *
     * @param url 链接地址
     */
    private fun openDeepLink(url: String) {
        // Any failure, such as no app being able to handle the URI, is logged and swallowed, so a
        // bad link does not crash the dialog.
        try {
            val intent =
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(url)
                )
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Required because startActivity on a context that is not an Activity needs a new
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            GCLog.e(TAG, "deeplink Exception: " + e.message)
        }
    }

    /**
     * 监听cancel按钮高度是否为0
     */
    private class CancelButtonLayoutListener(
        private val btnCancel: Button
    ) : OnGlobalLayoutListener {

        /**
         * Called on every global layout pass until the cancel click unregisters it. If either the
         * measured height or the laid-out height is 0, it forces the button to the dialog button
         * height from dimens.
         */
        override fun onGlobalLayout() {
            GCLog.i(
                TAG,
                "onGlobalLayout -> measuredHeight:" + btnCancel.measuredHeight + ",height:" + btnCancel.height
            )
            if (btnCancel.measuredHeight == 0 || btnCancel.height == 0) {
                GCLog.i(
                    TAG,
                    "initDPPage------onGlobalLayout-----btnCancel.measuredHeight:" + btnCancel.measuredHeight + "-----btnCancel.height:" + btnCancel.height
                )
                val lp = btnCancel.layoutParams
                lp.height = AppTraces.getResources()
                    .getDimensionPixelSize(R.dimen.gcjoint_sdk_dialog_btn_height)
                btnCancel.layoutParams = lp
            }
        }
    }

    /**
     * Saves the hide settings from isCheck and dismisses, but does not clear the checkbox the way
     * the cancel button does.
     */
    override fun onBackPressed() {
        GCLog.i(TAG, "onBackPressed ONCLICK_CANCEL")
        saveHideSettings()
        dismiss()
    }

    /**
     * Saves only when the box is checked and hideCount is positive; it stores both the record time
     * and the day limit, keyed by the announcement id.
     */
    private fun saveHideSettings() {
        if (announcement.isCheck) {
            if (hideCount > 0) {
                SdkPreferences.instance.recordAnnouncementTime(announcement.id.toString())
                SdkPreferences.instance.recordAnnouncementTimeLimit(
                    announcement.id.toString(),
                    hideCount.toLong()
                )
            }
        }
    }

    /**
     * callback is set to null after its first call, so later dismiss calls do not call onFinish
     * again. When needCallback is false, the callback is never called.
     */
    override fun dismiss() {
        super.dismiss()
        if (needCallback) {
            GCLog.i("sdkInit", "AnnouncementNormalDialog dismiss ")
            if (callback != null) {
                callback!!.onFinish()
            }
            callback = null
        }
    }

    /**
     * The width starts from the shorter display side. A portrait phone with a 1080x2400 display
     * gets 1080 * 0.9 = 972 px. If dpToPx(48) returns 144, the cover height is (972 - 144) * 124 /
     * 288 = 356 px after integer division.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val display = if (this.window == null) null else this.window!!.windowManager
        display?.let {
            val displayMetrics = display.defaultDisplay
            val layoutParams = window?.attributes
            var width = 0
            // In landscape the height is used, so a 2400x1080 display gives a base width of 1080
            // and a centered window.
            if (displayMetrics.width > displayMetrics.height) {// 横屏
                width = displayMetrics.height
                window?.setGravity(Gravity.CENTER)
            } else {
                width = displayMetrics.width
                window?.setGravity(Gravity.BOTTOM)
            }
            // 状态栏透明
            window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // 适配刘海屏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                window?.attributes?.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                // Writing the attributes back to the window applies the cutout mode that was just
                // set on them.
                window?.attributes = window?.attributes
                window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            }
            // Tablets override the gravity to center and use 48% of the base width instead of 90%.
            if (TabletUtils.instance.isTablet(display)) {
                window?.setGravity(Gravity.CENTER)
                layoutParams?.width = (width * 0.48f).toInt()
            } else {
                layoutParams?.width = (width * 0.9f).toInt()
            }
            // Keeps the cover at a 288:124 aspect ratio over the dialog width minus 48 dp.
            val imgHeight = (((layoutParams?.width
                ?: 0) - DeviceUtils.dpToPx(48)) * 124) / 288
            val lp = coverImage?.layoutParams
            lp?.height = imgHeight
            coverImage?.layoutParams = lp
            this.setWindowConfig(window)
            // Written after setWindowConfig, so the computed width and gravity are the last
            // attribute values written to the window.
            window?.attributes = layoutParams
        }
    }

    class AnnouncementDialogBuilder(
        private var hideCount: Int, private var needCallback: Boolean,
        private var announcement: UnionAnnouncements, private var callback: FloatDialogListener?
    ) : com.hihonor.gamecenter.gcjointoperationsdk.dialog.BaseDialog<TransparentDialog>() {
        /**
         * getActivity()!! throws if the builder has no activity, so an activity must be set before
         * create or createDialog is called.
         */
        fun create(): AnnouncementNormalDialog {
            return AnnouncementNormalDialog(
                getActivity()!!, hideCount, needCallback, announcement, callback
            )
        }

        override fun createDialog(): TransparentDialog = create()
    }

    companion object {
        private const val TAG = "AnnouncementNormalDialog"
        /**
         * A pixel floor for the bottom margin of the portrait layout.
         */
        private const val SMALL_BOTTOM_MARGIN = 20

        fun getTag(): String {
            return TAG
        }
    }

    /**
     * Runs at construction, so the view exists before onCreate. The dismiss listener sends report
     * "2" on every dismissal, whether from cancel, back or a programmatic call.
     */
    init {
        this.window?.setBackgroundDrawable(
            AppTraces.getResources().getDrawable(R.color.gcjoint_sdk_transparent)
        )
        // Taps outside the dialog cannot close it, so the user closes it with cancel or back, and
        // both paths save the hide settings.
        setCanceledOnTouchOutside(false)
        initialized = true
        setOnDismissListener {
            GameSdkEventReporter.INSTANCE.reportNoticeType(
                DeviceUtils.parseActivityCode(announcement.linkURL),
                "2",
                getReportType(announcement)
            )
        }
        buildView(announcement)
    }
}
