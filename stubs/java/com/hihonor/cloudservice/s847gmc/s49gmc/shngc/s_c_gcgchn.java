package com.hihonor.cloudservice.s847gmc.s49gmc.shngc;

import com.hihonor.cloudservice.sdk.account.signin.SignInParams;

/**
 * Stand-in (the account SDK is not available here): the sign-in parameters under the name the
 * callers use; {@link #a} is the default request.
 */
public class s_c_gcgchn extends SignInParams {
    public static final s_c_gcgchn a = new s_c_gcgchn("", "", "", false);

    public s_c_gcgchn(String appId, String platform, String flags, boolean quickMode) {
        super(appId, platform, flags, quickMode);
    }
}
