// Stand-in for the game assistant client (com.hihonor.gameassistant, not available): the assistant app is
// looked for on the device; the agreement settings it would hold are kept here.
package com.hihonor.gameassistant.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

import com.hihonor.gameassistant.sdk.api.GameAssistantApi;

public final class GameAssistantManager implements GameAssistantApi {
    private static final String ASSISTANT_PACKAGE = "com.hihonor.gameassistant";
    private static final GameAssistantManager INSTANCE = new GameAssistantManager();

    private Context context;
    private String appId;
    private boolean personalizedRecommend;
    private boolean notificationEnabled;

    private GameAssistantManager() {
    }

    public static GameAssistantApi getInstance() {
        return INSTANCE;
    }

    @Override
    public void init(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    /**
     * Supported only where the assistant app is installed.
     */
    @Override
    public boolean isSupported(Context context) {
        try {
            context.getPackageManager().getPackageInfo(ASSISTANT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 0 while the user has not agreed in the assistant; without the assistant nobody can agree.
     */
    @Override
    public int getUdidAgreeState() {
        return 0;
    }

    @Override
    public boolean isAgreementSigned() {
        return false;
    }

    @Override
    public void setPersonalizedRecommend(boolean enabled) {
        this.personalizedRecommend = enabled;
    }

    @Override
    public void setNotificationEnabled(boolean enabled) {
        this.notificationEnabled = enabled;
    }
}
