package com.hihonor.cloudservice.s847gmc.s49gmc.sgcgc2;

/**
 * Stand-in (the account SDK is not available here): the signed-in account as the app sees it.
 * {@link #b} is the app's open id, {@link #b()} the one-time authorization code that the game
 * server exchanges for a session.
 */
public final class s_c_620hnr {
    public final String b;
    private final String authorizationCode;
    private final String account;

    public s_c_620hnr(String openId, String authorizationCode, String account) {
        this.b = openId;
        this.authorizationCode = authorizationCode;
        this.account = account;
    }

    /** Authorization code. */
    public String b() {
        return authorizationCode;
    }

    public String getAccount() {
        return account;
    }
}
