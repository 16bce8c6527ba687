/*
 * Request bean for device identifier data: uuid, udid, country and packageName are serialized
 * under keys of the same names. Each one defaults to an empty string when not set.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.bean

import com.hihonor.gamecenter.gcjointoperationsdk.bean.beanBase.BaseReqs
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UdidReq(
    @Expose @SerializedName("uuid") var uuid: String = "",
    @Expose @SerializedName("udid") var udid: String = "",
    @Expose @SerializedName("country") var country: String = "",
    @Expose @SerializedName("packageName") var packageName: String = ""
) : BaseReqs()
