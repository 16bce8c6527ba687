/*
 * Plain holder of a package's prepublish flag, market ID, name and version code.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.bean

data class SelfApkInfoBean(
     var isPrePublishRequest: Boolean,
     var marketId: String,
     var packageName: String,
     var versionCode: Int
)
