/*
 * Parcelable heartbeat result: a login flag that defaults to false, and a type code that callers
 * must supply.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.annotation.SuppressLint
import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

@SuppressLint("UnknownNullness")
@Keep
@Parcelize
data class HeartBeatResultBean(
    val isLogin:Boolean=false,
    val type:Int
):Parcelable{
    /**
     * Values match HeartBeatCallbackBean's constants.
     */
    companion object{
        const val HEART_UP = 1
        const val IN_VALID = 2
    }
}
