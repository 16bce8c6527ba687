/*
 * Parcelable data class holding an SDK version code and name; a missing code defaults to -1.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.annotation.SuppressLint
import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

@SuppressLint("UnknownNullness")
@Keep
@Parcelize
data class GetSdkVersionBean(
    val versionCode: Int = -1,
    val versionName: String = ""
) : Parcelable
