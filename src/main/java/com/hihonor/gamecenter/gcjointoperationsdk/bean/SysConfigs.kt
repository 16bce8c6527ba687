/*
 * Config entry sent inside SysConfigReq; both values default to an empty string when not set.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SysConfigs(
    // 本地版本号
    @Expose @SerializedName("localVersion") var localVersion: String = "",

    // 配置文件name
    @Expose @SerializedName("name") var name: String = ""
)
