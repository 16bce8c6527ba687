/*
 * Receives events from a remote transfer service through ITransferCallback.CallbackStub and passes
 * them to local listeners. The one global listener gets every published update and every failure.
 * Listeners registered per package name get only the published updates whose package name matches
 * their key. A connection success is only logged.
 */
package com.hihonor.gamecenter.download.callback;

import android.text.TextUtils;

import com.hihonor.gamecenter.crypto.DownloadLog;
import com.hihonor.gamecenter.download.model.DownloadInfo2;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import remote.download.transfer.callback.ITransferCallback;

public final class RemoteTransferCallback extends ITransferCallback.CallbackStub {
    @NotNull
    public static final Companion Companion = new Companion(null);

    /**
     * Global listener. While it is null, published updates reach only the per-package listeners
     * and failures are only logged.
     */
    @Nullable
    private DownloadListener2 callBack;
    /**
     * One listener per package name; registering again under the same name replaces the earlier
     * listener.
     */
    @NotNull
    private HashMap<String, DownloadListener2> callBacks = new HashMap<>();

    @Override
    public void onConnectSuccess(int i) {
        DownloadLog.INSTANCE.debug("RemoteTransferCallBack", "Remote onConnSuccess");
    }

    @Override
    public void onPublish(@Nullable DownloadInfo2 info) {
        try {
            DownloadLog.INSTANCE.debug("RemoteTransferCallBack", "onPublish transfer: " + info);
            // A null info is logged and then dropped without reaching any listener.
            if (info != null) {
                DownloadListener2 callBack = this.callBack;
                if (callBack != null) {
                    callBack.onPublish(info);
                }
                // Example: an update for package "a.b" goes to the global listener first, then
                // only to the entry keyed "a.b".
                for (Map.Entry<String, DownloadListener2> entry : callBacks.entrySet()) {
                    String key = entry.getKey();
                    DownloadListener2 value = entry.getValue();
                    if (TextUtils.equals(info.getPkgName(), key)) {
                        value.onPublish(info);
                    }
                }
            }
        } catch (Throwable throwable) {
            DownloadLog.INSTANCE.error("RemoteTransferCallBack", "onPublish onFailure: " + throwable);
        }
    }

    public final void setCallBack(@Nullable DownloadListener2 callback) {
        callBack = callback;
    }

    @Override
    public void onFail(@Nullable String str, int i) {
        DownloadLog.INSTANCE.error("RemoteTransferCallBack", "Remote onFail: " + i);
        // Only the global listener hears failures. Per-package listeners are not told, and a throw
        // from this listener reaches the caller.
        DownloadListener2 callBack = this.callBack;
        if (callBack != null) {
            callBack.onFail(str, i);
        }
    }

    public final void registerCallBack(@NotNull String pkgName, @NotNull DownloadListener2 downloadCallBack) {
        callBacks.put(pkgName, downloadCallBack);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
