/*
 * Gson-mapped activity entry holding participation limits, a begin and end time, title, summary,
 * image and link addresses, plus a UI-only selection flag. isCheck carries no Expose annotation,
 * so Gson skips it whenever it runs with Expose-only field exclusion.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UnionActivities(
    @Expose @SerializedName("shieldLogic") var shieldLogic: Int = 1,//是否屏蔽资源位
    @Expose @SerializedName("totalLimit") var totalLimit: Int = 0, //用户总参与次数
    @Expose @SerializedName("dailyLimit") var dailyLimit: Int = 0,//用户每日参与次数
    @Expose @SerializedName("authCheck") var authCheck: Boolean? = false,

    @Expose @SerializedName("beginTime") var beginTime: Long? = 0,//活动开始时间
    @Expose @SerializedName("contentName") var contentName: String? = null,//活动标题
    @Expose @SerializedName("contentType") var contentType: Int? = 0,// 1：表示DeepLink链接

    @Expose @SerializedName("displayRedPoint") var displayRedPoint: Boolean? = false,//是否头标 true头标  false不头标
    @Expose @SerializedName("endTime") var endTime: Long? = 0,//活动结束时间
    @Expose @SerializedName("id") var id: String? = "",//活动id
    @Expose @SerializedName("imageURL") var imageURL: String? = null,//活动封面图地址
    @Expose @SerializedName("linkURL") var linkURL: String? = null,//活动连接地址
    @Expose @SerializedName("managerSmallImageUrl") var managerSmallImageUrl: String? = null,//管理联盟请求返回正方形封面图地址
    @Expose @SerializedName("smallImageURL") var smallImageURL: String? = null,//游戏联盟请求返回正方形封面图地址

    @Expose @SerializedName("subTitle") var subTitle: String? = null, //活动简介

    // ui所需的其他属性
    var isCheck: Boolean = false
) {
    /**
     * True only when contentType equals 1; a null contentType, the default 0 or any other value
     * gives false.
     */
    fun isDeeplink(): Boolean {
        return this.contentType != null && this.contentType == 1
    }
}
