package com.hihonor.cloudservice.sdk.account.signin;

import com.hihonor.cloudservice.s847gmc.s49gmc.shngc.s_c_gcgchn;

/**
 * Stand-in for the account SDK's sign-in option builder (the account SDK is not available here).
 */
public class SignInOptionBuilder {
    protected String appId = "";
    protected String platform = "";
    protected String flags = "";
    protected boolean quickMode;

    public SignInOptionBuilder() {
    }

    public SignInOptionBuilder(SignInParams base) {
        appId = base.getAppId();
        platform = base.getPlatform();
        flags = base.getFlags();
        quickMode = base.isQuickMode();
    }

    public SignInOptionBuilder setDefaultMode() {
        quickMode = false;
        return this;
    }

    public SignInOptionBuilder setQuickMode() {
        quickMode = true;
        return this;
    }

    public SignInOptionBuilder setAppId(String appId) {
        this.appId = appId == null ? "" : appId;
        return this;
    }

    public SignInOptionBuilder setPlatform(String platform) {
        this.platform = platform == null ? "" : platform;
        return this;
    }

    public SignInOptionBuilder setFlags(String flags) {
        this.flags = flags == null ? "" : flags;
        return this;
    }

    public SignInParams createParams() {
        return new s_c_gcgchn(appId, platform, flags, quickMode);
    }
}
