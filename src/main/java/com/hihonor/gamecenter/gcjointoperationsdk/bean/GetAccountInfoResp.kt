/*
 * Response bean whose optional data holds an optional access token.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.bean

data class GetAccountInfoResp (
    var data: AccountInfo? = null
) : BaseRespBean() {
    data class AccountInfo (
    var accessToken: String? = null
    )
}
