/*
 * Base for a dialog task that is placed in a TaskQueue and later turned into a real dialog. A
 * subclass supplies createDialog. Callers set the activity, then call show, which uses the queue
 * from TaskQueue.getInstance, or showImmediately, which uses a new queue of its own. showDialog
 * needs the activity already set; it stores the created dialog and then runs the init block. The
 * showing flag is set from outside through setShowing, and dismiss reads it to choose between
 * closing the live dialog and taking this task back out of its queue.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.dialog;

import android.app.Activity;

import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseDialog<D extends TransparentDialog> {
    @NotNull
    public static final Companion Companion = new Companion(null);
    @NotNull
    private final Function0<Unit> initBlock;
    private boolean showing;
    @Nullable
    private Activity activity;
    @Nullable
    private D dialog;
    private boolean queued;
    @Nullable
    private TaskQueue taskQueue;

    @Nullable
    public final Activity getActivity() {
        return this.activity;
    }

    @NotNull
    public abstract D createDialog();

    public BaseDialog(@NotNull Function0<Unit> initBlock) {
        Intrinsics.checkNotNullParameter(initBlock, "initBlock");
        this.initBlock = initBlock;
    }

    public BaseDialog() {
        // Mask 1 marks initBlock as defaulted, so the null passed here is replaced by
        // NoOpInitBlock.INSTANCE.
        this(null, 1, null);
    }

    @NotNull
    public final D showDialog() {
        if (this.activity == null) {
            // sneakyThrow always throws, so the outer throw is never reached; the caller gets a
            // checked Exception that this method does not declare.
            throw sneakyThrow(new Exception("DialogTask is not attached to activity"));
        }
        D created = createDialog();
        this.dialog = created;
        // The dialog is stored before the block runs, so a block that reads getDialog() sees the
        // new dialog rather than null.
        this.initBlock.invoke();
        return created;
    }

    public final void show() {
        if (this.queued) {
            throw sneakyThrow(new Exception("already added to task queue"));
        }
        // Shares the process-wide queue; showImmediately gives an independent one.
        this.taskQueue = TaskQueue.Companion.getInstance();
        TaskQueue taskQueue = this.taskQueue;
        if (taskQueue != null) {
            taskQueue.add(this);
        }
    }

    public final void showImmediately() {
        this.taskQueue = new TaskQueue();
        TaskQueue taskQueue = this.taskQueue;
        if (taskQueue != null) {
            taskQueue.add(this);
        }
    }

    public final void setActivity(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    public final void dismiss() {
        // While showing, the live dialog is closed and its reference dropped; in this branch the
        // task is not removed from any queue.
        if (this.showing) {
            D d = this.dialog;
            if (d != null) {
                d.dismiss();
            }
            this.dialog = null;
            return;
        }
        TaskQueue taskQueue = this.taskQueue;
        // removed is null when neither show nor showImmediately has run, so the log then ends in
        // ",null"; otherwise it holds the result of TaskQueue.remove.
        Boolean removed = taskQueue == null ? null : Boolean.valueOf(taskQueue.remove(this));
        GCLog.Companion.d("DialogTask", "remove " + this + " from task queue," + removed);
    }

    @Override
    @NotNull
    public String toString() {
        String dToString;
        D d = this.dialog;
        if (d == null) {
            dToString = null;
        } else {
            dToString = d.toString();
        }
        // Falls back to the word "null", so a task without a dialog prints as that word plus its
        // hash, e.g. "null42" for hash code 42.
        if (dToString == null) {
            dToString = "null";
        }
        return Intrinsics.stringPlus(dToString, Integer.valueOf(hashCode()));
    }

    public BaseDialog(Function0<Unit> initBlock, int mask, DefaultConstructorMarker marker) {
        // Bit 1 of mask selects the no-op block; with mask 0 the given block is kept.
        this((mask & 1) != 0 ? NoOpInitBlock.INSTANCE : initBlock);
    }

    public final void setShowing(boolean z) {
        this.showing = z;
    }

    public final boolean isShowing() {
        return this.showing;
    }

    @Nullable
    public final D getDialog() {
        return this.dialog;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so thrown leaves the method unchanged, whatever its
        // type.
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Default init block: a zero-arity Lambda whose invoke does nothing and returns Unit.
     */
    static final class NoOpInitBlock extends Lambda<Unit> implements Function0<Unit> {
        public static final NoOpInitBlock INSTANCE = new NoOpInitBlock();

        @Override
        public Unit invoke() {
            invokeVoid();
            return Unit.INSTANCE;
        }

        NoOpInitBlock() {
            super(0);
        }

        public final void invokeVoid() {
        }
    }
}
