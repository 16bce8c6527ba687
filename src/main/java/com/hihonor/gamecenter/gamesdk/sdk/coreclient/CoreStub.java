/*
 * Binder handed to the remote service during the handshake; each send from the service is
 * forwarded, with its message and reply callback unchanged, to the owning ClientConnection's
 * InterceptorChainProvider dispatch.
 */
package com.hihonor.gamecenter.gamesdk.sdk.coreclient;

import android.os.RemoteException;

import com.hihonor.gamecenter.gamesdk.common.framework.aidl.ApiCallback;
import com.hihonor.gamecenter.gamesdk.common.framework.aidl.Message2;
import com.hihonor.gamecenter.gamesdk.common.framework.aidl.MessageCaller;

import org.jetbrains.annotations.NotNull;

public final class CoreStub extends MessageCaller.MessageCallerStub {
    @NotNull
    private final ClientConnection clientConnection;

    public CoreStub(@NotNull ClientConnection clientConnection) {
        this.clientConnection = clientConnection;
    }

    @Override
    public void send(@NotNull Message2 message, @NotNull ApiCallback callBack) throws RemoteException {
        clientConnection.getConnectionHelper().dispatch(message, callBack);
    }
}
