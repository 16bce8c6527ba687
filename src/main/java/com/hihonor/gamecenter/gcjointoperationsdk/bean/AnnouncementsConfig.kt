package com.hihonor.gamecenter.gcjointoperationsdk.bean

import com.s49gmc.s49gmc.s49gmc.s_c_620hnr
import com.s49gmc.s49gmc.s49gmc.s_c_gc52

data class AnnouncementsConfig(
    @field:s_c_620hnr
    @field:s_c_gc52(a = "shieldLogic")
    var shieldLogic: Int,
    var announcements: ArrayList<UnionAnnouncements>
)
