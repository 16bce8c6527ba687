package com.hihonor.gamecenter.gcjointoperationsdk.bean

import com.hihonor.gamecenter.gcjointoperationsdk.bean.beanBase.BaseReqs
import com.s49gmc.s49gmc.s49gmc.s_c_620hnr
import com.s49gmc.s49gmc.s49gmc.s_c_gc52

/**
 * Request for one app's details. The strings given to s_c_gc52 are the wire names, so renaming a
 * property leaves the sent key unchanged; packageVersion and apkSha256 are private, so callers can
 * only set them through the constructor.
 */
data class GetAppDetailReq(
    @s_c_620hnr
    @s_c_gc52(a = "resId")
    var resId: Int = 0,
    @s_c_620hnr
    @s_c_gc52(a = "pName")
    var packageName: String = "",
    @s_c_620hnr
    @s_c_gc52(a = "resType")
    var resType: Int = 1,
    @s_c_620hnr
    @s_c_gc52(a = "ver")
    private var packageVersion: Int = 0,
    @s_c_620hnr
    @s_c_gc52(a = "fileSha256")
    private val apkSha256: String? = null,
) : BaseReqs()
