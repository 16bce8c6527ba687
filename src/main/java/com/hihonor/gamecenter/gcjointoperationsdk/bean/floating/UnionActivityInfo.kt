package com.hihonor.gamecenter.gcjointoperationsdk.bean.floating

import com.s49gmc.s49gmc.s49gmc.s_c_620hnr
import com.s49gmc.s49gmc.s49gmc.s_c_gc52

import java.util.ArrayList

/**
 * Both fields default to null, so callers must tell an absent list or shieldLogic apart from an
 * empty list or zero.
 */
data class UnionActivityInfo(
    @s_c_620hnr
    @s_c_gc52(a = "shieldLogic")
    var shieldLogic: Int? = null,  //屏蔽类型

    @s_c_620hnr
    @s_c_gc52(a = "unionActivities")
    var unionActivities: ArrayList<UnionActivity>? = null,
)
