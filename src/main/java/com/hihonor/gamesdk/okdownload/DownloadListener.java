/*
 * Callbacks across the life of a download task. They cover its start and end, a trial connection,
 * per-block connections and data fetches, and whether the download resumes from stored breakpoint
 * info or starts over.
 */
package com.hihonor.gamesdk.okdownload;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.gamesdk.okdownload.core.breakpoint.BreakpointInfo;
import com.hihonor.gamesdk.okdownload.core.cause.EndCause;
import com.hihonor.gamesdk.okdownload.core.cause.ResumeFailedCause;

import java.util.List;
import java.util.Map;

public interface DownloadListener {
    /**
     * Block indexes and byte counts in this interface are annotated as zero or more.
     */
    void connectEnd(@NonNull DownloadTask task, @IntRange(from = 0L) int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaders);

    void connectStart(@NonNull DownloadTask task, @IntRange(from = 0L) int blockIndex, @NonNull Map<String, List<String>> requestHeaders);

    void connectTrialEnd(@NonNull DownloadTask task, int responseCode, @NonNull Map<String, List<String>> responseHeaders);

    void connectTrialStart(@NonNull DownloadTask task, @NonNull Map<String, List<String>> requestHeaders);

    /**
     * Receives the stored breakpoint info together with the ResumeFailedCause for starting over.
     */
    void downloadFromBeginning(@NonNull DownloadTask task, @NonNull BreakpointInfo info, @NonNull ResumeFailedCause cause);

    void downloadFromBreakpoint(@NonNull DownloadTask task, @NonNull BreakpointInfo info);

    void fetchEnd(@NonNull DownloadTask task, @IntRange(from = 0L) int blockIndex, @IntRange(from = 0L) long contentLength);

    void fetchProgress(@NonNull DownloadTask task, @IntRange(from = 0L) int blockIndex, @IntRange(from = 0L) long increaseBytes);

    void fetchStart(@NonNull DownloadTask task, @IntRange(from = 0L) int blockIndex, @IntRange(from = 0L) long contentLength);

    /**
     * cause gives the end reason; realCause may be null.
     */
    void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause);

    void taskStart(@NonNull DownloadTask task);
}
