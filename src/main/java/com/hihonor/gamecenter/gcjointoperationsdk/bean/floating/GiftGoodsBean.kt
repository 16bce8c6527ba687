package com.hihonor.gamecenter.gcjointoperationsdk.bean.floating

import com.s49gmc.s49gmc.s49gmc.s_c_620hnr
import com.s49gmc.s49gmc.s49gmc.s_c_gc52

/**
 * 礼包商品实体
 *
 * @property merchIconUrl String?      // 商品图标
 * @property merchName String?         // 商品名称
 * @property giftReceived Boolean      // 领取状态。false为未领取。true为领取。
 */
data class GiftGoodsBean(
    @s_c_620hnr @s_c_gc52(a = "merchIconUrl")var merchIconUrl: String?,
    @s_c_620hnr @s_c_gc52(a = "merchName")var merchName: String?,
    @s_c_620hnr @s_c_gc52(a= "giftReceived")var giftReceived: Boolean = false
)
