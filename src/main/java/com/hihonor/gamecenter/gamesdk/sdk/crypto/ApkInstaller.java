/*
 * Launches the system package installer for a downloaded APK and opens web links, both through
 * Android intents. installApk checks that the file exists and, when the app may not install
 * packages, may send a report. It then builds a VIEW intent whose data URI comes from getApkUri
 * and starts it for a result from the given activity. getApkUri gives a FileProvider content URI
 * from API 24 and a file URI before that. openBrowser hands its work to ActivityDispatcher, which
 * supplies the activity that starts the browser. The one object is reachable as both instance and
 * Companion.
 */
package com.hihonor.gamecenter.gamesdk.sdk.crypto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.hihonor.gamecenter.gamesdk.common.framework.utils.ipc.IpcLogger;
import com.hihonor.gamecenter.gamesdk.sdk.ActivityDispatcher;
import com.hihonor.gamecenter.gamesdk.sdk.AppContextHolder;
import com.hihonor.gamecenter.gamesdk.sdk.FileProviderCompat;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gamesdk.sdk.report.ReportManager;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ApkInstaller {
    private static final String logTag;
    @NotNull
    public static final ApkInstaller instance = new ApkInstaller();
    @NotNull
    public static final ApkInstaller Companion = instance;

    private ApkInstaller() {
    }

    /**
     * Returns false when the file is missing or any step throws. A null activity skips launching
     * but still returns true once the file exists. The request code is 301 when isDownloadJoint is
     * true and 302 otherwise, so the caller's onActivityResult can tell the two apart.
     */
    public final boolean installApk(@Nullable Activity activity, @NotNull String apkFilePath, boolean isDownloadJoint) {
        File file = new File(apkFilePath);
        if (!file.exists()) {
            SDKLog.INSTANCE.d(logTag, "installPackageNormal file not exists()");
            return false;
        }
        try {
            SDKLog log = SDKLog.INSTANCE;
            String tag = logTag;
            log.d(tag, "installPackageNormal start: " + activity);
            if (activity != null) {
                // The report goes out only when both hold: the app lacks install permission, which
                // can happen only from API 26, and isDownloadJoint is set.
                if (!instance.canInstallPackages() && isDownloadJoint) {
                    ReportManager.instance.reportDlType();
                }
                Intent intent = instance.buildInstallIntent(apkFilePath);
                // These flags grant read and write access to the content URI for apps targeting
                // 24 or higher, because those apps get a FileProvider URI rather than a file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                log.d(tag, "startActivityForResult");
                activity.startActivityForResult(intent, isDownloadJoint ? 301 : 302);
            }
            return true;
        } catch (Throwable error) {
            SDKLog.INSTANCE.e(logTag, "installPackageNormal Throwable: " + error);
            return false;
        }
    }

    /**
     * Below API 26 there is no per-app install switch, so the answer is true. From API 26 the
     * answer comes from PackageManager.canRequestPackageInstalls for the application context's
     * package.
     */
    public final boolean canInstallPackages() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        return AppContextHolder.instance.getAppContext().getPackageManager().canRequestPackageInstalls();
    }

    /**
     * A VIEW action with the package-archive MIME type routes the intent to the system installer.
     * The read grant is set here for every API level, while installApk adds further grants for
     * newer targets.
     */
    private final Intent buildInstallIntent(String apkFilePath) {
        Uri apkUri = getApkUri(new File(apkFilePath));
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setAction("android.intent.action.VIEW");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        return intent;
    }

    private final Uri getApkUri(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the app's package name plus a fixed suffix. For example, the
            // package com.example.game gives com.example.game.gcjoint.fileprovider.
            Uri uriForFile = FileProviderCompat.getUriForFile(AppContextHolder.instance.getAppContext(), AppContextHolder.instance.getAppContext().getPackageName() + ".gcjoint.fileprovider", file);
            return uriForFile;
        }
        // Before API 24 the installer gets a plain file URI.
        Uri fromFile = Uri.fromFile(file);
        return fromFile;
    }

    @SuppressLint({"QueryPermissionsNeeded"})
    public final void openBrowser(@Nullable String browserUrl) {
        try {
            // Errors raised during the dispatch call are logged and not rethrown.
            ActivityDispatcher.Companion.getInstance().dispatch(new Function1<Activity, Unit>() {
                @Override
                public Unit invoke(Activity activity) {
                    Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(browserUrl));
                    browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    browserIntent.resolveActivity(AppContextHolder.instance.getAppContext().getPackageManager());
                    activity.startActivity(browserIntent);
                    return Unit.INSTANCE;
                }
            });
        } catch (Throwable error) {
            SDKLog.INSTANCE.e("open browser error! " + error.getMessage());
        }
    }

    static {
        // This runs after instance is assigned, because that field is declared earlier, so
        // getClass works here and logTag becomes the simple class name.
        logTag = instance.getClass().getSimpleName();
    }

    /**
     * Any throwable from setPackage is logged through IpcLogger and turned into false. True means
     * the intent is now limited to that package.
     */
    public final boolean setTargetPackage(@NotNull Intent intent, @NotNull String packageName) {
        try {
            intent.setPackage(packageName);
            return true;
        } catch (Throwable error) {
            IpcLogger.instance.error(logTag, "setPackage error: " + error.getMessage());
            return false;
        }
    }
}
