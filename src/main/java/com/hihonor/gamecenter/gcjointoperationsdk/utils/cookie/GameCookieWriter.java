/*
 * Collects device, locale and identity values and writes them as WebView cookies for one fixed
 * domain. init records the app id and a session token, then queues writeCookies with the access
 * token on a background IO executor, so the cookie writes happen off the caller's thread. The
 * root, emulator and proxy flags and the country code are computed once, at class initialisation,
 * and shared by every later write. Each write pass first makes sure a UDID exists, which is
 * persisted encrypted through a preference delegate while the plain value is kept in memory.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.utils.cookie;

import com.hihonor.gamecenter.gcjointoperationsdk.utils.DeviceIdUtil;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.CryptoUtil;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.DeviceUtils;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.MultipleExecutor2;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.PrefDelegate;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.DetectUtil;

import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Writes cookies for WebView requests.
 */
public final class GameCookieWriter {

    @Nullable
    private static String appId;
    @Nullable
    private static String aid;
    @Nullable
    private static String cloudAid;

    /**
     * Holds the decrypted UDID. An empty value means it is not loaded yet, so getCachedUdid
     * reloads it from preferences while it stays empty.
     */
    @NotNull
    private static String cachedUdid = "";

    /**
     * Property handle passed to the PrefDelegate on every get and set; it has a single entry, at
     * index 0.
     */
    static final KProperty<Object>[] $$delegatedProperties = new KProperty[] {
            (KProperty) Reflection.property1(new PropertyReference1Impl(GameCookieWriter.class, "cookieUdid", "getCookieUdid()Ljava/lang/String;", 0))
    };

    @NotNull
    public static final GameCookieWriter INSTANCE = new GameCookieWriter();

    /**
     * These flags are evaluated once during class initialisation, so later changes in device state
     * do not reach the cookies.
     */
    private static boolean rooted = DetectUtil.isRooted();
    private static boolean emulator = DetectUtil.isEmulator();
    private static boolean proxy = DetectUtil.isProxy(AppTraces.INSTANCE.getApplication().getApplicationContext());
    @NotNull
    private static String countryCode = DeviceUtils.INSTANCE.getDeviceAddress();
    @NotNull
    private static String encodedDeviceId = CryptoUtil.INSTANCE.decrypt(SdkPreferences.INSTANCE.getDeviceId());

    @NotNull
    private static final PrefDelegate cookieUdidStore = new PrefDelegate<>(
            "hihonor_cookie_udid",
            ""
    );

    private GameCookieWriter() {}

    public final boolean isRooted() { return rooted; }
    public final boolean isEmulator() { return emulator; }
    public final boolean isProxy() { return proxy; }
    @NotNull
    public final String getCountryCode() { return countryCode; }
    @Nullable
    public final String getAppId() { return appId; }

    private final void storeUdid(String value) {
        cookieUdidStore.setValue(this, $$delegatedProperties[0], value);
    }

    private final String loadUdid() {
        return (String) cookieUdidStore.getValue(this, $$delegatedProperties[0]);
    }

    /**
     * Decrypts the stored value on first use. If decryption yields an empty string, the next call
     * tries again.
     */
    @NotNull
    public final String getCachedUdid() {
        if (cachedUdid.length() == 0) {
            cachedUdid = CryptoUtil.INSTANCE.decrypt(loadUdid());
        }
        return cachedUdid;
    }

    /**
     * Each fallback runs only while the UDID is still empty. For example, if gcUdid2 is empty but
     * a session token exists, the token becomes the UDID and the UUID step is skipped.
     */
    private final void ensureUdid() {
        if (getCachedUdid().length() == 0) {
            saveUdid(SdkPreferences.INSTANCE.getGcUdid2());
        }
        if (getCachedUdid().length() == 0) {
            saveUdid(SdkPreferences.INSTANCE.getCachedSessionToken());
        }
        if (getCachedUdid().length() == 0) {
            String uuid = DeviceIdUtil.getUuid(AppTraces.INSTANCE.getApplication());
            Intrinsics.checkNotNullExpressionValue(uuid, "uuid");
            saveUdid(uuid);
        }
    }

    /**
     * Stores the encrypted form but caches the plain value, which is the same value getCachedUdid
     * returns after decrypting.
     */
    private final void saveUdid(String value) {
        storeUdid(CryptoUtil.INSTANCE.encrypt(value));
        cachedUdid = value;
    }

    /**
     * The app id is set synchronously, so writeCookies sees it even though that method runs later
     * on the IO executor.
     */
    public final void init(@NotNull String appid, @NotNull String token) {
        Intrinsics.checkNotNullParameter(appid, "appid");
        Intrinsics.checkNotNullParameter(token, "token");
        appId = appid;

        // The same cached session token goes into cloudAid or aid, depending on
        // DeviceUtils.isHonorDevice.
        if (DeviceUtils.INSTANCE.isHonorDevice()) {
            cloudAid = SdkPreferences.INSTANCE.getCachedSessionToken();
        } else {
            aid = SdkPreferences.INSTANCE.getCachedSessionToken();
        }

        MultipleExecutor2.INSTANCE.executeIOTask(() -> GameCookieWriter.writeCookies(token));
    }

    /**
     * Runs on the IO executor. ensureUdid comes first so that a UDID is persisted during each
     * write pass.
     */
    private static final void writeCookies(String token) {
        Intrinsics.checkNotNullParameter(token, "$token");
        INSTANCE.ensureUdid();

        // This value may be null, in which case the deviceInfo cookie is skipped.
        String deviceInfo = DeviceInfo.Companion.createDefault().toCookieData();
        CookieUtils manager = CookieUtils.INSTANCE;

        if (INSTANCE.getAppId() != null) {
            manager.setCookieFallback("hihonorcloud.com", "hshop_appid=" + INSTANCE.getAppId() + ";Domain=hihonorcloud.com;Path = /;");
        }

        // Each call writes one name=value pair with the same Domain and Path attributes. The
        // access token is written under two cookie names.
        manager.setCookieFallback("hihonorcloud.com", "token_type=GAME_UNION;Domain=hihonorcloud.com;Path = /;");
        manager.setCookieFallback("hihonorcloud.com", "locale_MS=" + DeviceUtils.INSTANCE.getLanguageCode() + ";Domain=hihonorcloud.com;Path = /;");
        manager.setCookieFallback("hihonorcloud.com", "hshop_accessToken=" + token + ";Domain=hihonorcloud.com;Path = /;");
        manager.setCookieFallback("hihonorcloud.com", "union_token=" + token + ";Domain=hihonorcloud.com;Path = /;");

        if (INSTANCE.getCountryCode() != null) {
            manager.setCookieFallback("hihonorcloud.com", "country_code=" + INSTANCE.getCountryCode() + ";Domain=hihonorcloud.com;Path = /;");
        }

        INSTANCE.isRooted();
        manager.setCookieFallback("hihonorcloud.com", "root=" + INSTANCE.isRooted() + ";Domain=hihonorcloud.com;Path = /;");
        INSTANCE.isEmulator();
        manager.setCookieFallback("hihonorcloud.com", "emulator=" + INSTANCE.isEmulator() + ";Domain=hihonorcloud.com;Path = /;");
        INSTANCE.isProxy();
        manager.setCookieFallback("hihonorcloud.com", "proxy=" + INSTANCE.isProxy() + ";Domain=hihonorcloud.com;Path = /;");

        if (deviceInfo != null) {
            manager.setCookieFallback("hihonorcloud.com", "deviceInfo=" + deviceInfo + ";Domain=hihonorcloud.com;Path = /;");
        }

        // aid is read fresh from preferences here, not taken from the aid field set in init.
        manager.setCookieFallback("hihonorcloud.com", "aid=" + SdkPreferences.INSTANCE.getCachedSessionToken() + ";Domain=hihonorcloud.com;Path = /;");
        manager.setCookieFallback("hihonorcloud.com", "oaid=" + SdkPreferences.INSTANCE.getCachedUserId() + ";Domain=hihonorcloud.com;Path = /;");
        manager.setCookieFallback("hihonorcloud.com", "versionCode=20009301;Domain=hihonorcloud.com;Path = /;");
    }
}
