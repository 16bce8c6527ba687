/*
 * Turns a UserGameInfoParam into the JSON body that reports a player's role: the private builder
 * copies each field into this class and adds terminal info, then the public method serializes it.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.bean

import com.hihonor.gamecenter.gcjointoperationsdk.bean.beanBase.BaseReqs
import com.hihonor.gamecenter.gcjointoperationsdk.bean.beanBase.SenderDataProviders
import com.hihonor.gamecenter.gcjointsdk.model.UserGameInfoParam
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UserGameInfoReq(
    @Expose
    @SerializedName("roleId")
    val roleId: String,
    @Expose
    @SerializedName("roleName")
    val roleName: String,
    @Expose
    @SerializedName("roleLevel")
    val roleLevel: Int,
    @Expose
    @SerializedName("realmId")
    val realmId: String,
    @Expose
    @SerializedName("realmName")
    val realmName: String,
    @Expose
    @SerializedName("chapter")
    val chapter: String,
    @Expose
    @SerializedName("ext")
    val ext: Map<String, String> = mapOf(),
) : BaseReqs() {
    companion object {
        /**
         * Creates a new Gson on each call. A default Gson ignores the Expose marks, so it writes
         * every non-transient field, inherited ones included, under its SerializedName key.
         */
        fun obtainRequestJson(userGameInfoParam: UserGameInfoParam): String {
            return Gson().toJson(generateUserGameInfoReq(userGameInfoParam))
        }

        private fun generateUserGameInfoReq(param: UserGameInfoParam): UserGameInfoReq {
            // ext is always taken from the param, so the empty-map default never applies here.
            return UserGameInfoReq(
                roleId = param.roleId,
                roleName = param.roleName,
                roleLevel = param.roleLevel,
                realmId = param.realmId,
                realmName = param.realmName,
                chapter = param.chapter,
                ext = param.ext,
            ).apply {
                // terminalInfo comes from BaseReqs and is not a constructor argument, so it is set
                // inside apply before the object is returned and serialized.
                terminalInfo = SenderDataProviders.INSTANCE.generateTerminalInfo()
            }
        }
    }
}
