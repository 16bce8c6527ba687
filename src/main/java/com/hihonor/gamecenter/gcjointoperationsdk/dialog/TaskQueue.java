package com.hihonor.gamecenter.gcjointoperationsdk.dialog;

import android.app.Activity;

import com.hihonor.gamecenter.gcjointoperationsdk.JointOperationService;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.MultipleExecutor2;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

import java.util.LinkedList;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Shows queued dialogs one at a time, in the order they were added, each on the activity that is
 * visible when its turn comes. The next one is shown once the current dialog is dismissed.
 */
public final class TaskQueue {
    @NotNull
    public static final Companion Companion = new Companion();
    private static final TaskQueue INSTANCE = new TaskQueue();

    /**
     * add, showNext and onDismissed use this on the main thread. Dialogs leave it in the order
     * they came.
     */
    private final LinkedList<BaseDialog<?>> tasks = new LinkedList<>();
    @Nullable
    private BaseDialog<?> current;

    public final void add(@NotNull BaseDialog<?> task) {
        MultipleExecutor2.runOnMainThread(() -> {
            tasks.add(task);
            showNext();
        });
    }

    /**
     * Takes out a dialog that is still waiting; false when it is not in the queue.
     */
    public final boolean remove(@NotNull BaseDialog<?> task) {
        return tasks.remove(task);
    }

    private void showNext() {
        // a dialog went with its activity when that was destroyed, dismissed or not
        if (current != null && current.getActivity() != null && current.getActivity().isDestroyed()) {
            current.setShowing(false);
            current = null;
        }
        if (current != null || tasks.isEmpty()) {
            return;
        }
        BaseDialog<?> task = tasks.poll();
        // This is set before waiting for a visible activity, so an add in the meantime queues its
        // dialog instead of showing a second one.
        current = task;
        JointOperationService.INSTANCE.runOnVisible(activity -> {
            show(task, activity);
            return Unit.INSTANCE;
        });
    }

    private void show(BaseDialog<?> task, Activity activity) {
        try {
            task.setActivity(activity);
            TransparentDialog dialog = task.showDialog();
            task.setShowing(true);
            dialog.setOnDismissed(() -> onDismissed(task));
            dialog.show();
        } catch (Throwable e) {
            GCLog.Companion.e("TaskQueue", "show " + task + " failed: " + e.getMessage());
            // A failed show counts as dismissed, so the queue moves on instead of stalling.
            onDismissed(task);
        }
    }

    private void onDismissed(BaseDialog<?> task) {
        task.setShowing(false);
        // A late dismissal of a dialog that is no longer current leaves current alone. showNext
        // then does nothing.
        if (current == task) {
            current = null;
        }
        showNext();
    }

    public static final class Companion {
        private Companion() {
        }

        @NotNull
        public final TaskQueue getInstance() {
            return INSTANCE;
        }
    }
}
