package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 *@description: GameSDK向游戏宿主提供的数据参数
 */
@Keep
@Parcelize
data class UserGameInfoBean(
    /**
     * 用户游戏角色Id.
     */
    val roleId: String,
    /**
     * 用户游戏角色名.
     */
    val roleName: String,
    /**
     * 用户游戏角色等级.
     */
    val roleLevel: Int,
    /**
     * 用户游戏服Id.
     */
    val realmId: String,
    /**
     * 用户游戏服名称.
     */
    val realmName: String,
    /**
     * 其他说明.
     */
    val chapter: String,
    val ext: Map<String, String> = emptyMap()
) : Parcelable
