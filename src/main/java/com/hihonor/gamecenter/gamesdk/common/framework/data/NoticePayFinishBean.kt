/*
 * Carries a payment-finished result as a Parcelable: only errorCode must be given, and the other
 * fields default to empty strings, false or zero when omitted.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class NoticePayFinishBean(
    val errorCode: String,
    val payOrderNo: String? = "",
    val iapSandbox: Boolean? = false,
    val price: String = "",
    val payMoney: String = "",
    val purchaseTime: Long = 0,
    val purchaseProductInfo: String = ""
) : Parcelable
