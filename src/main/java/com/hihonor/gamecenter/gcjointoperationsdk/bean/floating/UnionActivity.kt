package com.hihonor.gamecenter.gcjointoperationsdk.bean.floating

import com.s49gmc.s49gmc.s49gmc.s_c_620hnr
import com.s49gmc.s49gmc.s49gmc.s_c_gc52

/**
 * shieldLogic, totalLimit and dailyLimit have no defaults and must always be supplied. isCheck is
 * the only field without the two annotations, so it is kept apart from the keyed fields.
 */
data class UnionActivity(
    @s_c_620hnr
    @s_c_gc52(a = "shieldLogic")
    var shieldLogic: Int,

    @s_c_620hnr
    @s_c_gc52(a = "totalLimit")
    var totalLimit: Int,

    @s_c_620hnr
    @s_c_gc52(a = "dailyLimit")
    var dailyLimit: Int,

    @s_c_620hnr
    @s_c_gc52(a = "contentType")
    var contentType: Int = 1,//内容类型 1-跳转地址

    @s_c_620hnr
    @s_c_gc52(a = "beginTime")
    var beginTime: Long = 0L,

    @s_c_620hnr
    @s_c_gc52(a = "endTime")
    var endTime: Long = 0L,

    @s_c_620hnr
    @s_c_gc52(a = "linkURL")
    var linkURL: String = "",

    @s_c_620hnr
    @s_c_gc52(a = "displayRedPoint")
    var displayRedPoint: Boolean = false,

    @s_c_620hnr
    @s_c_gc52(a = "contentName")
    var contentName: String = "",

    @s_c_620hnr
    @s_c_gc52(a = "subTitle")
    var subTitle: String = "",

    @s_c_620hnr
    @s_c_gc52(a = "imageURL")
    var imageURL: String = "",

    @s_c_620hnr
    @s_c_gc52(a = "smallImageURL")
    var smallImageURL: String = "",

    @s_c_620hnr
    @s_c_gc52(a = "id")
    var id: Long = 0L,

    @s_c_620hnr
    @s_c_gc52(a = "authCheck")
    var authCheck: Boolean = false,

    var isCheck: Boolean = false
) {
    /**
     * True only when contentType is 1, which is also the default, so an instance built without
     * contentType counts as a deeplink.
     */
    fun isDeeplink(): Boolean {
        return this.contentType == 1
    }
}
