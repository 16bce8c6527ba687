package com.hihonor.gamecenter.gcjointoperationsdk.bean

import com.hihonor.gamecenter.gcjointoperationsdk.bean.beanBase.BaseReqs
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Request for one app's details. The strings given to SerializedName are the wire names, so renaming a
 * property leaves the sent key unchanged; packageVersion and apkSha256 are private, so callers can
 * only set them through the constructor.
 */
data class GetAppDetailReq(
    @Expose
    @SerializedName("resId")
    var resId: Int = 0,
    @Expose
    @SerializedName("pName")
    var packageName: String = "",
    @Expose
    @SerializedName("resType")
    var resType: Int = 1,
    @Expose
    @SerializedName("ver")
    private var packageVersion: Int = 0,
    @Expose
    @SerializedName("fileSha256")
    private val apkSha256: String? = null,
) : BaseReqs()
