/*
 * Holds a target package, activity class and queue key. On launch it hands ActivityDispatcher a
 * callback that starts that activity from the Activity the dispatcher supplies, carrying the key
 * as an extra.
 */
package com.hihonor.gamecenter.gamesdk.sdk.launch;

import android.app.Activity;
import android.content.Intent;

import com.hihonor.gamecenter.gamesdk.sdk.ActivityDispatcher;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ActivityLauncher {
    @NotNull
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    @NotNull
    private final String activityName;
    @NotNull
    private final String packageName;
    /**
     * Passed unchanged to the started activity under the task_queue_key extra.
     */
    private final int taskQueueKey;

    public ActivityLauncher(@NotNull String str, @NotNull String str2, int i) {
        Intrinsics.checkNotNullParameter(str, "packageName");
        Intrinsics.checkNotNullParameter(str2, "activityName");
        this.packageName = str;
        this.activityName = str2;
        this.taskQueueKey = i;
    }

    public final void launch() {
        // Starts the target activity from the current one without a transition animation
        ActivityDispatcher.Companion.getInstance().dispatch((Activity activity) -> {
            Intent intent = new Intent();
            // setClassName makes the intent explicit, so it names exactly one component and needs
            // no intent filter.
            intent.setClassName(packageName, activityName);
            intent.putExtra("task_queue_key", taskQueueKey);
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
            return Unit.INSTANCE;
        });
    }

    /**
     * The companion has no members; it only gives the class a Companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
