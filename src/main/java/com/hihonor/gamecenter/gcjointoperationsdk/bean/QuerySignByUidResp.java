/*
 * AmsResponse carrying a QuerySignByUidBean under the JSON key "data". The payload can be null, so
 * callers check isSuccess and null before reading it.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class QuerySignByUidResp extends AmsResponse {
    @Expose
    @SerializedName("data")
    @Nullable
    private QuerySignByUidBean data;

    @Nullable
    public final QuerySignByUidBean getData() {
        return this.data;
    }

    public final void setData(@Nullable QuerySignByUidBean data) {
        this.data = data;
    }
}
