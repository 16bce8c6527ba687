/*
 * Holds device, app and account fields for a request, with two separate JSON forms. When Gson
 * serializes it, each field is written under its @SerializedName key, such as hsman as "hman" and
 * packageName as "pName". toString instead builds its own org.json object nested under "tInfo",
 * writing thirteen of the sixteen fields. openId, accessToken and deviceInfo appear only in the
 * Gson form. SenderDataProviders fills most fields and caches one instance.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.bean.beanBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public final class TerminalInfos {
    /**
     * SenderDataProviders fills aid from the cached session token and oaid from the cached user
     * id.
     */
    @Expose
    @SerializedName("aid")
    @Nullable
    private String aid;
    @Expose
    @SerializedName("oaid")
    @Nullable
    private String oaid;
    /**
     * Open id, access token and device info reach JSON only through Gson, since toString skips
     * them.
     */
    @Expose
    @SerializedName("openId")
    @Nullable
    private String openId;
    /**
     * When built by SenderDataProviders, hsman holds Build.MANUFACTURER and hstype holds
     * Build.MODEL.
     */
    @Expose
    @SerializedName("hman")
    @Nullable
    private String hsman;
    @Expose
    @SerializedName("htype")
    @Nullable
    private String hstype;
    @Expose
    @SerializedName("osVer")
    @Nullable
    private String osVer;
    /**
     * A byte. toString widens it to an int under "netType", and it is 0 until set.
     */
    @Expose
    @SerializedName("netType")
    private byte networkType;
    @Expose
    @SerializedName("chId")
    @Nullable
    private String channelId;
    /**
     * Written as "apkVer". SenderDataProviders sets it together with the matching apkVerName
     * string.
     */
    @Expose
    @SerializedName("apkVer")
    private int apkVersion;
    @Expose
    @SerializedName("pName")
    @Nullable
    private String packageName;
    @Expose
    @SerializedName("apkVerName")
    @Nullable
    private String apkVerName;
    @Expose
    @SerializedName("language")
    @Nullable
    private String language;
    /**
     * A primitive, so toString always writes isDark, defaulting to false.
     */
    @Expose
    @SerializedName("isDark")
    private boolean isDark;
    @Expose
    @SerializedName("randomId")
    @Nullable
    private String randomId;
    @Expose
    @SerializedName("accessToken")
    @Nullable
    private String accessToken;
    /**
     * SenderDataProviders regenerates this string on every generateTerminalInfo call.
     */
    @Expose
    @SerializedName("deviceInfo")
    @Nullable
    private String deviceInfo;



    @Nullable
    public final String getAid() {
        return this.aid;
    }

    public final void setAid(@Nullable String aid) {
        this.aid = aid;
    }

    @Nullable
    public final String getOaid() {
        return this.oaid;
    }

    public final void setOaid(@Nullable String oaid) {
        this.oaid = oaid;
    }

    @Nullable
    public final String getOpenid() {
        return this.openId;
    }

    public final void setOpenid(@Nullable String openId) {
        this.openId = openId;
    }

    @Nullable
    public final String getHsman() {
        return this.hsman;
    }

    public final void setHsman(@Nullable String hsman) {
        this.hsman = hsman;
    }

    @Nullable
    public final String getHstype() {
        return this.hstype;
    }

    public final void setHstype(@Nullable String hstype) {
        this.hstype = hstype;
    }

    @Nullable
    public final String getOsVer() {
        return this.osVer;
    }

    public final void setOsVer(@Nullable String osVer) {
        this.osVer = osVer;
    }

    public final byte getNetworkType() {
        return this.networkType;
    }

    public final void setNetworkType(byte networkType) {
        this.networkType = networkType;
    }

    @Nullable
    public final String getChannelId() {
        return this.channelId;
    }

    public final void setChannelId(@Nullable String channelId) {
        this.channelId = channelId;
    }

    public final int getApkVersion() {
        return this.apkVersion;
    }

    public final void setApkVersion(int apkVersion) {
        this.apkVersion = apkVersion;
    }

    @Nullable
    public final String getPackageName() {
        return this.packageName;
    }

    public final void setPackageName(@Nullable String packageName) {
        this.packageName = packageName;
    }

    @Nullable
    public final String getApkVerName() {
        return this.apkVerName;
    }

    public final void setApkVerName(@Nullable String apkVerName) {
        this.apkVerName = apkVerName;
    }

    @Nullable
    public final String getLanguage() {
        return this.language;
    }

    public final void setLanguage(@Nullable String language) {
        this.language = language;
    }

    public final boolean isDark() {
        return this.isDark;
    }

    public final void setDark(boolean isDark) {
        this.isDark = isDark;
    }


    /**
     * Returns randomId, which SenderDataProviders fills from the stored device id or an empty
     * string.
     */
    @Nullable
    public final String isRandomId() {
        return this.randomId;
    }

    public final void setRandomId(@Nullable String randomId) {
        this.randomId = randomId;
    }

    @Nullable
    public final String getAccessToken() {
        return this.accessToken;
    }

    public final void setAccessToken(@Nullable String accessToken) {
        this.accessToken = accessToken;
    }

    public final void setDeviceInfo(@Nullable String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    @Nullable
    public final String getDeviceInfo() {
        return this.deviceInfo;
    }

    @Override
    @NotNull
    public String toString() {
        // JSONObject.put drops a key whose value is null, so unset string fields are left out.
        // netType, apkVer and isDark are always present.
        JSONObject bodyObject = new JSONObject();
        JSONObject jsonTerminalInfoBody = new JSONObject();
        try {
            jsonTerminalInfoBody.put("hman", hsman);
            jsonTerminalInfoBody.put("htype", hstype);
            jsonTerminalInfoBody.put("netType", networkType);
            jsonTerminalInfoBody.put("chId", channelId);
            jsonTerminalInfoBody.put("osVer", osVer);
            jsonTerminalInfoBody.put("apkVer", apkVersion);
            jsonTerminalInfoBody.put("pName", packageName);
            jsonTerminalInfoBody.put("apkVerName", apkVerName);
            jsonTerminalInfoBody.put("language", language);
            jsonTerminalInfoBody.put("isDark", isDark);
            jsonTerminalInfoBody.put("randomId", randomId);
            jsonTerminalInfoBody.put("oaid", oaid);
            jsonTerminalInfoBody.put("aid", aid);
            // The terminal fields are nested one level down under "tInfo", the same key BaseReqs
            // uses for Gson.
            bodyObject.put("tInfo", jsonTerminalInfoBody);
            String result = bodyObject.toString();
            return result;
        } catch (JSONException e) {
            // A JSONException discards the partly built object and returns an empty string instead
            // of partial JSON.
            return "";
        }
    }

    /**
     * A void method, not a constructor, and its body is empty.
     */
    public final void TerminalInfo() {
    }
}
