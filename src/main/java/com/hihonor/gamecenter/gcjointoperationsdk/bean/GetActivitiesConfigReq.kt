package com.hihonor.gamecenter.gcjointoperationsdk.bean

import com.hihonor.gamecenter.gcjointoperationsdk.bean.beanBase.BaseReqs
import com.s49gmc.s49gmc.s49gmc.s_c_620hnr
import com.s49gmc.s49gmc.s49gmc.s_c_gc52

/**
 * packageName is marked by s_c_620hnr and by s_c_gc52, whose a value is "packageName".
 */
data class GetActivitiesConfigReq (
    @field:s_c_620hnr
    @field:s_c_gc52(a = "packageName")
    var packageName: String
) : BaseReqs()
