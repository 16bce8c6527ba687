/*
 * Request bean extending BaseReqs with one optional id, written by Gson under the "id" key.
 */
package com.hihonor.gamecenter.gcjointsdk.account.bean

import com.hihonor.gamecenter.gcjointoperationsdk.bean.beanBase.BaseReqs
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CommonDataReq(
    @Expose
    @SerializedName("id")
    var id: String? = null
) : BaseReqs()
