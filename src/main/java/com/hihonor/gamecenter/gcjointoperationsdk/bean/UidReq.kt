/*
 * Request body with a uid, a country and a package name, added to the fields inherited from
 * BaseReqs, all mapped to JSON names through Gson.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.bean

import com.hihonor.gamecenter.gcjointoperationsdk.bean.beanBase.BaseReqs
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UidReq(
    @Expose @SerializedName("uid") var uid: String = "",
    @Expose @SerializedName("country") var country: String = "",
    @Expose @SerializedName("packageName") var packageName: String = "",
) :  BaseReqs()
