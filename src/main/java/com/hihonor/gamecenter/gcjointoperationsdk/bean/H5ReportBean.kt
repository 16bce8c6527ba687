package com.hihonor.gamecenter.gcjointoperationsdk.bean

import com.google.gson.annotations.SerializedName

/**
 * Event report from an H5 page; every field is required, and SerializedName fixes each serialized key.
 */
data class H5ReportBean(
    @SerializedName("args")
    val args: String,
    @SerializedName("eventId")
    val eventId: String,
    @SerializedName("isMaintenance")
    val isMaintenance: Boolean,
    @SerializedName("isTimely")
    val isTimely: Boolean
)
