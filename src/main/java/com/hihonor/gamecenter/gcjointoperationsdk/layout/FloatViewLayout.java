/*
 * A ConstraintLayout that watches every touch event as it is dispatched and reports rightward drag
 * steps to a FloatBarTouchListener. A DOWN records the finger's raw x in startX. Each MOVE reads
 * the new raw x into currentX, compares it with startX, calls onSwipe when the step is large
 * enough, and then makes currentX the new start. Afterwards every event still goes through the
 * normal dispatch, so children receive it and the detection never consumes a touch. The dispatch,
 * intercept and touch hooks each log their call.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FloatViewLayout extends ConstraintLayout {
    @NotNull
    public static final Companion Companion = new Companion(null);
    private int currentX;
    @Nullable
    private FloatBarTouchListener floatBarTouchListener;
    /**
     * Raw x of the last DOWN or MOVE; zero means no baseline, which forces the next delta to zero.
     */
    private int startX;

    /**
     * Bit 2 of the mask defaults attributeSet to null and bit 4 defaults the style to 0, so mask 6
     * applies both.
     */
    public FloatViewLayout(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    public FloatViewLayout(@NotNull Context context) {
        this(context, null, 0, 6, null);
    }

    public FloatViewLayout(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        // Mask 4 defaults only the style to 0 and keeps the given attributeSet.
        this(context, attributeSet, 0, 4, null);
    }

    public FloatViewLayout(@NotNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final int getCurrentX() {
        return this.currentX;
    }

    public final int getStartX() {
        return this.startX;
    }

    public final void setCurrentX(int i) {
        this.currentX = i;
    }

    public final void setFloatingBarTouchListener(@NotNull FloatBarTouchListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.floatBarTouchListener = listener;
    }

    public final void setStartX(int i) {
        this.startX = i;
    }

    /**
     * The threshold applies to each move, not the
     * total, because startX advances to currentX after every move. From 100, a move to 140 gives
     * delta 40 and fires onSwipe, but two 20 px moves never do.
     */
    @Override
    public boolean dispatchTouchEvent(@Nullable MotionEvent ev) {
        GCLog.Companion.d("FloatViewLayout", "dispatchTouchEvent");
        Integer num = null;
        if (ev != null) {
            num = Integer.valueOf(ev.getAction());
        }
        if (num != null && num.intValue() == MotionEvent.ACTION_DOWN) {
            // Raw coordinates are relative to the screen, so the baseline stays valid even if this
            // layout moves during the drag.
            this.startX = (int) ev.getRawX();
        } else if (num != null && num.intValue() == MotionEvent.ACTION_MOVE) {
            this.currentX = (int) ev.getRawX();
            int i = this.startX;
            // A startX of 0 forces the delta to 0, so a MOVE with no prior DOWN never fires, nor
            // does the first move after a DOWN at raw x 0.
            int i2 = i == 0 ? 0 : this.currentX - i;
            // Only rightward steps over 30 px fire: a step of exactly 30, or a leftward step such
            // as 100 to 60 giving -40, is ignored.
            if (i2 > 30) {
                FloatBarTouchListener floatBarTouchListener = this.floatBarTouchListener;
                if (floatBarTouchListener != null) {
                    floatBarTouchListener.onSwipe();
                }
            }
            this.startX = this.currentX;
            GCLog.Companion.d("FloatViewLayout", "ACTION_MOVE, startX=" + this.startX + ", currentX=" + this.currentX + ", delta=" + i2);
        } else if (num != null) {
            num.intValue();
        }
        // The result of the normal dispatch is returned unchanged, even when onSwipe fired.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(@Nullable MotionEvent motionEvent) {
        GCLog.Companion.d("FloatViewLayout", "onInterceptTouchEvent");
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouchEvent(@Nullable MotionEvent motionEvent) {
        GCLog.Companion.d("FloatViewLayout", "onTouchEvent");
        return super.onTouchEvent(motionEvent);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Called from dispatchTouchEvent on the thread that dispatches the event, once for each move
     * step that qualifies.
     */
    public interface FloatBarTouchListener {
        void onSwipe();
    }
}
