package com.hihonor.cloudservice.s847gmc.s49gmc.shngc;

import com.hihonor.cloudservice.sdk.account.signin.SignInOptionBuilder;

/**
 * Stand-in (the account SDK is not available here): the sign-in option builder under the name and
 * short method names the callers use.
 */
public class s_c_620hnr extends SignInOptionBuilder {
    public s_c_620hnr() {
    }

    public s_c_620hnr(s_c_gcgchn base) {
        super(base);
    }

    /** Default mode. */
    public s_c_620hnr a() {
        setDefaultMode();
        return this;
    }

    /** Quick mode. */
    public s_c_620hnr b() {
        setQuickMode();
        return this;
    }

    /** App id. */
    public s_c_620hnr a(String appId) {
        setAppId(appId);
        return this;
    }

    /** Platform. */
    public s_c_620hnr c(String platform) {
        setPlatform(platform);
        return this;
    }

    /** Flags. */
    public s_c_620hnr b(String flags) {
        setFlags(flags);
        return this;
    }

    /** Builds the parameters. */
    public s_c_gcgchn c() {
        return (s_c_gcgchn) createParams();
    }
}
