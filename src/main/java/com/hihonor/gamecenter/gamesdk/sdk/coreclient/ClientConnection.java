/*
 * Manages the client side of a two-way link with a remote game service. It binds through
 * CoreServiceConnection, turns the binder into a MessageCaller, and sends a server_connect
 * handshake that carries an SDK header and its own CoreStub binder. It reports the result through
 * the GameConnection base. The state goes from connecting to waiting-two-way on bind, and the base
 * onConnected runs only when the handshake reply succeeds. The bind and handshake failure paths
 * end in failPendingCalls. All of them except the bind timeout and the handshake error first tear
 * the binding down through disconnectService.
 */
package com.hihonor.gamecenter.gamesdk.sdk.coreclient;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;

import com.hihonor.gamecenter.gamesdk.common.framework.ApiTask;
import com.hihonor.gamecenter.gamesdk.common.framework.GameConnection;
import com.hihonor.gamecenter.gamesdk.common.framework.TaskCallback;
import com.hihonor.gamecenter.gamesdk.common.framework.aidl.Message2;
import com.hihonor.gamecenter.gamesdk.common.framework.aidl.MessageCaller;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.AppContextHolder;
import com.hihonor.gamecenter.gamesdk.sdk.crypto.AesGcmCipher;
import com.hihonor.gamecenter.gamesdk.sdk.crypto.SdkSettings;
import com.hihonor.gamecenter.gamesdk.sdk.chain.InterceptorChainProvider;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ClientConnection extends GameConnection {
    @NotNull
    public static final Companion Companion = new Companion(null);

    @NotNull
    private final InterceptorChainProvider connectionHelper = new InterceptorChainProvider(this);
    @Nullable
    private CoreServiceConnection coreService;
    /**
     * The same instance is registered in linkToDeath and removed in unlinkFromDeath, which
     * unlinking requires.
     */
    @NotNull
    private final IBinder.DeathRecipient deathRecipient = () -> sendOrQueue();
    /**
     * Goes to the service inside the handshake body so the service can call back into this
     * process; one instance is reused on every reconnect.
     */
    @NotNull
    private final CoreStub stub = new CoreStub(this);

    public ClientConnection(@NotNull TaskCallback connectionCallbacks) {
        super(connectionCallbacks);
    }

    // Invoked when the remote service binder dies
    private void sendOrQueue() {
        SDKLog.INSTANCE.i("ClientConnection", "service is dead");
        disconnectWithError("service is dead");
    }

    @Override
    public void launchDisconnect() {
        disconnectService();
    }

    /**
     * Unlike the bind timeout handled in connectService, this timeout also unbinds before failing
     * pending calls.
     */
    public void onTimeout() {
        disconnectWithError("service timeout");
    }

    @Override
    public void launchConnect() {
        connectService();
    }

    /**
     * Tears down first and reports second, so failure handlers run with the state already
     * disconnected.
     */
    private void disconnectWithError(String errorMsg) {
        disconnectService();
        failPendingCalls(ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_SERVICE_DISCONNECTED, errorMsg));
    }

    /**
     * Same teardown as disconnectWithError, but with a bind-service error code; used when the bind
     * fails, gives a null binding or yields no MessageCaller.
     */
    private void process(String errorMsg) {
        disconnectService();
        failPendingCalls(ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_BIND_SERVICE, errorMsg));
    }

    /**
     * unlinkFromDeath reads getRemoteService, so the remote service is cleared only after
     * unlinking; the state becomes disconnected even when there was no binding.
     */
    private void disconnectService() {
        if (coreService != null) {
            CoreServiceConnection coreServiceConnection = coreService;
            coreServiceConnection.unbind();
        }
        getConnectionState().setDisconnected();
        unlinkFromDeath();
        setRemoteService((MessageCaller) null);
    }

    /**
     * Does nothing unless canLaunchConnect allows it; each attempt creates a new
     * CoreServiceConnection that replaces the stored one.
     */
    private void connectService() {
        if (getConnectionState().canLaunchConnect()) {
            getConnectionState().setConnecting();
            coreService = new CoreServiceConnection(AppContextHolder.Companion.getAppContext(), "com.hihonor.id", "com.hihonor.gamecenter.gamesdk.core.service.GameService");
            CoreServiceConnection coreServiceConnection = coreService;
            coreServiceConnection.bind(new CoreServiceConnection.CallBack() {
                @Override
                public void onError(@NotNull ApiException apiException) {
                    // A bind timeout only marks the state and fails pending calls without
                    // unbinding, unlike the other errors here.
                    if (apiException.getErrorCode() == ApiException.SERVICE_ERROR_SERVICE_TIME_OUT) {
                        getConnectionState().setConnectedTimeout();
                        failPendingCalls(apiException);
                        return;
                    }
                    process("bind failed");
                }

                @Override
                public void onNullBinding2(@Nullable ComponentName componentName) {
                    process("null binding");
                }

                @Override
                public void onDisconnected(@Nullable ComponentName componentName) {
                    disconnectWithError("The service is disconnected.");
                }

                @Override
                public void onConnected(@Nullable ComponentName componentName, @Nullable IBinder iBinder) {
                    // asInterface gives null for a null binder, and that case counts as a bind
                    // failure.
                    MessageCaller service = MessageCaller.MessageCallerStub.asInterface(iBinder);
                    if (service == null) {
                        SDKLog.INSTANCE.e("ClientConnection", "failed to get service as interface");
                        process("failed to get service as interface");
                        return;
                    }
                    SDKLog.INSTANCE.i("ClientConnection", "server connected");
                    // The state stays waiting-two-way until the handshake reply; linkToDeath comes
                    // last because it reads the remote service set here.
                    getConnectionState().setWaitingTwoWay();
                    setRemoteService(service);
                    sendHandshake();
                    linkToDeath();
                }
            });
        }
    }

    @NotNull
    public final InterceptorChainProvider getConnectionHelper() {
        return connectionHelper;
    }

    /**
     * Builds the handshake from a header bundle (app context, two decrypted stored values, the
     * SdkSettings flags and fixed SDK version strings) and a body holding the stub binder under
     * msg_body_data.
     */
    private void sendHandshake() {
        MessageUtil messageUtil = MessageUtil.INSTANCE;
        Context appContext = AppContextHolder.Companion.getAppContext();
        String userId = AesGcmCipher.Companion.decrypt(SdkSettings.Companion.getEncryptedOpenId());
        String openId = AesGcmCipher.Companion.decrypt(SdkSettings.Companion.getEncryptedUnionToken());
        boolean isAutoLogin = SdkSettings.Companion.isAutoLogin();
        boolean isFloatWindowVisible = SdkSettings.Companion.isFloatWindowVisible();
        boolean isRealNameRequired = SdkSettings.Companion.isRealNameRequired();
        boolean isAntiAddiction = SdkSettings.Companion.isAntiAddiction();
        boolean isPendingLogout = SdkSettings.Companion.isPendingLogout();
        String channelId = SdkSettings.Companion.getChannelId();
        String gameVersion = SdkSettings.Companion.getGameVersion();
        String refreshToken = SdkSettings.Companion.getRefreshToken();
        // A missing refresh token is sent as an empty string rather than null.
        if (refreshToken == null) {
            refreshToken = "";
        }
        Bundle createSDKHeaderBundle = messageUtil.createSDKHeaderBundle(appContext, userId, openId, "2.0.9.301", "20009301", isAutoLogin, isFloatWindowVisible, isRealNameRequired, isAntiAddiction, isPendingLogout, channelId, gameVersion, refreshToken);
        Bundle bundle = new Bundle();
        bundle.putBinder("msg_body_data", this.stub);
        Message2 message2 = new Message2("server_connect", createSDKHeaderBundle, bundle);
        // On handshake failure, pending calls are failed but the binding stays up.
        final Function1<ApiException, Unit> errorHandler = it -> {
            SDKLog.INSTANCE.i("ClientConnection", it.getMessage());
            failPendingCalls(it);
            return Unit.INSTANCE;
        };
        final Function1<MessageStringBean, Unit> successHandler = it -> {
            SDKLog.INSTANCE.i("ClientConnection", Intrinsics.stringPlus("both connected,", it));
            onConnected();
            return Unit.INSTANCE;
        };
        submit(new ApiTask(message2, errorHandler, null, successHandler, 4, null));
    }

    /**
     * Errors, such as a binder that is already dead, are only logged, and no death recipient is
     * registered then.
     */
    private void linkToDeath() {
        try {
            MessageCaller remoteService = getRemoteService();
            if (remoteService != null) {
                IBinder asBinder = remoteService.asBinder();
                if (asBinder != null) {
                    asBinder.linkToDeath(deathRecipient, 0);
                }
            }
        } catch (Throwable th) {
            SDKLog.INSTANCE.i("ClientConnection", th.toString());
        }
    }

    /**
     * Errors are logged and ignored so the teardown in disconnectService goes on.
     */
    private void unlinkFromDeath() {
        try {
            MessageCaller remoteService = getRemoteService();
            if (remoteService != null) {
                IBinder asBinder = remoteService.asBinder();
                if (asBinder != null) {
                    asBinder.unlinkToDeath(deathRecipient, 0);
                }
            }
        } catch (Throwable th) {
            SDKLog.INSTANCE.i("ClientConnection", th.toString());
        }
    }

    private void failPendingCalls(ApiException result) {
        SDKLog.INSTANCE.i("ClientConnection", Intrinsics.stringPlus("notifyFailed result: ", result));
        onConnectFailed(result);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
