package com.hihonor.gamecenter.gcjointoperationsdk.bean.floating

import com.s49gmc.s49gmc.s49gmc.s_c_620hnr
import com.s49gmc.s49gmc.s49gmc.s_c_gc52

/**
 * The property is vipExist but its annotation key is "exist"; it defaults to false.
 */
data class VipPrivilegeInfo(
    @s_c_620hnr
    @s_c_gc52(a = "exist")
    var vipExist: Boolean = false,
)
