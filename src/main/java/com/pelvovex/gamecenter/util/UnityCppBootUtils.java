/*
 * Decides at app start whether a downloaded patch should run and, if so, loads the native engine
 * libraries and passes the patch folder to native code. The patch version is the first line of a
 * text file in the patch directory. It is compared part by part with the installed app's version
 * name, and boot goes ahead only when the patch is strictly newer. The directory, file path and
 * version are kept in static fields after the first successful lookup, so later calls reuse them.
 */
package com.pelvovex.gamecenter.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class UnityCppBootUtils {
    static {
        // A failure to load this first library is ignored, while a failure to load CppBoot stops
        // the class from initializing.
        try {
            System.loadLibrary("atfv_wk");
        } catch (UnsatisfiedLinkError | Exception e) {
        }

        System.loadLibrary("CppBoot");
    }

    private static final String TAG = "UnityCppBootUtils";

    private static String _patch_dir_cache = null;

    public static void boot(Context context) {
        // The patch path is the patch directory joined with the version string, for example
        // ".../files/patch/1.2.4".
        if (checkUpdate(context)) {
            boot(context.getPackageName(), getPatchDir(context) + File.separator + getPatchVersion(context));
        }
    }

    private static void boot(String packageName, String patchPath) {
        // Both libraries are loaded before the native boot call is made.
        System.loadLibrary("main");
        System.loadLibrary("unity");
        unityBoot(packageName, patchPath);
    }

    /**
     * 获取Patch目录
     */
    public static String getPatchDir(Context context) {
        // Once set, the cached directory stays fixed for the rest of the process, even if storage
        // availability changes.
        if (null != _patch_dir_cache) {
            return _patch_dir_cache;
        }
        try {
            // Internal storage is tried first, then external app storage, then a fixed internal
            // path built from the package name.
            File filesDir = context.getFilesDir();
            if (null != filesDir) {
                return (_patch_dir_cache = filesDir.getPath() + File.separator + "patch");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            File externalFilesDir = context.getExternalFilesDir(null);
            if (null != externalFilesDir) {
                return (_patch_dir_cache = externalFilesDir.getPath() + File.separator + "patch");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return (_patch_dir_cache = "/data/data/" + context.getPackageName() + "/files/patch");
    }

    private static String _patch_version_file_cache = null;
    private static String _patch_version_cache = null;

    public static String getPatchVersionFile(Context context) {
        if (null == _patch_version_file_cache) {
            _patch_version_file_cache = getPatchDir(context) + File.separator + "patch_version.txt";
        }
        return _patch_version_file_cache;
    }

    private static native int unityBoot(String packageName, String patchPath);

    public static native String getArchAbi();

    private static String getPatchVersion(Context context) {
        if (null == _patch_version_cache) {
            String patchVersionFile = getPatchVersionFile(context);
            File file = new File(patchVersionFile);
            // A missing file returns an empty string without caching it, so a file written later
            // is still found. An empty file reads as null, which the isEmpty check in checkUpdate
            // treats as no patch.
            if (!file.exists()) {
                return "";
            }
            try {
                FileReader fileReader = new FileReader(patchVersionFile);
                _patch_version_cache = new BufferedReader(fileReader).readLine();
                Log.d(TAG, "patchVersion:" + _patch_version_cache);
            } catch (IOException e) {
                Log.e(TAG, "get patchVersion error:" + e.getMessage(), e);
                return "";
            }
        }
        return _patch_version_cache;
    }

    // True when the patch version is newer than the installed apk version.
    private static boolean checkUpdate(Context context) {
        String patchVersion = getPatchVersion(context);
        if (TextUtils.isEmpty(patchVersion)) {
            return false;
        }
        String apkVersion;
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            apkVersion = pinfo.versionName;
            Log.d(TAG, "apkVersion:" + apkVersion);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "get apkVersion error:" + e.getMessage(), e);
            return false;
        }
        try {
            String[] apk_version_array = apkVersion.trim().split("\\.");
            String[] patch_version_array = patchVersion.trim().split("\\.");
            int len = apk_version_array.length;
            // Only the parts that both versions have are compared one by one.
            if (patch_version_array.length < apk_version_array.length) {
                len = patch_version_array.length;
            }
            for (int i = 0; i < len; ++i) {
                // The first part that differs decides the result. For apk 1.2.3 and patch 1.2.4,
                // the third parts differ and 4 > 3, so the result is true.
                if (Long.parseLong(patch_version_array[i]) != Long.parseLong(apk_version_array[i])) {
                    return Long.parseLong(patch_version_array[i]) > Long.parseLong(apk_version_array[i]);
                }
            }
            return patch_version_array.length > apk_version_array.length;
        } catch (Throwable e) {
            Log.e(TAG, "compare version error:" + e.getMessage(), e);
            return false;
        }
    }
}
