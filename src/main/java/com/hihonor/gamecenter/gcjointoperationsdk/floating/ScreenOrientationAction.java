/*
 * One-argument function object handed to JointOperationService.runOnVisible. For each activity it
 * receives, it starts OrientationUtils listening with a new OrientationChangeListener bound to
 * that activity.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.floating;

import android.app.Activity;

import com.hihonor.gamecenter.gcjointoperationsdk.utils.OrientationUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class ScreenOrientationAction extends Lambda implements Function1
{
    public static final ScreenOrientationAction INSTANCE = new ScreenOrientationAction();

    /**
     * The generic entry casts its argument to Activity, so any other type throws
     * ClassCastException; it returns Unit.
     */
    @Override
    public Object invoke(Object o)
    {
        invoke((Activity) o);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull Activity activity)
    {
        Intrinsics.checkNotNullParameter(activity, "it");
        OrientationUtils.INSTANCE.startListening(activity, new OrientationChangeListener(activity));
    }

    ScreenOrientationAction()
    {
        // Declares an arity of one for the Lambda base class.
        super(1);
    }
}
