/*
 * Merges overlapping SDK start requests into one run of the init chain. The first startInit marks
 * init as running, saves its settings to SdkPreferences and InitSdkHolder, builds and starts
 * GCJointOperation, registers the account and install receivers, and hands a wrapper callback to
 * InitManager's chain. Any startInit that arrives while init is running only adds its callback to
 * the shared set. When the chain reports success or failure, the wrapper drains the set, clears
 * the running flag and passes the same result to every waiting callback. The callback set and the
 * flag are changed only while holding the set's monitor.
 */
package com.hihonor.gamecenter.gcjointsdk.init;

import com.hihonor.gamecenter.gcjointoperationsdk.GCJointOperation;
import com.hihonor.gamecenter.gcjointoperationsdk.offlinecache.OfflineResourceCache;
import com.hihonor.gamecenter.gcjointoperationsdk.report.FallbackReporter;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.account.receiver.ReceiverRegistry;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.chain.Interceptor2;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.module.core.SdkInitHolder;
import com.hihonor.gamecenter.module.init.IInitModule;
import com.hihonor.gamecenter.module.init.config.InitParams;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InitEngine implements IInitModule {

    @NotNull
    private static final String TAG;

    /**
     * A HashSet, so the same callback instance added twice is told the result once, and the order
     * of notification is not defined.
     */
    @NotNull
    private static final HashSet<APICallback> callbacks;

    /**
     * True from the first startInit until drainCallbacks runs; it is only changed while holding
     * the callbacks lock.
     */
    @NotNull
    private static final AtomicBoolean initializing;

    @NotNull
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    static {
        TAG = "init";
        initializing = new AtomicBoolean(false);
        callbacks = new HashSet<>();
    }

    /**
     * Static bridge so the anonymous wrapper callback can call the private drain method.
     */
    public static final /* synthetic */ HashSet takeCallbacks(InitEngine initEngine) {
        return initEngine.drainCallbacks();
    }

    // Copies the pending callbacks, empties the queue and ends the running init.
    private final HashSet<APICallback> drainCallbacks() {
        HashSet<APICallback> hashSet;
        synchronized (callbacks) {
            hashSet = new HashSet<>();
            Iterator<APICallback> iterator = callbacks.iterator();
            while (iterator.hasNext()) {
                hashSet.add(iterator.next());
            }
            callbacks.clear();
            // Clearing the flag inside the same lock as the copy means a startInit racing with
            // completion either joins this batch, before the copy, or starts a fresh init, after
            // it; it is never stranded.
            initializing.getAndSet(false);
            // Logged after clear, so the size shown is always 0.
            GCLog.Companion.i(TAG, Intrinsics.stringPlus("clear end size:", Integer.valueOf(callbacks.size())));
        }
        return hashSet;
    }

    @Override // com.hihonor.gamecenter.module.init.IInitModule
    public void destroy() {
        // Resets the interceptor state and unregisters the account receiver.
        Interceptor2.Companion.reset();
        ReceiverRegistry.holder.unregisterHonorAccountReceiver();
    }

    @Override // com.hihonor.gamecenter.module.init.IInitModule
    public void initSdk() {
        // Only resets the interceptor state; no chain is started here.
        Interceptor2.Companion.reset();
    }

    @Override // com.hihonor.gamecenter.module.init.IInitModule
    public void startInit(@NotNull InitParams params, int i, boolean z, @NotNull APICallback callback) {
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(callback, "callback");
        GCLog.Companion.i(TAG, Intrinsics.stringPlus("initialing:", Boolean.valueOf(initializing.get())));
        // The check and the set happen under one lock, so only one of several concurrent callers
        // passes through to start the chain.
        synchronized (callbacks) {
            if (initializing.get()) {
                callbacks.add(callback);
                GCLog.Companion.i(TAG, Intrinsics.stringPlus("callback size:", Integer.valueOf(callbacks.size())));
                return;
            }
            initializing.getAndSet(true);
            callbacks.add(callback);
        }
        // Read outside the lock and used only for logging.
        GCLog.Companion.i(TAG, Intrinsics.stringPlus("init,size:", Integer.valueOf(callbacks.size())));
        // Reports only when privacy has not yet been agreed and the SDK version code is below the
        // threshold. For example, 20006000 without agreement reports, while 20006302 never does.
        // This check must stay before setAgreedPrivacy(true) below, or it could never pass.
        if (!SdkPreferences.INSTANCE.isAgreedPrivacy() && params.getSdkVersionCode() < 20006302) {
            GCLog.Companion.i(TAG, "init plugin report eventids.start");
            LinkedHashMap eventMap = new LinkedHashMap<>();
            eventMap.put("msg", "plugin");
            FallbackReporter.INSTANCE.report("8812000007", eventMap, true);
        }
        GCLog.Companion.i(TAG, Intrinsics.stringPlus("startInit mode ->", Integer.valueOf(i)));
        // The mode argument is stored as the launch count, and the boolean as the force-update
        // flag.
        SdkPreferences.INSTANCE.setLaunchCount(i);
        SdkPreferences.INSTANCE.setForceUpdateFlag(z);
        SdkPreferences.INSTANCE.setPendingCheck(false);
        SdkPreferences.INSTANCE.setAgreedPrivacy(true);
        SdkPreferences.INSTANCE.setGcSdkVersion(params.getSanBoxToken());
        SdkInitHolder.INSTANCE.setInitParams(params);
        GCLog.Companion.i(TAG, "startInit->");
        OfflineResourceCache.INSTANCE.cleanupCache();
        SdkPreferences.INSTANCE.setDataSyncDone(false);
        // The dialog style parameter is used as the channel for GCJointOperation.
        GCJointOperation operation = GCJointOperation.Companion.builder().setAppId(params.getAppId()).setLogEnabled(params.isEnableLog()).setChannel(params.getDialogStyle()).setCpCloudUrl(params.getCpCloudUrl()).build();
        ReceiverRegistry.holder.registerHonorAccountReceiver();
        ReceiverRegistry.holder.registerApkInstallReceiver();
        // Whichever outcome fires drains the set once. Callbacks added after that drain belong to
        // the next init run.
        APICallback callbackWrapper = new APICallback() {
            @Override // com.hihonor.gamecenter.gcjointsdk.APICallback
            public void onFailure(int i2, @Nullable String str) {
                GCLog.Companion.i(InitEngine.getTag(), "fail");
                Iterator<APICallback> onFailure = InitEngine.takeCallbacks(InitEngine.this).iterator();
                while (onFailure.hasNext()) {
                    // Every waiting caller gets the same code and message.
                    onFailure.next().onFailure(i2, str);
                }
            }

            @Override // com.hihonor.gamecenter.gcjointsdk.APICallback
            public void onSuccess(@Nullable String str) {
                GCLog.Companion.i(InitEngine.getTag(), "success");
                Iterator<APICallback> onSuccess = InitEngine.takeCallbacks(InitEngine.this).iterator();
                while (onSuccess.hasNext()) {
                    onSuccess.next().onSuccess(str);
                }
            }
        };
        // The operation is initialised before the chain starts, so interceptors run after it.
        operation.init(AppTraces.INSTANCE.getApplication());
        // The chain gets the wrapper, not the caller's callback, so results reach every queued
        // caller.
        InitManager.Companion.getInstance().startInitChain(callbackWrapper);
    }

    @NotNull
    public static final /* synthetic */ String getTag() {
        return TAG;
    }
}
