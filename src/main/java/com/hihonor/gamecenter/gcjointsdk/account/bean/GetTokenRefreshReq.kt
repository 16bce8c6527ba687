/*
 * Request bean built on BaseReqs whose three fields Gson writes under the names in
 * @SerializedName; @Expose marks them for Gson setups that keep only exposed fields.
 */
package com.hihonor.gamecenter.gcjointsdk.account.bean

import com.hihonor.gamecenter.gcjointoperationsdk.bean.beanBase.BaseReqs
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GetTokenRefreshReq(
    @Expose
    @SerializedName("appId")
    var appId: String = "",

    @Expose
    @SerializedName("trackingStr")
    var trackingStr: String = "",

    @Expose
    @SerializedName("realNameAuthMode")
    var realNameAuthMode: Int = 0
) : BaseReqs()
