/*
 * Tracks token timing through static state shared by every caller. A seconds counter runs down on
 * a MultipleExecutor2 task and calls an AutoExecuteListener when it reaches zero. The caller must
 * set the counter before calling startCountdown, because a count of zero ends the loop at once
 * without firing. cancelCountdown stops the run. Two methods store the current time through
 * SdkPreferences using one shared date format, and getTokenAgeDays turns the recorded time back
 * into a count of whole days elapsed.
 */
package com.hihonor.gamecenter.gcjointsdk.account.login2;

import android.text.TextUtils;

import com.hihonor.gamecenter.gcjointoperationsdk.utils.MultipleExecutor2;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.account.callback.AutoExecuteListener;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Future;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Token过期处理类
 *
 */
public final class TokenTimer {
    /**
     * The number of seconds left in the running countdown. The loop decrements it, and
     * cancelCountdown zeroes it.
     */
    private static int countdown;

    /**
     * Holds the most recently submitted countdown. A second startCountdown overwrites it, so
     * cancelCountdown cancels only the newest task through this handle.
     */
    @Nullable
    private static Future<Object> countdownFuture;

    @NotNull
    public static final TokenTimer INSTANCE = new TokenTimer();

    /**
     * Stores times to the second in the default time zone. The same pattern is used for writing
     * and parsing.
     */
    @NotNull
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private TokenTimer() {
    }

    public int getCountdown() {
        return countdown;
    }

    public void setCountdown(int countdown) {
        TokenTimer.countdown = countdown;
    }

    public final void startCountdown(@NotNull AutoExecuteListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        countdownFuture = MultipleExecutor2.INSTANCE.submitTask(() -> runCountdown(listener));
    }

    private static final Unit runCountdown(AutoExecuteListener listener) {
        Intrinsics.checkNotNullParameter(listener, "$listener");
        // Example with setCountdown(3): the count drops to 2 and 1, each followed by a one-second
        // sleep, then to 0. After the third sleep it reads 0, the listener fires, and the loop
        // exits after about three seconds.
        while (INSTANCE.getCountdown() > 0) {
            INSTANCE.setCountdown(INSTANCE.getCountdown() - 1);
            try {
                Thread.sleep(1000L);
                // Re-read after sleep: a cancel zeroes the count before it interrupts the sleep.
                if (INSTANCE.getCountdown() == 0) {
                    listener.execute();
                }
            } catch (InterruptedException e) {
            }
        }
        return Unit.INSTANCE;
    }

    public final void cancelCountdown() {
        // Zeroing the count is what stops the loop, since interruption alone is swallowed; it comes
        // first, so the interrupted loop sees zero and ends without firing.
        setCountdown(0);
        Future<Object> future = countdownFuture;
        if (future != null) {
            future.cancel(true);
        }
    }

    /**
     * Stores the current time through setRecordTokenTime. getTokenAgeDays parses the value
     * returned by getRecordTokenTime2 in this same format.
     */
    public final void saveRecordTime() {
        Date date = new Date(System.currentTimeMillis());
        SdkPreferences sdkPreferences = SdkPreferences.instance;
        String str = dateFormat.format(date);
        Intrinsics.checkNotNullExpressionValue((Object) str, "simp.format(date)");
        sdkPreferences.setRecordTokenTime(str);
    }

    /**
     * Stores the current time in the same format through setCachedDeviceModel.
     */
    public final void saveTokenTime() {
        Date date = new Date(System.currentTimeMillis());
        SdkPreferences sdkPreferences = SdkPreferences.instance;
        String str = dateFormat.format(date);
        Intrinsics.checkNotNullExpressionValue((Object) str, "simp.format(date)");
        sdkPreferences.setCachedDeviceModel(str);
    }

    /**
     * Returns 0 when no record time is stored. It throws ParseException if the stored text does
     * not match the pattern.
     */
    public final long getTokenAgeDays() throws ParseException {
        if (TextUtils.isEmpty(SdkPreferences.instance.getRecordTokenTime2())) {
            return 0L;
        }
        Date date = new Date(System.currentTimeMillis());
        Date recordDate = dateFormat.parse(SdkPreferences.instance.getRecordTokenTime2());
        Intrinsics.checkNotNullExpressionValue(recordDate, "simp.parse(SPDataHelp.recordTokenTime)");
        // Formatting and parsing again drops the milliseconds, so both dates have the same
        // one-second precision.
        Date currentDate = dateFormat.parse(dateFormat.format(date));
        Intrinsics.checkNotNullExpressionValue(currentDate, "simp.parse(simp.format(date1))");
        // Integer division truncates. A record 36 hours old gives 129600000 / 86400000 = 1 day,
        // and one 23 hours old gives 0.
        long time = (currentDate.getTime() - recordDate.getTime()) / 86400000;
        GCLog.Companion.i("diff", Intrinsics.stringPlus("diff -> ", (Object) Long.valueOf(time)));
        return time;
    }
}
