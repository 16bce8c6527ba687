package com.hihonor.gamecenter.gcjointoperationsdk.bean

import com.hihonor.gamecenter.gcjointoperationsdk.bean.beanBase.BaseReqs
import com.s49gmc.s49gmc.s49gmc.s_c_620hnr
import com.s49gmc.s49gmc.s49gmc.s_c_gc52

/**
 * iapSandbox is nullable yet defaults to false; payOrderNo defaults to empty, so an order number
 * must be set.
 */
data class QuickPayVipHintReq(
    @s_c_620hnr @s_c_gc52(a = "payOrderNo") var payOrderNo: String = "",
    @s_c_620hnr @s_c_gc52(a = "iapSandbox") var iapSandbox: Boolean? = false) : BaseReqs()
