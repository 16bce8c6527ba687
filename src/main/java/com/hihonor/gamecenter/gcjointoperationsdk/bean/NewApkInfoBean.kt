/*
 * New APK details: download URL, sign, version name and code, and a force-update flag, all
 * required with no defaults.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.bean

data class NewApkInfoBean(
    var downloadUrl: String,
    var sign: String,
    var versionName: String,
    var versionCode: Long,
    var forceUpdate: Boolean
)
