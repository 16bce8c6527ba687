/*
 * Gson model pairing an integer shieldLogic value with a list of UnionAnnouncements, shaped like
 * ActivitiesConfig.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AnnouncementsConfig(
    @field:Expose
    @field:SerializedName("shieldLogic")
    var shieldLogic: Int,
    var announcements: ArrayList<UnionAnnouncements>
)
