/*
 * Request bean wrapping the SysConfigs entries to query; configs has no default, so callers must
 * supply it.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.bean

import com.hihonor.gamecenter.gcjointoperationsdk.bean.beanBase.BaseReqs
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SysConfigReq(
    @Expose @SerializedName("configs") var configs: List<SysConfigs>
) : BaseReqs()
