package com.hihonor.gamecenter.module.account;

import org.jetbrains.annotations.NotNull;

/**
 * 描述：账号事件监听
 */
public interface IAccountEventListener {
    /**
     * 当有用户信息返回的时候回调这个方法
     *
     * @param userInfo 用户信息
     */
    void onMessage(@NotNull String userInfo) ;

    /**
     * 当账户发生事件时会执行这个方法
     *
     * @param eventCode    事件ID
     * @param extraMessage 扩展信息
     */
    void onEvent(int eventCode, @NotNull String extraMessage) ;
}
