/*
 * Handles the account-removal broadcast. On that action it clears the joint operation user data
 * and picks the init handler at the shared interceptor index. It then gives the account module a
 * LogoutCallback bound to that handler and to this receiver. The callback later reaches the
 * private showLogoutOnVisible through the static bridge, which queues OnVisibleAction to run once
 * an activity is visible.
 */
package com.hihonor.gamecenter.gcjointsdk.account.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hihonor.gamecenter.gcjointoperationsdk.JointOperationService;
import com.hihonor.gamecenter.gcjointsdk.init.InitManager;
import com.hihonor.gamecenter.gcjointsdk.chain.Interceptor2;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.gcjointsdk.utils.ModuleRegistry;
import com.hihonor.gamecenter.module.account.IAccountModule;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class AccountReceiver extends BroadcastReceiver {
    @NotNull
    public static final Companion companion = new Companion(null);

    /**
     * Static bridge so LogoutCallback in the same package can call the private
     * showLogoutOnVisible, with the receiver passed in explicitly.
     */
    public static final void access$showLogoutOnVisible(AccountReceiver receiver) {
        receiver.showLogoutOnVisible();
    }

    @Override
    public void onReceive(@NotNull Context context, @NotNull Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        String action = intent.getAction();
        // Any other action, including a null action, falls through without work; the hash
        // comparison runs first, so equals only runs when the hash matches.
        if (action != null && action.hashCode() == 1655952122 && action.equals("com.hihonor.id.ACTION_REMOVE_ACCOUNT")) {
            GCLog.Companion.i("AccountReceiver : logout");
            JointOperationService.INSTANCE.clearUserData();
            // This list is only used for its size in the log line below; the handler itself is
            // fetched again on the next line.
            List<Interceptor2> handlers = InitManager.Companion.getInstance().getHandlers();
            int currentInitIndex = Interceptor2.Companion.getSharedIndex();
            GCLog.Companion.i(("AccountReceiver : logout intercepts -> " + handlers.size() + ",currentInitIndex -> " + currentInitIndex));
            // Assumes the shared index lies within the handler list; List.get throws otherwise,
            // before any listener is set.
            final Interceptor2 interceptor = InitManager.Companion.getInstance().getHandlers().get(currentInitIndex);
            // Replaces the account module's operation listener, so the outcome of the logout is
            // handled in LogoutCallback rather than here.
            ModuleRegistry.INSTANCE.getService(IAccountModule.class).setOperationListener(new LogoutCallback(interceptor, this));
        }
    }

    private void showLogoutOnVisible() {
        // Does not start login now; JointOperationService decides when OnVisibleAction runs with a
        // visible activity.
        JointOperationService.INSTANCE.runOnVisible(OnVisibleAction.INSTANCE);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
