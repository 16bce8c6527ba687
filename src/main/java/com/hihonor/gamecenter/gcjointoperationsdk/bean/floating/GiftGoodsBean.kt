package com.hihonor.gamecenter.gcjointoperationsdk.bean.floating

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * 礼包商品实体
 *
 * @property merchIconUrl String?      // 商品图标
 * @property merchName String?         // 商品名称
 * @property giftReceived Boolean      // 领取状态。false为未领取。true为领取。
 */
data class GiftGoodsBean(
    @Expose @SerializedName("merchIconUrl")var merchIconUrl: String?,
    @Expose @SerializedName("merchName")var merchName: String?,
    @Expose @SerializedName("giftReceived")var giftReceived: Boolean = false
)
