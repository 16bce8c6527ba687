package com.hihonor.cloudservice.s847gmc.s49gmc;

import android.content.Context;

import com.hihonor.cloudservice.sdk.account.signin.SignInParams;
import com.hihonor.cloudservice.sdk.account.signin.SignInService;

/**
 * Stand-in (the account SDK is not available here): the sign-in manager under the name the
 * callers use.
 */
public final class s_c_620hnr {
    private s_c_620hnr() {
    }

    /** Whether an account is signed in on the device. */
    public static boolean a(Context context) {
        return SignInService.isSignedIn(context);
    }

    /** The sign-in service for these parameters. */
    public static SignInService a(Context context, SignInParams params) {
        return new SignInService(context, params);
    }
}
