/*
 * Stand-in for the okdownload core that com.hihonor.gamesdk.okdownload's own files call (the
 * download library is not served): one file to fetch from a URL, run over OkHttp on the
 * dispatcher's threads, reporting to a DownloadListener.
 */
package com.hihonor.gamesdk.okdownload;

import android.net.Uri;
import android.text.TextUtils;

import com.hihonor.gamesdk.okdownload.core.Util;
import com.hihonor.gamesdk.okdownload.core.breakpoint.BreakpointInfo;
import com.hihonor.gamesdk.okdownload.core.cause.EndCause;
import com.hihonor.gamesdk.okdownload.core.dispatcher.DownloadDispatcher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask {
    private static final String TAG = "DownloadTask";
    private static final AtomicInteger ID_SEQUENCE = new AtomicInteger(1);
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final int id;
    private final String url;
    private final File parentFile;
    private final int minIntervalMillisCallbackProcess;
    private final boolean passIfAlreadyCompleted;
    private volatile String filename;
    private volatile Object tag;
    private volatile boolean canceled;

    DownloadTask(String url, File parentFile, String filename, int minIntervalMillisCallbackProcess,
                 boolean passIfAlreadyCompleted) {
        this.id = ID_SEQUENCE.getAndIncrement();
        this.url = url;
        this.parentFile = parentFile;
        this.filename = filename;
        this.minIntervalMillisCallbackProcess = minIntervalMillisCallbackProcess;
        this.passIfAlreadyCompleted = passIfAlreadyCompleted;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getFilename() {
        return filename;
    }

    public File getParentFile() {
        return parentFile;
    }

    /** The target file, or null while its name is not known yet. */
    public File getFile() {
        String name = filename;
        return name == null ? null : new File(parentFile, name);
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /** Stops the task; a running transfer ends with EndCause.CANCELED. */
    public void cancel() {
        // Unlike okdownload, where cancelling also takes the task off the dispatcher, this stub
        // only sets a flag that the fetch loop checks between reads, so a queued task still starts
        // and connects.
        canceled = true;
    }

    /** Runs every task on the dispatcher, each reporting to the same listener. */
    public static void enqueue(DownloadTask[] tasks, DownloadListener listener) {
        for (DownloadTask task : tasks) {
            DownloadDispatcher.enqueue(() -> task.execute(listener));
        }
    }

    /** Runs the task on the calling thread. */
    public void execute(DownloadListener listener) {
        listener.taskStart(this);
        Map<String, List<String>> requestHeaders = Collections.emptyMap();
        BreakpointInfo info = null;
        try {
            File done = getFile();
            BreakpointInfo stored = OkDownload.with().breakpointStore().get(id);
            if (passIfAlreadyCompleted && done != null && done.exists() && stored != null
                    && stored.getTotalOffset() == stored.getTotalLength()) {
                listener.taskEnd(this, EndCause.COMPLETED, null);
                return;
            }
            listener.connectStart(this, 0, requestHeaders);
            // Unlike okdownload, which can split a file into several ranged blocks over parallel
            // connections, this stub makes one plain request and reports everything as block 0.
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                listener.connectEnd(this, 0, response.code(), response.headers().toMultimap());
                if (response.code() == 401 || response.code() == 403) {
                    listener.taskEnd(this, EndCause.TOKEN_ERR, new IOException("HTTP " + response.code()));
                    return;
                }
                if (!response.isSuccessful()) {
                    listener.taskEnd(this, EndCause.ERROR, new IOException("HTTP " + response.code()));
                    return;
                }
                if (filename == null) {
                    filename = nameFromResponse(response);
                }
                ResponseBody body = response.body();
                long total = body == null ? -1 : body.contentLength();
                info = new BreakpointInfo(id, url, getFile(), total < 0);
                info.setTotalLength(total);
                OkDownload.with().breakpointStore().put(info);
                // Unlike okdownload, which resumes from a stored breakpoint when it can and
                // reports the real cause otherwise, this stub always fetches from offset zero and
                // always gives INFO_DIRTY.
                listener.downloadFromBeginning(this, info,
                        com.hihonor.gamesdk.okdownload.core.cause.ResumeFailedCause.INFO_DIRTY);
                listener.fetchStart(this, 0, Math.max(total, 0));
                if (!fetch(body, info, listener)) {
                    listener.taskEnd(this, EndCause.CANCELED, null);
                    return;
                }
                if (total < 0) {
                    info.setTotalLength(info.getTotalOffset());
                }
                listener.fetchEnd(this, 0, info.getTotalOffset());
            }
            listener.taskEnd(this, EndCause.COMPLETED, null);
        } catch (Exception e) {
            Util.e(TAG, "download " + url + " failed", e);
            if (info != null) {
                OkDownload.with().breakpointStore().markFileDirty(id);
            }
            listener.taskEnd(this, canceled ? EndCause.CANCELED : EndCause.ERROR, e);
        }
    }

    private boolean fetch(ResponseBody body, BreakpointInfo info, DownloadListener listener) throws IOException {
        parentFile.mkdirs();
        long pending = 0;
        long lastCallback = 0;
        try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(getFile())) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (canceled) {
                    return false;
                }
                out.write(buffer, 0, read);
                info.increaseOffset(read);
                pending += read;
                long now = System.currentTimeMillis();
                if (now - lastCallback >= minIntervalMillisCallbackProcess) {
                    listener.fetchProgress(this, 0, pending);
                    pending = 0;
                    lastCallback = now;
                }
            }
        }
        if (pending > 0) {
            listener.fetchProgress(this, 0, pending);
        }
        return !canceled;
    }

    private String nameFromResponse(Response response) {
        String disposition = response.header("Content-Disposition");
        if (disposition != null) {
            int index = disposition.indexOf("filename=");
            if (index >= 0) {
                String name = disposition.substring(index + 9).replace("\"", "").trim();
                if (!TextUtils.isEmpty(name)) {
                    return name;
                }
            }
        }
        String last = Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(last) ? String.valueOf(id) : last;
    }

    public static class Builder {
        private final String url;
        private final File parentFile;
        private String filename;
        private int minIntervalMillisCallbackProcess = 3000;
        private boolean passIfAlreadyCompleted = true;

        /** A task stored in OkDownload's download directory under the name the server gives. */
        public Builder(String url) {
            this(url, OkDownload.with().downloadDir());
        }

        public Builder(String url, File parentFile) {
            this.url = url;
            this.parentFile = parentFile;
        }

        public Builder setFilename(String filename) {
            this.filename = filename;
            return this;
        }

        public Builder setMinIntervalMillisCallbackProcess(int minIntervalMillisCallbackProcess) {
            this.minIntervalMillisCallbackProcess = minIntervalMillisCallbackProcess;
            return this;
        }

        public Builder setPassIfAlreadyCompleted(boolean passIfAlreadyCompleted) {
            this.passIfAlreadyCompleted = passIfAlreadyCompleted;
            return this;
        }

        public DownloadTask build() {
            return new DownloadTask(url, parentFile, filename, minIntervalMillisCallbackProcess,
                    passIfAlreadyCompleted);
        }
    }
}
