/*
 * Acts as a one-argument function over an Activity that IntentStartActivityHandler hands to the
 * dispatcher. Each call first strips URI permission-grant flags from the stored intent. It then
 * refuses a target that resolves to a non-exported activity of the calling activity's own package,
 * and otherwise starts the intent from the given activity. A throwable from startActivity is
 * caught and logged rather than rethrown.
 */
package com.hihonor.gamecenter.gamesdk.sdk.handler;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

// Starts the received intent from the dispatched activity and logs a failure
final class StartActivityAction extends Lambda implements Function1 {
    final Intent bean;
    final IntentStartActivityHandler handler;

    StartActivityAction(Intent intent, IntentStartActivityHandler handler) {
        super(1);
        this.bean = intent;
        this.handler = handler;
    }

    /**
     * The generic entry point casts its argument to Activity, so a non-Activity argument throws
     * ClassCastException; otherwise it returns Unit.
     */
    @Override
    public Object invoke(Object o) {
        invoke((Activity) o);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Clearing these four grant flags on the stored intent means the start passes no read,
        // write, persistable or prefix URI grant through them.
        this.bean.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        if (isPrivateComponent(activity)) {
            SDKLog.INSTANCE.d(IntentStartActivityHandler.getTag(this.handler), "startActivity rejected: target not exported");
            return;
        }
        Object result;
        try {
            Result.Companion companion = Result.Companion;
            activity.startActivity(this.bean);
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            Result.Companion companion = Result.Companion;
            result = ResultKt.createFailure(th);
        }
        Throwable exception = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (exception != null) {
            SDKLog.INSTANCE.d(IntentStartActivityHandler.getTag(this.handler), Intrinsics.stringPlus("startActivity Exception  ", exception.getMessage()));
        }
    }

    /**
     * True only when the intent resolves, the resolved activity is not exported, and it belongs to
     * the same package as the activity; an intent that does not resolve (null info) is not blocked
     * here and goes on to startActivity.
     */
    private boolean isPrivateComponent(Activity activity) {
        ActivityInfo info = this.bean.resolveActivityInfo(activity.getPackageManager(), 0);
        return info != null && !info.exported && activity.getPackageName().equals(info.packageName);
    }
}
