package com.hihonor.gamecenter.gcjointoperationsdk.bean.floating

import com.hihonor.gamecenter.gcjointoperationsdk.bean.BaseRespBean
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * 联运活动基本信息响应类
 */
data class FloatingLayerActivitiesInfoResp (
    @Expose
    @SerializedName("data")
    var floatingLayerActivitiesInfo: FloatingLayerActivitiesInfo? = null
): BaseRespBean()
