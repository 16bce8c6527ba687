/*
 * Sets up the okdownload engine for the SDK. It routes the engine's logging into SDKLog, installs
 * a singleton OkDownload built from the given context, allows at most two downloads to run at
 * once, and creates DownloadManager's task map. Static flags make repeat calls do nothing; they
 * are plain booleans with no locking.
 */
package com.hihonor.gamecenter.gamesdk.sdk.download;

import android.content.Context;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamesdk.okdownload.OkDownload;
import com.hihonor.gamesdk.okdownload.core.Util;
import com.hihonor.gamesdk.okdownload.core.dispatcher.DownloadDispatcher;

public class OkDownloadHelper {
    private static final String TAG = "OkDownloadHelper";
    private static boolean isInit = false;
    private static boolean isLoggerInit = false;

    public static void init(Context context) {
        if (!isInit) {
            isInit = true;
            // The logger is installed before the engine is built, so any messages logged while
            // building already go to SDKLog.
            initOkDownloadLogger();
            OkDownload.setSingletonInstance(new OkDownload.Builder(context).build());
            DownloadDispatcher.setMaxParallelRunningCount(2);
            DownloadManager.getInstance().init();
        }
    }

    private static void initOkDownloadLogger() {
        if (!isLoggerInit) {
            Util.setLogger(new Util.Logger() {
                @Override
                public void e(String tag, String msg, Exception e) {
                    // The exception object is dropped; only the tag and message reach SDKLog.
                    SDKLog.INSTANCE.e(tag, msg);
                }

                @Override
                public void w(String tag, String msg) {
                    SDKLog.INSTANCE.w(tag, msg);
                }

                @Override
                public void d(String tag, String msg) {
                    SDKLog.INSTANCE.d(tag, msg);
                }

                public void i(String tag, String msg) {
                    SDKLog.INSTANCE.i(tag, msg);
                }
            });
            isLoggerInit = true;
        }
    }
}
