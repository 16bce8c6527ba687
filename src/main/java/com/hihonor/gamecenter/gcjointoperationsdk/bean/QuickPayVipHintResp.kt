package com.hihonor.gamecenter.gcjointoperationsdk.bean

import com.s49gmc.s49gmc.s49gmc.s_c_620hnr
import com.s49gmc.s49gmc.s49gmc.s_c_gc52

import java.util.ArrayList

/**
 * Response body for the quick-pay VIP hint. Each field carries a pair of annotations naming its
 * JSON key, so renaming a Kotlin property does not change the wire name.
 */
data class QuickPayVipHintResp(
    @s_c_620hnr
    @s_c_gc52(a = "data")
    var data: Data ?= null,
    ):BaseRespBean(){
    /**
     * Both parts may be null, and a null activities list is distinct from an empty one, so callers
     * must check each before use.
     */
    data class Data(
        @s_c_620hnr
        @s_c_gc52(a = "upgradeInfo")
        var upgradeInfo: UpGradeInfo ?= null,
        @s_c_620hnr
        @s_c_gc52(a = "activities")
        var activities: ArrayList<ActivityInfo> ?= null
    )
    /**
     * The counters are non-null primitives with no defaults, so the object cannot be built without
     * all four values.
     */
    data class UpGradeInfo(
        @s_c_620hnr
        @s_c_gc52(a = "upgraded")
        var upgraded: Int,//是否升级
        @s_c_620hnr
        @s_c_gc52(a = "currentGrade")
        var currentGrade: Int,
        @s_c_620hnr
        @s_c_gc52(a = "growVal")
        var growVal: Long,
        @s_c_620hnr
        @s_c_gc52(a = "totalGrowVal")
        var totalGrowVal: Long
    )
    /**
     * Only the start and end times are required. Amounts such as targetMoney and couponAmount
     * arrive as strings, not numbers.
     */
    data class ActivityInfo(
        @s_c_620hnr
        @s_c_gc52(a = "targetMoney")
        var targetMoney: String ?= null,
        @s_c_620hnr
        @s_c_gc52(a = "couponName")
        var couponName: String ?= null,
        @s_c_620hnr
        @s_c_gc52(a = "couponType")
        var couponType: String ?= null,
        @s_c_620hnr
        @s_c_gc52(a = "startTime")
        var startTime: Long,
        @s_c_620hnr
        @s_c_gc52(a = "endTime")
        var endTime: Long,
        @s_c_620hnr
        @s_c_gc52(a = "couponAmount")
        var couponAmount: String ?= null,//优惠金额
        @s_c_620hnr
        @s_c_gc52(a = "couponDesc")
        var couponDesc: String ?= null,//优惠方案
        @s_c_620hnr
        @s_c_gc52(a = "faceAmountPattern")
        var faceAmountPattern: String ?= null,//券面额规则
        @s_c_620hnr
        @s_c_gc52(a = "validCondition")
        var validCondition: String ?= null
    )
}
