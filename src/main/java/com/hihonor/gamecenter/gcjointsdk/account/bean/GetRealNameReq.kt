/*
 * JSON request body that sends an ID number and a real name, each defaulting to an empty string.
 */
package com.hihonor.gamecenter.gcjointsdk.account.bean

import com.hihonor.gamecenter.gcjointoperationsdk.bean.beanBase.BaseReqs
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal data class GetRealNameReq(
    @Expose
    @SerializedName("idNumber")
    var idNumber: String = "",
    @Expose
    @SerializedName("realName")
    var realName: String = ""
) : BaseReqs()
