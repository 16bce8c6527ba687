/*
 * Runs an abstract, horizontally scrolling banner of ActivityInfo items that snaps to the centre,
 * advances itself on a timer and shows dot indicators. attachToRecyclerView connects the adapter,
 * a horizontal layout manager, a snap helper, a scroll listener and an accessibility delegate.
 * setData then loads the items, resets the position and starts the timer. With more than one item
 * the adapter reports Integer.MAX_VALUE positions and maps each back to a data index by modulo, so
 * the list seems endless. The snap helper, the timer Runnable and the pause and resume calls share
 * currentPosition and paused, and page changes reach PageListener as real indexes.
 */
package com.hihonor.gamecenter.gcjointsdk.dialog.banner

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.hihonor.gamecenter.gcjointoperationsdk.bean.QuickPayVipHintResp.ActivityInfo
import com.hihonor.gamecenter.gcjointoperationsdk.layout.LayoutInflaterProvider
import com.hihonor.gamecenter.gcjointoperationsdk.utils.DeviceUtils
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces
import com.hihonor.gamecenter.gcjointsdk.dialog.recycler.VisibleItemFinder
import com.hihonor.gamecenter.gcjointsdk.dialog.snap.CenterSnapHelper
import com.hihonor.gamecenter.gcjointsdk.dialog.snap.SafeLinearLayoutManager
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog
import com.hihonor.gamecenter.gcjointsdk.utils.getLayoutIdPlugin

abstract class BaseBannerAdapter<T> : RecyclerView.Adapter<BaseBannerAdapter.BannerViewHolder>() {

    private companion object {
        const val LOG_TAG = "BaseBannerAdapter"
    }

    interface OnItemClickListener<T> {
        fun onItemClick(item: T?, position: Int)
    }

    /**
     * Stays null until setData; a null list and an empty list both give zero items.
     */
    private var dataList: List<ActivityInfo>? = null
    private var itemClickListener: OnItemClickListener<ActivityInfo>? = null

    private var recyclerView: RecyclerView? = null

    /**
     * Holds an adapter position on the virtual endless list, not a data index. The snap helper and
     * advancePage move it, and setData resets it to 0.
     */
    private var currentPosition = 0

    private var darkTheme = false

    /**
     * Starts true, so nothing scrolls automatically until setData or resumeAutoScroll clears it.
     */
    private var paused = true

    private var pageListener: PageListener? = null

    interface PageListener {
        fun onPageUpdated(total: Int, current: Int)
        fun firstViewisVisable(current: Int = 0)
    }

    private var autoScrollRunnable: Runnable? = null
    /**
     * Delay in milliseconds before each automatic page advance, and between one advance and the
     * next.
     */
    private var intervalMillis = 5000

    protected fun getRecyclerView(): RecyclerView? {
        return recyclerView
    }

    fun setDarkTheme(flag: Boolean) {
        darkTheme = flag
    }

    /**
     * Picks the dark or light item layout from darkTheme as it stands at creation time. The layout
     * is wrapped in a FrameLayout that fills the slot. Subclasses may override this.
     */
    open fun createItemView(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val itemView = if (darkTheme) {
            LayoutInflaterProvider.wrap(parent.context).inflate(getLayoutIdPlugin(parent.context, "gcjoint_sdk_coupon_item_dark"), null)
        } else {
            LayoutInflaterProvider.wrap(parent.context).inflate(getLayoutIdPlugin(parent.context, "gcjoint_sdk_coupon_item_light"), null)
        }
        val framelayout = FrameLayout(parent.context)
        framelayout.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        framelayout.addView(itemView)
        return BannerViewHolder(framelayout)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        return createItemView(parent, viewType)
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        // With no data loaded nothing is bound and no click listener is set.
        val list = dataList ?: return

        val actualPos = getRealPosition(position)

        holder.itemView.setOnClickListener {
            // Reads dataList again at click time and checks the bounds, because the data may have
            // been replaced after this holder was bound.
            if (itemClickListener != null && actualPos >= 0 && actualPos < (dataList?.size ?: 0)) {
                itemClickListener?.onItemClick(dataList?.getOrNull(actualPos), actualPos)
            }
        }

        if (actualPos >= 0 && actualPos < list.size) {
            bindItem(holder, list[actualPos], actualPos)
        }
    }

    protected abstract fun bindItem(holder: BannerViewHolder, item: ActivityInfo, position: Int)

    // More than one item makes the banner loop endlessly
    private fun computeItemCount(): Int {
        val size = dataList?.size ?: 0
        return if (size == 0) 0 else if (size > 1) Integer.MAX_VALUE else size
    }

    override fun getItemCount(): Int {
        return computeItemCount()
    }

    open fun getRealPosition(position: Int): Int {
        // A null list uses a divisor of 1, so the result is 0. Example: position 7 with 3 items
        // maps to index 1.
        val actualSize = dataList?.size ?: 1
        val actualPos = position % actualSize


        return actualPos
    }

    /**
     * Must be called before auto-scroll can work, because scheduleAutoScroll and advancePage post
     * to and scroll the stored recyclerView. It also sets this adapter on the view.
     */
    fun attachToRecyclerView(recyclerView: RecyclerView) {
        GCLog.d(
            LOG_TAG,
            "bindingRecyclerView",
        )
        this.recyclerView = recyclerView
        recyclerView.adapter = this
        recyclerView.layoutManager = SafeLinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
        val snapHelper = object : CenterSnapHelper() {
            override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
                // Stores the fling target as currentPosition, so the next automatic advance
                // continues from where the user left the banner.
                currentPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY)

                // Example: target 10 with 4 items reports page 2.
                val actualPos = currentPosition % (dataList?.size ?: 1)

                if (pageListener != null) {
                    pageListener?.onPageUpdated(
                        dataList?.size ?: 0,
                        actualPos,
                    )
                }
                return currentPosition
            }
        }
        snapHelper.attachToRecyclerView(recyclerView)

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Any drag or settle cancels the pending advance. Coming back to idle posts it
                // again, so a full interval passes after each stop, unless the banner is paused.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.removeCallbacks(autoScrollRunnable)
                } else {
                    scheduleAutoScroll()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // If the finder returns null, this frame is skipped.
                val visiblePositions = VisibleItemFinder.instance.getVisiblePositions(recyclerView, false) ?: return

                val isVisible = visiblePositions.contains(currentPosition)

                if (isVisible) {
                    // Fires on every scroll frame while the current position is on screen and maps
                    // to data index 0, so listeners may get repeated calls.
                    if (currentPosition % (dataList?.size ?: 1) == 0) {
                        pageListener?.firstViewisVisable()
                    }
                }
            }
        })
        val accessibilityDelegate = object : AccessibilityDelegateCompat() {
            override fun onRequestSendAccessibilityEvent(group: ViewGroup?, view: View?, event: AccessibilityEvent?): Boolean {
                when (event!!.eventType) {
                    // Hover enter and exit pause auto-scroll and pass the event on.
                    AccessibilityEvent.TYPE_VIEW_HOVER_ENTER,
                    AccessibilityEvent.TYPE_VIEW_HOVER_EXIT,
                    -> {
                        pauseAutoScroll()
                        return super.onRequestSendAccessibilityEvent(group, view, event)
                    }

                    AccessibilityEvent.TYPE_VIEW_SCROLLED -> {
                        // Returning false keeps scroll events from being sent on, so automatic
                        // page moves are not announced.
                        return false
                    }

                    AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED -> {
                        pauseAutoScroll()
                    }

                    else -> {
                        // Any other event resumes auto-scroll, which only does something if the
                        // banner was paused.
                        resumeAutoScroll()
                    }
                }
                return super.onRequestSendAccessibilityEvent(group, view, event)
            }
        }
        ViewCompat.setAccessibilityDelegate(recyclerView, accessibilityDelegate)
    }

    /**
     * Builds one unfocused dot per item. Call updateIndicators afterwards to highlight the current
     * one.
     */
    fun createIndicators(size: Int, pointView: LinearLayout) {
        // The indicator container is shown only when size is greater than 1, which is also when
        // dots are added.
        if (size > 1) {
            pointView.visibility = View.VISIBLE
        } else {
            pointView.visibility = View.GONE
        }
        // Clearing first means repeated calls replace the dots rather than adding to them.
        pointView.removeAllViews()
        if (size > 1) {
            // All dots share one params object, with 3 dp on each side, so neighbouring dots sit 6
            // dp apart.
            val margin = DeviceUtils.dpToPxFloat(3f)
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.gravity = Gravity.CENTER_VERTICAL
            params.setMargins(margin, 0, margin, 0)
            for (i in 0 until size) {
                val imageView = ImageView(pointView.context)
                imageView.layoutParams = params

                if (darkTheme) {
                    imageView.setImageResource(com.hihonor.gamecenter.gamesdk.sdk.aar.R.drawable.gcjoint_sdk_banner_indicator_unfocused_dark)
                } else {
                    imageView.setImageResource(com.hihonor.gamecenter.gamesdk.sdk.aar.R.drawable.gcjoint_sdk_banner_indicator_unfocused_light)
                }
                // The dots are hidden from accessibility, so screen readers skip them.
                imageView.setImportantForAccessibility(
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO,
                )
                pointView.addView(imageView)
            }
        }
    }

    /**
     * position is a data index, such as the current value from onPageUpdated. Exactly the matching
     * child gets the focused drawable, and a position out of range leaves every dot unfocused.
     * Each child is cast to ImageView, as createIndicators creates them.
     */
    fun updateIndicators(position: Int, pointView: LinearLayout) {
        val count = pointView.childCount
        for (i in 0 until count) {
            if (i == position) {
                if (darkTheme) {
                    (pointView.getChildAt(i) as ImageView).setImageDrawable(
                        AppTraces.getResources().getDrawable(
                            com.hihonor.gamecenter.gamesdk.sdk.aar.R.drawable
                                .gcjoint_sdk_banner_indicator_focused_dark,
                        ),
                    )
                } else {
                    (pointView.getChildAt(i) as ImageView).setImageDrawable(
                        AppTraces.getResources().getDrawable(
                            com.hihonor.gamecenter.gamesdk.sdk.aar.R.drawable
                                .gcjoint_sdk_banner_indicator_focused_light,
                        ),
                    )
                }
            } else {
                if (darkTheme) {
                    (pointView.getChildAt(i) as ImageView).setImageDrawable(
                        AppTraces.getResources().getDrawable(
                            com.hihonor.gamecenter.gamesdk.sdk.aar.R.drawable
                                .gcjoint_sdk_banner_indicator_unfocused_dark,
                        ),
                    )
                } else {
                    (pointView.getChildAt(i) as ImageView).setImageDrawable(
                        AppTraces.getResources().getDrawable(
                            com.hihonor.gamecenter.gamesdk.sdk.aar.R.drawable
                                .gcjoint_sdk_banner_indicator_unfocused_light,
                        ),
                    )
                }
            }
            pointView.getChildAt(i).requestLayout()
        }
    }

    fun setData(items: List<ActivityInfo>?) {
        // Clears paused, so loading data restarts auto-scroll even after pauseAutoScroll.
        paused = false
        dataList = items
        currentPosition = 0

        // The data must be set before scheduleAutoScroll, because computeItemCount reads dataList
        // to decide whether to scroll at all.
        notifyDataSetChanged()
        GCLog.d(LOG_TAG, "dataSize: ${items?.size}")
        scheduleAutoScroll()
        if (pageListener != null) {
            pageListener?.onPageUpdated(items?.size ?: 0, 0)
        }
    }

    abstract fun getDataSize(): Int

    private fun scheduleAutoScroll() {
        // Removing first keeps at most one pending post, so repeated calls restart the delay
        // instead of stacking advances.
        recyclerView?.removeCallbacks(autoScrollRunnable)
        if (paused) return
        val itemCount = computeItemCount()
        // A single item, or none, never scrolls automatically.
        if (itemCount <= 1) return
        // The Runnable is created once and reused. Each run advances and posts itself again,
        // forming a loop that stops when paused is set or its callbacks are removed.
        if (autoScrollRunnable == null) {
            autoScrollRunnable = Runnable {
                val view = recyclerView
                val task = autoScrollRunnable

                if (view != null && task != null) {
                    // Checks paused again at run time, in case a pause came after the post.
                    if (!paused) {
                        advancePage()
                        view.postDelayed(task, intervalMillis.toLong())
                    }
                }
            }
        }
        autoScrollRunnable?.let { getRecyclerView()?.postDelayed(it, intervalMillis.toLong()) }
    }
    /**
     * Moves the virtual position forward by one and scrolls there smoothly. If no RecyclerView is
     * attached, the position stays the same but the page is still reported.
     */
    private fun advancePage() {
        if (recyclerView !== null) {
            currentPosition += 1
            recyclerView?.smoothScrollToPosition(currentPosition)
        }
        if (pageListener != null) {
            // Example: currentPosition going from 5 to 6 with 3 items reports page 0.
            val actualPos = currentPosition % (dataList?.size ?: 1)
            pageListener?.onPageUpdated(dataList?.size ?: 0, actualPos)
        }
    }

    fun setPageListener(listener: PageListener?) {
        pageListener = listener
    }

    fun resumeAutoScroll() {
        // Acts only when paused, so repeated calls do not reset the pending delay.
        if (paused) {
            paused = false
            scheduleAutoScroll()
        }
    }

    fun pauseAutoScroll() {
        paused = true
        // Removes the pending post, and the paused flag also stops a run that has already been
        // posted.
        recyclerView?.removeCallbacks(autoScrollRunnable)
    }
    class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val view: View = view

        fun <T : View?> findViewById(id: Int): T {
            // Unchecked cast to the caller's type. A missing id gives null, which only works when
            // T is nullable.
            return view.findViewById<T>(id) as T
        }
    }
}
