package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * 内核版本
 * @property versionCode Int
 * @property versionName String
 */
@Keep
@Parcelize
internal data class GetCoreVersionBean(val versionCode: Int = -1,val versionName: String = ""):Parcelable
