/*
 * Callbacks through which AgreementHelper reports the query outcome: already agreed, agreed to an
 * older version, or never agreed.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.agreement;

import org.jetbrains.annotations.Nullable;

public interface AgreementListener {
    void onAgreed();

    void onAgreementUpdate(@Nullable String agreementUpdateContent, @Nullable String privacyUpdateContent);

    void onAgreementRequired();
}
