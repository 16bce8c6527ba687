/*
 * Holds one mutable url string, with a default value.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.bean

data class ActivitiesJsOpenBrowserDataBean(
    var url: String = "", // 跳转url地址
)
