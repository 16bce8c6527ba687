package com.hihonor.gamecenter.gcjointoperationsdk.bean

/**
 * Response of the sys-config query, the same shape as SysConfigResp.
 */
data class SysConfigResps(
    var data: List<UnionPluginSysConfig>? = null
) : BaseRespBean()
