// Stand-in for the game assistant client (com.hihonor.gameassistant, not available).
package com.hihonor.gameassistant.sdk.api;

import android.content.Context;

public interface GameAssistantApi {
    void init(Context context, String appId);

    boolean isSupported(Context context);

    int getUdidAgreeState();

    boolean isAgreementSigned();

    void setPersonalizedRecommend(boolean enabled);

    void setNotificationEnabled(boolean enabled);
}
