/*
 * Carries an app id, oauth code, tracking string and real-name auth mode as a JSON request, each
 * under the key given in its SerializedName.
 */
package com.hihonor.gamecenter.gcjointsdk.account.bean

import com.hihonor.gamecenter.gcjointoperationsdk.bean.beanBase.BaseReqs
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Because every property has a default, it can be built with no arguments.
 */
internal data class GetLoginHostReq(
    @Expose
    @SerializedName("appId")
    var appId: String = "",
    @Expose
    @SerializedName("oauthCode")
    var oauthCode: String = "",
    @Expose
    @SerializedName("trackingStr")
    var trackingStr: String = "",
    @Expose
    @SerializedName("realNameAuthMode")
    var realNameAuthMode: Int = 0
) : BaseReqs()
