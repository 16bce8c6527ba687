/*
 * Works out whether a download task is finished on disk. It uses the breakpoint record held by
 * OkDownload's breakpoint store and the files that exist. resolveStatus returns COMPLETED, IDLE or
 * UNKNOWN, and isCompleted only checks that result for COMPLETED.
 */
package com.hihonor.gamesdk.okdownload;

import androidx.annotation.NonNull;

import com.hihonor.gamesdk.okdownload.core.breakpoint.BreakpointInfo;
import com.hihonor.gamesdk.okdownload.core.breakpoint.BreakpointStore;

import java.io.File;

public class DownloadStatusHelper {
    public DownloadStatusHelper() {
    }

    public static boolean isCompleted(@NonNull DownloadTask task) {
        DownloadStatusHelper.DownloadStatusType status = resolveStatus(task);
        boolean completed;
        if (status == DownloadStatusHelper.DownloadStatusType.COMPLETED) {
            completed = true;
        } else {
            completed = false;
        }

        return completed;
    }

    public static DownloadStatusHelper.DownloadStatusType resolveStatus(@NonNull DownloadTask task) {
        BreakpointStore store = OkDownload.with().breakpointStore();
        BreakpointInfo info = store.get(task.getId());
        String filename = task.getFilename();
        File parentFile = task.getParentFile();
        File file = task.getFile();
        DownloadStatusHelper.DownloadStatusType status;
        if (info != null) {
            // A non-chunked record with no known total length cannot be judged, so the result is
            // UNKNOWN.
            if (!info.isChunked() && info.getTotalLength() <= 0L) {
                status = DownloadStatusHelper.DownloadStatusType.UNKNOWN;
            } else if (file != null && file.equals(info.getFile()) && file.exists() && info.getTotalOffset() == info.getTotalLength()) {
                status = DownloadStatusHelper.DownloadStatusType.COMPLETED;
            } else if (filename == null && info.getFile() != null && info.getFile().exists()) {
                status = DownloadStatusHelper.DownloadStatusType.IDLE;
            } else if (file != null && file.equals(info.getFile()) && file.exists()) {
                status = DownloadStatusHelper.DownloadStatusType.IDLE;
            } else {
                status = DownloadStatusHelper.DownloadStatusType.UNKNOWN;
            }
        } else if (!store.isOnlyMemoryCache() && !store.isFileDirty(task.getId())) {
            boolean fileExists;
            if (file != null && file.exists()) {
                fileExists = true;
            } else {
                fileExists = false;
            }

            if (fileExists) {
                status = DownloadStatusHelper.DownloadStatusType.COMPLETED;
            } else {
                String responseFilename = store.getResponseFilename(task.getUrl());
                if (responseFilename != null && (new File(parentFile, responseFilename)).exists()) {
                    status = DownloadStatusHelper.DownloadStatusType.COMPLETED;
                } else {
                    status = DownloadStatusHelper.DownloadStatusType.UNKNOWN;
                }
            }
        } else {
            // A memory-only store or a dirty entry gives UNKNOWN.
            status = DownloadStatusHelper.DownloadStatusType.UNKNOWN;
        }

        return status;
    }

    /**
     * resolveStatus never returns PENDING or RUNNING.
     */
    public static enum DownloadStatusType {
        PENDING,
        RUNNING,
        COMPLETED,
        IDLE,
        UNKNOWN;
    }
}
