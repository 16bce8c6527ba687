package com.hihonor.gamecenter.gcjointoperationsdk.bean

import com.hihonor.gamecenter.gcjointoperationsdk.bean.beanBase.BaseReqs
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * packageName is marked by Expose and by SerializedName, whose value is "packageName".
 */
data class GetActivitiesConfigReq (
    @field:Expose
    @field:SerializedName("packageName")
    var packageName: String
) : BaseReqs()
