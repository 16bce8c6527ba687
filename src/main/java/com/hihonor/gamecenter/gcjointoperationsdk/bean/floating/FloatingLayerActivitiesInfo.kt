package com.hihonor.gamecenter.gcjointoperationsdk.bean.floating

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Floating layer activities info data class.
 *
 * @property unionActivities 联运活动信息列表
 */
data class FloatingLayerActivitiesInfo (
    @Expose
    @SerializedName("shieldLogic")
    var shieldLogic: Int? = null,
    @Expose
    @SerializedName("unionActivities")
    var unionActivities: ArrayList<UnionActivity>? = null
)
