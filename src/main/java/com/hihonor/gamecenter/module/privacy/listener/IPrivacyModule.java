/*
 * Privacy service contract for registering a privacy-choice listener and an agreement listener.
 * ModuleRegistry resolves it to an SdkLoginManager instance that is separate from the account one.
 */
package com.hihonor.gamecenter.module.privacy.listener;

import com.hihonor.gamecenter.gcjointoperationsdk.agreement.AgreementListener;
import com.hihonor.gamecenter.module.privacy.IPrivacyListener;

import org.jetbrains.annotations.NotNull;

public interface IPrivacyModule {
    void setPrivacyListener(@NotNull IPrivacyListener listener) ;

    void setAccountCallback(@NotNull AgreementListener accountCallback) ;
}
