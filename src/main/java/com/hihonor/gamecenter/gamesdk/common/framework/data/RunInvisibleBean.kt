package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 *@description: 视窗不可见的参数
 */
@Keep
@Parcelize
data class RunInvisibleBean(
    val isFinishAll: Boolean
) :Parcelable
