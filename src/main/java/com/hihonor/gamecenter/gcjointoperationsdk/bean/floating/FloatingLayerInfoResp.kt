package com.hihonor.gamecenter.gcjointoperationsdk.bean.floating

import com.hihonor.gamecenter.gcjointoperationsdk.bean.BaseRespBean
import com.s49gmc.s49gmc.s49gmc.s_c_620hnr
import com.s49gmc.s49gmc.s49gmc.s_c_gc52

/**
 * The payload sits under the "data" key; null when that key is absent.
 */
data class FloatingLayerInfoResp(@s_c_620hnr @s_c_gc52(a = "data")var floatingLayerInfo: FloatingLayerInfo? = null): BaseRespBean()
