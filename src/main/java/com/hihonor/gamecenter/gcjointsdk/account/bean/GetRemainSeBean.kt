/*
 * Response whose nested data holds remainSeconds as a nullable Long.
 */
package com.hihonor.gamecenter.gcjointsdk.account.bean

import com.hihonor.gamecenter.gcjointoperationsdk.bean.BaseRespBean
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal data class GetRemainSeBean(
    var data: GetRemainSeInfo? = null
) : BaseRespBean() {
    /**
     * remainSeconds defaults to 0 but becomes null if the JSON sends null.
     */
    data class GetRemainSeInfo(
        @Expose
        @SerializedName("remainSeconds")
        var remainSeconds: Long? = 0
    )
}
