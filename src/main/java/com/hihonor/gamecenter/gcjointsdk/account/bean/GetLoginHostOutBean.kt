package com.hihonor.gamecenter.gcjointsdk.account.bean

import com.hihonor.gamecenter.gcjointoperationsdk.bean.BaseRespBean
import com.shaded.serializer.annotations.DynamicAnimation
import com.shaded.serializer.annotations.PropertyHolder

/**
 * Unlike the sibling bean, data carries no serializer annotations, while the nested isLogin field
 * does.
 */
data class GetLoginHostOutBean(
    var data: GetLoginHostOutInfo? = null
) : BaseRespBean() {

    /**
     * isLogin defaults to false when absent.
     */
    data class GetLoginHostOutInfo(
        @PropertyHolder
        @DynamicAnimation(value = "isLogin")
        var isLogin: Boolean? = false,
    )

}
