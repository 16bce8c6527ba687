/*
 * Carries one flag read from the JSON key "exist", exposed in Kotlin as vipExist and false by
 * default.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.bean.floating

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class VipPrivilegeInfo(
    @Expose
    @SerializedName("exist")
    var vipExist: Boolean = false,
)
