package com.hihonor.gamecenter.gcjointsdk.account.bean

import com.hihonor.gamecenter.gcjointoperationsdk.bean.beanBase.BaseReqs
import com.s49gmc.s49gmc.s49gmc.s_c_620hnr
import com.s49gmc.s49gmc.s49gmc.s_c_gc52

/**
 * Request body for a token refresh; the defaults (empty strings, mode 0) let it be built with no
 * arguments and filled field by field.
 */
data class GetTokenRefreshReq(
    @s_c_620hnr
    @s_c_gc52(a = "appId")
    var appId: String = "",

    @s_c_620hnr
    @s_c_gc52(a = "trackingStr")
    var trackingStr: String = "",

    @s_c_620hnr
    @s_c_gc52(a = "realNameAuthMode")
    var realNameAuthMode: Int = 0
) : BaseReqs()
