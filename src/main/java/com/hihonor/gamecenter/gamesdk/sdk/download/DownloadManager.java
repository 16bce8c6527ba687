/*
 * Singleton that turns DownloadInfo entries into okdownload tasks, records each task by package
 * name, and enqueues the tasks as one batch. init must run before runDownloadTask, because it
 * creates the task map that runDownloadTask writes to; OkDownloadHelper.init makes that call after
 * setting up the engine. Engine events go to a DownloadCallback adapter. The adapter re-posts each
 * event through MultipleExecutor.runOnUiThread and turns it into the simpler DownloadListener
 * calls: start, whole-percent progress, and cancel, success or error at the end.
 */
package com.hihonor.gamecenter.gamesdk.sdk.download;

import com.hihonor.gamesdk.okdownload.DownloadTask;
import com.hihonor.gamesdk.okdownload.core.cause.EndCause;
import com.hihonor.gamesdk.okdownload.core.cause.ResumeFailedCause;
import com.hihonor.gamesdk.okdownload.core.listener.DownloadListener1;
import com.hihonor.gamesdk.okdownload.core.listener.assist.Listener1Assist;

import java.io.File;
import java.util.HashMap;

public class DownloadManager {
    private static final String TAG = "DownloadManager";
    /**
     * Maps a package name to its latest task. It is null until init runs, and each init call
     * replaces it with a new empty map.
     */
    private volatile HashMap<String, DownloadTask> mTasks;

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and JVM
     * class initialisation ensures that happens once.
     */
    private static class LazyHolder {
        private static final DownloadManager LAZY = new DownloadManager();
    }

    /**
     * One adapter is shared by all tasks of a runDownloadTask batch. Its listener may be null, so
     * each forwarding step checks it first.
     */
    private static class DownloadCallback extends DownloadListener1 {
        private final DownloadListener listener;

        public DownloadCallback(DownloadListener listener) {
            this.listener = listener;
        }

        @Override
        public void taskStart(final DownloadTask task, Listener1Assist.Listener1Model model) {
            MultipleExecutor.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (DownloadCallback.this.listener != null) {
                        DownloadCallback.this.listener.taskStart(task);
                    }
                }
            });
        }

        /**
         * Connection and retry events are not passed to the listener.
         */
        @Override
        public void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength) {
        }

        @Override
        public void progress(final DownloadTask task, final long currentOffset, final long totalLength) {
            MultipleExecutor.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (DownloadCallback.this.listener != null) {
                        // Multiplying before dividing keeps precision, for example 512 of 2048
                        // bytes gives 51200 / 2048 = 25. An unknown totalLength of 0 reports 0
                        // percent.
                        int i = totalLength > 0 ? (int) ((currentOffset * 100) / totalLength) : 0;
                        DownloadCallback.this.listener.progress(task, i);
                    }
                }
            });
        }

        @Override
        public void retry(DownloadTask task, ResumeFailedCause cause) {
        }

        /**
         * End causes map as follows: CANCELED goes to cancel; COMPLETED goes to success with the
         * file's canonical path, or to error when the task has no file; ERROR and TOKEN_ERR go to
         * error. Every other cause is dropped.
         */
        @Override
        public void taskEnd(final DownloadTask task, final EndCause cause, Exception e, Listener1Assist.Listener1Model model) {
            MultipleExecutor.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (cause) {
                        case CANCELED:
                            if (DownloadCallback.this.listener != null) {
                                DownloadCallback.this.listener.cancel();
                            }
                            break;
                        case COMPLETED:
                            // Any exception while resolving the canonical path is caught and
                            // ignored, so in that case the listener hears neither success nor
                            // error.
                            try {
                                File file = task.getFile();
                                if (file == null) {
                                    if (DownloadCallback.this.listener != null) {
                                        DownloadCallback.this.listener.error();
                                        return;
                                    }
                                    return;
                                }
                                String canonicalPath = file.getCanonicalPath();
                                if (DownloadCallback.this.listener != null) {
                                    DownloadCallback.this.listener.success(canonicalPath);
                                    return;
                                }
                                return;
                            } catch (Exception unused) {
                                return;
                            }
                        case ERROR:
                        case TOKEN_ERR:
                            if (DownloadCallback.this.listener != null) {
                                DownloadCallback.this.listener.error();
                                return;
                            }
                            return;
                        default:
                            return;
                    }
                }
            });
        }
    }

    public static DownloadManager getInstance() {
        return LazyHolder.LAZY;
    }

    private DownloadManager() {
    }

    public void init() {
        this.mTasks = new HashMap<>();
    }

    /**
     * Same as the two-argument form with no listener; callbacks still run but forward nothing.
     */
    public void runDownloadTask(DownloadInfo... infos) {
        runDownloadTask(null, infos);
    }

    /**
     * Builds one task per info. Progress callbacks come at most every 500 ms, and
     * pass-if-already-completed is off, so a task is not skipped just because its file was already
     * completed. Each task is tagged with its package name and stored in mTasks, replacing any
     * earlier task for that name. If one call repeats a package name, every task is still
     * enqueued, but the map keeps only the last.
     */
    public void runDownloadTask(DownloadListener listener, DownloadInfo... infos) {
        DownloadTask[] downloadTaskArr = new DownloadTask[infos.length];
        for (int i = 0; i < infos.length; i++) {
            String packageName = infos[i].getPackageName();
            downloadTaskArr[i] = new DownloadTask.Builder(infos[i].getUrl()).setMinIntervalMillisCallbackProcess(500).setPassIfAlreadyCompleted(false).build();
            downloadTaskArr[i].setTag(packageName);
            this.mTasks.remove(packageName);
            this.mTasks.put(packageName, downloadTaskArr[i]);
        }
        // All tasks of the batch share one DownloadCallback, and therefore one listener.
        DownloadTask.enqueue(downloadTaskArr, new DownloadCallback(listener));
    }
}
