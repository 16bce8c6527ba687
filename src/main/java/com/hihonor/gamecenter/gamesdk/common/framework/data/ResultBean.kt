package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * GameSdk 返回类型数据模型
 *
 * @property message             返回值msg
 * @property remainSeconds      剩余时间(秒)
 * @property frequency          检测周期(秒)
 * @property token              返回token
 * @property welComeHasFinished 欢迎流程是否已结束
 * @property isFirstInit 是否是第一次初始化
 * @property hasNotifyFinished 是否已通知结束
 * @property isGameUpdateCanceled 用户是否取消游戏更新
 * @property cloudRealNameAuthMode 云端实名认证模式
 * @property mode2IsRealName 模式2下是否已实名
 * @property unionId unionId
 * @property extendedJsonDataBean 扩展字段字符串
 * @property apiException ApiException
 */
@Keep
@Parcelize
data class ResultBean(
    val message: String?,
    val remainSeconds: Long? = 0,
    val frequency: Int = 10 * 60,
    val token: String?,
    val welComeHasFinished: Boolean = false,
    val isFirstInit: Boolean = false,
    val hasNotifyFinished: Boolean = false,
    val isGameUpdateCanceled: Boolean = false,
    val cloudRealNameAuthMode: Int = 0,
    val mode2IsRealName: Boolean = false,
    val unionId: String?,
    val extendedJsonDataBean: String? = null,
    val apiException: ApiException = ApiException.SUCCESS_RESULT
) : Parcelable
