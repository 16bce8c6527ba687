/*
 * Wraps the game assistant SDK's singleton manager for consent state and settings. init must run
 * first, because it keeps the context that isAssistantReady needs and initialises the manager.
 * syncUdidAgreement reads the device-id consent state and forwards it to JointServiceHelper. The
 * two apply methods push stored preference flags to the manager. Exceptions from the manager are
 * rethrown unchecked through sneakyThrow.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.agreement;

import android.annotation.SuppressLint;
import android.content.Context;

import com.hihonor.gameassistant.sdk.GameAssistantManager;
import com.hihonor.gameassistant.sdk.api.GameAssistantApi;
import com.hihonor.gamecenter.gcjointoperationsdk.floating.JointServiceHelper;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.DeviceUtils;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.cookie.GameCookieWriter;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@SuppressLint("StaticFieldLeak")
public final class GameAssistantHelper {
    /**
     * Held statically once init runs; the class-level annotation suppresses the lint warning about
     * a static context.
     */
    private static Context mContext;
    @NotNull
    public static final GameAssistantHelper INSTANCE = new GameAssistantHelper();

    private GameAssistantHelper() {
    }

    public final boolean isAssistantReady() {
        GameAssistantApi gameAssistantApi = GameAssistantManager.getInstance();
        Context context = mContext;
        if (context == null) {
            // Calling isAssistantReady before init throws here, because the Kotlin helper raises
            // an uninitialized-property exception.
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
            context = null;
        }
        return gameAssistantApi.isSupported(context);
    }

    public final void init(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        mContext = context;
        GameAssistantManager.getInstance().init(context, "YOUR_APP_ID");
    }

    public final boolean syncUdidAgreement() {
        try {
            boolean agreed;
            // Any nonzero state counts as agreed; only 0 means not agreed.
            if (GameAssistantManager.getInstance().getUdidAgreeState() != 0) {
                agreed = true;
            } else {
                agreed = false;
            }
            GCLog.Companion.d("GameAssistantImpl", Intrinsics.stringPlus("udid is agree for SDK: ", Boolean.valueOf(agreed)));
            if (agreed) {
                // The agreed path passes the udid cached by GameCookieWriter, and the disagreed
                // path passes the one stored in preferences.
                JointServiceHelper.INSTANCE.onUdidAgreed(GameCookieWriter.INSTANCE.getCachedUdid());
            } else {
                JointServiceHelper.INSTANCE.onUdidDisagreed(SdkPreferences.INSTANCE.getGcUdid2());
            }
            return agreed;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final boolean isSdkAgreed() {
        try {
            return GameAssistantManager.getInstance().isAgreementSigned();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void applyAgreement(boolean agreed) {
        try {
            // Both apply methods read their setting from SdkPreferences at call time, so the
            // preference must already be saved when they run.
            GameAssistantManager.getInstance().setPersonalizedRecommend(SdkPreferences.INSTANCE.isGamePersonaliseRecommend2());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void applyPrivacyAgreement(boolean agreed) {
        try {
            GameAssistantManager.getInstance().setNotificationEnabled(SdkPreferences.INSTANCE.isShowNotifications2());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call sites T is inferred as RuntimeException, so a checked exception passes
        // through without a throws clause, and writing throw sneakyThrow(...) lets the compiler
        // see that the branch ends.
        throw (T) thrown;
    }
}
