/*
 * Holds one named, versioned config entry whose content arrives as a raw string; name and version
 * default to empty strings and value to null.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UnionPluginSysConfig(
    /**
     * 配置名称
     */
    @Expose
    @SerializedName(value = "name")
    var name: String = "",
    /**
     * 版本号
     */
    @Expose
    @SerializedName(value = "version")
    var version: String = "",
    /**
     * 配置内容
     */
    @Expose
    @SerializedName(value = "value")
    var value: String? = null,

)
