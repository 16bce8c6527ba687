package com.hihonor.secure.android.common.detect;

import android.os.Build;

import java.io.File;

/**
 * Device checks behind SecurityRiskChecker: two root checks and an emulator check, each judged from
 * the files and build properties of the running system.
 */
final class S {
    /**
     * Places root tools put an su binary. Finding any one of them is enough.
     */
    private static final String[] SU_PATHS = {
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/system/bin/.ext/.su",
        "/system/usr/we-need-root/su-backup", "/system/xbin/mu", "/data/local/su", "/data/local/bin/su",
        "/data/local/xbin/su", "/su/bin/su"
    };

    private S() {
    }

    /**
     * Root check: an su binary is present in one of the places root tools install it.
     */
    static boolean idj() {
        // Stops at the first path found. A path the app is not allowed to see reads as absent.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Root check: the system was signed with test keys or carries a superuser app.
     */
    static boolean irtj() {
        String tags = Build.TAGS;
        // Build.TAGS can be null, which counts as no test keys.
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        return new File("/system/app/Superuser.apk").exists() || new File("/system/app/SuperSU").exists();
    }

    /**
     * Emulator check: build properties of the stock emulator images.
     */
    static boolean iej() {
        // Any single match marks an emulator, except brand and device, which must both start with
        // "generic".
        return startsWith(Build.FINGERPRINT, "generic") || startsWith(Build.FINGERPRINT, "unknown")
            || contains(Build.MODEL, "google_sdk") || contains(Build.MODEL, "Emulator")
            || contains(Build.MODEL, "Android SDK built for") || contains(Build.MANUFACTURER, "Genymotion")
            || contains(Build.HARDWARE, "goldfish") || contains(Build.HARDWARE, "ranchu")
            || (startsWith(Build.BRAND, "generic") && startsWith(Build.DEVICE, "generic"))
            || "google_sdk".equals(Build.PRODUCT) || startsWith(Build.PRODUCT, "sdk_gphone");
    }

    /**
     * A null build property never matches.
     */
    private static boolean startsWith(String value, String prefix) {
        return value != null && value.startsWith(prefix);
    }

    private static boolean contains(String value, String part) {
        return value != null && value.contains(part);
    }
}
