/*
 * Request model carrying an integer version and an area string, extending BaseReqs.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.bean

import com.hihonor.gamecenter.gcjointoperationsdk.bean.beanBase.BaseReqs

data class ApkInfoReq(
    var version: Int,
    var area: String
) : BaseReqs()
