/*
 * Keeps lazily created AccountReceiver and ApkInstallReceiver instances in static fields and
 * registers them on the application taken from AppTraces. The same helpers also register a
 * caller-owned network receiver. Holder is the entry point: its getters create receivers with
 * double-checked locking, and its register methods build intent filters before registering.
 * Unregistering the account receiver clears its field so the next registration makes a fresh
 * instance; the install receiver is never cleared here.
 */
package com.hihonor.gamecenter.gcjointsdk.account.receiver;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.intercept.NetworkInterceptor;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ReceiverRegistry {
    /**
     * Log tag for every message written by Holder.
     */
    private static final String TAG = "s_c_gc52";
    @Nullable
    private static ApkInstallReceiver apkInstallReceiver;
    @Nullable
    private static AccountReceiver accountReceiver;

    public static final void setApkInstallReceiver(ApkInstallReceiver apkInstallReceiver) {
        ReceiverRegistry.apkInstallReceiver = apkInstallReceiver;
    }

    /**
     * Also used with null by unregisterHonorAccountReceiver to reset the instance.
     */
    public static final void setAccountReceiver(AccountReceiver accountReceiver) {
        ReceiverRegistry.accountReceiver = accountReceiver;
    }

    public static final class Holder {
        private Holder() {
        }

        public Holder(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final AccountReceiver getAccountReceiver() {
            AccountReceiver receiver = ReceiverRegistry.getAccountReceiver();
            if (receiver == null) {
                // Locks on the receiver class; the second null check inside the lock stops two
                // threads from both creating a receiver.
                synchronized (AccountReceiver.class) {
                    receiver = ReceiverRegistry.getAccountReceiver();
                    if (receiver == null) {
                        ReceiverRegistry.setAccountReceiver(new AccountReceiver());
                        receiver = ReceiverRegistry.getAccountReceiver();
                    }
                }
            }
            // Satisfies the @NotNull return; throws only if the field was cleared concurrently
            // between the set and this read.
            Intrinsics.checkNotNull(receiver);
            return receiver;
        }

        @NotNull
        public final ApkInstallReceiver getApkInstallReceiver() {
            ApkInstallReceiver receiver = ReceiverRegistry.getApkInstallReceiver();
            if (receiver == null) {
                synchronized (ApkInstallReceiver.class) {
                    receiver = ReceiverRegistry.getApkInstallReceiver();
                    if (receiver == null) {
                        ReceiverRegistry.setApkInstallReceiver(new ApkInstallReceiver());
                        receiver = ReceiverRegistry.getApkInstallReceiver();
                    }
                }
            }
            Intrinsics.checkNotNull(receiver);
            return receiver;
        }

        public final void registerHonorAccountReceiver() {
            Application application = AppTraces.INSTANCE.getApplication();
            IntentFilter intentFilter = new IntentFilter();
            // Only the account-removal action, the one AccountReceiver.onReceive acts on.
            intentFilter.addAction("com.hihonor.id.ACTION_REMOVE_ACCOUNT");
            // Going through the getter creates the receiver on first registration.
            application.registerReceiver(ReceiverRegistry.holder.getAccountReceiver(), intentFilter);
            String TAG = ReceiverRegistry.TAG;
            Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
            GCLog.Companion.i(TAG, application + " registerHonorAccountReceiver");
        }

        public final void unregisterHonorAccountReceiver() {
            Application application = AppTraces.INSTANCE.getApplication();
            // No instance means nothing was registered through this holder, so it only logs.
            if (ReceiverRegistry.getAccountReceiver() == null) {
                String TAG = ReceiverRegistry.TAG;
                Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
                GCLog.Companion.d(TAG, "HonorAccountReceiver unregister");
            } else {
                // Android throws IllegalArgumentException for a receiver that is not registered;
                // it is logged, and the field is still cleared below.
                try {
                    application.unregisterReceiver(ReceiverRegistry.holder.getAccountReceiver());
                } catch (Exception e) {
                    String TAG2 = ReceiverRegistry.TAG;
                    Intrinsics.checkNotNullExpressionValue(TAG2, "TAG");
                    GCLog.Companion.d(TAG2, Intrinsics.stringPlus("unregisterHonorAccountReceiver: ", e));
                }
                ReceiverRegistry.setAccountReceiver(null);
            }
        }

        public final void registerApkInstallReceiver() {
            // The package data scheme lets the package-added broadcasts, which carry package URIs,
            // match this filter; ApkInstallReceiver acts only on PACKAGE_ADDED.
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            intentFilter.addDataScheme("package");
            Application application = AppTraces.INSTANCE.getApplication();
            application.registerReceiver(ReceiverRegistry.holder.getApkInstallReceiver(), intentFilter);
            String TAG = ReceiverRegistry.TAG;
            Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
            GCLog.Companion.i(TAG, "wActivity " + application + " registerApkInstallReceiver");
        }

        /**
         * The receiver is owned by the caller; any Throwable from unregistering, such as for a
         * receiver never registered, is logged by message and swallowed.
         */
        public final void unregisterNetStateChangeReceiver(@Nullable NetworkInterceptor.NetworkReceiver receiver) {
            Application application = AppTraces.INSTANCE.getApplication();
            try {
                application.unregisterReceiver((BroadcastReceiver) receiver);
                String TAG = ReceiverRegistry.TAG;
                Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
                GCLog.Companion.d(TAG, "unregisterNetStateChangeReceiver");
            } catch (Throwable e) {
                String TAG2 = ReceiverRegistry.TAG;
                Intrinsics.checkNotNullExpressionValue(TAG2, "TAG");
                GCLog.Companion.i(TAG2, String.valueOf(e.getMessage()));
            }
        }

        /**
         * Listens for connectivity changes and both Wi-Fi state actions; unlike unregistering, a
         * failure here propagates to the caller.
         */
        public final void registerNetStateChangeReceiver(@Nullable NetworkInterceptor.NetworkReceiver receiver) {
            Application application = AppTraces.INSTANCE.getApplication();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            application.registerReceiver((BroadcastReceiver) receiver, intentFilter);
            String TAG = ReceiverRegistry.TAG;
            Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
            GCLog.Companion.i(TAG, "registerNetStateChangeReceiver");
        }
    }

    @NotNull
    public static final Holder holder = new Holder(null);

    /**
     * Returns the raw field, which may be null, unlike the Holder getters that create the
     * receiver.
     */
    public static final AccountReceiver getAccountReceiver() {
        return accountReceiver;
    }

    public static final ApkInstallReceiver getApkInstallReceiver() {
        return apkInstallReceiver;
    }

    public static final String getTag() {
        return TAG;
    }
}
