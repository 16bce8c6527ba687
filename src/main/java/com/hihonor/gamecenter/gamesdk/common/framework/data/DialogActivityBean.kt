package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * 弹窗 Activity 信息
 * @property packageName String
 * @property activityName String
 * @property taskQueueKey Int
 */
@Keep
@Parcelize
data class DialogActivityBean(val packageName: String, val activityName: String, val taskQueueKey: Int) : Parcelable
