/*
 * Describes the JSON body of a self-update request, adding four keys to the fields of BaseReqs.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.bean

import com.hihonor.gamecenter.gcjointoperationsdk.bean.beanBase.BaseReqs
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, which gives the class a no-arg constructor; fields left unset
 * serialize as false, an empty string or zero.
 */
data class SelfUpdateReq(
    @Expose
    @SerializedName("isPrePublishRequest")
    var isPrePublishRequest: Boolean = false,

    @Expose
    @SerializedName("marketId")
    var marketId: String = "",

    @Expose
    @SerializedName("packageName")
    var packageName: String = "",

    @Expose
    @SerializedName("versionCode")
    var versionCode: Int = 0,

    ) : BaseReqs()
