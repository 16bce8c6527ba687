/*
 * Holds one announcement read from JSON by Gson, with a start and end time, image and link URLs,
 * and a content type that isDeeplink checks. isCheck lacks @Expose and @SerializedName, so a Gson
 * set to honour @Expose leaves it out of JSON and it serves only as local state.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UnionAnnouncements(
    @Expose
    @SerializedName(value = "authCheck")
    var authCheck: Boolean? = false,
    @Expose
    @SerializedName(value = "beginTime")
    var beginTime: Long? = 0L,
    @Expose
    @SerializedName(value = "contentName")
    var contentName: String? = null,
    @Expose
    @SerializedName(value = "contentType")
    var contentType: Int? = 0,
    @Expose
    @SerializedName(value = "displayRedPoint")
    var displayRedPoint: Boolean? = false,
    @Expose
    @SerializedName(value = "endTime")
    var endTime: Long? = 0L,
    @Expose
    @SerializedName(value = "id")
    var id: Long? = 0L,
    @Expose
    @SerializedName(value = "imageURL")
    var imageURL: String? = null,
    @Expose
    @SerializedName(value = "linkURL")
    var linkURL: String? = null,
    @Expose
    @SerializedName(value = "managerSmallImageUrl")
    var managerSmallImageUrl: String? = null,
    @Expose
    @SerializedName(value = "smallImageURL")
    var smallImageURL: String? = null,
    @Expose
    @SerializedName(value = "subTitle")
    var subTitle: String? = null,
    var isCheck: Boolean = false,
) {
    /**
     * Content type 1 marks a deeplink announcement.
     */
    fun isDeeplink() :Boolean{
        // contentType is a nullable Int, so a null type or any other value such as 0 or 2 gives
        // false, and only 1 gives true.
        return contentType == 1
    }
}
