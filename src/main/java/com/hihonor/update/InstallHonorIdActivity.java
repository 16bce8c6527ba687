/*
 * Runs an APK install from a full-screen activity and checks the result against the com.hihonor.id
 * package. Companion.launch stores the listener in a static field, then starts the activity with
 * the file path, service flag and target version code as extras. onCreate starts the install.
 * finishInstall runs when the installer reports failure or when onActivityResult fires; it either
 * finishes the update or reports the error, then closes.
 */
package com.hihonor.update;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.hihonor.gamecenter.gcjointoperationsdk.listener.OnDownloadListener;
import com.hihonor.gamecenter.gamesdk.sdk.crypto.ApkInstaller;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

public final class InstallHonorIdActivity extends Activity {
    public static final Companion Companion = new Companion();
    /**
     * Static, so launch can set it before the activity exists. It is shared by all instances and
     * is not cleared here, so each launch replaces it.
     */
    private static OnDownloadListener installCallback;
    /**
     * Target version from the intent, 0 when the extra is missing; with 0, any installed version
     * passes finishInstall.
     */
    private int installedVersionCode;

    /**
     * A version code of 0 or more that reaches the target version code means the update is
     * finished; otherwise (including -1, not found) the callback, if set, gets the not-installed
     * error. The activity closes in both cases.
     */
    private final void finishInstall() {
        int honorIdCode = getInstalledVersionCode("com.hihonor.id");
        GCLog.Companion.i("InstallHonorId", "installed version code:" + honorIdCode);
        if (honorIdCode >= 0 && honorIdCode >= this.installedVersionCode) {
            UpdateManager.INSTANCE.finishUpdate();
        } else {
            OnDownloadListener callback = installCallback;
            if (callback != null) {
                callback.onError(ErrorCode.Not_installed_honorId.getCode(), ErrorCode.Not_installed_honorId.getMessage());
            }
        }
        finish();
    }

    /**
     * Queries through the application's package manager from AppTraces and reads the int
     * versionCode field.
     */
    private final int getInstalledVersionCode(String pkgName) {
        PackageInfo packageInfo;
        try {
            packageInfo = AppTraces.INSTANCE.getApplication().getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException unused) {
            packageInfo = null;
        }
        return packageInfo == null ? -1 : packageInfo.versionCode;
    }

    private final void startInstall() {
        // A missing path is passed to the installer as an empty string.
        String stringExtra = getIntent().getStringExtra("filepath");
        if (stringExtra == null) {
            stringExtra = "";
        }
        boolean booleanExtra = getIntent().getBooleanExtra("isHonorService", false);
        this.installedVersionCode = getIntent().getIntExtra("versionCode", 0);
        // On success nothing more happens here; finishInstall then waits for onActivityResult.
        boolean success = ApkInstaller.instance.installApk(this, stringExtra, booleanExtra);
        GCLog.Companion.i("InstallHonorId", "start install:" + success + ",version code:" + this.installedVersionCode);
        if (!success) {
            finishInstall();
        }
    }

    @Override // android.app.Activity
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request and result code leads to the same version check, so a cancelled install is
        // judged by what is actually installed.
        finishInstall();
    }

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        GCLog.Companion.i("InstallHonorId", "onCreate InstallHonorIdActivity ");
        startInstall();
    }

    @Override // android.app.Activity
    protected void onNewIntent(Intent i) {
        super.onNewIntent(i);
    }

    public static final void setCallback(OnDownloadListener callback) {
        installCallback = callback;
    }

    public static final class Companion {
        private Companion() {
        }

        public final void setCallback(OnDownloadListener callback) {
            InstallHonorIdActivity.setCallback(callback);
        }

        public final void launch(Long versionCode, OnDownloadListener callback, Activity activity, String filePath, boolean isHonorService) {
            setCallback(callback);
            Intent intent = new Intent(activity, InstallHonorIdActivity.class);
            intent.putExtra("filepath", filePath);
            intent.putExtra("isHonorService", isHonorService);
            // Stored as int so that startInstall can read it back with getIntExtra
            if (versionCode != null) {
                // intValue keeps only the low 32 bits of the Long; a null versionCode leaves the
                // extra out, so startInstall reads 0.
                intent.putExtra("versionCode", versionCode.intValue());
            }
            // The activity opens in a new task, with the transition animation switched off.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
        }
    }
}
