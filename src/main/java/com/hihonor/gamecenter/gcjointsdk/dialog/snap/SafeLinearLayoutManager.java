/*
 * A LinearLayoutManager whose layout and scroll passes catch any Throwable from the base
 * implementation, including Errors, log it through GCLog and return normally instead of
 * rethrowing. After a failure, onLayoutChildren just ends the pass. The two scroll methods report
 * 0 pixels scrolled, so RecyclerView sees the step as consuming no distance.
 */
package com.hihonor.gamecenter.gcjointsdk.dialog.snap;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SafeLinearLayoutManager extends LinearLayoutManager {

    /**
     * The arguments pass straight to LinearLayoutManager: context, orientation and whether the
     * layout is reversed.
     */
    public SafeLinearLayoutManager(
            @Nullable
                    Context context,
            int i,
            boolean z) {
        super(context, i, z);
    }

    @Override
    public void onLayoutChildren(
            @NotNull RecyclerView.Recycler recycler,
            @NotNull RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(recycler, "recycler");
        Intrinsics.checkNotNullParameter(state, "state");

        // result holds Unit on success or a Kotlin Result failure wrapping the throwable. Only a
        // failure is logged, and nothing is rethrown.
        Object result;
        try {
            Result.Companion companion = Result.Companion;
            super.onLayoutChildren(recycler, state);
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            result = ResultKt.createFailure(th);
        }

        Throwable failure = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (failure != null) {
            GCLog.Companion.e(Intrinsics.stringPlus("onLayoutChildren onFailure:", failure));
        }
    }

    @Override
    public int scrollVerticallyBy(
            int i,
            @NotNull RecyclerView.Recycler recycler,
            @NotNull RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(recycler, "recycler");
        Intrinsics.checkNotNullParameter(state, "state");
        try {
            Result.Companion companion = Result.Companion;
            return super.scrollVerticallyBy(i, recycler, state);
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            Object constructor_impl = ResultKt.createFailure(th);
            Throwable exceptionOrNull_impl = constructor_impl instanceof Result.Failure ? ((Result.Failure) constructor_impl).exception : null;
            if (exceptionOrNull_impl != null) {
                GCLog.Companion.e(
                        Intrinsics.stringPlus("scrollVerticallyBy onFailure:", exceptionOrNull_impl));
            }
            // Returning 0 reports that none of the requested distance was consumed, which ends
            // scrolling for this step.
            return 0;
        }
    }

    @Override
    public int scrollHorizontallyBy(
            int i,
            @Nullable
                    RecyclerView.Recycler recycler,
            @Nullable
                    RecyclerView.State state) {
        // Recycler and state are passed to the base method as they are, without the null checks
        // done in the vertical variant.
        try {
            Result.Companion companion = Result.Companion;
            return super.scrollHorizontallyBy(i, recycler, state);
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            Object constructor_impl = ResultKt.createFailure(th);
            Throwable exceptionOrNull_impl = constructor_impl instanceof Result.Failure ? ((Result.Failure) constructor_impl).exception : null;
            if (exceptionOrNull_impl != null) {
                GCLog.Companion.e(
                        Intrinsics.stringPlus("scrollHorizontallyBy onFailure:", exceptionOrNull_impl));
            }
            // Same fallback as the vertical case: the failure is logged and 0 pixels are reported
            // as consumed.
            return 0;
        }
    }
}
