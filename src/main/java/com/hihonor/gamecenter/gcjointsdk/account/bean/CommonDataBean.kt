package com.hihonor.gamecenter.gcjointsdk.account.bean

import com.hihonor.gamecenter.gcjointoperationsdk.bean.BaseRespBean
import com.s49gmc.s49gmc.s49gmc.Expose
import com.s49gmc.s49gmc.s49gmc.SerializedName

/**
 * Only fields marked with the expose annotation take part in JSON mapping; id stays null when
 * absent.
 */
data class CommonDataBean(
    @Expose
    @SerializedName(a = "id")
    var id: String? = null
) : BaseRespBean()
