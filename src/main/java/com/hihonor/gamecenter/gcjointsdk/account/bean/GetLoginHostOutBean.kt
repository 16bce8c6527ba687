/*
 * Maps a response whose data object carries only an isLogin flag, which stays false when the key
 * is absent.
 */
package com.hihonor.gamecenter.gcjointsdk.account.bean

import com.hihonor.gamecenter.gcjointoperationsdk.bean.BaseRespBean
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose

data class GetLoginHostOutBean(
    var data: GetLoginHostOutInfo? = null
) : BaseRespBean() {

    data class GetLoginHostOutInfo(
        @Expose
        @SerializedName("isLogin")
        var isLogin: Boolean? = false,
    )

}
