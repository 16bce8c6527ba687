/*
 * Maps the stored span mode to a column count: mode 1 gives 2, mode 2 gives 3, and any other mode
 * gives 1.
 */
package com.hihonor.gamecenter.gcjointsdk.dialog.recycler;

import org.jetbrains.annotations.NotNull;

public final class SpanCalculator {
    private static int spanMode;
    @NotNull
    public static final SpanCalculator INSTANCE = new SpanCalculator();

    private SpanCalculator() {
    }

    public final int getSpanCount() {
        int i = spanMode;
        if (i != 1) {
            return i != 2 ? 1 : 3;
        }
        return 2;
    }
}
