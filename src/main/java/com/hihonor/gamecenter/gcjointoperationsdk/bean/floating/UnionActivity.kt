/*
 * Holds one union activity entry mapped by Gson from JSON: limits, a time window, display text,
 * image and link URLs, and flags. It also holds a local isCheck flag. isDeeplink reads contentType
 * to tell whether the content is a jump address.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.bean.floating

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UnionActivity(
    @Expose
    @SerializedName("shieldLogic")
    var shieldLogic: Int,

    @Expose
    @SerializedName("totalLimit")
    var totalLimit: Int,

    @Expose
    @SerializedName("dailyLimit")
    var dailyLimit: Int,

    @Expose
    @SerializedName("contentType")
    var contentType: Int = 1,//内容类型 1-跳转地址

    @Expose
    @SerializedName("beginTime")
    var beginTime: Long = 0L,

    @Expose
    @SerializedName("endTime")
    var endTime: Long = 0L,

    @Expose
    @SerializedName("linkURL")
    var linkURL: String = "",

    @Expose
    @SerializedName("displayRedPoint")
    var displayRedPoint: Boolean = false,

    @Expose
    @SerializedName("contentName")
    var contentName: String = "",

    @Expose
    @SerializedName("subTitle")
    var subTitle: String = "",

    @Expose
    @SerializedName("imageURL")
    var imageURL: String = "",

    @Expose
    @SerializedName("smallImageURL")
    var smallImageURL: String = "",

    @Expose
    @SerializedName("id")
    var id: Long = 0L,

    @Expose
    @SerializedName("authCheck")
    var authCheck: Boolean = false,

    var isCheck: Boolean = false
) {
    /**
     * Returns true only for contentType 1. Since 1 is also the constructor default, an instance
     * built without naming contentType reports true.
     */
    fun isDeeplink(): Boolean {
        return this.contentType == 1
    }
}
