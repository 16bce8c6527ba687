/*
 * Holds a Parcelable payment pull-up request: errorCode and from are required, while both
 * order-intent strings are nullable and default to empty strings.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class PayPullUpBean(

    val errorCode: String,

    val from: String,

    val productOrderIntentReq: String? = "",

    val productOrderIntentWithPriceReq: String? = ""

) : Parcelable
