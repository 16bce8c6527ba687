/*
 * Response model whose nullable data field carries a NewApkInfoBean.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.bean

data class ApkDownloadInfoBean(
    var data: NewApkInfoBean?
) : BaseRespBean()
