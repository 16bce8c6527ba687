/*
 * Maps a quick-pay VIP hint response body, read with Gson, onto Kotlin types. The top-level object
 * adds a "data" payload to the fields of BaseRespBean, and that payload holds a grade upgrade
 * result and a list of coupon activities. Every field is marked @Expose, so it stays mapped even
 * when Gson is set to skip fields without that annotation.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class QuickPayVipHintResp(
    @Expose
    @SerializedName("data")
    var data: Data ?= null,
    ):BaseRespBean(){
    /**
     * Both members default to null, so an absent "upgradeInfo" or "activities" key leaves them
     * null and callers must check before use.
     */
    data class Data(
        @Expose
        @SerializedName("upgradeInfo")
        var upgradeInfo: UpGradeInfo ?= null,
        @Expose
        @SerializedName("activities")
        var activities: ArrayList<ActivityInfo> ?= null
    )
    data class UpGradeInfo(
        @Expose
        @SerializedName("upgraded")
        var upgraded: Int,//是否升级
        @Expose
        @SerializedName("currentGrade")
        var currentGrade: Int,
        @Expose
        @SerializedName("growVal")
        var growVal: Long,
        @Expose
        @SerializedName("totalGrowVal")
        var totalGrowVal: Long
    )
    /**
     * Target and coupon amounts are kept as strings, while the start and end times are Long
     * values.
     */
    data class ActivityInfo(
        @Expose
        @SerializedName("targetMoney")
        var targetMoney: String ?= null,
        @Expose
        @SerializedName("couponName")
        var couponName: String ?= null,
        @Expose
        @SerializedName("couponType")
        var couponType: String ?= null,
        @Expose
        @SerializedName("startTime")
        var startTime: Long,
        @Expose
        @SerializedName("endTime")
        var endTime: Long,
        @Expose
        @SerializedName("couponAmount")
        var couponAmount: String ?= null,//优惠金额
        @Expose
        @SerializedName("couponDesc")
        var couponDesc: String ?= null,//优惠方案
        @Expose
        @SerializedName("faceAmountPattern")
        var faceAmountPattern: String ?= null,//券面额规则
        @Expose
        @SerializedName("validCondition")
        var validCondition: String ?= null
    )
}
