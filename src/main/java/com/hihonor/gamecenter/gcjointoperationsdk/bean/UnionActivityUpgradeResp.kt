package com.hihonor.gamecenter.gcjointoperationsdk.bean

import com.s49gmc.s49gmc.s49gmc.s_c_620hnr
import com.s49gmc.s49gmc.s49gmc.s_c_gc52

/**
 * Upgrade hint for the activity feature. When the response leaves out these fields, the forced
 * flag stays false and the optional version stays 0.
 */
data class UnionActivityUpgradeResp(
    @s_c_620hnr
    @s_c_gc52(a = "mandatoryUpgradeMinVersion")
    var mandatoryUpgradeMinVersion: Boolean? = false,

    @s_c_620hnr
    @s_c_gc52(a = "optionalUpgradeVersion")
    var optionalUpgradeVersion: Int? = 0

) : BaseRespBean()
