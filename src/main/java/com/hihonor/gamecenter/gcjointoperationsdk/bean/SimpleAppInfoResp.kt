/*
 * Holds one app's identity, download and version details as read from a JSON response. Each
 * property's @SerializedName gives its JSON key. Every constructor value has a default, so a
 * missing key leaves 0, null or false.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SimpleAppInfoResp(
    @Expose @SerializedName("apkId") var apkId: Long = 0,
    @Expose @SerializedName("apkName") var apkName: String? = null,
    @Expose @SerializedName("pName") var pName: String? = null,
    @Expose @SerializedName("downUrl") var downUrl: String? = null,
    @Expose @SerializedName("md5") var md5: String? = null,
    @Expose @SerializedName("verCode") var verCode: Long = 0,
    @Expose @SerializedName("iconUrl") var iconUrl: String? = null,
    @Expose @SerializedName("hot") var hot: Long = 0,
    @Expose @SerializedName("isDeveloperGame") var isDeveloperGame: Boolean? = false
) : BaseRespBean() {


    /**
     * Prints only apkName, pName and isDeveloperGame, so URLs, md5 and numeric ids stay out of
     * logs. Null values print as the text null, for example apkName='null'.
     */
    override fun toString(): String {
        return "SimpleAppInfo{" +
                "apkName='" + apkName + '\'' +
                ", pName='" + pName + '\'' +
                ", isDeveloperGame=" + isDeveloperGame +
                '}'
    }
}
