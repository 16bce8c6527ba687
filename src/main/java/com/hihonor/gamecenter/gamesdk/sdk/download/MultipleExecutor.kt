/*
 * Gives the process one shared cached thread pool for background work and one Handler on the main
 * looper for UI work. Background tasks go through executeTask or submitTask. UI work goes through
 * runOnUiThread, which runs the task at once when already on the main thread and posts it
 * otherwise, or through the delayed and timed post methods. Both fields are created when the
 * object is first touched.
 */
package com.hihonor.gamecenter.gamesdk.sdk.download

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

internal object MultipleExecutor {
    private const val TAG = "MultipleExecutor"
    private val mExecutorService: ExecutorService? = Executors.newCachedThreadPool()
    private val mMainHandler: Handler? = Handler(Looper.getMainLooper())

    /**
     * execute task
     *
     * @param runnable runnable
     */
    fun executeTask(runnable: Runnable) {
        mExecutorService?.execute(runnable)
    }

    /**
     * submit task
     *
     * @param callable callable
     */
    fun <T> submitTask(callable: Callable<T>): Future<T> {
        return mExecutorService?.submit(callable) as Future<T>
    }

    /**
     * shutdown
     */
    fun shutdown() {
        // After shutdown the pool rejects new tasks, and nothing here creates a new one. Any later
        // executeTask or submitTask for the rest of the process then throws
        // RejectedExecutionException.
        mExecutorService?.shutdown()
    }

    @JvmStatic
    fun runOnUiThread(r: Runnable) {
        // On the main thread the runnable finishes before this returns. From any other thread it
        // is only queued, so the caller must not assume it has run.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            r.run()
        } else {
            mMainHandler?.post(r)
        }
    }

    /**
     * Returns false when the runnable could not be queued, for example when the main looper is
     * quitting.
     */
    fun runOnUiPostDelayed(r: Runnable, delayMillis: Long): Boolean {
        return mMainHandler?.postDelayed(r, delayMillis) ?: false
    }

    /**
     * uptimeMillis is measured on the SystemClock.uptimeMillis clock, not wall-clock time.
     */
    fun runOnUiPostAtTime(r: Runnable, uptimeMillis: Long): Boolean {
        return mMainHandler?.postAtTime(r, uptimeMillis) ?: false
    }

    fun removeUiCallbacks(r: Runnable) {
        mMainHandler?.removeCallbacks(r)
    }
}
