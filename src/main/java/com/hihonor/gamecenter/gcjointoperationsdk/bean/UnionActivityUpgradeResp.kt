/*
 * Gson-mapped response giving a mandatory-upgrade flag and an optional upgrade version number, on
 * top of the fields from BaseRespBean.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UnionActivityUpgradeResp(
    @Expose
    @SerializedName("mandatoryUpgradeMinVersion")
    var mandatoryUpgradeMinVersion: Boolean? = false,

    @Expose
    @SerializedName("optionalUpgradeVersion")
    var optionalUpgradeVersion: Int? = 0

) : BaseRespBean()
