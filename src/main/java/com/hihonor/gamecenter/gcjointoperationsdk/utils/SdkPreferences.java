/*
 * Keeps the SDK's settings, login data and timing records in one shared object, reached through
 * instance or INSTANCE. Two kinds of state sit side by side. Some values go through a static
 * PrefDelegate built from a fixed key and default. Others are plain fields that live only in this
 * object's memory and hold their initial values in each new process until a setter runs. Each
 * delegate call hands over an entry of the static delegates array, plus this or null as owner. The
 * activity, announcement and string helpers build a fresh PrefDelegate per call from a store name
 * and a formatted key.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.utils;

import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;

import java.util.Arrays;

import kotlin.jvm.internal.MutablePropertyReference0Impl;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.PropertyReference0Impl;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Accessors are instance methods, while the PrefDelegate fields are static and most plain values
 * are instance fields; with only one object ever created, both kinds resolve to a single set of
 * values.
 */
public final class SdkPreferences {
    /**
     * Private, so the only object is the one the static initializer assigns to instance.
     */
    private SdkPreferences() {
    }

    /**
     * Static, unlike the other plain flags, so it belongs to the class rather than to instance;
     * with a single object the difference does not show, and it reads false again in every new
     * process.
     */
    private static boolean sessionActive = false;

    public void setSessionActive(boolean active) {
        sessionActive = active;
    }

    public boolean isSessionActive() {
        return sessionActive;
    }

    // User identity
    private static final PrefDelegate<String> userAccountPref = new PrefDelegate<>("sp_key_user_account", "");

    public void setUserAccount(@NotNull String v) {
        // Passes delegates[0], the reference named userAccount, with this as owner;
        // getUserAccount2 passes the same pair, and each named pair below likewise shares one
        // hard-coded index into delegates, so inserting or reordering entries there changes what
        // every later accessor hands to its delegate.
        userAccountPref.setValue(this, delegates[0], v);
    }

    @NotNull
    public String getUserAccount2() {
        // Reads the same key and property reference the setter wrote, with "" as the default the
        // delegate was given at construction.
        return userAccountPref.getValue(this, delegates[0]);
    }

    private static final PrefDelegate<String> displayNamePref = new PrefDelegate<>("sp_key_user_display_name", "");

    public void setDisplayName(@NotNull String v) {
        displayNamePref.setValue(this, delegates[1], v);
    }

    @NotNull
    public String getDisplayName2() {
        return displayNamePref.getValue(this, delegates[1]);
    }

    private static final PrefDelegate<String> headPictureUrlPref = new PrefDelegate<>("sp_key_user_head_picture_url", "");

    public void setHeadPictureUrl(@NotNull String v) {
        headPictureUrlPref.setValue(this, delegates[2], v);
    }

    @NotNull
    public String getHeadPictureUrl() {
        return headPictureUrlPref.getValue(this, delegates[2]);
    }

    /**
     * Plain field, unlike the delegate-backed values above: it is kept only in this object's
     * memory and reads "" in each new process until setCachedCountry runs.
     */
    @NotNull
    private String cachedCountry = "";

    public void setCachedCountry(@NotNull String v) {
        cachedCountry = v;
    }

    @NotNull
    public String getCachedCountry() {
        return cachedCountry;
    }

    @NotNull
    private String cachedLanguage = "";

    public void setCachedLanguage(@NotNull String v) {
        cachedLanguage = v;
    }

    @NotNull
    public String getCachedLanguage() {
        return cachedLanguage;
    }

    @NotNull
    private String cachedRegion = "";

    public void setCachedRegion(@NotNull String v) {
        cachedRegion = v;
    }

    @NotNull
    public String getCachedRegion() {
        return cachedRegion;
    }

    /**
     * Starts true, unlike most plain flags here, so isNotifyEnabled reports true until
     * setNotifyEnabled(false) is called; autoUpdateEnabled below behaves the same way.
     */
    private boolean notifyEnabled = true;

    public void setNotifyEnabled(boolean v) {
        notifyEnabled = v;
    }

    public boolean isNotifyEnabled() {
        return notifyEnabled;
    }

    private boolean autoUpdateEnabled = true;

    public void setAutoUpdateEnabled(boolean v) {
        autoUpdateEnabled = v;
    }

    public boolean isAutoUpdateEnabled() {
        return autoUpdateEnabled;
    }

    private boolean pluginEnabled = false;

    public void setPluginEnabled(boolean v) {
        pluginEnabled = v;
    }

    public boolean isPluginEnabled() {
        return pluginEnabled;
    }

    @NotNull
    private String cachedPackageName = "";

    public void setCachedPackageName(@NotNull String v) {
        cachedPackageName = v;
    }

    /**
     * In memory only: it reads false in each new process until setLoginDone(true), whatever the
     * delegate-backed login values such as openId return.
     */
    private boolean loginDone = false;

    public void setLoginDone(boolean v) {
        loginDone = v;
    }

    public boolean isLoginDone() {
        return loginDone;
    }

    private boolean updateDialogShown = false;

    public void setUpdateDialogShown(boolean v) {
        updateDialogShown = v;
    }

    public boolean isUpdateDialogShown() {
        return updateDialogShown;
    }

    @NotNull
    private String cachedDeviceModel = "";

    public void setCachedDeviceModel(@NotNull String v) {
        cachedDeviceModel = v;
    }

    private boolean adsAllowed = false;

    public void setAdsAllowed(boolean v) {
        adsAllowed = v;
    }

    public boolean isAdsAllowed() {
        return adsAllowed;
    }

    private boolean dataSyncDone = false;

    public void setDataSyncDone(boolean v) {
        dataSyncDone = v;
    }

    public boolean isDataSyncDone() {
        return dataSyncDone;
    }

    /**
     * The quit dialog's cover image: exit_config's backgroundImage. The quit dialog shows only
     * once one has been stored.
     */
    @NotNull
    private String quitDialogImage = "";

    public void setQuitDialogImage(@NotNull String v) {
        quitDialogImage = v;
    }

    @NotNull
    public String getQuitDialogImage() {
        return quitDialogImage;
    }

    /**
     * The quit dialog's link: exit_config's link, which the login stores; empty while none has
     * been stored.
     */
    @NotNull
    private String quitDialogJumpUrl = "";

    public void setQuitDialogJumpUrl(@NotNull String v) {
        quitDialogJumpUrl = v;
    }

    @NotNull
    public String getQuitDialogJumpUrl() {
        return quitDialogJumpUrl;
    }

    @NotNull
    private String gameCenterDownloadUrl = "";

    public void setGameCenterDownloadUrl(@NotNull String v) {
        gameCenterDownloadUrl = v;
    }

    @NotNull
    private String cachedRegionCode = "";

    public void setCachedRegionCode(@NotNull String v) {
        cachedRegionCode = v;
    }

    @NotNull
    public String getCachedRegionCode() {
        return cachedRegionCode;
    }

    @NotNull
    private String cachedHostUrl = "";

    public void setCachedHostUrl(@NotNull String v) {
        cachedHostUrl = v;
    }

    @NotNull
    public String getCachedHostUrl() {
        return cachedHostUrl;
    }

    /**
     * Built with the three-argument constructor, the form the activity and announcement helpers
     * use with a store name first, rather than the key-and-default form of its neighbours.
     */
    private static final PrefDelegate<Boolean> honorServicePref = new PrefDelegate<>("", "sp_key_is_exist_honor_service", false);

    public void setExistHonorService(boolean v) {
        honorServicePref.setValue(this, delegates[3], v);
    }

    public boolean isExistHonorService2() {
        // The Boolean from the delegate is unboxed to the primitive return type here; false is the
        // default the delegate was given.
        return honorServicePref.getValue(this, delegates[3]);
    }

    /**
     * The token time is held as a String, not a long like the other time values here, so any
     * conversion to or from a number happens at the caller.
     */
    private static final PrefDelegate<String> recordTokenTimePref = new PrefDelegate<>("record_token_time", "");

    public void setRecordTokenTime(@NotNull String v) {
        recordTokenTimePref.setValue(this, delegates[4], v);
    }

    @NotNull
    public String getRecordTokenTime2() {
        return recordTokenTimePref.getValue(this, delegates[4]);
    }

    /**
     * Key country_Code; countryCodesPref below uses country_Codes, a separate entry despite the
     * near-identical names.
     */
    private static final PrefDelegate<String> countryCodePref = new PrefDelegate<>("country_Code", "");

    public void setCountryCode(@NotNull String v) {
        countryCodePref.setValue(this, delegates[5], v);
    }

    @NotNull
    public String getCountryCode2() {
        return countryCodePref.getValue(this, delegates[5]);
    }

    private static final PrefDelegate<String> countryCodesPref = new PrefDelegate<>("country_Codes", "");

    public void setCountryCodes(@NotNull String v) {
        countryCodesPref.setValue(this, delegates[6], v);
    }

    @NotNull
    public String getCountryCodes2() {
        return countryCodesPref.getValue(this, delegates[6]);
    }

    private static final PrefDelegate<String> openIdPref = new PrefDelegate<>("open_id", "");

    public void setOpenId(@NotNull String v) {
        openIdPref.setValue(this, delegates[7], v);
    }

    @NotNull
    public String getOpenId2() {
        return openIdPref.getValue(this, delegates[7]);
    }

    private static final PrefDelegate<String> unionTokenPref = new PrefDelegate<>("union_token", "");

    public void setUnionToken(@NotNull String v) {
        unionTokenPref.setValue(this, delegates[8], v);
    }

    @NotNull
    public String getUnionToken2() {
        return unionTokenPref.getValue(this, delegates[8]);
    }

    /**
     * Kept in memory only, unlike sessionIdPref further down, which goes through a delegate.
     */
    @NotNull
    private String cachedSessionToken = "";

    public void setCachedSessionToken(@NotNull String v) {
        cachedSessionToken = v;
    }

    @NotNull
    public String getCachedSessionToken() {
        return cachedSessionToken;
    }

    @NotNull
    private String cachedUserId = "";

    public void setCachedUserId(@NotNull String v) {
        cachedUserId = v;
    }

    @NotNull
    public String getCachedUserId() {
        return cachedUserId;
    }

    /**
     * Each country list is held as one String under its own key; splitting it into single
     * countries is left to callers.
     */
    private static final PrefDelegate<String> agreeCountryListPref = new PrefDelegate<>("sp_key_agree_privacy_country_list", "");

    @NotNull
    public String getAgreeCountryList2() {
        return agreeCountryListPref.getValue(this, delegates[9]);
    }

    public void setAgreeCountryList(@NotNull String v) {
        agreeCountryListPref.setValue(this, delegates[9], v);
    }

    private static final PrefDelegate<String> updateCountryListPref = new PrefDelegate<>("sp_key_agree_privacy_update_country_list", "");

    @NotNull
    public String getUpdateCountryList2() {
        return updateCountryListPref.getValue(this, delegates[10]);
    }

    public void setUpdateCountryList(@NotNull String v) {
        updateCountryListPref.setValue(this, delegates[10], v);
    }

    private static final PrefDelegate<String> stopCountryListPref = new PrefDelegate<>("sp_key_agree_stop_country_list", "");

    @NotNull
    public String getStopCountryList2() {
        return stopCountryListPref.getValue(this, delegates[11]);
    }

    public void setStopCountryList(@NotNull String v) {
        stopCountryListPref.setValue(this, delegates[11], v);
    }

    private static final PrefDelegate<String> firstInitPref = new PrefDelegate<>("sp_key_first_init", "");

    @NotNull
    public String getFirstInit2() {
        return firstInitPref.getValue(this, delegates[12]);
    }

    public void setFirstInit(@NotNull String v) {
        firstInitPref.setValue(this, delegates[12], v);
    }

    private static final PrefDelegate<Boolean> firstOpenPref = new PrefDelegate<>("sp_key_is_first_open", true);

    public void setFirstOpen(boolean v) {
        firstOpenPref.setValue(this, delegates[13], v);
    }


    private static final PrefDelegate<Boolean> installPref = new PrefDelegate<>("sp_key_is_install", false);

    public boolean isInstall2() {
        return installPref.getValue(this, delegates[14]);
    }

    public void setInstall(boolean v) {
        installPref.setValue(this, delegates[14], v);
    }

    private static final PrefDelegate<String> newVersionPref = new PrefDelegate<>("sp_key_honor_new_version", "");

    @NotNull
    public String getNewVersion2() {
        return newVersionPref.getValue(this, delegates[15]);
    }

    public void setNewVersion(@NotNull String v) {
        newVersionPref.setValue(this, delegates[15], v);
    }

    // Report date
    private static final PrefDelegate<String> reportDatePref = new PrefDelegate<>("sp_key_report_date", "");

    // 游戏推荐设置
    private static final PrefDelegate<Boolean> gamePersonaliseRecommendPref = new PrefDelegate<>("sp_key_is_game_personalise_recommend", true);

    public boolean isGamePersonaliseRecommend2() {
        // Index 17, not 16: the reference at 16 is named reportDate, so indices follow the order
        // of the delegates array rather than the order of these fields.
        return gamePersonaliseRecommendPref.getValue(this, delegates[17]);
    }

    public void setGamePersonaliseRecommend(boolean v) {
        gamePersonaliseRecommendPref.setValue(this, delegates[17], v);
    }

    // 显示通知设置
    private static final PrefDelegate<Boolean> showNotificationsPref = new PrefDelegate<>("sp_key_is_show_notifications", true);

    public boolean isShowNotifications2() {
        return showNotificationsPref.getValue(this, delegates[18]);
    }

    public void setShowNotifications(boolean v) {
        showNotificationsPref.setValue(this, delegates[18], v);
    }

    // 上次显示下载GC提示时间
    private static final PrefDelegate<Long> lastShowDownloadGcTipTimePref = new PrefDelegate<>("sp_key_last_show_download_gc_tip_time", 0L);

    public void setLastShowDownloadGcTipTime(long time) {
        // Uses delegates[19], the reference named lastShowDownloadGCTipTime; 0L is the default
        // given to the delegate, the value to expect before any time has been stored.
        lastShowDownloadGcTipTimePref.setValue(this, delegates[19], time);
    }

    public long getLastShowDownloadGcTipTime() {
        return lastShowDownloadGcTipTimePref.getValue(this, delegates[19]);
    }

    // 是否显示浮窗提示
    private static final PrefDelegate<Boolean> showFloatTipPref = new PrefDelegate<>("sp_key_show_float_tip", false);

    public boolean isShowFloatTip2() {
        return showFloatTipPref.getValue(this, delegates[20]);
    }

    public void setShowFloatTip(boolean v) {
        showFloatTipPref.setValue(this, delegates[20], v);
    }

    private int retryCount = 0;

    public int getRetryCount() {
        return retryCount;
    }

    private boolean hasPendingSync = false;

    public boolean isHasPendingSync() {
        return hasPendingSync;
    }

    private boolean pendingCheck = false;

    public boolean isPendingCheck() {
        return pendingCheck;
    }

    public void setPendingCheck(boolean v) {
        pendingCheck = v;
    }

    private int versionCode = 0;

    public int getLaunchCountVersion() {
        // Reads versionCode, the same field setVersionCode writes.
        return versionCode;
    }

    public void setVersionCode(int v) {
        versionCode = v;
    }

    private long lastSyncTime = 0L;

    public long getLastSyncTime() {
        return lastSyncTime;
    }

    public void setLastSyncTime(long v) {
        lastSyncTime = v;
    }

    private static final PrefDelegate<Boolean> firstLoginSdkPref = new PrefDelegate<>("sp_key_is_first_login_sdk", true);

    public boolean isFirstLoginSdk2() {
        return firstLoginSdkPref.getValue(this, delegates[21]);
    }

    public void setFirstLoginSdk(boolean v) {
        firstLoginSdkPref.setValue(this, delegates[21], v);
    }

    @NotNull
    private String gcSdkVersion = "";

    @NotNull
    public String getGcSdkVersion() {
        return gcSdkVersion;
    }

    public void setGcSdkVersion(@NotNull String v) {
        gcSdkVersion = v;
    }

    private static final PrefDelegate<String> gcUdidPref = new PrefDelegate<>("sp_key_gc_udid", "");

    /**
     * Private writer paired with readGcUdidRaw; outside code goes through setGcUdid and getGcUdid2
     * instead.
     */
    private void storeGcUdid(String v) {
        gcUdidPref.setValue(this, delegates[22], v);
    }

    private String readGcUdidRaw() {
        // Returns the stored string without decryption; getGcUdid2 is the only caller in this
        // class and decrypts it.
        return gcUdidPref.getValue(this, delegates[22]);
    }

    private static final PrefDelegate<Long> initSuccessTimePref = new PrefDelegate<>("sp_key_init_success_time", 0L);

    public long getInitSuccessTime() {
        // Uses delegates[23], the reference named initSuccessTotalTime; the value is whatever long
        // setInitSuccessTime last wrote.
        return initSuccessTimePref.getValue(this, delegates[23]);
    }

    public void setInitSuccessTime(long v) {
        initSuccessTimePref.setValue(this, delegates[23], v);
    }

    private static final PrefDelegate<Long> pluginLoginSuccessTimePref = new PrefDelegate<>("sp_key_plugin_login_success_time", 0L);

    public long getPluginLoginSuccessTime() {
        return pluginLoginSuccessTimePref.getValue(this, delegates[24]);
    }

    public void setPluginLoginSuccessTime(long v) {
        pluginLoginSuccessTimePref.setValue(this, delegates[24], v);
    }

    /**
     * In memory only, separate from the delegate-backed country lists, so it reads false in each
     * new process until setAgreedPrivacy(true).
     */
    private boolean agreedPrivacy = false;

    public boolean isAgreedPrivacy() {
        return agreedPrivacy;
    }

    public void setAgreedPrivacy(boolean agreedPrivacy) {
        this.agreedPrivacy = agreedPrivacy;
    }

    // 用户是否选择了下次再说权限
    private static final PrefDelegate<Boolean> permissionClickCancelPref = new PrefDelegate<>("sp_key_is_permission_click_cancel", false);

    public boolean isPermissionClickCancel2() {
        return permissionClickCancelPref.getValue(this, delegates[25]);
    }

    public void setPermissionClickCancel(boolean isPermissionClickCancel) {
        // The static field is reached through this., which Java resolves to the class's single
        // delegate whatever the object.
        this.permissionClickCancelPref.setValue(this, delegates[25], isPermissionClickCancel);
    }

    // 用户是否选择了下次再说GC下载
    private static final PrefDelegate<Boolean> gcDownloadClickCancelPref = new PrefDelegate<>("sp_key_is_gc_download_click_cancel", false);

    public boolean isGcDownloadClickCancel2() {
        return gcDownloadClickCancelPref.getValue(this, delegates[26]);
    }

    public void setGcDownloadClickCancel(boolean isGcDownloadClickCancel) {
        this.gcDownloadClickCancelPref.setValue(this, delegates[26], isGcDownloadClickCancel);
    }

    private long initTimestamp = 0;

    public void setInitTimestamp(long initTimestamp) {
        this.initTimestamp = initTimestamp;
    }

    private int launchCount = 0;

    public int getLaunchCount() {
        return launchCount;
    }

    public void setLaunchCount(int launchCount) {
        this.launchCount = launchCount;
    }

    private boolean forceUpdateFlag = false;

    public boolean isForceUpdateFlag() {
        return forceUpdateFlag;
    }

    public void setForceUpdateFlag(boolean flag) {
        this.forceUpdateFlag = flag;
    }

    private int updateStrategy = 0;

    public int getUpdateStrategy() {
        return updateStrategy;
    }

    public void setUpdateStrategy(int strategy) {
        this.updateStrategy = strategy;
    }

    private boolean debugMode = false;

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setGcUdid(@NotNull String v) {
        // Stores v as given, with no encryption step; getGcUdid2 later passes the stored string to
        // CryptoUtil.instance.decrypt, so the value written here is the input decrypt will
        // receive.
        storeGcUdid(v);
    }

    @NotNull
    public String getGcUdid2() {
        return CryptoUtil.instance.decrypt(readGcUdidRaw());
    }

    private static final PrefDelegate<String> sessionIdPref = new PrefDelegate<>("sp_key_session_id", "");

    public void setSessionId(@NotNull String v) {
        // Uses delegates[27], the reference named sessionId, with this as owner.
        sessionIdPref.setValue(this, delegates[27], v);
    }

    @NotNull
    public String getSessionId2() {
        return sessionIdPref.getValue(this, delegates[27]);
    }

    private static final PrefDelegate<Long> cancelUpdateTimePref = new PrefDelegate<>("sp_key_cancel_update_time", 0L);

    public long getCancelUpdateTime2() {
        // Uses delegates[28], the reference named cancelUpdateTime, with 0L as the delegate
        // default.
        return cancelUpdateTimePref.getValue(this, delegates[28]);
    }

    public void setCancelUpdateTime(long v) {
        cancelUpdateTimePref.setValue(this, delegates[28], v);
    }

    private static final PrefDelegate<Long> cancelPluginUpdateTimePref = new PrefDelegate<>("sp_key_cancel_update_time", 0L);

    private static final PrefDelegate<Long> forceUpdateShowTimePref = new PrefDelegate<>("sp_key_force_update_show_time", 0L);

    public long getForceUpdateShowTime() {
        // Passes delegates[34], the entry named lastUnforcedUpdateDialogShowTime, which sits among
        // the local valueSp references rather than with the other member references.
        return forceUpdateShowTimePref.getValue(this, delegates[34]);
    }

    public void setForceUpdateShowTime(long v) {
        forceUpdateShowTimePref.setValue(this, delegates[34], v);
    }

    private boolean trackingEnabled = false;

    public void setTrackingEnabled(boolean enabled) {
        trackingEnabled = enabled;
    }

    // 活动时间记录
    public void recordActivityTime(@NotNull String activitiesId) {
        // Builds a per-activity, per-device key: for activitiesId a1 and a device uuid u9 it
        // becomes sp_key_activities_time_id_a1_uuid_u9.
        String format = "sp_key_activities_time_id_%s_uuid_%s";
        // The uuid comes from DeviceIdUtil for the application held by AppTraces, so that
        // application must be available before this runs.
        Object[] args = new Object[]{activitiesId, DeviceIdUtil.getUuid(AppTraces.INSTANCE.getApplication())};
        // Arrays.copyOf with the array's own length yields an equal-length copy holding the same
        // two elements, which String.format receives as its varargs.
        String key = String.format(format, Arrays.copyOf(args, args.length));
        // A new delegate on each call, with store name, formatted key and default 0L. The owner is
        // null and the reference is delegates[32], a mutable local reference named valueSp; the
        // matching getter uses the read-only one at index 33. The stored value is
        // System.currentTimeMillis() at call time.
        new PrefDelegate<Long>("gc_sdk_sp_name_activities_id_time", key, 0L).setValue(null, delegates[32], System.currentTimeMillis());
    }

    /**
     * Must rebuild exactly the key recordActivityTime wrote; because the key embeds the device
     * uuid, a different uuid yields a different key, one recordActivityTime never wrote for this
     * activity.
     */
    public long getActivityTime(@NotNull String activitiesId) {
        String format = "sp_key_activities_time_id_%s_uuid_%s";
        Object[] args = new Object[]{activitiesId, DeviceIdUtil.getUuid(AppTraces.INSTANCE.getApplication())};
        String key = String.format(format, Arrays.copyOf(args, args.length));
        return new PrefDelegate<Long>("gc_sdk_sp_name_activities_id_time", key, 0L).getValue(null, delegates[33]);
    }

    /**
     * Uses its own store name and a key containing time_limit, so an activity's limit never
     * collides with its recorded time; unlike recordActivityTime it stores the caller's time
     * instead of the clock.
     */
    public void recordActivityTimeLimit(@NotNull String activitiesId, long time) {
        String format = "sp_key_activities_time_limit_id_%s_uuid_%s";
        Object[] args = new Object[]{activitiesId, DeviceIdUtil.getUuid(AppTraces.INSTANCE.getApplication())};
        String key = String.format(format, Arrays.copyOf(args, args.length));
        new PrefDelegate<Long>("gc_sdk_sp_name_activities_id_time_limit", key, 0L).setValue(null, delegates[35], time);
    }

    public long getActivityTimeLimit(@NotNull String activitiesId) {
        // Mirror of recordActivityTimeLimit; the format string and store name here must stay
        // identical to the writer's, or reads go to another entry.
        String format = "sp_key_activities_time_limit_id_%s_uuid_%s";
        Object[] args = new Object[]{activitiesId, DeviceIdUtil.getUuid(AppTraces.INSTANCE.getApplication())};
        String key = String.format(format, Arrays.copyOf(args, args.length));
        return new PrefDelegate<Long>("gc_sdk_sp_name_activities_id_time_limit", key, 0L).getValue(null, delegates[36]);
    }

    // 公告记录相关设置
    public void recordAnnouncementTime(@NotNull String activitiesId) {
        // Announcement keys carry only the id, with no device uuid: id n5 gives
        // sp_key_announcements_time_id_n5, so one entry per announcement serves every uuid.
        String format = "sp_key_announcements_time_id_%s";
        Object[] args = new Object[]{activitiesId};
        String key = String.format(format, Arrays.copyOf(args, args.length));
        // Stores the current clock value via the mutable reference at index 37; the getter below
        // reads through the read-only one at 38.
        new PrefDelegate<Long>("gc_sdk_sp_name_announcements_id_time", key, 0L).setValue(null, delegates[37], System.currentTimeMillis());
    }

    public long getAnnouncementTime(@NotNull String activitiesId) {
        String format = "sp_key_announcements_time_id_%s";
        Object[] args = new Object[]{activitiesId};
        String key = String.format(format, Arrays.copyOf(args, args.length));
        return new PrefDelegate<Long>("gc_sdk_sp_name_announcements_id_time", key, 0L).getValue(null, delegates[38]);
    }

    public void recordAnnouncementTimeLimit(@NotNull String activitiesId, long time) {
        // Stores the caller's time, not the clock, under the separate time-limit store name and
        // format.
        String format = "sp_key_announcements_time_limit_id_%s";
        Object[] args = new Object[]{activitiesId};
        String key = String.format(format, Arrays.copyOf(args, args.length));
        new PrefDelegate<Long>("gc_sdk_sp_name_announcements_id_time_limit", key, 0L).setValue(null, delegates[39], time);
    }

    public long getAnnouncementTimeLimit(@NotNull String activitiesId) {
        String format = "sp_key_announcements_time_limit_id_%s";
        Object[] args = new Object[]{activitiesId};
        String key = String.format(format, Arrays.copyOf(args, args.length));
        return new PrefDelegate<Long>("gc_sdk_sp_name_announcements_id_time_limit", key, 0L).getValue(null, delegates[40]);
    }

    // 通用字符串值设置
    public void saveString(@Nullable String key, @NotNull String v) {
        // A null key makes this a silent no-op; otherwise the caller's key is used exactly as
        // given.
        if (key != null) {
            new PrefDelegate<String>(key, "").setValue(null, delegates[41], v);
        }
    }

    @NotNull
    public String getString(@Nullable String key) {
        // A null key returns "" without creating any delegate, so callers cannot tell a null key
        // from an empty stored value.
        return key != null ? new PrefDelegate<String>(key, "").getValue(null, delegates[42]) : "";
    }

    // 活动ID设置
    public void saveActivityId(@Nullable String key, @NotNull String v) {
        if (key != null) {
            // Writes into the store named gc_sdk_sp_name_activities_id under the caller's key,
            // through the mutable reference at index 43; a null key writes nothing.
            new PrefDelegate<String>("gc_sdk_sp_name_activities_id", key, "").setValue(null, delegates[43], v);
        }
    }

    // Device id and the cost counters of the announcement request
    private static final PrefDelegate<String> deviceIdPref = new PrefDelegate<>("sp_key_device_id", "");

    @NotNull
    public String getDeviceId() {
        // Read from its own delegate, not from DeviceIdUtil, so this device id and the uuid inside
        // the activity keys are independent values.
        return deviceIdPref.getValue(this, delegates[44]);
    }

    public void setDeviceId(@NotNull String v) {
        deviceIdPref.setValue(this, delegates[44], v);
    }

    private static final PrefDelegate<Long> announcementCostTimePref = new PrefDelegate<>("sp_key_announcement_cost_time", 0L);

    public long getAnnouncementCostTime() {
        // 0L is the default given to the delegate; setAnnouncementCostTime overwrites the value,
        // and nothing in this class adds to it.
        return announcementCostTimePref.getValue(this, delegates[45]);
    }

    public void setAnnouncementCostTime(long v) {
        announcementCostTimePref.setValue(this, delegates[45], v);
    }

    private static final PrefDelegate<Long> totalCostTimePref = new PrefDelegate<>("sp_key_total_cost_time", 0L);

    public long getTotalCostTime() {
        // Like the announcement cost, a plain overwrite: any accumulating into a total happens at
        // the caller.
        return totalCostTimePref.getValue(this, delegates[46]);
    }

    public void setTotalCostTime(long v) {
        totalCostTimePref.setValue(this, delegates[46], v);
    }

    // KProperty array for delegated properties
    static final KProperty<Object>[] delegates = new KProperty[]{
            (KProperty) Reflection.mutableProperty1(new MutablePropertyReference1Impl(SdkPreferences.class, "userAccount", "getUserAccount()Ljava/lang/String;", 0)),
            (KProperty) Reflection.mutableProperty1(new MutablePropertyReference1Impl(SdkPreferences.class, "displayName", "getDisplayName()Ljava/lang/String;", 0)),
            (KProperty) Reflection.mutableProperty1(new MutablePropertyReference1Impl(SdkPreferences.class, "headPictureURL", "getHeadPictureURL()Ljava/lang/String;", 0)),
            (KProperty) Reflection.mutableProperty1(new MutablePropertyReference1Impl(SdkPreferences.class, "isExistHonorService", "isExistHonorService()Z", 0)),
            (KProperty) Reflection.mutableProperty1(new MutablePropertyReference1Impl(SdkPreferences.class, "recordTokenTime", "getRecordTokenTime()Ljava/lang/String;", 0)),
            (KProperty) Reflection.mutableProperty1(new MutablePropertyReference1Impl(SdkPreferences.class, "countryCode", "getCountryCode()Ljava/lang/String;", 0)),
            (KProperty) Reflection.mutableProperty1(new MutablePropertyReference1Impl(SdkPreferences.class, "countryCodes", "getCountryCodes()Ljava/lang/String;", 0)),
            (KProperty) Reflection.mutableProperty1(new MutablePropertyReference1Impl(SdkPreferences.class, "openId", "getOpenId()Ljava/lang/String;", 0)),
            (KProperty) Reflection.mutableProperty1(new MutablePropertyReference1Impl(SdkPreferences.class, "unionToken", "getUnionToken()Ljava/lang/String;", 0)),
            (KProperty) Reflection.mutableProperty1(new MutablePropertyReference1Impl(SdkPreferences.class, "agreeCountryList", "getAgreeCountryList()Ljava/lang/String;", 0)),
            (KProperty) Reflection.mutableProperty1(new MutablePropertyReference1Impl(SdkPreferences.class, "updateCountryList", "getUpdateCountryList()Ljava/lang/String;", 0)),
            (KProperty) Reflection.mutableProperty1(new MutablePropertyReference1Impl(SdkPreferences.class, "stopCountryList", "getStopCountryList()Ljava/lang/String;", 0)),
            (KProperty) Reflection.mutableProperty1(new MutablePropertyReference1Impl(SdkPreferences.class, "firstInit", "getFirstInit()Ljava/lang/String;", 0)),
            (KProperty) Reflection.mutableProperty1(new MutablePropertyReference1Impl(SdkPreferences.class, "isFirstOpen", "isFirstOpen()Z", 0)),
            (KProperty) Reflection.mutableProperty1(new MutablePropertyReference1Impl(SdkPreferences.class, "isInstall", "isInstall()Z", 0)),
            (KProperty) Reflection.mutableProperty1(new MutablePropertyReference1Impl(SdkPreferences.class, "newVersion", "getNewVersion()Ljava/lang/String;", 0)),
            (KProperty) Reflection.mutableProperty1(new MutablePropertyReference1Impl(SdkPreferences.class, "reportDate", "getReportDate()Ljava/lang/String;", 0)),
            (KProperty) Reflection.mutableProperty1(new MutablePropertyReference1Impl(SdkPreferences.class, "isGamePersonaliseRecommend", "isGamePersonaliseRecommend()Z", 0)),
            (KProperty) Reflection.mutableProperty1(new MutablePropertyReference1Impl(SdkPreferences.class, "isShowNotifications", "isShowNotifications()Z", 0)),
            (KProperty) Reflection.mutableProperty1(new MutablePropertyReference1Impl(SdkPreferences.class, "lastShowDownloadGCTipTime", "getLastShowDownloadGCTipTime()J", 0)),
            (KProperty) Reflection.mutableProperty1(new MutablePropertyReference1Impl(SdkPreferences.class, "isShowFloatTip", "isShowFloatTip()Z", 0)),
            (KProperty) Reflection.mutableProperty1(new MutablePropertyReference1Impl(SdkPreferences.class, "isFirstLoginSdk", "isFirstLoginSdk()Z", 0)),
            (KProperty) Reflection.mutableProperty1(new MutablePropertyReference1Impl(SdkPreferences.class, "gcUdid", "getGcUdid()Ljava/lang/String;", 0)),
            (KProperty) Reflection.mutableProperty1(new MutablePropertyReference1Impl(SdkPreferences.class, "initSuccessTotalTime", "getInitSuccessTotalTime()J", 0)),
            (KProperty) Reflection.mutableProperty1(new MutablePropertyReference1Impl(SdkPreferences.class, "pluginLoginTotalTime", "getPluginLoginTotalTime()J", 0)),
            (KProperty) Reflection.mutableProperty1(new MutablePropertyReference1Impl(SdkPreferences.class, "isPermissionClickCancel", "isPermissionClickCancel()Z", 0)),
            (KProperty) Reflection.mutableProperty1(new MutablePropertyReference1Impl(SdkPreferences.class, "isGcDownloadClickCancel", "isGcDownloadClickCancel()Z", 0)),
            (KProperty) Reflection.mutableProperty1(new MutablePropertyReference1Impl(SdkPreferences.class, "sessionId", "getSessionId()Ljava/lang/String;", 0)),
            (KProperty) Reflection.mutableProperty1(new MutablePropertyReference1Impl(SdkPreferences.class, "cancelUpdateTime", "getCancelUpdateTime()J", 0)),
            (KProperty) Reflection.mutableProperty1(new MutablePropertyReference1Impl(SdkPreferences.class, "cancelPluginUpdateTime", "getCancelPluginUpdateTime()J", 0)),
            (KProperty) Reflection.mutableProperty0(new MutablePropertyReference0Impl(SdkPreferences.class, "valueSp", "<v#0>", 0)),
            (KProperty) Reflection.property0(new PropertyReference0Impl(SdkPreferences.class, "valueSp", "<v#1>", 0)),
            (KProperty) Reflection.mutableProperty0(new MutablePropertyReference0Impl(SdkPreferences.class, "valueSp", "<v#2>", 0)),
            (KProperty) Reflection.property0(new PropertyReference0Impl(SdkPreferences.class, "valueSp", "<v#3>", 0)),
            (KProperty) Reflection.mutableProperty1(new MutablePropertyReference1Impl(SdkPreferences.class, "lastUnforcedUpdateDialogShowTime", "getLastUnforcedUpdateDialogShowTime()J", 0)),
            (KProperty) Reflection.mutableProperty0(new MutablePropertyReference0Impl(SdkPreferences.class, "valueSp", "<v#4>", 0)),
            (KProperty) Reflection.property0(new PropertyReference0Impl(SdkPreferences.class, "valueSp", "<v#5>", 0)),
            (KProperty) Reflection.mutableProperty0(new MutablePropertyReference0Impl(SdkPreferences.class, "valueSp", "<v#6>", 0)),
            (KProperty) Reflection.property0(new PropertyReference0Impl(SdkPreferences.class, "valueSp", "<v#7>", 0)),
            (KProperty) Reflection.mutableProperty0(new MutablePropertyReference0Impl(SdkPreferences.class, "valueSp", "<v#8>", 0)),
            (KProperty) Reflection.property0(new PropertyReference0Impl(SdkPreferences.class, "valueSp", "<v#9>", 0)),
            (KProperty) Reflection.mutableProperty0(new MutablePropertyReference0Impl(SdkPreferences.class, "valueSp", "<v#10>", 0)),
            (KProperty) Reflection.property0(new PropertyReference0Impl(SdkPreferences.class, "value", "<v#11>", 0)),
            (KProperty) Reflection.mutableProperty0(new MutablePropertyReference0Impl(SdkPreferences.class, "valueSp", "<v#12>", 0)),
            (KProperty) Reflection.property0(new PropertyReference0Impl(SdkPreferences.class, "value", "<v#13>", 0)),
            (KProperty) Reflection.mutableProperty1(new MutablePropertyReference1Impl(SdkPreferences.class, "deviceId", "getDeviceId()Ljava/lang/String;", 0)),
            (KProperty) Reflection.mutableProperty1(new MutablePropertyReference1Impl(SdkPreferences.class, "announcementCostTime", "getAnnouncementCostTime()J", 0)),
            (KProperty) Reflection.mutableProperty1(new MutablePropertyReference1Impl(SdkPreferences.class, "totalCostTime", "getTotalCostTime()J", 0))
    };

    /**
     * Created last in static initialization, after delegates and every static PrefDelegate field
     * are set, so accessors called on it find them ready.
     */
    public final static SdkPreferences instance = new SdkPreferences();
    /** The same object under the name Kotlin-style callers use. */
    public static final SdkPreferences INSTANCE = instance;
}
