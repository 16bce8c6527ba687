/*
 * Describes the JSON body of a login-host response for Gson: the outer bean adds a data object to
 * the fields of BaseRespBean, and that object nests a token record and a real-name record declared
 * beside it.
 */
package com.hihonor.gamecenter.gcjointsdk.account.bean

import com.hihonor.gamecenter.gcjointoperationsdk.bean.BaseRespBean
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, and
 * fields whose keys are missing keep those defaults.
 */
data class GetLoginHostBean(
    @SerializedName("data")
    @Expose
    var data: GetLoginHostInfo? = null
) : BaseRespBean() {

    /**
     * A missing firstLogin or realNameAuthMode key keeps false or 0, but an explicit JSON null
     * stores null, so readers must handle both.
     */
    data class GetLoginHostInfo(
        @SerializedName("appId")
        @Expose
        var appId: String? = null,

        @SerializedName("country")
        @Expose
        var country: String? = null,

        @SerializedName("userAccount")
        @Expose
        var userAccount: String? = null,

        @SerializedName("displayName")
        @Expose
        var displayName: String? = null,

        @SerializedName("headPictureURL")
        @Expose
        var headPictureURL: String? = null,

        @SerializedName("unionToken")
        @Expose
        var unionToken : GetUnionToken? = null,

        @SerializedName("realInfo")
        @Expose
        var realInfo : GetRelInfo? = null,

        @SerializedName("firstLogin")
        @Expose
        var firstLogin : Boolean? = false,

        @SerializedName("realNameAuthMode")
        @Expose
        var realNameAuthMode : Int? = 0,
    )

    /**
     * expireTimeout is read as a Long and stays 0 when absent.
     */
    data class GetUnionToken(
        @SerializedName("openId")
        @Expose
        var openId: String? = null,

        @SerializedName("token")
        @Expose
        var token: String? = null,

        @SerializedName("unionId")
        @Expose
        var unionId: String? = null,

        @SerializedName("expireTimeout")
        @Expose
        var expireTimeout: Long? = 0
    )

    data class GetRelInfo(
        @SerializedName("hasRealName")
        @Expose
        var hasRealName: Boolean? = false,

        @SerializedName("isAdult")
        @Expose
        var isAdult: Boolean? = false
    )

}
