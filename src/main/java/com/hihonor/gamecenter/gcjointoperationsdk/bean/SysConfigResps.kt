package com.hihonor.gamecenter.gcjointoperationsdk.bean

/**
 * Same shape as SysConfigResp, but holding UnionPluginSysConfigs entries.
 */
data class SysConfigResps(
    var data: List<UnionPluginSysConfigs>? = null
) : BaseRespBean()
