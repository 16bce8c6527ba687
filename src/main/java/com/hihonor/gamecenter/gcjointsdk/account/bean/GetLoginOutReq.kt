/*
 * JSON request body for logging out, holding only the app id and tracking string.
 */
package com.hihonor.gamecenter.gcjointsdk.account.bean

import com.hihonor.gamecenter.gcjointoperationsdk.bean.beanBase.BaseReqs
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Both fields default to empty strings.
 */
internal data class GetLoginOutReq(
    @Expose
    @SerializedName("appId")
    var appId: String = "",
    @Expose
    @SerializedName("trackingStr")
    var trackingStr: String = ""
) : BaseReqs()
