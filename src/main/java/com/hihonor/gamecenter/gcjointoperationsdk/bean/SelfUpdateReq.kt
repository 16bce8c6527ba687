package com.hihonor.gamecenter.gcjointoperationsdk.bean

import com.hihonor.gamecenter.gcjointoperationsdk.bean.beanBase.BaseReqs
import com.s49gmc.s49gmc.s49gmc.s_c_620hnr
import com.s49gmc.s49gmc.s49gmc.s_c_gc52

/**
 * Every field has a default, so a no-argument instance can be built. It then sends false, empty
 * strings and zero unless the fields are set.
 */
data class SelfUpdateReq(
    @s_c_620hnr
    @s_c_gc52(a = "isPrePublishRequest")
    var isPrePublishRequest: Boolean = false,

    @s_c_620hnr
    @s_c_gc52(a = "marketId")
    var marketId: String = "",

    @s_c_620hnr
    @s_c_gc52(a = "packageName")
    var packageName: String = "",

    @s_c_620hnr
    @s_c_gc52(a = "versionCode")
    var versionCode: Int = 0,

    ) : BaseReqs()
