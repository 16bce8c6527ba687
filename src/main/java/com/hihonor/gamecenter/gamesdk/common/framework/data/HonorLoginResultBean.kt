package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.annotation.SuppressLint
import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * @description 供远程接口调用传递数据
 */
@SuppressLint("UnknownNullness")
@Keep
@Parcelize
data class HonorLoginResultBean(
    val openId:String = "",
    val authorizationCode:String = "",
    val loginType:String = ""
):Parcelable{
}
