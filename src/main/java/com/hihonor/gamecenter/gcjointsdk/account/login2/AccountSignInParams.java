/*
 * Builds the account SDK's SignInParams for one app id, choosing between two builder chains by the
 * quickLogin flag given at construction. Both chains set default mode, the app id and the same
 * platform and flag strings; the quick variant adds setQuickMode after setDefaultMode.
 */
package com.hihonor.gamecenter.gcjointsdk.account.login2;

import com.hihonor.cloudservice.sdk.account.signin.SignInOptionBuilder;
import com.hihonor.cloudservice.sdk.account.signin.SignInParams;

import org.jetbrains.annotations.NotNull;

/**
 * 帐号登录参数构建
 */
public final class AccountSignInParams {
    @NotNull
    public static final Companion Companion = new Companion();
    private final boolean quickLogin;
    @NotNull
    private final String appId;
    
    public AccountSignInParams(@NotNull String appId, boolean quickLogin) {
        this.appId = appId;
        this.quickLogin = quickLogin;
    }
    
    @NotNull
    public final SignInParams createParams2() {
        // quickLogin is fixed in the constructor, so every call on one instance builds the same
        // kind of params, each time from a new SignInOptionBuilder.
        return quickLogin ? buildQuickParams(appId) : buildParams(appId);
    }
    
    private final SignInParams buildParams(String appid){
       SignInParams params =  new SignInOptionBuilder()
               .setDefaultMode()
               .setAppId(appid)
               .setPlatform("80")
               .setFlags("80000000")
               .createParams();
        
    return params;
    }
    
    private final SignInParams buildQuickParams(String appid){
        SignInParams params =  new SignInOptionBuilder()
                .setDefaultMode()
                .setQuickMode()
                .setAppId(appid)
                .setPlatform("80")
                .setFlags("80000000")
                .createParams();
        
        return params;
        
    }
    
    public static final class Companion {
        private Companion() {
        }
        
    }
}
