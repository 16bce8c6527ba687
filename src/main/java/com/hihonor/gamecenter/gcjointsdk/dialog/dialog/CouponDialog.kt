/*
 * Shows a transparent, non-cancelable dialog that pages through a list of activity entries in a
 * RecyclerView carousel, with a row of indicator dots and a cancel button. The constructor
 * configures the window and cancel rules, then onCreate inflates the layout, picks the window
 * gravity, and wires the carousel adapter. Indicator dots are built once after the RecyclerView
 * posts, then moved by the adapter's page callback. The cancel button and the back key both remove
 * the stored layout listener from the root view's tree before dismissing. A nested factory builds
 * the dialog on the host activity.
 */
package com.hihonor.gamecenter.gcjointsdk.dialog.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.LinearLayout
import com.hihonor.gamecenter.gamesdk.sdk.aar.R
import com.hihonor.gamecenter.gcjointoperationsdk.base.BaseDialog
import com.hihonor.gamecenter.gcjointoperationsdk.bean.QuickPayVipHintResp
import com.hihonor.gamecenter.gcjointoperationsdk.dialog.TransparentDialog
import com.hihonor.gamecenter.gcjointoperationsdk.layout.LayoutInflaterProvider
import com.hihonor.gamecenter.gcjointoperationsdk.utils.DeviceUtils
import com.hihonor.gamecenter.gcjointoperationsdk.utils.TabletUtils
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces
import com.hihonor.gamecenter.gcjointsdk.dialog.banner.BaseBannerAdapter
import com.hihonor.gamecenter.gcjointsdk.dialog.banner.CouponItem
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog
import com.hihonor.gamecenter.gcjointsdk.utils.getLayoutIdPlugin

@SuppressLint("ResourceType", "UseCompatLoadingForDrawables")
class CouponDialog(context: Context,
                   private var activityInfoList:ArrayList<QuickPayVipHintResp.ActivityInfo>) : BaseDialog(context) {

    private var bannerViews: ArrayList<View> = ArrayList()

    var recyclerView: RecyclerView? = null

    var pointLayout: LinearLayout? = null


    private var rootView:View? = null
    private var layoutListener:ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * The background is made transparent so only the inflated banner layout is visible. Outside
     * touches and cancel are disabled, so the cancel button or the back key are the only ways out.
     */
    init {
        this.window?.setBackgroundDrawable(
            AppTraces.getResources().getDrawable(R.color.gcjoint_sdk_transparent))
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setOnDismissListener {
            it -> onDismiss(it)
        }
    }

    companion object {
        private const val TAG = "CouponlDialog"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initBanner()
    }


    /**
     * 初始化活动Banner
     */
    private fun initBanner() {
        // The window manager is needed both for the tablet check and as a guard: if it is null,
        // the gravity is left unchanged.
        val window = window
        val wm = window?.windowManager
        //创建view
        val view = LayoutInflaterProvider.wrap(context).inflate(
            getLayoutIdPlugin(context, "gcjoint_sdk_coupon_banner"), null
        )
        if (wm != null) {
            // A portrait phone docks the dialog at the bottom; landscape or a tablet centers it.
            if (AppTraces.getResources().configuration.orientation !=  Configuration.ORIENTATION_LANDSCAPE
                && !TabletUtils.instance.isTablet(wm)
            ) {
                getWindow()?.setGravity(Gravity.BOTTOM)
            } else {
                getWindow()?.setGravity(Gravity.CENTER)
            }
        }

        // The child views are looked up on this same inflated view, so their references match what
        // setRootView received.
        setRootView(view)
        val btnCancel = view.findViewById<Button>(R.id.btn_cancel)

        recyclerView = view.findViewById(R.id.recycler_view_banner)
        pointLayout = view.findViewById(R.id.view_banner_point)

        initBannerAdapter()


        // The listener is kept in a field so that both the cancel click and onBackPressed can
        // remove the same instance.
        layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            btnCancel?.let { button ->
                if (button.measuredHeight == 0 || button.height == 0) {
                    GCLog.d(TAG,"onGlobalLayout-----btnCancel.measuredHeight:" + button.measuredHeight + "-----btnCancel.height:" + button.height)
                    // 数据有问题，吧高度设置为默认值
                    val layoutParams = button.layoutParams
                    layoutParams.height =
                        AppTraces.getResources()
                            .getDimensionPixelSize(R.dimen.gcjoint_sdk_dialog_btn_height)
                    button.layoutParams = layoutParams
                }
            }
        }
        btnCancel?.setOnClickListener{
            GCLog.d(TAG, "btnCancel")
            layoutListener?.let {
                view.viewTreeObserver.removeOnGlobalLayoutListener(it)
            }
            dismiss()
        }
        // The root view is stored for onBackPressed, which reaches the listener's view tree
        // through it.
        this.rootView = view
    }


    /**
     * 初始化轮播适配器
     */
    private fun initBannerAdapter() {
        var adapter = CouponItem()
        adapter.setDarkTheme(DeviceUtils.isDarkMode())
        recyclerView?.let {
            adapter.attachToRecyclerView(it)
        }
        if (activityInfoList != null) {
            adapter.setData(activityInfoList)
            // Posting delays dot creation until the RecyclerView's queued work runs. For three
            // entries, three dots are created and the first is highlighted.
            recyclerView?.post { updatePointIndicator(adapter) }
        }
        adapter.setPageListener(object : BaseBannerAdapter.PageListener {
            override fun firstViewisVisable(current: Int) {}
            // realPosition, not position, goes to updateIndicators, which matches the 0 to size-1
            // range that the dots were created for.
            override fun onPageUpdated(position: Int, realPosition: Int) {
                pointLayout?.let {
                    adapter.updateIndicators(realPosition, it)
                }
            }
        })
    }

    /**
     * 更新指示点
     */
    private fun updatePointIndicator(adapter: CouponItem) {
        pointLayout?.let {
            val realSize: Int = activityInfoList!!.size
            adapter.createIndicators(realSize, it)
            adapter.updateIndicators(0, it)
        }
    }


    /**
     * Overriding this bypasses the framework check that setCancelable(false) would apply, so the
     * back key still closes the dialog through dismiss.
     */
    override fun onBackPressed() {
        GCLog.e(TAG, "onBackPressed ONCLICK_CANCEL")
        if (rootView != null && layoutListener != null) {
            GCLog.d(TAG, "onBackPressed------removeOnGlobalLayoutListener")
            // A failure while removing the listener is only logged, so dismiss still runs.
            try {
                rootView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
            } catch (e: Exception) {
                GCLog.d(TAG, "onBackPressed------removeOnGlobalLayoutListener-----Exception:" + e.message)
            }
        }
        dismiss()
    }

    private fun onDismiss(dialog: DialogInterface) {
    }


    /**
     * getActivity() must be non-null when create runs, or the !! throws; createDialog returns the
     * same instance that create builds.
     */
    class CouponDialogFactory(private var activityInfoList:ArrayList<QuickPayVipHintResp.ActivityInfo>) :
        com.hihonor.gamecenter.gcjointoperationsdk.dialog.BaseDialog<TransparentDialog>() {
        fun create(): CouponDialog {
            return CouponDialog(getActivity()!!, activityInfoList)
        }

        override fun createDialog(): TransparentDialog {
            return create()
        }
    }


}
