/*
 * Stand-in for the okdownload core that com.hihonor.gamesdk.okdownload's own files call (the
 * download library is not served): the threads tasks run on, at most a set number at a time.
 */
package com.hihonor.gamesdk.okdownload.core.dispatcher;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadDispatcher {
    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(5, 5, 30L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), runnable -> {
                Thread thread = new Thread(runnable, "okdownload");
                thread.setDaemon(true);
                return thread;
            });

    static {
        EXECUTOR.allowCoreThreadTimeOut(true);
    }

    public static void setMaxParallelRunningCount(int count) {
        int max = Math.max(1, count);
        if (max < EXECUTOR.getCorePoolSize()) {
            EXECUTOR.setCorePoolSize(max);
            EXECUTOR.setMaximumPoolSize(max);
        } else {
            EXECUTOR.setMaximumPoolSize(max);
            EXECUTOR.setCorePoolSize(max);
        }
    }

    public static void enqueue(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
