/*
 * Response base whose numeric errorCode signals success when zero, with an optional error message.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.bean;

import org.jetbrains.annotations.Nullable;

public class BaseRespBean {

    //联运接口返回码
    private int errorCode = 0;
    //错误描述 当errorCode！=0时，errorMessage中为失败的的具体原因
    @Nullable
    private String errorMessage;

    /**
     *
     * 返回码为”0“表示请求成功。
     *
     * 返回码非”0“表示请求失败。此时字段errorCode里为失败的错误码。
     *
     */
    public final int getErrorCode() {
        return this.errorCode;
    }

    public final void setErrorCode(int value) {
        this.errorCode = value;
    }

    @Nullable
    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final void setErrorMessage(@Nullable String value) {
        this.errorMessage = value;
    }

    public final boolean isSuccess() {
        // errorCode starts at 0, so a bean whose code was never set reports success.
        return this.errorCode == 0;
    }
}
