/*
 * Pairs a file path with a flag as a Parcelable value; both have defaults, so an empty instance
 * can be built.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class InstallPackageBean(val filePath: String = "", val isHonorService: Boolean = false) : Parcelable
