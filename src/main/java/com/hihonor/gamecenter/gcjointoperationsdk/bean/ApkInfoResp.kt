/*
 * Response bean describing one APK; apkId, verCode and hot are required, the rest are optional
 * with defaults.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.bean

data class ApkInfoResp (
    var apkId: Int,
    var verCode: Int,
    var hot: Int,
    var apkName: String? = null,
    var pName: String? = null,
    var downUrl: String? = null,
    var md5: String? = null,
    var iconUrl: String? = null,
    var isDeveloperGame: Boolean? = false
) : BaseRespBean()
