package com.hihonor.gamecenter.gcjointsdk.account.bean

import com.hihonor.gamecenter.gcjointoperationsdk.bean.beanBase.BaseReqs
import com.s49gmc.s49gmc.s49gmc.Expose
import com.s49gmc.s49gmc.s49gmc.SerializedName

/**
 * The id field is sent under the key "id" and may be null when unset.
 */
data class CommonDataReq(
    @Expose
    @SerializedName(a = "id")
    var id: String? = null
) : BaseReqs()
