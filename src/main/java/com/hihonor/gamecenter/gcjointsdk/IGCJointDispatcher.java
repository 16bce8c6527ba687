/*
 * Declares what a game-center dispatcher must answer for the SDK that loads it. Because the
 * interface extends ActivityLifecycleCallbacks, every implementer must also provide the activity
 * lifecycle callbacks. Outcomes of the asynchronous calls come back through APICallback or
 * ExitCallback. login alone also returns an int and may throw ParseException.
 */
package com.hihonor.gamecenter.gcjointsdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.hihonor.gamecenter.gcjointsdk.annotation.Keep;
import com.hihonor.gamecenter.gcjointsdk.listener.OnDispatcherListener;
import com.hihonor.gamecenter.gcjointsdk.model.UserGameInfoParam;

import java.text.ParseException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The game-center dispatcher as its loader sees it: init, account, exit, pay hints and the game's
 * lifecycle.
 */
@Keep
public interface IGCJointDispatcher extends Application.ActivityLifecycleCallbacks {
    void setEventListener(@NotNull OnDispatcherListener onDispatcherListener);

    int login(@NotNull Activity activity, @NotNull APICallback listener) throws ParseException;

    void logout(@NotNull Activity activity, @NotNull APICallback listener);

    boolean isLoginState();

    void showNotPayToast();

    boolean isAutoConnect();

    void onExit(@NotNull Activity activity, @NotNull ExitCallback exitCallback);

    void startInit(@NotNull Bundle params, @NotNull APICallback callback);

    /**
     * Overload of startInit that passes a key and a test flag alongside the parameter bundle.
     */
    void startInit(@NotNull Bundle params, int key, boolean isTest, @NotNull APICallback callback);

    void initSuccess();

    void initFailure();

    void onGameResume();

    void onGamePause();

    void onGameStop();

    void onGameDestroy();

    void reportUserGameInfoData(@NotNull UserGameInfoParam params, @NotNull APICallback callback);

    void quickPayVipHint(@Nullable String status);

    /**
     * Both quickPayVipHint overloads accept a null status; this one also takes a nullable receipt
     * flag.
     */
    void quickPayVipHint(@Nullable String status, @Nullable Boolean hasReceipt);
}
