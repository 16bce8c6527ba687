/*
 * Snaps a RecyclerView so that a child lines up with the padded start edge, or with the padded end
 * edge when the application reports right-to-left layout. SnapHelper drives the methods.
 * findSnapView picks the first visible child or its successor when a scroll settles, and
 * findTargetSnapPosition picks a position after a fling. calculateDistanceToFinalSnap turns a
 * chosen child into the scroll offset, and the scroller from createSnapScroller animates to it.
 * The orientation helpers are created lazily and kept, and the context captured on attach must be
 * present before a snap scroller can be built.
 */
package com.hihonor.gamecenter.gcjointsdk.dialog.snap;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A SnapHelper that snaps the first visible child of a
 * {@link RecyclerView.LayoutManager} to its start edge, mirrored for right-to-left layouts.
 */
public class CenterSnapHelper extends SnapHelper {

    /**
     * Created on first use from the layout manager passed at that time, then reused for later
     * calls.
     */
    @Nullable
    private OrientationHelper verticalHelper;
    @Nullable
    private OrientationHelper horizontalHelper;
    /**
     * Set by attachToRecyclerView; it stays null until attached, or becomes null when attached
     * with null, and then createSnapScroller returns null.
     */
    @Nullable
    private Context context;

    @NotNull
    public static final Companion Companion = new Companion(null);

    @Override
    public void attachToRecyclerView(@Nullable final RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
        // The context is kept so createSnapScroller can build a LinearSmoothScroller later.
        context = recyclerView == null ? null : recyclerView.getContext();
    }

    /**
     * @return distances {dx, dy} that move the view onto its snap position
     */
    @Override
    @NotNull
    public int[] calculateDistanceToFinalSnap(
            @NotNull RecyclerView.LayoutManager layoutManager,
            @NotNull View view) {
        Intrinsics.checkNotNullParameter(layoutManager, "layoutManager");
        Intrinsics.checkNotNullParameter(view, "targetView");
        // Each axis gets an offset only if the layout manager scrolls along it. For example, a
        // horizontal list whose child starts 24 px past the padded start yields {24, 0}.
        int[] iArr = new int[2];

        if (layoutManager.canScrollHorizontally()) {
            iArr[0] = distanceToCenter(view, getHorizontalHelper(layoutManager));
        } else {
            iArr[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            iArr[1] = distanceToCenter(view, getVerticalHelper(layoutManager));
        } else {
            iArr[1] = 0;
        }

        return iArr;
    }

    /**
     * In left-to-right mode the result is decorated start minus padded start, e.g. 40 - 16 = 24.
     * In right-to-left mode it is decorated end minus padded end. The direction comes from the
     * application configuration, not from the RecyclerView itself.
     */
    private int distanceToCenter(View view, OrientationHelper orientationHelper) {
        if (LayoutDirectionChecker.INSTANCE.isRtl()) {
            return orientationHelper.getDecoratedEnd(view) - orientationHelper.getEndAfterPadding();
        }
        return orientationHelper.getDecoratedStart(view) - orientationHelper.getStartAfterPadding();
    }

    @Override
    @Nullable
    public View findSnapView(@NotNull RecyclerView.LayoutManager layoutManager) {
        Intrinsics.checkNotNullParameter(layoutManager, "layoutManager");
        // Only LinearLayoutManager is handled; any other manager gets no snap view.
        if (layoutManager instanceof LinearLayoutManager) {
            if (layoutManager.canScrollHorizontally()) {
                return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
            }
            return findCenterView(layoutManager, getVerticalHelper(layoutManager));
        }
        return null;
    }

    private final View findCenterView(
            RecyclerView.LayoutManager layoutManager,
            OrientationHelper orientationHelper) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return null;
        }
        int firstPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        int lastPosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
        int itemCount = ((LinearLayoutManager) layoutManager).getItemCount();

        // Nothing is snapped when no item is visible or when the final item is already completely
        // shown, so the list can rest at its end.
        if (firstPosition != -1 && lastPosition != itemCount - 1) {
            View firstView = layoutManager.findViewByPosition(firstPosition);
            // Example: a 200 px child ending at 120 px keeps the first view, because 120 >= 100;
            // if it ends at 80 px, the next position is chosen. In right-to-left mode the child's
            // start is compared with the layout width minus half its size.
            int halfSize = orientationHelper.getDecoratedMeasurement(firstView) / 2;
            // the first child is kept while at least half of it is still shown
            boolean firstShownEnough = LayoutDirectionChecker.INSTANCE.isRtl() ?
                    orientationHelper.getDecoratedStart(firstView) <= ((RecyclerView.LayoutManager) ((LinearLayoutManager) layoutManager)).getWidth() - halfSize :
                    orientationHelper.getDecoratedEnd(firstView) >= halfSize;

            return firstShownEnough ?
                    firstView :
                    ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition() == ((LinearLayoutManager) layoutManager).getItemCount() - 1 ? null :
                            layoutManager.findViewByPosition(firstPosition + 1);
        }
        return null;
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }

    @Override
    @Nullable
    protected LinearSmoothScroller createSnapScroller(@NotNull RecyclerView.LayoutManager layoutManager) {
        Intrinsics.checkNotNullParameter(layoutManager, "layoutManager");
        // Smooth scroller that eases onto the snap position, capped at 100 ms per scroll step
        LinearSmoothScroller smoothScroller;
        LinearSmoothScroller noScroller = null;

        // A snap scroller needs both a context and a layout manager that reports scroll vectors;
        // otherwise null is returned.
        if ((layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)
                && context != null) {
            smoothScroller = new LinearSmoothScroller(context) {

                @Override
                protected void onTargetFound(@NotNull View targetView, @NotNull RecyclerView.State state,
                        @NotNull RecyclerView.SmoothScroller.Action action) {
                    Intrinsics.checkNotNullParameter(targetView, "targetView");
                    Intrinsics.checkNotNullParameter(state, "state");
                    Intrinsics.checkNotNullParameter(action, "action");

                    // The target's offset is recomputed once it comes into view, and the larger of
                    // the two axis distances sets the deceleration time. A zero time leaves the
                    // action unchanged.
                    final int[] snapDistances = calculateDistanceToFinalSnap(layoutManager, targetView);
                    final int dx = snapDistances[0];
                    final int dy = snapDistances[1];
                    final int time = calculateTimeForDeceleration(
                            Math.max(Math.abs(dx), Math.abs(dy))
                    );

                    if (time > 0) {
                        action.update(dx, dy, time, (Interpolator) mDecelerateInterpolator);
                    }
                }

                @Override
                protected float calculateSpeedPerPixel(@NotNull DisplayMetrics displayMetrics) {
                    Intrinsics.checkNotNullParameter(displayMetrics, "displayMetrics");
                    // Gives 100 ms per inch of screen, i.e. 100 / densityDpi ms per pixel, about
                    // 0.21 ms per pixel at 480 dpi.
                    return 100F / displayMetrics.densityDpi;
                }

                @Override
                protected int calculateTimeForScrolling(int dx) {
                    // calculateTimeForDeceleration is derived from this value, so the cap also
                    // bounds the easing time set in onTargetFound.
                    return Math.min(100, super.calculateTimeForScrolling(dx));
                }
            };
        } else {
            smoothScroller = noScroller;
        }

        return smoothScroller;
    }

    private OrientationHelper getOrientationHelper(RecyclerView.LayoutManager layoutManager) {
        // Vertical takes priority when both axes scroll. When neither does the result is null,
        // which makes findTargetSnapPosition return -1.
        return layoutManager.canScrollVertically() ? getVerticalHelper(layoutManager)
                : layoutManager.canScrollHorizontally() ? getHorizontalHelper(layoutManager) : null;
    }

    @Override
    public int findTargetSnapPosition(@NotNull RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        Intrinsics.checkNotNullParameter(layoutManager, "layoutManager");
        int itemCount = layoutManager.getItemCount();

        if (itemCount == 0) {
            return -1;
        }

        View centerPreviousView = null;
        OrientationHelper orientationHelper = getOrientationHelper(layoutManager);
        if (orientationHelper == null) {
            return -1;
        }

        View centerNextView = null;
        // The scan keeps the child closest at or before the padded edge (largest distance not
        // above 0) and the child closest at or after it (smallest distance not below 0). A child
        // exactly on the edge counts as both.
        int distanceToPreviousView = Integer.MIN_VALUE;
        int i = Integer.MAX_VALUE;
        int childCount = layoutManager.getChildCount();

        for (int i4 = 0; i4 < childCount; i4++) {
            View v = layoutManager.getChildAt(i4);
            if (v != null) {
                int distance = distanceToCenter(v, orientationHelper);
                if (distance <= 0 && distance > distanceToPreviousView) {
                    distanceToPreviousView = distance;
                    centerPreviousView = v;
                }
                if (distance >= 0 && distance < i) {
                    i = distance;
                    centerNextView = v;
                }
            }
        }

        // A positive velocity on the scrolling axis is a forward fling and selects the next child;
        // any other velocity selects the previous child.
        boolean isForwardFling = isForwardFling(layoutManager, velocityX, velocityY);
        if (isForwardFling && centerNextView != null) {
            return layoutManager.getPosition(centerNextView);
        }
        if (!isForwardFling && centerPreviousView != null) {
            return layoutManager.getPosition(centerPreviousView);
        }

        // If the preferred child is missing, the other one is taken and stepped one position, with
        // the step flipped for reversed layouts. Example in a normal layout: a forward fling with
        // only a previous child at position 4 gives 5, and a backward fling with only a next child
        // at 4 gives 3.
        View requiredSnapView = isForwardFling ? centerPreviousView : centerNextView;
        if (requiredSnapView == null) {
            return -1;
        }

        int position = layoutManager.getPosition(requiredSnapView) +
                (isReverseLayout(layoutManager) == isForwardFling ? -1 : 1);
        // A step past either end of the adapter gives -1, meaning no target.
        if (position < 0 || position >= itemCount) {
            return -1;
        }

        return position;
    }

    private boolean isForwardFling(
            RecyclerView.LayoutManager layoutManager,
            int velocityX,
            int velocityY) {
        // Horizontal scrolling decides by the x velocity, anything else by the y velocity; zero
        // counts as backward.
        return layoutManager.canScrollHorizontally() ? velocityX > 0 : velocityY > 0;
    }

    private boolean isReverseLayout(RecyclerView.LayoutManager layoutManager) {
        // A negative x or y in the scroll vector towards the last item is read as a reversed
        // layout. A null vector, or a manager without scroll vectors, counts as not reversed.
        int itemCount = layoutManager.getItemCount();

        if (layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider) {
            PointF pointF =
                    ((RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager)
                            .computeScrollVectorForPosition(itemCount - 1);
            if (pointF == null) {
                return false;
            }

            if (pointF.x < 0 || pointF.y < 0) {
                return true;
            }
        }

        return false;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
