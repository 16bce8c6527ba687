/*
 * Turns a token and an open ID into a JSON string and adds account fields read from
 * SdkPreferences. The value of isAdult comes from isLoginDone, hasRealName from
 * isUpdateDialogShown, and unionId from getCachedRegion. The display name and head picture URL
 * come from their own getters. The three string fields are always present and are written as an
 * empty string when the stored value is empty. Any failure propagates unchanged to the caller.
 */
package com.hihonor.gamecenter.gcjointsdk.account.login2;

import android.text.TextUtils;

import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * 登录Json构造
 *
 */
public final class LoginJsonBuilder {
    @NotNull
    public static final LoginJsonBuilder INSTANCE = new LoginJsonBuilder();

    private LoginJsonBuilder() {
    }

    @NotNull
    public final String buildJson(@NotNull String token, @NotNull String openId) {
        // Everything sits in one try block, so a checked JSONException from put, or any other
        // throwable, is rethrown as-is without being declared.
        try {
            Intrinsics.checkNotNullParameter(token, "token");
            Intrinsics.checkNotNullParameter(openId, "openid");
            JSONObject json = new JSONObject();
            json.put("token", token);
            json.put("openid", openId);
            json.put("isAdult", SdkPreferences.instance.isLoginDone());
            json.put("hasRealName", SdkPreferences.instance.isUpdateDialogShown());
            // TextUtils.isEmpty is true for both null and "", so each branch still writes the key.
            // An unset region gives "unionId":"" instead of leaving the key out.
            if (!TextUtils.isEmpty(SdkPreferences.instance.getCachedRegion())) {
                json.put("unionId", SdkPreferences.instance.getCachedRegion());
            } else {
                json.put("unionId", "");
            }
            if (!TextUtils.isEmpty(SdkPreferences.instance.getDisplayName2())) {
                json.put("displayName", SdkPreferences.instance.getDisplayName2());
            } else {
                json.put("displayName", "");
            }
            if (!TextUtils.isEmpty(SdkPreferences.instance.getHeadPictureUrl())) {
                json.put("headPictureURL", SdkPreferences.instance.getHeadPictureUrl());
            } else {
                json.put("headPictureURL", "");
            }
            String result = json.toString();
            Intrinsics.checkNotNullExpressionValue(result, "obj.toString()");
            return result;
        } catch (Throwable thrown) {
            // The throw keyword tells the compiler that this path never returns normally. The
            // exception itself is thrown inside rethrowUnchecked.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows any error unchanged without declaring checked exceptions.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no ClassCastException occurs and the original
        // throwable propagates with its type intact.
        throw (T) thrown;
    }
}
