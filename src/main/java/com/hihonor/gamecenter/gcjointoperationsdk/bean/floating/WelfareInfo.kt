package com.hihonor.gamecenter.gcjointoperationsdk.bean.floating

import com.s49gmc.s49gmc.s49gmc.s_c_620hnr
import com.s49gmc.s49gmc.s49gmc.s_c_gc52

/**
 * Every count defaults to zero, so an unset count reads the same as none.
 */
data class WelfareInfo(
    @s_c_620hnr
    @s_c_gc52(a = "giftCount")
    var giftCount: Int = 0,

    @s_c_620hnr
    @s_c_gc52(a = "couponCount")
    var couponCount: Int = 0,

    @s_c_620hnr
    @s_c_gc52(a = "otherBenefitCount")
    var otherBenefitCount: Int = 0,
)
