/*
 * Decides whether a device is a tablet from the physical length of the default display's shorter
 * side.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.utils;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import org.jetbrains.annotations.Nullable;

/**
 * 获取是否是平板设备
 */
public final class TabletUtils {
    public static final TabletUtils instance = new TabletUtils();
    /** The same object under the name Kotlin-style callers use. */
    public static final TabletUtils INSTANCE = instance;

    public boolean isTablet(@Nullable WindowManager windowManager) {
        if (windowManager == null) {
            return false;
        }
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Pixels divided by dots per inch gives inches per axis; a 1200 x 1920 screen at 240 dpi
        // is 5 x 8 inches, with squares 25 and 64.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenInches;
        // Keeps the smaller square, so orientation doesn't matter. The example's 25 passes the
        // threshold, while a shorter side under about 3.6 inches does not.
        if (x >= y) {
            screenInches = y;
        } else {
            screenInches = x;
        }
        // 较短边长度（英寸）的平方不小于13视为平板
        return screenInches >= 13.0;
    }

    private TabletUtils() {
    }

}
