/*
 * Holds the init chain until the device has a network connection. If connected at intercept time,
 * it proceeds at once. Otherwise it registers a NetworkReceiver and binds dialog callbacks on the
 * main thread. It then proceeds from the receiver once a broadcast reports connectivity, or fails
 * the caller if the dialog reports an error before any network arrived. The notified flag limits
 * this to one proceed per wait, and cancel() also sets it so a late broadcast cannot resume the
 * chain.
 */
package com.hihonor.gamecenter.gcjointsdk.intercept;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hihonor.gamecenter.gcjointoperationsdk.JointOperationService;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.MultipleExecutor2;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.NetworkUtils;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.chain.Interceptor2;
import com.hihonor.gamecenter.gcjointsdk.account.receiver.ReceiverRegistry;
import com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.gcjointsdk.utils.ModuleRegistry;
import com.hihonor.gamecenter.common.callback.SimpleCallback;
import com.hihonor.gamecenter.common.dialog.DialogHandler;

import java.io.IOException;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NetworkInterceptor extends Interceptor2 {
    @NotNull
    private final APICallback callback;
    /**
     * Set once the run has been resumed or cancelled; intercept() clears it when it starts
     * waiting.
     */
    private boolean notified;
    /**
     * Becomes true after a broadcast sees a connection, and from then on the dialog's onError no
     * longer reports NO_NETWORK_FAILED. Nothing in this class sets it back to false.
     */
    private boolean received;
    @Nullable
    private NetworkReceiver next;


    public NetworkInterceptor(@NotNull APICallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void intercept(@Nullable Next state) throws IOException {
        super.intercept(state);
        GCLog.Companion.i("sdkInit", "NetworkIntercept intercept -> " + NetworkUtils.instance.isNetworkConnected());
        if (!NetworkUtils.instance.isNetworkConnected()) {
            // Clearing notified lets a later broadcast resume this run even if an earlier run was
            // cancelled.
            this.notified = false;
            this.next = new NetworkReceiver(state);
            ReceiverRegistry.holder.registerNetStateChangeReceiver(this.next);
            // The receiver is registered on the calling thread first; only the dialog callback
            // binding is posted to the main thread.
            MultipleExecutor2.runOnMainThread(() -> {
                registerListener(this);
            });
        } else if (state != null) {
            state.proceed();
        }
    }

    private static final void registerListener(NetworkInterceptor interceptor) {
        ModuleRegistry.INSTANCE.getService(DialogHandler.class).bindCallback(new SimpleCallback() {
            @Override
            public void onComplete() {
                GCLog.Companion.i("sdkInit", "NetworkIntercept goSetting");
                NetworkInterceptor.triggerOpenSettings(interceptor);
            }

            @Override
            public void onError() {
                // Unregisters before failing, so this receiver cannot resume the chain after the
                // caller has been told it failed.
                if (interceptor.next != null) {
                    ReceiverRegistry.holder.unregisterNetStateChangeReceiver(interceptor.next);
                }

                if (!interceptor.received) {
                    NetworkInterceptor.getCallback(interceptor).onFailure(ErrorCode.NO_NETWORK_FAILED.getCode(), ErrorCode.NO_NETWORK_FAILED.getMessage());
                }

            }
        });
    }

    @Override
    public void cancel() {
        GCLog.Companion.i("sdkInit", "NetworkIntercept cancel");
        if (this.next != null) {
            ReceiverRegistry.holder.unregisterNetStateChangeReceiver(this.next);
        }
        // Marks the run finished, so handleAvailable ignores any broadcast still in flight.
        this.notified = true;
        this.callback.onFailure(ErrorCode.REMOVE_ACCOUNT.getCode(), ErrorCode.REMOVE_ACCOUNT.getMessage());
        SdkPreferences.instance.setPendingCheck(true);
    }

    private final void openSettings() {
            JointOperationService.INSTANCE.runOnVisible((it) -> {
                // "android.settings.SETTINGS" is the platform action for the main Settings screen;
                // it is started from the object that runOnVisible passes in.
                Intent intent = new Intent("android.settings.SETTINGS");

                it.startActivity(intent);
                return Unit.INSTANCE;
            });
    }

    private final void handleAvailable(Next state) {
        // A second broadcast, or one arriving after cancel(), ends up here and only logs, so
        // proceed() runs at most once per wait.
        if (this.notified) {
            GCLog.Companion.i("sdkInit", "NetworkIntercept available notified");
        } else {
            this.notified = true;
            MultipleExecutor2.runOnMainThread(NetworkInterceptor::notifyNetworkReady);
            // The receiver is unregistered before proceed(), so the rest of the chain runs without
            // it attached.
            ReceiverRegistry.holder.unregisterNetStateChangeReceiver(this.next);
            if (state != null) {
                state.proceed();
            }
        }
    }

    private static final void notifyNetworkReady() {
        ModuleRegistry.INSTANCE.getService(DialogHandler.class).showPermissionTip();
    }

    /**
     * These static bridges give the anonymous callback and the inner receiver access to private
     * members.
     */
    public static final void triggerOpenSettings(NetworkInterceptor interceptor) {
        interceptor.openSettings();
    }

    public final class NetworkReceiver extends BroadcastReceiver {
        @Nullable
        private final Next next;

        public NetworkReceiver(@Nullable Next next) {
            this.next = next;
        }

        @Override
        public void onReceive(@Nullable Context context, @Nullable Intent intent) {
            // Broadcasts that still show no connection are ignored, and the receiver stays
            // registered.
            if (NetworkUtils.instance.isNetworkConnected()) {
                GCLog.Companion.i("sdkInit", "NetworkIntercept receive network available");
                NetworkInterceptor.setReceived(NetworkInterceptor.this, true);
                NetworkInterceptor.notifyAvailable(NetworkInterceptor.this, this.next);
            }

        }
    }

    public static final void notifyAvailable(NetworkInterceptor interceptor, Next state) {
        interceptor.handleAvailable(state);
    }

    public static final void setReceived(NetworkInterceptor interceptor, boolean value) {
        interceptor.received = value;
    }

    public static final NetworkInterceptor.NetworkReceiver getNext(NetworkInterceptor interceptor) {
        return interceptor.next;
    }

    public static final boolean isReceived(NetworkInterceptor interceptor) {
        return interceptor.received;
    }

    public static final APICallback getCallback(NetworkInterceptor interceptor) {
        return interceptor.callback;
    }
}
