/*
 * Reports the outcome of an account operation: an error code with a message, or completion.
 */
package com.hihonor.gamecenter.module.account;

import org.jetbrains.annotations.NotNull;

/**
 * 描述：账号登录回调
 */
public interface IAccountCallback {
    void onError(int code, @NotNull String message) ;

    void onComplete() ;
}
