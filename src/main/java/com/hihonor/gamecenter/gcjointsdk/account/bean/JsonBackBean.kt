/*
 * Holds a nullable token and openid pair, both null by default.
 */
package com.hihonor.gamecenter.gcjointsdk.account.bean

data class JsonBackBean(var token: String? = null, var openid: String? = null)
