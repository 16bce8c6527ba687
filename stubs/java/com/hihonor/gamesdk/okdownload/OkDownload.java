/*
 * Stand-in for the okdownload core that com.hihonor.gamesdk.okdownload's own files call (the
 * download library is not served): the singleton holding the download directory and the breakpoint
 * store.
 */
package com.hihonor.gamesdk.okdownload;

import android.content.Context;

import com.hihonor.gamesdk.okdownload.core.breakpoint.BreakpointStore;

import java.io.File;

public class OkDownload {
    private static volatile OkDownload singleton;

    private final Context context;
    private final BreakpointStore breakpointStore;
    private final File downloadDir;

    OkDownload(Context context, BreakpointStore breakpointStore, File downloadDir) {
        this.context = context;
        this.breakpointStore = breakpointStore;
        this.downloadDir = downloadDir;
    }

    public static OkDownload with() {
        // Unlike okdownload, which builds a default instance from its provider's context when none
        // is set, this stub throws until setSingletonInstance has run.
        if (singleton == null) {
            throw new IllegalStateException("OkDownload is not set up: call setSingletonInstance first");
        }
        return singleton;
    }

    public static void setSingletonInstance(OkDownload okDownload) {
        synchronized (OkDownload.class) {
            if (singleton != null) {
                throw new IllegalArgumentException("OkDownload must be null.");
            }
            singleton = okDownload;
        }
    }

    public BreakpointStore breakpointStore() {
        return breakpointStore;
    }

    public Context context() {
        return context;
    }

    /** Where a task built without a parent directory stores its file. */
    public File downloadDir() {
        return downloadDir;
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public OkDownload build() {
            File base = context.getExternalFilesDir(null);
            if (base == null) {
                base = context.getFilesDir();
            }
            File dir = new File(base, "okdownload");
            dir.mkdirs();
            return new OkDownload(context, new BreakpointStore(), dir);
        }
    }
}
