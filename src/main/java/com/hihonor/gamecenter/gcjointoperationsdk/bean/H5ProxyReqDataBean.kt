/*
 * Describes a proxied H5 request by method, URL and JSON body; only reqJson lacks a default.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.bean

data class H5ProxyReqDataBean(
    var requestMethod: String = "",
    var url: String = "",
    var reqJson: String
)
