/*
 * Account service contract, which ModuleRegistry resolves to an SdkLoginManager instance. It
 * covers login and logout, session clearing, login-state and auth-state queries, account refresh,
 * switching and cancelling, user-info fetch and parsing, startup and game-info reporting, and
 * registering the listeners and callbacks.
 */
package com.hihonor.gamecenter.module.account;

import android.app.Activity;

import com.hihonor.gamecenter.gcjointoperationsdk.listener.OperationListener;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.listener.OnDispatcherListener;
import com.hihonor.gamecenter.gcjointsdk.model.UserGameInfoParam;

import java.text.ParseException;

import org.jetbrains.annotations.NotNull;

/**
 * 描述：账号模块
 */
public interface IAccountModule {

    void login2(@NotNull Activity activity, @NotNull IAccountEventListener listener) ;

    void logout2() ;

    void clearSession() ;

    boolean isLoggedIn() ;

    void release() ;

    void refreshAccount() ;

    void cancelLogin() ;

    void fetchAccount(@NotNull IAccountEventListener listener) ;

    void setLoginListener(@NotNull ILoginListener listener) ;

    /**
     * Unlike the other queries, this returns an int as well as taking a listener.
     */
    int queryAuthState(@NotNull IAccountEventListener listener) ;

    void reportStartup() ;

    void switchAccount() ;

    void uploadUserGameInfo(@NotNull UserGameInfoParam param, @NotNull APICallback callback) ;

    /**
     * Declares java.text.ParseException, so callers must catch it or declare it.
     */
    void parseUserInfo(@NotNull IAccountEventListener listener) throws ParseException ;

    void setDispatcherListener(@NotNull OnDispatcherListener listener) ;

    void setOperationListener(@NotNull OperationListener listener) ;

    void setAccountCallback(@NotNull IAccountCallback accountCallback) ;

}
