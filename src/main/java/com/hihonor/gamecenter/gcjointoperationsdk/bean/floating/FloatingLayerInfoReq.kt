package com.hihonor.gamecenter.gcjointoperationsdk.bean.floating

import com.hihonor.gamecenter.gcjointoperationsdk.bean.beanBase.BaseReqs
import com.s49gmc.s49gmc.s49gmc.s_c_620hnr
import com.s49gmc.s49gmc.s49gmc.s_c_gc52

/**
* 悬浮层信息请求对应的实体类。
* @property packageName String // 应用包名
*/
data class FloatingLayerInfoReq(@s_c_620hnr @s_c_gc52(a = "packageName")var packageName: String) : BaseReqs()
