/*
 * Reads channel information once from the bound channel service and stores it as the SDK session
 * id. On connect it converts the binder to IChannelTwoService, asks for channel info with argument
 * 0, and saves the result in SdkSettings. It then unbinds itself whatever happens, so each
 * instance serves a single connect.
 */
package com.hihonor.gamecenter.gamesdk.sdk.mms;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.hihonor.cloudservice.mms.channel.aidl.IChannelTwoService;
import com.hihonor.gamecenter.gamesdk.sdk.AppContextHolder;
import com.hihonor.gamecenter.gamesdk.sdk.crypto.SdkSettings;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public class MmsServiceConnection implements ServiceConnection {
    @NotNull
    public static final Companion Companion = new Companion(null);

    public void onServiceConnected(@NotNull ComponentName name, @NotNull IBinder iBinder) {
        SDKLog.INSTANCE.i("ObtainMMSUtils", "mms service connected");

        try {
            IChannelTwoService service = IChannelTwoService.Stub.asInterface(iBinder);
            String channelInfo = service.getChannelInfo(0);
            SdkSettings.Companion.setSessionId(channelInfo);
            SDKLog.INSTANCE.i("ObtainMMSUtils", "mms get result");
        } catch (Exception ex) {
            SDKLog.INSTANCE.i("ObtainMMSUtils", Intrinsics.stringPlus("getChannelInfo Exception:", ex.getMessage()));
        } finally {
            AppContextHolder.Companion.getAppContext().unbindService(this);
            SDKLog.INSTANCE.i("ObtainMMSUtils", "unbind mms service");
        }
    }

    /**
     * Only logs; there is no state to clear because the connection unbinds itself right after
     * connecting.
     */
    public void onServiceDisconnected(@NotNull ComponentName name) {
        SDKLog.INSTANCE.i("ObtainMMSUtils", "mms service disconnected");
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
