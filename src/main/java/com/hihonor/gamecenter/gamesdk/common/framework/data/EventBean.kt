package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 事件
 * @property eventId String
 * @property eventMap LinkedHashMap<String, String>
 * @property alsoReportToMaintenance Boolean
 */
@Parcelize
internal data class EventBean(
    val eventId: String,
    val eventMap: LinkedHashMap<String, String> = LinkedHashMap(),
    val alsoReportToMaintenance: Boolean = true
) : Parcelable
