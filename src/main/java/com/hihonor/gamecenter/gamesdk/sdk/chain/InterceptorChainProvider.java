/*
 * Builds the interceptor list for a Dispatcher tied to one ClientConnection: a
 * DisconnectInterceptor that shares that connection, followed by a RequestRouter that picks a
 * handler for each action.
 */
package com.hihonor.gamecenter.gamesdk.sdk.chain;

import com.hihonor.gamecenter.gamesdk.common.framework.Interceptor;
import com.hihonor.gamecenter.gamesdk.common.framework.dispatch.Dispatcher;
import com.hihonor.gamecenter.gamesdk.sdk.coreclient.ClientConnection;
import com.hihonor.gamecenter.gamesdk.sdk.interceptor.DisconnectInterceptor;
import com.hihonor.gamecenter.gamesdk.sdk.interceptor.RequestRouter;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class InterceptorChainProvider extends Dispatcher {
    @NotNull
    private final ClientConnection connection;

    public InterceptorChainProvider(@NotNull ClientConnection clientConnection) {
        Intrinsics.checkNotNullParameter(clientConnection, "clientConnection");
        this.connection = clientConnection;
    }

    @Override
    @NotNull
    public List<Interceptor> createInterceptors() {
        // Each call builds a new list with new interceptor instances, so two calls never share
        // interceptor objects.
        List<Interceptor> arrayList = new ArrayList<>();
        arrayList.add(new DisconnectInterceptor(this.connection));
        arrayList.add(new RequestRouter());
        return arrayList;
    }
}
