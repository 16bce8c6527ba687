/*
 * Callback reporting completion: onSuccess with no value, or onFailure with an ApiException.
 */
package com.hihonor.gamecenter.gamesdk.common.framework;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;

import org.jetbrains.annotations.NotNull;

public interface TaskCallback {
    void onSuccess();

    void onFailure(@NotNull ApiException apiException);

}
