/*
 * When the MMS service binds, this connection asks it for channel info 0 and stores the returned
 * string as the cached host URL in SdkPreferences. It is single-use: right after the first connect
 * callback it releases ConnectionHelper and unbinds itself from the application, whether the query
 * succeeded or failed. Disconnection is only logged.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.utils;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.hihonor.cloudservice.core.mms.aidl.IMmsService;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public class MmsServiceConnection implements ServiceConnection {

    /**
     * Empty companion; it holds no state or methods.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }


    @Override
    public void onServiceConnected(@NotNull ComponentName componentName,
                                   @NotNull IBinder iBinder) {
        Intrinsics.checkNotNullParameter(componentName, "name");
        Intrinsics.checkNotNullParameter(iBinder, "iBinder");

        GCLog.Companion.i("FallbackReporter", "mms service connected");
        try {
            IMmsService mmsService = IMmsService.Stub.asInterface(iBinder);
            Intrinsics.checkNotNullExpressionValue(mmsService,
                    "asInterface(iBinder)");
            String url =
                    mmsService.getChannelInfo(
                            0);
            // A null result fails this check, is logged by the catch, and leaves the cached URL
            // unchanged.
            Intrinsics.checkNotNullExpressionValue((Object) url, "service.getChannelInfo(0)");

            SdkPreferences.INSTANCE.setCachedHostUrl(url);
            GCLog.Companion.i("FallbackReporter", "mms get result");
        } catch (Exception e) {
            GCLog.Companion.i("FallbackReporter",
                    Intrinsics.stringPlus("getChannelInfo Exception:", e.getMessage()));
        } finally {
            // Runs on success and failure alike, so the binding never stays open after one query.
            // Because this object is what gets unbound, it must be the same object that was passed
            // to bindService.
            ConnectionHelper.INSTANCE.release();
            AppTraces.INSTANCE.getApplication().unbindService(this);
            GCLog.Companion.i("FallbackReporter", "unbind mms service");
        }
    }

    @Override
    public void onServiceDisconnected(@NotNull ComponentName componentName) {
        Intrinsics.checkNotNullParameter(componentName, "name");
        GCLog.Companion.i("FallbackReporter", "mms service disconnected");
    }
}
