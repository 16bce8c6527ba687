/*
 * Lists the adapter positions visible in a RecyclerView as one consecutive int range, for linear
 * and staggered-grid layout managers. The boolean flag drops the first visible position from the
 * range. Inconsistent first and last values are logged and give null.
 */
package com.hihonor.gamecenter.gcjointsdk.dialog.recycler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VisibleItemFinder {
    @NotNull
    public static final VisibleItemFinder instance = new VisibleItemFinder();

    private VisibleItemFinder() {
    }

    @Nullable
    public final int[] getVisiblePositions(
            @NotNull RecyclerView recyclerView,
            boolean z) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int i = -1;
        int i2 = -1;

        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager =
                    (StaggeredGridLayoutManager) layoutManager;
            // For staggered grids, the first span's first visible position and the last span's
            // last visible position bound the range.
            i = staggeredGridLayoutManager.findFirstVisibleItemPositions((int[]) null)[0];
            int[] lastPositionList = staggeredGridLayoutManager.findLastVisibleItemPositions((int[]) null);
            Intrinsics.checkNotNullExpressionValue(lastPositionList, "lastPositionList");
            i2 = lastPositionList[ArraysKt.getLastIndex(lastPositionList)];
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager =
                    (LinearLayoutManager) layoutManager;
            i = linearLayoutManager.findFirstVisibleItemPosition();
            i2 = linearLayoutManager.findLastVisibleItemPosition();
        }

        // A missing first position (-1, which is also the value kept for any other layout manager)
        // is clamped to 0 and logged.
        if (i <= -1) {
            GCLog.Companion.e("RecyclerViewUtils", "getVisibleItem: firstItemPosition <= -1");
            i = 0;
        }

        // A last position of 0 or less yields {0} only when both ends are 0, whatever the flag;
        // otherwise the result is null.
        if (i2 <= 0) {
            if (i == 0 && i2 == 0) {
                return new int[]{0};
            }

            return null;
        } else if (i > i2) {
            GCLog.Companion.e(
                    "RecyclerViewUtils", "getVisibleItem: firstItemPosition > lastItemPosition, return");
            return null;
        } else {
            // Example: first 2 and last 5 give {2,3,4,5}, or {3,4,5} with the flag set. With the
            // flag set and first equal to last, the array is empty.
            int i3 = z ? i + 1 : i;
            int[] iArr = new int[(i2 - i3) + 1];
            int length = iArr.length;

            int i4 = 0;
            while (i4 < length) {
                iArr[i4] = i3;
                i4++;
                i3++;
            }

            return iArr;
        }
    }
}
