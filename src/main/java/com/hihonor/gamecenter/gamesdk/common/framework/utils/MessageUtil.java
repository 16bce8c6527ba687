package com.hihonor.gamecenter.gamesdk.common.framework.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Parcelable;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.aidl.Message2;

import org.jetbrains.annotations.NotNull;

/**
 * Message util
 */

public final class MessageUtil {
    @NotNull
    public static final MessageUtil INSTANCE = new MessageUtil();

    private MessageUtil() {
    }
    /**
     * Construct a core message.
     * @param messageType The typed of the message.
     * @param parcelable The object of the message body.
     * @return An assembled message
     */
    @NotNull
    public Message2 createCoreMessage(@NotNull Context context,
            @NotNull String messageType, @NotNull Parcelable parcelable) {
        Bundle header = new Bundle();
        Bundle body = new Bundle();
        // The body travels under "msg_body_data", the same key the dispatcher and the parse
        // helpers use.
        body.putParcelable("msg_body_data", parcelable);
        return new Message2(messageType, header, body);
    }

    public <T> T parseRequestBeanFromMessage(Request request) {
        // The class loader must be set before getParcelable so the body's custom Parcelable
        // classes, which the default loader may not find, can be unmarshalled.
        request.getMessage().getBody().setClassLoader(this.getClass().getClassLoader());
        Parcelable parcelable = request.getMessage().getBody().getParcelable("msg_body_data");
        return (T) parcelable;
    }

    /**
     * Parse the header object from the request,
     */
    public <T> T parseRequestHeaderFromMessage(Request request) {
        request.getMessage().getHeader().setClassLoader(this.getClass().getClassLoader());
        // Reads the header bundle under the same "msg_body_data" key used for bodies.
        Parcelable parcelable = request.getMessage().getHeader().getParcelable("msg_body_data");
        return (T) parcelable;
    }

    /**
     * create SDK message in build.
     */
    @NotNull
    public Message2 createSDKMessage(@NotNull Context context, @NotNull String messageType, @NotNull Parcelable parcelable, @NotNull String openid, @NotNull String token, @NotNull String gameSdkVersionName, @NotNull String gameSdkVersionCode, boolean welcomeHasFinished, boolean isFirstInit, boolean hasNotifyFinished, boolean isGameUpdateCanceled, boolean gameSdkUserClickInit, @NotNull String sessionId, @NotNull String unionId, @NotNull String extendedJsonStringData) {
        // The header is built first, so a missing own package makes this method throw before any
        // body is created.
        Bundle header = createSDKHeaderBundle(context, openid, token, gameSdkVersionName, gameSdkVersionCode, welcomeHasFinished, isFirstInit, hasNotifyFinished, isGameUpdateCanceled, gameSdkUserClickInit, sessionId, unionId, extendedJsonStringData);
        Bundle body = new Bundle();
        body.putParcelable("msg_body_data", parcelable);
        return new Message2(messageType, header, body);
    }

    /**
     * Build the header bundle for the SDK.
     * @param context A context for retrieving the information.
     * @param openid open id
     * @param token platform token
     * @param gameSdkVersionName gameSdkVersionName
     * @param gameSdkVersionCode gameSdkVersionCode
     * @param welcomeHasFinished welcomeHasFinished
     * @param isFirstInit isFirstInit
     * @param hasNotifyFinished hasNotifyFinished
     * @param isGameUpdateCanceled isGameUpdateCanceled
     * @param gameSdkUserClickInit gameSdkUserClickInit
     * @param sessionId  sessionId
     * @param unionId  unionId
     * @param extendedJsonStringData extendedJsonStringData
     */
    @NotNull
    public Bundle createSDKHeaderBundle(@NotNull Context context, @NotNull String openid, @NotNull String token, @NotNull String gameSdkVersionName, @NotNull String gameSdkVersionCode, boolean welcomeHasFinished, boolean isFirstInit, boolean hasNotifyFinished, boolean isGameUpdateCanceled, boolean gameSdkUserClickInit, @NotNull String sessionId, @NotNull String unionId, @NotNull String extendedJsonStringData) {
        try {
            Bundle bundle = new Bundle();
            // Looks up this app's own package; NameNotFoundException is checked, hence the
            // sneakyThrow wrapper below.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionCode is an int and is stored as a string, matching the string SDK version
            // code stored beside it.
            bundle.putString("client_version_code", String.valueOf(packageInfo.versionCode));
            bundle.putString("client_version_name", packageInfo.versionName);
            bundle.putString("client_package_name", packageInfo.packageName);
            bundle.putString("game_sdk_version_code", gameSdkVersionCode);
            bundle.putString("game_sdk_version_name", gameSdkVersionName);
            bundle.putString("game_sdk_token", token);
            bundle.putString("game_sdk_openid", openid);
            bundle.putBoolean("welcome_has_finished", welcomeHasFinished);
            bundle.putBoolean("isFirstInit", isFirstInit);
            bundle.putBoolean("hasNotifyFinished", hasNotifyFinished);
            bundle.putBoolean("isGameUpdateCanceled", isGameUpdateCanceled);
            bundle.putBoolean("game_sdk_user_click_init", gameSdkUserClickInit);
            bundle.putString("sdk_report_data_session_id", sessionId);
            bundle.putString("sdk_report_data_union_id", unionId);
            bundle.putString("extended_data", extendedJsonStringData);
            return bundle;
        } catch (Throwable throwable) {
            // The checked exception is rethrown unchanged, not wrapped; the declared
            // RuntimeException return exists only so the caller can write throw.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as NameNotFoundException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original throwable propagates with its
        // own type.
        throw (T) thrown;
    }
}
