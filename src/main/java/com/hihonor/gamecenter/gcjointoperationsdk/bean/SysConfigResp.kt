/*
 * Response bean; data has no annotations, so Gson matches it by its field name.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.bean

data class SysConfigResp(
    var data: List<UnionPluginSysConfig>? = null
) : BaseRespBean()
