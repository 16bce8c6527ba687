/*
 * Reports whether the layout direction is right-to-left, reading the configuration of a given
 * context or, when none is given, of the application held by AppTraces.
 */
package com.hihonor.gamecenter.gcjointsdk.dialog.snap;

import android.content.Context;

import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 处理布局方向
 */
public final class LayoutDirectionChecker {
    @NotNull
    public static final LayoutDirectionChecker INSTANCE = new LayoutDirectionChecker();

    private LayoutDirectionChecker() {
    }

    public final boolean isRtl() {
        return isRtl(AppTraces.INSTANCE.getApplication());
    }

    public final boolean isRtl(@Nullable Context context) {
        if (context == null) {
            context = AppTraces.INSTANCE.getApplication();
        }
        // Value 1 is View.LAYOUT_DIRECTION_RTL; any other value counts as left-to-right.
        return 1 == context.getResources().getConfiguration().getLayoutDirection();
    }
}
