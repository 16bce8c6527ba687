package com.hihonor.gamecenter.gcjointoperationsdk.bean

import com.s49gmc.s49gmc.s49gmc.s_c_620hnr
import com.s49gmc.s49gmc.s49gmc.s_c_gc52

/**
 * One activity entry as returned by the server. Fields not present in the response keep the
 * defaults shown, for example shieldLogic stays 1 while both participation limits stay 0.
 */
data class UnionActivities(
    @s_c_620hnr @s_c_gc52(a = "shieldLogic") var shieldLogic: Int = 1,//是否屏蔽资源位
    @s_c_620hnr @s_c_gc52(a = "totalLimit") var totalLimit: Int = 0, //用户总参与次数
    @s_c_620hnr @s_c_gc52(a = "dailyLimit") var dailyLimit: Int = 0,//用户每日参与次数
    @s_c_620hnr @s_c_gc52(a = "authCheck") var authCheck: Boolean? = false,

    @s_c_620hnr @s_c_gc52(a = "beginTime") var beginTime: Long? = 0,//活动开始时间
    @s_c_620hnr @s_c_gc52(a = "contentName") var contentName: String? = null,//活动标题
    @s_c_620hnr @s_c_gc52(a = "contentType") var contentType: Int? = 0,// 1：表示DeepLink链接

    @s_c_620hnr @s_c_gc52(a = "displayRedPoint") var displayRedPoint: Boolean? = false,//是否头标 true头标  false不头标
    @s_c_620hnr @s_c_gc52(a = "endTime") var endTime: Long? = 0,//活动结束时间
    @s_c_620hnr @s_c_gc52(a = "id") var id: String? = "",//活动id
    @s_c_620hnr @s_c_gc52(a = "imageURL") var imageURL: String? = null,//活动封面图地址
    @s_c_620hnr @s_c_gc52(a = "linkURL") var linkURL: String? = null,//活动连接地址
    @s_c_620hnr @s_c_gc52(a = "managerSmallImageUrl") var managerSmallImageUrl: String? = null,//管理联盟请求返回正方形封面图地址
    @s_c_620hnr @s_c_gc52(a = "smallImageURL") var smallImageURL: String? = null,//游戏联盟请求返回正方形封面图地址

    @s_c_620hnr @s_c_gc52(a = "subTitle") var subTitle: String? = null, //活动简介

    // ui所需的其他属性
    var isCheck: Boolean = false
) {
    /**
     * Only a contentType of exactly 1 means a deep link. A null type, or any other value such as 0
     * or 2, returns false.
     */
    fun isDeeplink(): Boolean {
        return this.contentType != null && this.contentType == 1
    }
}
