/*
 * Response bean wrapping an optional AnnouncementsConfig in its data field.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.bean

data class GetAnnouncementConfigResp (
    var data: AnnouncementsConfig? = null
) : BaseRespBean()
