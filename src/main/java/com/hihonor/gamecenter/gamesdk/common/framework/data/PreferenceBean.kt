package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * GameSdk 偏好设置数据模型
 *
 * @property key 关键值
 * @property valueLong 存储long类型值
 * @property defaultLong 默认long类型值
 * @property valueString 存储String类型值
 * @property defaultString 默认String类型值
 * @property valueInt 存储Int类型值
 * @property defaultInt 默认Int类型值
 * @property valueBoolean 存储Boolean类型值
 * @property defaultBoolean 默认Boolean类型值
 * @property valueFloat 存储Float类型值
 * @property defaultFloat 默认Float类型值
 */
@Keep
@Parcelize
data class PreferenceBean(
    val key: String,
    val valueLong: Long? = null,
    val defaultLong: Long? = null,
    val valueString: String? = null,
    val defaultString: String? = null,
    val valueInt: Int? = null,
    val defaultInt: Int? = null,
    val valueBoolean: Boolean? = null,
    val defaultBoolean: Boolean? = null,
    val valueFloat: Float? = null,
    val defaultFloat: Float? = null
) : Parcelable {
    /**
     * Overrides the generated data-class toString with the same field order as the constructor;
     * every value field, including valueString and defaultString, is printed as-is, so logging a
     * bean exposes stored preference contents.
     */
    override fun toString(): String {
        // Only key is quoted; null fields print as "null", so a missing valueString and one set to
        // "null" look alike.
        return "PreferenceBean(key='$key', valueLong=$valueLong, defaultLong=$defaultLong, " +
            "valueString=$valueString, defaultString=$defaultString, valueInt=$valueInt, " +
            "defaultInt=$defaultInt, valueBoolean=$valueBoolean, defaultBoolean=$defaultBoolean, " +
            "valueFloat=$valueFloat, defaultFloat=$defaultFloat)"
    }
}
