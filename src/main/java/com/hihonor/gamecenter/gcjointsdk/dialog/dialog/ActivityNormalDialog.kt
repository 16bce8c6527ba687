/*
 * Shows a popup for one UnionActivities entry, with a cover image, a title, a cancel button and an
 * optional checkbox to hide the popup for some days. The init block builds the view at once
 * through createView, which picks a centered or bottom layout from the orientation and a tablet
 * check. onCreate then sizes the window and the cover height from the display. Tapping the cover
 * opens the link as a web page or a deep link, or shows an update prompt. Cancel and back both
 * dismiss and then call finishDialog, which saves the hide choice and, for floating popups,
 * notifies the listener and clears the floating-layer flag.
 */
package com.hihonor.gamecenter.gcjointsdk.dialog.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.hihonor.gamecenter.gamesdk.sdk.aar.R
import com.hihonor.gamecenter.gcjointoperationsdk.GCJointOperation
import com.hihonor.gamecenter.gcjointoperationsdk.JointOperationService
import com.hihonor.gamecenter.gcjointoperationsdk.activity.WebViewActivity
import com.hihonor.gamecenter.gcjointoperationsdk.base.BaseDialog
import com.hihonor.gamecenter.gcjointoperationsdk.bean.UnionActivities
import com.hihonor.gamecenter.gcjointoperationsdk.dialog.TransparentDialog
import com.hihonor.gamecenter.gcjointoperationsdk.image.ImageLoader
import com.hihonor.gamecenter.gcjointoperationsdk.layout.LayoutInflaterProvider
import com.hihonor.gamecenter.gcjointoperationsdk.listener.ConfirmListener
import com.hihonor.gamecenter.gcjointoperationsdk.listener.FloatDialogListener
import com.hihonor.gamecenter.gcjointoperationsdk.report.GameSdkEventReporter
import com.hihonor.gamecenter.gcjointoperationsdk.utils.CryptoUtil
import com.hihonor.gamecenter.gcjointoperationsdk.utils.DeviceUtils
import com.hihonor.gamecenter.gcjointoperationsdk.utils.PageUtils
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
 * The checkbox writes mUnionActivity.isCheck and finishDialog reads it, so this one
 * UnionActivities object carries the user's choice from the view to the saved preference.
 */
@SuppressLint("ResourceType", "UseCompatLoadingForDrawables")
class ActivityNormalDialog(
    context: Context,
    private var floating: Boolean,
    private var mUnionActivity: UnionActivities,
    private var mOnFloatDialogListener: FloatDialogListener
) : BaseDialog(context) {

    /**
     * Stays null until createView finishes; onBackPressed reaches the tree observer through it, so
     * a back press before that does nothing to the listener.
     */
    private var contentView: View? = null
    private var ivCove: ImageView? = null
    /**
     * A ButtonHeightListener created in createView; both close paths remove it from the root
     * view's tree observer before dismissing.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var views: java.util.ArrayList<View> = ArrayList()
    private var isVisible = false

    init {
        // Saves the page name of the current foreground activity before any view is built.
        SdkPreferences.instance.setUpdateCountryList(PageUtils.getPageName(AppTraces.getForegroundActivity()))
        views = ArrayList()
        window?.run {
            setBackgroundDrawable(AppTraces.getResources().getDrawable(R.color.gcjoint_sdk_transparent))
        }
        setCanceledOnTouchOutside(false)
        isVisible = true
        // Turned on for every instance, but finishDialog turns it off only when floating is true.
        JointOperationService.INSTANCE.setFloatingLayerEnabled(true)
        setCancelable(false)
        
        // 设置dismiss监听器
        setOnDismissListener {
            GameSdkEventReporter.INSTANCE.reportActivityClick(
                "2",
                DeviceUtils.parseActivityCode(mUnionActivity.linkURL)
            )
        }
        
        // Must run in init: onCreate later reads ivCove to set its height, and that field is only
        // filled here.
        createView(mUnionActivity)
    }

    private fun createView(unionActivities: UnionActivities): View {
        val windowManager = window?.windowManager

        // 加载布局
        var rootView = LayoutInflaterProvider.from(context)
            .inflate(getLayoutIdPlugin(context, "gcjoint_sdk_item_activities"), null)
            
        // Landscape or tablet inflates the centered layout; portrait phones use the bottom layout.
        // If windowManager is null, the layout inflated just above is kept. onCreate sets gravity
        // again from the display size, and its call wins.
        windowManager?.run {
            rootView = if (AppTraces.getResources().configuration.orientation == Configuration.ORIENTATION_LANDSCAPE || 
                TabletUtils.instance.isTablet(this)) {
                // 横屏或平板，居中显示
                LayoutInflaterProvider.from(context)
                    .inflate(getLayoutIdPlugin(context, "gcjoint_sdk_item_activities_center"), null).also {
                    GCLog.i(TAG, "if---no--change--Orientation--center")
                    window?.setGravity(Gravity.CENTER)
                }
            } else {
                // 竖屏，底部显示
                LayoutInflaterProvider.from(context)
                    .inflate(getLayoutIdPlugin(context, "gcjoint_sdk_item_activities"), null).also {
                    GCLog.i(TAG, "if----change--Orientation-bottom")
                    window?.setGravity(Gravity.BOTTOM)
                }
            }
        }
        
        setRootView(rootView)

        // 初始化视图
        val textView = rootView.findViewById<TextView>(R.id.tv_title)
        this.ivCove = rootView.findViewById(R.id.iv_cove)
        val btnCancel = rootView.findViewById<Button>(R.id.btn_cancel)
        val cbNotShow = rootView.findViewById<CheckBox>(R.id.cb_not_show)
        
        // 配置不再显示选项
        when {
            mUnionActivity.shieldLogic == 1 -> {
                cbNotShow?.visibility = View.VISIBLE
                cbNotShow?.text = AppTraces.getResources().getText(
                    getPluginStringId(AppTraces.getApplication(),"gcjoint_sdk_honor_sdk_activity_hide_today")
                )
            }
            
            mUnionActivity.shieldLogic > 1 -> {
                cbNotShow?.visibility = View.VISIBLE
                cbNotShow?.text = AppTraces.getResources().getQuantityString(
                    R.plurals.gcjoint_sdk_honor_sdk_activity_hide_someday,
                    mUnionActivity.shieldLogic,
                    mUnionActivity.shieldLogic
                )
            }
            
            else -> {
                cbNotShow?.visibility = View.GONE
            }
        }
        
        // Only the checkbox changes isCheck here. The cancel handler unchecks it after
        // finishDialog has already read the value.
        cbNotShow?.setOnCheckedChangeListener { _, isChecked ->
            mUnionActivity.isCheck = isChecked
        }
        textView?.text = unionActivities.contentName
        
        // 加载图片
        this.ivCove?.run {
            ImageLoader.with(context)
                .load(this@ActivityNormalDialog.context, unionActivities.imageURL)
                .placeholder(ImageLoader.DEFAULT_PLACEHOLDER)
                .error(ImageLoader.DEFAULT_PLACEHOLDER)
                .into(this)
        }

        // 设置按钮高度监听
        layoutListener = ButtonHeightListener(btnCancel)

        // 设置取消按钮点击事件
        btnCancel?.setOnClickListener {
            GCLog.d(TAG, "btnCancel initDPPage")
            // Steps run in this order: remove the listener, dismiss (which reports the close),
            // save the choice in finishDialog, then reset the checkbox. Resetting earlier would
            // clear isCheck before finishDialog reads it.
            layoutListener?.run {
                rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
            dismiss()
            finishDialog()
            cbNotShow?.isChecked = false
        }

        // 设置图片点击事件
        this.ivCove?.setOnClickListener {
            // A null link only logs. HTTP links open in WebViewActivity. Game center content links
            // open as a deep link if the app is installed, and otherwise show a prompt whose
            // confirm runs an update check. Any other link is tried as a deep link.
            unionActivities.linkURL?.let { linkURL ->
                if (UserCookieHelper.INSTANCE.isHttpUrl(linkURL)) {
                    // A missing subTitle is passed as an empty title.
                    WebViewActivity.start(context, linkURL, unionActivities.subTitle.orEmpty())
                } else if (linkURL.contains("gamecenter://contents")) {
                    if (DeviceUtils.isGameCenterInstalled()) {
                        openDeepLink(linkURL)
                    } else {
                        // The time is saved before the prompt is shown, whatever the user then
                        // picks.
                        SdkPreferences.instance.setLastShowDownloadGcTipTime(System.currentTimeMillis())
                        ModuleRegistry.INSTANCE.getService(DialogHandler::class.java).hidePayDialog(
                            object : ConfirmListener {
                                override fun onConfirm() {
                                    ModuleRegistry.INSTANCE.getService(IUpdateModule::class.java).checkUpdate()
                                }

                                override fun onCancel() {
                                    // 用户取消，不执行任何操作
                                }
                            })
                    }
                } else {
                    openDeepLink(linkURL)
                }
            } ?: GCLog.e(TAG, "onClick  linkURL is empty")
        }

        // 上报活动Code
        GameSdkEventReporter.INSTANCE.reportActivityCode(
            DeviceUtils.parseActivityCode(unionActivities.linkURL)
        )
        contentView = rootView
        return rootView
    }

    private fun openDeepLink(linkURL: String) {
        try {
            // FLAG_ACTIVITY_NEW_TASK is needed because the dialog's context may not be an
            // Activity. Any failure, such as no app handling the URI, is only logged and the popup
            // stays open.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(linkURL))
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            GCLog.e(TAG, "deeplink Exception: ${e.message}")
        }
    }

    /**
     * Back runs the same teardown as the cancel button and does not call super, so the default
     * cancel path is skipped. Unlike the button, it leaves the checkbox state as it is.
     */
    override fun onBackPressed() {
        GCLog.e(TAG, "onBackPressed ONCLICK_CANCEL")
        contentView?.run {
            layoutListener?.run {
                GCLog.d(TAG, "onBackPressed------removeOnGlobalLayoutListener")
                try {
                    this@ActivityNormalDialog.contentView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                } catch (e: Exception) {
                    GCLog.d(TAG, "onBackPressed------removeOnGlobalLayoutListener-----Exception:${e.message}")
                }
            }
        }
        dismiss()
        finishDialog()
    }

    companion object {
        /**
         * The nested ButtonHeightListener also uses this tag.
         */
        val TAG = "ActivityNormalDialog"
    }
    
    /**
     * Saves only when the box is checked and shieldLogic is positive. The key joins the decrypted
     * openId2, countryCode2 and the activity id, so the hide choice is stored per user, per
     * country and per activity. The limit stored is shieldLogic in days as a Long.
     */
    private fun finishDialog() {
        if (mUnionActivity.isCheck) {
            if (mUnionActivity.shieldLogic > 0) {
                SdkPreferences.instance.recordActivityTime(
                    CryptoUtil.instance.decrypt(SdkPreferences.instance.openId2) + 
                    SdkPreferences.instance.countryCode2 + 
                    mUnionActivity.id
                )
                SdkPreferences.instance.recordActivityTimeLimit(
                    CryptoUtil.instance.decrypt(SdkPreferences.instance.openId2) + 
                    SdkPreferences.instance.countryCode2 + 
                    mUnionActivity.id,
                    mUnionActivity.shieldLogic.toLong()
                )
            }
        }
        
        // The listener callback, the floating-layer click and the flag reset run only for popups
        // built with floating set to true.
        if (floating) {
            mOnFloatDialogListener.onFinish()
            GCJointOperation.get().onClickFloatingLayer()
            JointOperationService.INSTANCE.setFloatingLayerEnabled(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        window?.run {
            val windowManager = this.windowManager
            windowManager?.let {
                val dominfo = it.defaultDisplay
                val windowParams = attributes

                // 设置窗口大小和位置
                val baseWidth: Int
                // A wider display uses its height as the base and centers the window; a taller one
                // uses its width and pins it to the bottom. On a 1080x2340 portrait phone,
                // baseWidth is 1080.
                if (dominfo.width > dominfo.height) {
                    baseWidth = dominfo.height
                    setGravity(Gravity.CENTER)
                } else {
                    baseWidth = dominfo.width
                    setGravity(Gravity.BOTTOM)
                }

                addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val cutoutParams = attributes
                    cutoutParams.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    attributes = cutoutParams
                    addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
                }

                // 根据设备类型设置窗口宽度
                if (TabletUtils.instance.isTablet(windowManager)) {
                    setGravity(Gravity.CENTER)
                    windowParams.width = (baseWidth * 0.48f).toInt()
                } else {
                    windowParams.width = (baseWidth * 0.9f).toInt()
                }
                
                // 计算图片高度
                val maxWidth = windowParams.width - DeviceUtils.dpToPx(48)
                val paddingTop = maxWidth * 124 / 288
                
                // 设置图片布局参数
                ivCove?.layoutParams = ivCove?.layoutParams?.apply {
                    height = paddingTop
                }
                
                // attributes is assigned after setWindowConfig, so the computed width is applied
                // last.
                setWindowConfig(this)
                attributes = windowParams
            }
        }
    }
    
    /**
     * Handles a layout pass where the cancel button ended up with zero measured or actual height
     * by forcing the height from the dimension resource.
     */
    class ButtonHeightListener(private val btnCancel: Button?) : 
        ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // With a null button, both comparisons are null == 0, which is false, so nothing runs.
            if (btnCancel?.measuredHeight == 0 || btnCancel?.height == 0) {
                GCLog.d(
                    TAG,
                    "initDPPage------onGlobalLayout-----btnCancel.measuredHeight:" +
                        "${btnCancel?.measuredHeight}" +
                        "-----btnCancel.height:${btnCancel?.height}"
                )
                // 手动设置按钮高度
                val lp = btnCancel?.layoutParams as ViewGroup.LayoutParams
                lp.height = AppTraces.getResources().getDimensionPixelSize(R.dimen.gcjoint_sdk_dialog_btn_height)
                btnCancel?.layoutParams = lp
            }
        }
    }

    /**
     * Keeps the constructor arguments until createDialog needs them. Each call builds a new
     * dialog.
     */
    class ActivityDialogBuilder(
        private val floating: Boolean, 
        private val mUnionActivity: UnionActivities, 
        private val mOnFloatDialogListener: FloatDialogListener
    ) : com.hihonor.gamecenter.gcjointoperationsdk.dialog.BaseDialog<TransparentDialog>() {
        override fun createDialog(): ActivityNormalDialog {
            // The dialog is built right away and needs the activity to be set on the builder first,
            // or the !! throws.
            return getListener()
        }

        /**
         * Builds the dialog right away, so its init block (view creation, flag change and
         * activity-code report) runs on every call.
         */
        fun getListener(): ActivityNormalDialog {
            return ActivityNormalDialog(
                activity!!,
                floating,
                mUnionActivity,
                mOnFloatDialogListener
            )
        }
    }
}
