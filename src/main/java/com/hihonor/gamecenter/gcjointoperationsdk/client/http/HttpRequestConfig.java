/*
 * Mutable bag of request settings (app version, uuid, Android context, timeout and log level) that
 * RequestSerializer.serialize reads. Every field except appVersion starts unset.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.client.http;

import android.content.Context;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpRequestConfig {

    /**
     * Starts as an empty string, so getAppVersion returns non-null until a setter call replaces
     * it.
     */
    private String appVersion = "";

    private String uuid;

    private Context context;

    private long timeout;

    private HttpLoggingInterceptor.Level logLevel;

    public String getAppVersion() {
        return appVersion;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    // Only replaces the value when it differs ignoring letter case
    public void setAppVersion(String appVersion) {
        if (!this.appVersion.equalsIgnoreCase(appVersion)) {
            this.appVersion = appVersion;
        }
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public HttpLoggingInterceptor.Level getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(HttpLoggingInterceptor.Level logLevel) {
        this.logLevel = logLevel;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
