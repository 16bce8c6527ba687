package com.hihonor.gamecenter.gcjointsdk.account.bean

import com.hihonor.gamecenter.gcjointoperationsdk.bean.BaseRespBean
import com.shaded.serializer.annotations.DynamicAnimation
import com.shaded.serializer.annotations.PropertyHolder

/**
 * Response body of the login-host query; the payload sits under the JSON key "data" and stays null
 * when that key is absent.
 */
data class GetLoginHostBean(
    @DynamicAnimation(value = "data")
    @PropertyHolder
    var data: GetLoginHostInfo? = null
) : BaseRespBean() {

    /**
     * Every field is nullable with a default, so a partial payload still deserializes. firstLogin
     * and realNameAuthMode default to false and 0, which a reader cannot tell apart from values
     * the server sent explicitly.
     */
    data class GetLoginHostInfo(
        @DynamicAnimation(value = "appId")
        @PropertyHolder
        var appId: String? = null,

        @DynamicAnimation(value = "country")
        @PropertyHolder
        var country: String? = null,

        @DynamicAnimation(value = "userAccount")
        @PropertyHolder
        var userAccount: String? = null,

        @DynamicAnimation(value = "displayName")
        @PropertyHolder
        var displayName: String? = null,

        @DynamicAnimation(value = "headPictureURL")
        @PropertyHolder
        var headPictureURL: String? = null,

        @DynamicAnimation(value = "unionToken")
        @PropertyHolder
        var unionToken : GetUnionToken? = null,

        @DynamicAnimation(value = "realInfo")
        @PropertyHolder
        var realInfo : GetRelInfo? = null,

        @DynamicAnimation(value = "firstLogin")
        @PropertyHolder
        var firstLogin : Boolean? = false,

        @DynamicAnimation(value = "realNameAuthMode")
        @PropertyHolder
        var realNameAuthMode : Int? = 0,
    )

    /**
     * Token part of the login payload. expireTimeout defaults to 0 when the field is missing.
     */
    data class GetUnionToken(
        @DynamicAnimation(value = "openId")
        @PropertyHolder
        var openId: String? = null,

        @DynamicAnimation(value = "token")
        @PropertyHolder
        var token: String? = null,

        @DynamicAnimation(value = "unionId")
        @PropertyHolder
        var unionId: String? = null,

        @DynamicAnimation(value = "expireTimeout")
        @PropertyHolder
        var expireTimeout: Long? = 0
    )

    /**
     * Both flags default to false, so a missing realInfo field reads the same as a negative
     * answer.
     */
    data class GetRelInfo(
        @DynamicAnimation(value = "hasRealName")
        @PropertyHolder
        var hasRealName: Boolean? = false,

        @DynamicAnimation(value = "isAdult")
        @PropertyHolder
        var isAdult: Boolean? = false
    )

}
