package com.hihonor.gamecenter.gamesdk.sdk

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference

/**
 * Hands actions to an activity of the host app: the one in the foreground now, or else the next
 * one to come to the foreground. Actions always run on the main thread.
 */
class ActivityDispatcher private constructor() : Application.ActivityLifecycleCallbacks {

    /**
     * Main-looper handler, so an action dispatched from any thread reaches the activity on the
     * main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Actions waiting for the next resumed activity. The list is its own lock, shared by dispatch
     * and onActivityResumed.
     */
    private val pending = ArrayList<(Activity) -> Unit>()
    /**
     * Weak, so a held activity can still be collected. It is set on resume and cleared only by the
     * pause of that same activity.
     */
    private var foreground: WeakReference<Activity>? = null
    /**
     * Until the first lifecycle event after registration, the foreground activity is taken from
     * ActivityTracker, which may have been registered earlier.
     */
    private var observed = false

    init {
        (AppContextHolder.instance.appContext.applicationContext as Application)
            .registerActivityLifecycleCallbacks(this)
    }

    companion object {
        /**
         * Lazy, so the lifecycle callbacks are registered once, on first use.
         */
        val instance: ActivityDispatcher by lazy { ActivityDispatcher() }
    }

    fun dispatch(action: (Activity) -> Unit) {
        // Looking up the activity and queueing under one lock keeps an action from slipping in
        // between a resume's drain and the queue.
        synchronized(pending) {
            val activity = currentActivity()
            if (activity != null) {
                handler.post { action(activity) }
            } else {
                pending.add(action)
            }
        }
    }

    fun runOnVisible(action: (Activity) -> Unit) = dispatch(action)

    fun registerActivityStateCallbackOnce(action: (Activity) -> Unit) = dispatch(action)

    private fun currentActivity(): Activity? {
        // A finishing activity is passed over even if it is still the last resumed one.
        foreground?.get()?.let { if (!it.isFinishing) return it }
        if (observed) {
            return null
        }
        // Before any event, take the newest tracked activity that is neither finishing nor
        // destroyed.
        return ActivityTracker.instance.activityList.lastOrNull { !it.isFinishing && !it.isDestroyed }
    }

    override fun onActivityResumed(activity: Activity) {
        observed = true
        val actions = synchronized(pending) {
            foreground = WeakReference(activity)
            ArrayList(pending).also { pending.clear() }
        }
        // Run outside the lock. Lifecycle callbacks arrive on the main thread, so no post is
        // needed here.
        actions.forEach { it(activity) }
    }

    override fun onActivityPaused(activity: Activity) {
        observed = true
        // A late pause of an older activity must not clear a newer one that has already resumed.
        if (foreground?.get() === activity) {
            foreground = null
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        observed = true
    }

    override fun onActivityStarted(activity: Activity) {
        observed = true
    }

    override fun onActivityStopped(activity: Activity) {
        observed = true
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        observed = true
    }
}
