package com.hihonor.gamecenter.gcjointsdk.app

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.res.Resources
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Process-wide traces of the host app: its Application, the activity in the foreground, the
 * activities alive, and counts of the activity lifecycle steps. Once setApplicationContext has
 * registered it, each step is also handed to the lifecycle listener.
 */
@SuppressLint("StaticFieldLeak")
object AppTraces : Application.ActivityLifecycleCallbacks {

    /**
     * The game's lifecycle as the SDK reacts to it.
     */
    interface LifecycleListener {
        fun onCreate()

        fun onResume()

        fun onPause()

        fun onStop()

        fun onDestroy()
    }

    /**
     * Must be set through setApplicationContext before application or resources is read. Reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var application: Application
        @JvmName("application") get

    val resources: Resources
        @JvmName("resources") get() = application.resources

    var lifecycleListener: LifecycleListener? = null

    /** Counts of the lifecycle steps seen since registration; they only grow. */
    var started = 0
        private set
    var resumed = 0
        private set
    var paused = 0
        private set
    var stopped = 0
        private set

    /**
     * Weak references, so tracing keeps no activity from being collected.
     */
    private val activityList = ArrayList<WeakReference<Activity>>()

    private var foreground: WeakReference<Activity>? = null

    /**
     * Prevents a second registration when setApplicationContext runs again. The later Application
     * still replaces the field.
     */
    private var registered = false

    fun getApplication(): Application = application

    fun getResources(): Resources = resources

    /**
     * The activity resumed last, until it stops or is destroyed; null while none is on screen.
     */
    fun getForegroundActivity(): Activity? = foreground?.get()

    /** Number of activities created and not yet destroyed. */
    val activityCount: Int
        get() = synchronized(activityList) {
            // Entries whose activity was collected without a destroy callback are dropped before
            // counting.
            activityList.removeAll { it.get() == null }
            activityList.size
        }

    /**
     * Sets the application and starts tracing its activities; registering happens once.
     */
    fun setApplicationContext(app: Application) {
        application = app
        if (!registered) {
            registered = true
            app.registerActivityLifecycleCallbacks(this)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        synchronized(activityList) {
            activityList.add(WeakReference(activity))
        }
        // Called for every activity of the host app, not only the game's.
        lifecycleListener?.onCreate()
    }

    override fun onActivityStarted(activity: Activity) {
        started++
    }

    override fun onActivityResumed(activity: Activity) {
        resumed++
        foreground = WeakReference(activity)
        lifecycleListener?.onResume()
    }

    override fun onActivityPaused(activity: Activity) {
        paused++
        lifecycleListener?.onPause()
    }

    override fun onActivityStopped(activity: Activity) {
        stopped++
        if (foreground?.get() === activity) {
            foreground = null
        }
        lifecycleListener?.onStop()
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        synchronized(activityList) {
            // Removes this activity and any collected entries in one pass.
            activityList.removeAll { it.get() == null || it.get() === activity }
        }
        if (foreground?.get() === activity) {
            foreground = null
        }
        lifecycleListener?.onDestroy()
    }
}
