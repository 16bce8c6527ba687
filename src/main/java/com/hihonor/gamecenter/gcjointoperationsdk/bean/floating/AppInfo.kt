package com.hihonor.gamecenter.gcjointoperationsdk.bean.floating

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Application data class.
 *
 * @property apkId 应用ID
 */
data class AppInfo (
    @Expose
    @SerializedName("apkId")
    var apkId: Long? = null
)
