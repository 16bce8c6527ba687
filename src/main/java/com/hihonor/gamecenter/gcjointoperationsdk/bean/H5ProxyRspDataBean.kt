/*
 * Result of a proxied H5 call; isSuccess is a string, not a Boolean, and defaults to "0".
 */
package com.hihonor.gamecenter.gcjointoperationsdk.bean

data class H5ProxyRspDataBean(
    var result: String = "",
    var isSuccess: String = "0"
)
