/*
 * Bundles a package name, source string and URL with a flag into one Parcelable value.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Only url is nullable, yet it defaults to an empty string; only isAutoDownload defaults to true.
 */
@Keep
@Parcelize
data class JumpMarketDetailBean(
    val jumpResource: String = "",
    val packageName: String = "",
    val isAutoDownload: Boolean = true,
    val url: String? = ""
) : Parcelable
