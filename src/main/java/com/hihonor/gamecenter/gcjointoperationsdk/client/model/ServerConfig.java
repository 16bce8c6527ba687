/*
 * Immutable bundle of app id, server host, role and key provider. HttpClientProvider builds one of
 * these and passes it to ApiClient.Builder.setEcdhProvider when signing is on.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.client.model;

import com.hihonor.gamecenter.gcjointoperationsdk.xhttp.provider.ValueProvider;

public class ServerConfig {
    private String appId;

    private String role;

    private String serverHost;

    private ValueProvider keyProvider;

    /**
     * The parameter order is appId, serverHost, role. This differs from the field order, so
     * callers must pass host before role.
     */
    public ServerConfig(String appId, String serverHost, String role, ValueProvider keyProvider) {
        this.appId = appId;
        this.serverHost = serverHost;
        this.role = role;
        this.keyProvider = keyProvider;
    }

    public String getAppId() {
        return appId;
    }

    public String getRole() {
        return role;
    }

    public String getServerHost() {
        return serverHost;
    }

    public ValueProvider getKeyProvider() {
        return keyProvider;
    }
}
