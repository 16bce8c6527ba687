/*
 * Listener told whether a login succeeded or failed. The failure callback carries no details.
 */
package com.hihonor.gamecenter.module.account;

public interface ILoginListener {
    void onSuccess() ;

    void onFailure2() ;
}
