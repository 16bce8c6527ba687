/*
 * Stand-in for the okdownload core that com.hihonor.gamesdk.okdownload's own files call (the
 * download library is not served): what is known of one task's file: its length and how much of it
 * is on disk.
 */
package com.hihonor.gamesdk.okdownload.core.breakpoint;

import java.io.File;

public class BreakpointInfo {
    private final int id;
    private final String url;
    private final File file;
    private final boolean chunked;
    private volatile long totalLength;
    private volatile long totalOffset;

    public BreakpointInfo(int id, String url, File file, boolean chunked) {
        this.id = id;
        this.url = url;
        this.file = file;
        this.chunked = chunked;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return file;
    }

    /** True when the server sent no content length. */
    public boolean isChunked() {
        return chunked;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public long getTotalOffset() {
        return totalOffset;
    }

    public void increaseOffset(long bytes) {
        totalOffset += bytes;
    }
}
