/*
 * Carries a request with a pay order number and an in-app-purchase sandbox flag, built on
 * BaseReqs.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.bean

import com.hihonor.gamecenter.gcjointoperationsdk.bean.beanBase.BaseReqs
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Both fields have defaults, so QuickPayVipHintReq() gives an empty order number and iapSandbox
 * false; iapSandbox may also be set to null.
 */
data class QuickPayVipHintReq(
    @Expose @SerializedName("payOrderNo") var payOrderNo: String = "",
    @Expose @SerializedName("iapSandbox") var iapSandbox: Boolean? = false) : BaseReqs()
