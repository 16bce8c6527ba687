/*
 * Wraps a shieldLogic value and a list of UnionActivity entries. Both are nullable and default to
 * null, so callers must handle either being absent.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.bean.floating

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class UnionActivityInfo(
    @Expose
    @SerializedName("shieldLogic")
    var shieldLogic: Int? = null,  //屏蔽类型

    @Expose
    @SerializedName("unionActivities")
    var unionActivities: ArrayList<UnionActivity>? = null,
)
