package com.hihonor.gamecenter.gcjointoperationsdk.bean

import com.s49gmc.s49gmc.s49gmc.s_c_gc52

/**
 * Event report from an H5 page; every field is required, and s_c_gc52 fixes each serialized key.
 */
data class H5ReportBean(
    @s_c_gc52(a = "args")
    val args: String,
    @s_c_gc52(a = "eventId")
    val eventId: String,
    @s_c_gc52(a = "isMaintenance")
    val isMaintenance: Boolean,
    @s_c_gc52(a = "isTimely")
    val isTimely: Boolean
)
