/*
 * Sends one prebuilt role-update body to the server and relays the outcome to an APICallback. The
 * body goes out unchanged. Each parsed response reaches onSuccess with its error message, and a
 * failed call reaches onFailure with its code and message.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.report;

import com.hihonor.gamecenter.gcjointoperationsdk.bean.BaseRespBean;
import com.hihonor.gamecenter.gcjointoperationsdk.country.api.GameUnionApi;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.CallHandler;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.net.rest.Call;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class UserGameInfoPoster {

    @NotNull
    private final String userGameInfoPostBody;

    @NotNull
    private final APICallback callback;

    public UserGameInfoPoster(@NotNull String userGameInfoPostBody, @NotNull APICallback callback) {
        Intrinsics.checkNotNullParameter(userGameInfoPostBody, "userGameInfoPostBody");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.userGameInfoPostBody = userGameInfoPostBody;
        this.callback = callback;
    }

    /**
     * Static accessor that the anonymous callback uses to reach this poster's callback.
     */
    public static final APICallback getCallback(UserGameInfoPoster userGameInfoPoster) {
        return userGameInfoPoster.callback;
    }

    public final void postUserGameInfo() {
        // The body is a final field, so each call of postUserGameInfo sends the same text again.
        Call call = GameUnionApi.Companion.getApi().updateGameRole(this.userGameInfoPostBody);
        new CallHandler<>(call).enqueue(new CallHandler.Callback<BaseRespBean>() {
            @Override
            public void onSuccess(@NotNull BaseRespBean t) {
                Intrinsics.checkNotNullParameter(t, "t");
                APICallback callback = UserGameInfoPoster.getCallback(UserGameInfoPoster.this);
                String errorMessage = t.getErrorMessage();
                // onSuccess is called for every parsed response; a null error message becomes an
                // empty string, so the callback never receives null.
                if (errorMessage == null) {
                    errorMessage = "";
                }
                callback.onSuccess(errorMessage);
            }

            @Override
            public void onFailure(int code, @NotNull String message) {
                Intrinsics.checkNotNullParameter(message, "message");
                // The code and message from CallHandler are passed on as they are.
                UserGameInfoPoster.getCallback(UserGameInfoPoster.this).onFailure(code, message);
            }
        });
    }
}
