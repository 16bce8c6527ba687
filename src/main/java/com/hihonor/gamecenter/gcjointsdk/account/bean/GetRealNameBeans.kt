/*
 * Response whose nested data reports whether the user has a real name and is an adult.
 */
package com.hihonor.gamecenter.gcjointsdk.account.bean

import com.hihonor.gamecenter.gcjointoperationsdk.bean.BaseRespBean
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal data class GetRealNameBeans(
    @Expose
    @SerializedName("data")
    var data: GetRelInfo? = null
) : BaseRespBean() {
    /**
     * A JSON null replaces the false defaults, so callers must handle null as well as false.
     */
    data class GetRelInfo(
        @Expose
        @SerializedName("hasRealName")
        var hasRealName: Boolean? = false,

        @Expose
        @SerializedName("isAdult")
        var isAdult: Boolean? = false
    )
}
