/*
 * Gson-mapped response whose string errorCode and errorMessage default to empty. Subclasses add a
 * data payload on top of it.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public class AmsResponse {

    //ams接口返回码
    @Expose
    @SerializedName("errorCode")
    @NotNull
    private String errorCode = "";
    //错误描述 当errorCode！=0000时，errorMessage中为失败的的具体原因
    @Expose
    @SerializedName("errorMessage")
    @NotNull
    private String errorMessage="";

    /**
     *
     * 返回码为”0000“表示请求成功。
     *
     * 返回码非”0000“表示请求失败。此时字段errorCode里为失败的错误码。
     *
     */
    @NotNull
    public final String getErrorCode() {
        return this.errorCode;
    }

    public final void setErrorCode(@NotNull String value) {
        this.errorCode = value;
    }

    @NotNull
    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final void setErrorMessage(@NotNull String value) {
        this.errorMessage = value;
    }

    public final boolean isSuccess() {
        // Success needs the code to equal exactly "0000", so "0" or "000" fail. Calling equals on
        // the literal means a null code returns false instead of throwing.
        if (!"0000".equals(this.errorCode)) {
            return false;
        }
        return true;
    }
}
