package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 *@description: 启动游戏返回值对象
 */
@Keep
@Parcelize
data class StartDownloadBean(
    //启动游戏 code -1 已经安装了 0 未安装
    val downLoadState: String = "",
    //并行下载包名
    val packageName: String = "",
    // 并行下载url
    val url: String = ""
) : Parcelable
