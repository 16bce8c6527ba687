/*
 * Singleton that starts a binding to a channel service, named by an intent action and a target
 * package, so that MmsServiceConnection can fetch and store a session id.
 */
package com.hihonor.gamecenter.gamesdk.sdk.mms;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.hihonor.gamecenter.gamesdk.sdk.AppContextHolder;
import com.hihonor.gamecenter.gamesdk.sdk.crypto.ApkInstaller;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class MmsBinder {
    @NotNull
    public static final MmsBinder INSTANCE = new MmsBinder();

    private MmsBinder() {
    }

    /**
     * Each call binds with a new MmsServiceConnection, which unbinds itself after its first
     * connect, so repeated calls start separate bindings.
     */
    public final void bindMmsService() {
        Intent intent = new Intent("com.hihonor.android.mms.CHANNEL_SERVICE");
        ApkInstaller.Companion.setTargetPackage(intent, "com.hihonor.id");
        // A false result is only logged, and no session id is set then.
        boolean bindService = AppContextHolder.Companion.getAppContext().bindService(intent, (ServiceConnection) new MmsServiceConnection(), Context.BIND_AUTO_CREATE);
        SDKLog.INSTANCE.i("ObtainMMSUtils", Intrinsics.stringPlus("bind mms service result: ", bindService));
    }
}
