/*
 * Receives the user's privacy choice, either agreed or rejected.
 */
package com.hihonor.gamecenter.module.privacy;

public interface IPrivacyListener {
    void onPrivacyAgreed();
    void onPrivacyRejected();
}
