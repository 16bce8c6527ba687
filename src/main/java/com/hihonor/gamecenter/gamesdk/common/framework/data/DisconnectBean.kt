package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 断开连接
 * @property timeout Boolean
 */
@Parcelize
internal data class DisconnectBean(val timeout:Boolean = false) : Parcelable
