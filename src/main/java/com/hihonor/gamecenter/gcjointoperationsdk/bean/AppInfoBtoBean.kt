/*
 * Read-only app-update description: download URL, signature, forced-update flag, version, size and
 * package name, all required.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.bean

data class AppInfoBtoBean (
    val apkUrl: String,
    val apkSign: String,
    val forceUpdate: Boolean,
    val updateDescription: String,
    val versionCode: Long,
    val versionName: String,
    val apkSize: Long,
    val packageName: String,
)
