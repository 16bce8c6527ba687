/*
 * Collects message code, area id, access token and apk version for a request header. toString
 * serializes them as a JSON object string.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.bean;

import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public final class Header {
    private int messageCode;
    @NotNull
    private String areaId = "";
    @Nullable
    private String acToken;
    private int apkVer;

    @Nullable
    public final String getAcToken() {
        return this.acToken;
    }

    public final void setAcToken(@Nullable String acToken) {
        this.acToken = acToken;
    }

    public final int getMessageCode() {
        return this.messageCode;
    }

    public final void setApkVer(int apkVer) {
        this.apkVer = apkVer;
    }

    public final void setAreaId(@NotNull String areaId) {
        this.areaId = areaId;
    }

    public final void setMessageCode(int messageCode) {
        // Zero and negative codes are rejected with a RuntimeException. A Header whose setter was
        // never called still carries the default 0.
        if(messageCode <= 0) {
            throw new RuntimeException("invalid message code.");
        } else {
            this.messageCode = messageCode;
        }
    }

    @Override
    @NotNull
    public String toString() {
        JSONObject jsObject = new JSONObject();

        try {
            // Only mcd, areaId and acToken are written, and apkVer is not part of the output.
            // org.json drops a key whose value is null, so an unset acToken is left out.
            jsObject.put("mcd", messageCode);
            jsObject.put("areaId", areaId);
            jsObject.put("acToken", acToken);
            String result = jsObject.toString();
            return result;
        } catch (JSONException e) {

            // On a JSONException the error is logged and an empty string is returned instead of
            // the exception propagating.
            GCLog.Companion.e("JSONException");
            return "";
        }
    }
}
