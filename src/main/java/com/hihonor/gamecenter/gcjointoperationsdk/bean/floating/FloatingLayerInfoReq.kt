package com.hihonor.gamecenter.gcjointoperationsdk.bean.floating

import com.hihonor.gamecenter.gcjointoperationsdk.bean.beanBase.BaseReqs
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
* 悬浮层信息请求对应的实体类。
* @property packageName String // 应用包名
*/
data class FloatingLayerInfoReq(@Expose @SerializedName("packageName")var packageName: String) : BaseReqs()
