package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * 登录结果
 * @property appid String
 */
@Keep
@Parcelize
data class GetLoginResultBean(val appid: String = "") : Parcelable
