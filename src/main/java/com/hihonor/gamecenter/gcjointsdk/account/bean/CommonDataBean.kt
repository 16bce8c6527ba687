/*
 * Response bean extending BaseRespBean with one optional id, read by Gson from the "id" key.
 */
package com.hihonor.gamecenter.gcjointsdk.account.bean

import com.hihonor.gamecenter.gcjointoperationsdk.bean.BaseRespBean
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CommonDataBean(
    @Expose
    @SerializedName("id")
    var id: String? = null
) : BaseRespBean()
