/*
 * Adapts a remote result callback to a single ApiTask: the first onResult hands its error and
 * bundle to that task's complete, then drops the task reference.
 */
package com.hihonor.gamecenter.gamesdk.common.framework;

import android.os.Bundle;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.aidl.ApiCallback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ApiResultStub extends ApiCallback.ApiCallbackStub {
    @Nullable
    private ApiTask<?> apiCall;

    public ApiResultStub(@Nullable ApiTask<?> apiTask) {
        this.apiCall = apiTask;
    }

    @Override
    public void onResult(@NotNull ApiException apiException, @NotNull Bundle bundle) {
        ApiTask<?> apiTask = this.apiCall;
        if (apiTask != null) {
            apiTask.complete(apiException, bundle);
        }
        // Clearing the field turns any later onResult into a no-op, so the task completes at most
        // once through this stub.
        this.apiCall = null;
    }
}
