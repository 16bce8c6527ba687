package com.hihonor.gamecenter.gcjointsdk.account.api;

import com.hihonor.gamecenter.gcjointoperationsdk.country.HttpClientProvider;

import org.jetbrains.annotations.NotNull;

/**
 * Hands out the game account API on the SDK's shared HTTP client.
 */
public final class AccountApiManager {
    /**
     * Java callers reach getApi through AccountApiManager.Companion. The outer class cannot be
     * instantiated.
     */
    @NotNull
    public static final Companion Companion = new Companion();

    private AccountApiManager() {
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * A proxy over the shared client, so base URL, signing and headers are those of the other
         * game union calls.
         */
        @NotNull
        public final AccountApi getApi() {
            return HttpClientProvider.INSTANCE.getClient().getRestClient().create(AccountApi.class);
        }
    }
}
