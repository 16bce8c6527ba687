/*
 * Response extending BaseRespBean; its optional data carries app info and defaults to null.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.bean

data class GetAppsUpdateResp(
    var data: AppInfoBtoBean? = null
):BaseRespBean()
