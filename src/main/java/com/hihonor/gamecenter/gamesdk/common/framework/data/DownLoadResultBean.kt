/*
 * Carries one game download result through a Parcel: state text, integer progress and file path,
 * each defaulted so it can be built with no arguments.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * 游戏下载结果
 * @property downLoadState String
 * @property progress Int
 * @property filePath String
 */
@Keep
@Parcelize
data class DownLoadResultBean(val downLoadState: String = "", val progress: Int = 0, val filePath: String = ""):Parcelable{
    /**
     * Quotes both strings, so empty ones still show as ''.
     */
    override fun toString(): String {
        return "DownLoadResultBean(downLoadState='$downLoadState', progress=$progress, filePath='$filePath')"
    }
}
