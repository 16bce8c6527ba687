/*
 * Handles a heartbeat reply: it logs the login flag and, for replies of type 1, copies that flag
 * into SdkSettings and clears the stored credentials when the flag is false. buildRequest decrypts
 * those stored values for each request, so a type-1 reply saying logged out changes what later
 * requests carry.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.data.HeartBeatResultBean;
import com.hihonor.gamecenter.gamesdk.sdk.crypto.SdkSettings;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class HeartbeatSuccessCallback extends Lambda implements Function1 {
    public static final HeartbeatSuccessCallback INSTANCE = new HeartbeatSuccessCallback();

    HeartbeatSuccessCallback() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        invoke((HeartBeatResultBean) o);
        return Unit.INSTANCE;
    }

    /**
     * Example: type 1 with isLogin false sets loggedIn to false and empties both values; type 1
     * with true only sets the flag; any other type only logs.
     */
    public final void invoke(@NotNull HeartBeatResultBean it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        SDKLog.INSTANCE.d(ApiManager.TAG, Intrinsics.stringPlus("toGetHeartbeat is onSuccess ", Boolean.valueOf(it.isLogin())));
        if (it.getType() == 1) {
            SdkSettings.INSTANCE.setLoggedIn(it.isLogin());
            if (!it.isLogin()) {
                // Token and open id are cleared together, so later requests never carry one of
                // them without the other from this path.
                SdkSettings.INSTANCE.setEncryptedUnionToken("");
                SdkSettings.INSTANCE.setEncryptedOpenId("");
            }
        }
    }
}
