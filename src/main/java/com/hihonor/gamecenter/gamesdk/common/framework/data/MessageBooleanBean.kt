/*
 * Wraps a single Boolean in a Parcelable data class so it can be passed through an Android Parcel.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class MessageBooleanBean(
    val message: Boolean
) : Parcelable
