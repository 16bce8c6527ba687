/*
 * Maps the response's JSON "data" object onto a FloatingLayerInfo, on top of BaseRespBean.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.bean.floating

import com.hihonor.gamecenter.gcjointoperationsdk.bean.BaseRespBean
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Stays null when "data" is missing or null, so callers must check it.
 */
data class FloatingLayerInfoResp(@Expose @SerializedName("data")var floatingLayerInfo: FloatingLayerInfo? = null): BaseRespBean()
