/*
 * JSON request body carrying only the app id, which defaults to an empty string.
 */
package com.hihonor.gamecenter.gcjointsdk.account.bean

import com.hihonor.gamecenter.gcjointoperationsdk.bean.beanBase.BaseReqs
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal data class GetRemainSeReq(
    @Expose
    @SerializedName("appId")
    var appId: String = ""
) : BaseReqs()
