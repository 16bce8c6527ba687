/*
 * Carries three counts read from JSON (gifts, coupons and other benefits), each defaulting to zero
 * when the constructor gets no value.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.bean.floating

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class WelfareInfo(
    @Expose
    @SerializedName("giftCount")
    var giftCount: Int = 0,

    @Expose
    @SerializedName("couponCount")
    var couponCount: Int = 0,

    @Expose
    @SerializedName("otherBenefitCount")
    var otherBenefitCount: Int = 0,
)
