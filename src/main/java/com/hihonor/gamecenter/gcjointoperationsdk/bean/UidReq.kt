package com.hihonor.gamecenter.gcjointoperationsdk.bean

import com.hihonor.gamecenter.gcjointoperationsdk.bean.beanBase.BaseReqs
import com.s49gmc.s49gmc.s49gmc.s_c_620hnr
import com.s49gmc.s49gmc.s49gmc.s_c_gc52

/**
 * Request body carrying a user id, country and package name. Every field defaults to an empty
 * string, so an unset value is sent as empty rather than omitted.
 */
data class UidReq(
    @s_c_620hnr @s_c_gc52(a = "uid") var uid: String = "",
    @s_c_620hnr @s_c_gc52(a = "country") var country: String = "",
    @s_c_620hnr @s_c_gc52(a = "packageName") var packageName: String = "",
) :  BaseReqs()
