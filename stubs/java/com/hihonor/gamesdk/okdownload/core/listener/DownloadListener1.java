/*
 * Stand-in for the okdownload core that com.hihonor.gamesdk.okdownload's own files call (the
 * download library is not served): a DownloadListener reduced to start, connected, progress, retry
 * and end.
 */
package com.hihonor.gamesdk.okdownload.core.listener;

import com.hihonor.gamesdk.okdownload.DownloadListener;
import com.hihonor.gamesdk.okdownload.DownloadTask;
import com.hihonor.gamesdk.okdownload.core.breakpoint.BreakpointInfo;
import com.hihonor.gamesdk.okdownload.core.cause.EndCause;
import com.hihonor.gamesdk.okdownload.core.cause.ResumeFailedCause;
import com.hihonor.gamesdk.okdownload.core.listener.assist.Listener1Assist;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class DownloadListener1 implements DownloadListener {
    private final Map<Integer, Listener1Assist.Listener1Model> models = new ConcurrentHashMap<>();

    public abstract void taskStart(DownloadTask task, Listener1Assist.Listener1Model model);

    /**
     * This stub never calls retry, whereas okdownload's DownloadListener1 calls it when a task
     * that has already started is downloaded again from the beginning.
     */
    public abstract void retry(DownloadTask task, ResumeFailedCause cause);

    public abstract void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength);

    public abstract void progress(DownloadTask task, long currentOffset, long totalLength);

    public abstract void taskEnd(DownloadTask task, EndCause cause, Exception realCause,
                                 Listener1Assist.Listener1Model model);

    private Listener1Assist.Listener1Model model(DownloadTask task) {
        return models.computeIfAbsent(task.getId(), Listener1Assist.Listener1Model::new);
    }

    @Override
    public final void taskStart(DownloadTask task) {
        Listener1Assist.Listener1Model model = new Listener1Assist.Listener1Model(task.getId());
        models.put(task.getId(), model);
        taskStart(task, model);
    }

    @Override
    public void connectTrialStart(DownloadTask task, Map<String, List<String>> requestHeaders) {
    }

    @Override
    public void connectTrialEnd(DownloadTask task, int responseCode, Map<String, List<String>> responseHeaders) {
    }

    @Override
    public void downloadFromBeginning(DownloadTask task, BreakpointInfo info, ResumeFailedCause cause) {
        Listener1Assist.Listener1Model model = model(task);
        // The block count is fixed at 1 here and in downloadFromBreakpoint, whereas okdownload
        // takes it from the breakpoint's own block count.
        model.blockCount = 1;
        model.currentOffset = 0;
        model.totalLength = info.getTotalLength();
        connected(task, model.blockCount, model.currentOffset, model.totalLength);
    }

    @Override
    public void downloadFromBreakpoint(DownloadTask task, BreakpointInfo info) {
        Listener1Assist.Listener1Model model = model(task);
        model.blockCount = 1;
        model.currentOffset = info.getTotalOffset();
        model.totalLength = info.getTotalLength();
        connected(task, model.blockCount, model.currentOffset, model.totalLength);
    }

    @Override
    public void connectStart(DownloadTask task, int blockIndex, Map<String, List<String>> requestHeaders) {
    }

    @Override
    public void connectEnd(DownloadTask task, int blockIndex, int responseCode, Map<String, List<String>> responseHeaders) {
    }

    @Override
    public void fetchStart(DownloadTask task, int blockIndex, long contentLength) {
    }

    @Override
    public void fetchProgress(DownloadTask task, int blockIndex, long increaseBytes) {
        Listener1Assist.Listener1Model model = model(task);
        model.currentOffset += increaseBytes;
        progress(task, model.currentOffset, model.totalLength);
    }

    @Override
    public void fetchEnd(DownloadTask task, int blockIndex, long contentLength) {
    }

    @Override
    public final void taskEnd(DownloadTask task, EndCause cause, Exception realCause) {
        Listener1Assist.Listener1Model model = models.remove(task.getId());
        taskEnd(task, cause, realCause, model == null ? new Listener1Assist.Listener1Model(task.getId()) : model);
    }
}
