package com.hihonor.cloudservice.sdk.account.signin;

/**
 * Stand-in for the account SDK's sign-in parameters (the account SDK is not available here):
 * the app that signs in and the options it asks for.
 */
public class SignInParams {
    private final String appId;
    private final String platform;
    private final String flags;
    private final boolean quickMode;

    protected SignInParams(String appId, String platform, String flags, boolean quickMode) {
        this.appId = appId;
        this.platform = platform;
        this.flags = flags;
        this.quickMode = quickMode;
    }

    public String getAppId() {
        return appId;
    }

    public String getPlatform() {
        return platform;
    }

    public String getFlags() {
        return flags;
    }

    public boolean isQuickMode() {
        return quickMode;
    }
}
