/*
 * Supplies the SDK's background thread pools and its main-thread posting helpers. executeTask and
 * submitTask use a fixed pool of one thread per CPU. executeIOTask uses a separate
 * ThreadPoolExecutor whose threads run at background priority. That executor has a queue of only
 * two slots, so extra threads start early, and after each submit its core size is switched between
 * CPU_COUNT and twice that. When the executor rejects a task, the rejection handler raises the
 * maximum by 10 and resubmits. runOnMainThread, postDelayed and removeCallbacks all share one
 * Handler bound to the main looper.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.utils

import android.os.Handler
import android.os.Looper
import android.os.Process
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

object MultipleExecutor2 {

    private val CPU_COUNT = Runtime.getRuntime().availableProcessors()
    /**
     * This is the core size used while tasks are queued; on a 4-CPU device it is 8.
     */
    private val MAX_IO_POOL_SIZE = CPU_COUNT * 2
    private var fixedThreadPool: ExecutorService? = Executors.newFixedThreadPool(CPU_COUNT)
    private var ioExecutor: ThreadPoolExecutor? = null
    /**
     * With capacity 2, a third waiting task makes the executor start non-core threads, up to the
     * maximum, before rejecting anything.
     */
    private val taskQueue = LinkedBlockingQueue<Runnable>(2)
    private val threadFactory = PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND)
    private var mainHandler: Handler? = null
    private val rejectionHandler =
        RejectedExecutionHandler { r, executor ->
            val maximumPoolSize: Int? = ioExecutor?.maximumPoolSize?.plus(10)
            if (null != maximumPoolSize) {
                ioExecutor?.maximumPoolSize = maximumPoolSize
            }
            executor.execute(r)
            GCLog.d("MultipleExecutor", "setMaximumPoolSize:$maximumPoolSize")
        }

    init {
        // The pool starts at CPU_COUNT core threads with a maximum of 128, and idle threads above
        // the core size exit after 5 seconds.
        ioExecutor = ThreadPoolExecutor(
            CPU_COUNT, 128,
            5L,
            TimeUnit.SECONDS,
            taskQueue,
            threadFactory,
            rejectionHandler
        )
        mainHandler = Handler(Looper.getMainLooper())
    }

    fun executeTask(runnable: Runnable) {
        fixedThreadPool?.execute(runnable)
    }

    fun <T> submitTask(callable: Callable<T>): Future<T> {
        return fixedThreadPool?.submit(callable) as Future<T>
    }

    fun executeIOTask(runnable: Runnable?) {
        // The task is submitted first and the pool is measured afterwards, so the resizing check
        // includes this task's effect on the queue.
        ioExecutor!!.execute(runnable)
        val coreSize = ioExecutor?.corePoolSize
        val activeCount = ioExecutor?.activeCount
        GCLog.d(
            "MultipleExecutor",
            "executeIOTask coreSize = $coreSize, queueSize = ${taskQueue.size}," +
                " thread size = ${ioExecutor?.poolSize}, $activeCount"
        )
        // Grow the core pool while tasks wait and all core threads are busy, shrink it back otherwise
        if (activeCount != null) {
            // Example with 4 CPUs: 4 active threads and 1 queued task raise the core size to 8.
            // Later, once fewer than 4 threads are active, a call sets it back to 4.
            if (taskQueue.size > 0 && activeCount >= CPU_COUNT) {
                if (coreSize != MAX_IO_POOL_SIZE) {
                    ioExecutor?.corePoolSize = MAX_IO_POOL_SIZE
                    GCLog.d("MultipleExecutor", "setCorePoolSize :$MAX_IO_POOL_SIZE")
                }
            } else if (coreSize != CPU_COUNT && activeCount < CPU_COUNT) {
                ioExecutor?.corePoolSize = CPU_COUNT
                GCLog.d("MultipleExecutor", "setCorePoolSize :$CPU_COUNT")
            }
        }
        GCLog.d(
            "MultipleExecutor",
            "executeIOTask coreSize = ${ioExecutor?.corePoolSize}," +
                " queueSize = ${taskQueue.size}, thread size = ${ioExecutor?.poolSize}," +
                " activesize = ${ioExecutor?.activeCount}"
        )
    }

    @JvmStatic
    fun runOnMainThread(r: Runnable) {
        // On the main thread the runnable runs synchronously inside this call; from any other
        // thread it is posted and runs later.
        if (Looper.getMainLooper().thread === Thread.currentThread()) {
            r.run()
        } else {
            mainHandler?.post(r)
        }
    }

    /**
     * Post use main thread handler
     */
    fun postDelayed(r: Runnable, delayMillis: Long): Boolean {
        // Returns false when there is no handler, otherwise whatever Handler.postDelayed reports.
        return mainHandler?.postDelayed(r, delayMillis) ?: false
    }

    /**
     * Remove use main thread handler
     */
    fun removeCallbacks(r: Runnable) {
        mainHandler?.removeCallbacks(r)
    }

    private class PriorityThreadFactory(private val priority: Int) : ThreadFactory {
        private val threadCounter = AtomicInteger(1)
        override fun newThread(r: Runnable): Thread {
            // Threads are named with a counter that starts at 1: new_thread_1, new_thread_2, and
            // so on.
            return Thread(
                PriorityRunnable(r, priority), "new_thread_" + threadCounter.getAndIncrement()
            )
        }

        private class PriorityRunnable(
            private val delegate: Runnable,
            private val priority: Int,
        ) : Runnable {
            override fun run() {
                // Process.setThreadPriority affects the calling thread, so the priority has to be
                // set inside the new thread before the task body runs.
                Process.setThreadPriority(priority)
                delegate.run()
            }
        }
    }
}
