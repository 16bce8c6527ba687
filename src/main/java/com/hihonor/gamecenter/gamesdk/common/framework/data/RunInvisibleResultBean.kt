package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 *@description: 视窗不可见返回值的参数
 */
@Keep
@Parcelize
data class RunInvisibleResultBean(
    //用于宿主知道 sdk 处理退账号后的 gamesdk 是否是关闭所有游戏 sdk 布局的,true就关闭
    val isFinishAll: Boolean
) :Parcelable
