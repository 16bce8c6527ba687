/*
 * Collects analytics events and sends them through one shared analytics instance, holding them in
 * a queue until that instance exists. init picks the collection URL either straight from the SDK
 * URL settings or by an asynchronous GRS lookup, whose callback calls initHa on success and on
 * failure alike. initHa builds the instance and then replays the queue through report. report and
 * reportBasic each fill the caller's map with app, device and user fields, send it as event type 0
 * and, when asked, type 1, and then store a per-event marker in preferences. All fields are static
 * on a singleton, so the queue, the instance and the cached values are shared by every caller and
 * thread.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.report;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.hihonor.framework.network.grs.GrsBaseInfo;
import com.hihonor.framework.network.grs.GrsClient;
import com.hihonor.framework.network.grs.IQueryUrlCallBack;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.beanBase.SenderDataProviders;
import com.hihonor.gamecenter.gcjointoperationsdk.country.DefaultKeyProvider;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.ConnectionHelper;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.CryptoUtil;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.DeviceUtils;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.NetworkTypes;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.PackageUtils;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.RegionChecker2;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.RomVersion;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkUrls;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.hianalytics.process.HiAnalyticsConfig;
import com.hihonor.hianalytics.process.HiAnalyticsInstance;
import com.hihonor.hianalytics.util.HiAnalyticTools;
import com.hihonor.hianalytics.v2.HiAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Used only through INSTANCE, because the constructor is private.
 */
public final class FallbackReporter {
    @NotNull
    public static final FallbackReporter INSTANCE = new FallbackReporter();
    /**
     * Events reported while analytics is still null. Entries are added by addCacheEvent and
     * removed one by one by reportCacheEvents, both under the list's own lock.
     */
    private static final List<CacheEventBean> cacheEventList = Collections.synchronizedList(new ArrayList());
    /**
     * Filled from Build.MODEL on first use and then reused by both report methods.
     */
    private @Nullable
    static String deviceModel;
    /**
     * Null until initHa assigns it. report reads it to choose between queueing and sending, and
     * volatile makes that assignment visible to other threads.
     */
    private @Nullable
    static volatile HiAnalyticsInstance analytics;
    /**
     * Filled by getPackageInfo the first time a lookup returns non-null.
     */
    private static @Nullable
    PackageInfo packageInfo;

    private FallbackReporter() {
    }

    /**
     * Only forwards the flag to ConnectionHelper; no field of this class changes.
     */
    public final void setEnabled(boolean isEnabled) {
        ConnectionHelper.INSTANCE.setEnabled(isEnabled);
    }

    /**
     * Starts a new session and chooses how the analytics instance gets its collection URL; with
     * GRS the instance exists only after the callback has run.
     */
    public final void init(boolean isMaintenance) {

        // Each init overwrites the session id with the current millisecond clock as a decimal
        // string.
        SdkPreferences.instance.setSessionId(String.valueOf(System.currentTimeMillis()));

        Context context = AppTraces.INSTANCE.getApplication().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "AppTraces.application.applicationContext");

        // With GRS the URL comes back through GrsCallback; otherwise initHa runs at once with the
        // configured URL.
        if (RegionChecker2.INSTANCE.shouldUseGrs()) {
            initGrs(context, isMaintenance);
        } else {
            initHa(context, SdkUrls.instance.getHaSdkUrl(), isMaintenance);
        }

        if (Intrinsics.areEqual("prod", "prod")) {
            return;
        }
        HiAnalyticTools.enableLog(context, 3);
    }

    /**
     * Builds the analytics instance for the given URL, which may be null, and flushes the queue. A
     * second call replaces the instance.
     */
    public final void initHa(@NotNull Context context, @Nullable String url, boolean isMaintenance) {
        Intrinsics.checkNotNullParameter(context, "context");
        GCLog.Companion companion = GCLog.Companion;
        companion.d("FallbackReporter", Intrinsics.stringPlus("initHa url: ", url));
        HiAnalyticsConfig.Builder builder = new HiAnalyticsConfig.Builder();
        builder.setCollectURL(url);
        builder.setEnableUUID(true);
        builder.setUdid(SenderDataProviders.INSTANCE.getDeviceId());
        // The cached user id and session token set here are the same two values report writes as
        // hw_oaid and oaid.
        builder.setOAID(SdkPreferences.instance.getCachedUserId()).setOAIDTracking(true);
        builder.setHonorOAID(SdkPreferences.instance.getCachedSessionToken());
        builder.setChannel("ry_gamecenter_sdk");
        builder.setAutoReportThreshold(10);
        HiAnalyticsConfig config = builder.build();

        // One config serves both the operation and the maintenance settings, so type 0 and type 1
        // events go to the same URL.
        analytics = new HiAnalyticsInstance.Builder(context)
                .setOperConf(config)
                .setMaintConf(config)
                .refresh("ry_gamecenter_sdk");
        // Copied to a local so the null check and the calls below use one reference, even if
        // another thread reassigns the field.
        final HiAnalyticsInstance instance = analytics;
        if (instance != null) {
            instance.setHansetBrandId(Build.BRAND);
            instance.setHandsetManufacturer(Build.MANUFACTURER);
            instance.setAppid("com.hihonor.gamecenter.gcjointsdk");

            // The flush has to come after analytics is assigned. Otherwise report would see null
            // and add each replayed event back onto the list being iterated.
            FallbackReporter.INSTANCE.reportCacheEvents();
        } else {
            GCLog.Companion.e("FallbackReporter", "init err : point function is invalid");
        }
    }

    /**
     * Caches the host app's package info on first success; a null lookup result is not cached, so
     * the next call tries again.
     */
    private final PackageInfo getPackageInfo() {
        Context context = AppTraces.INSTANCE.getApplication().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "AppTraces.application.applicationContext");

        if (packageInfo == null) {
            PackageUtils packageUtils = PackageUtils.INSTANCE;
            String packageName = context.getPackageName();
            Intrinsics.checkNotNullExpressionValue(packageName, "context.packageName");
            packageInfo = packageUtils.getPackageInfo(context, packageName);
        }
        return packageInfo;
    }

    // Default arguments: bit 2 selects an empty event map, bit 4 selects maintenance reporting.
    public static void report$default(FallbackReporter fallbackReporter, String eventId, LinkedHashMap eventMap,
                                      boolean isMaintenance, int mask, Object marker) {
        // For example, mask 6 sets both bits, which replaces the passed map with a new empty one
        // and forces maintenance to true. Mask 0 passes all arguments through.
        if ((mask & 2) != 0) {
            final LinkedHashMap emptyMap = new LinkedHashMap();
            eventMap = emptyMap;
        }
        if ((mask & 4) != 0) {
            isMaintenance = true;
        }
        fallbackReporter.report(eventId, eventMap, isMaintenance);
    }

    /**
     * Fills eventMap in place and sends it. Most keys overwrite values the caller already set, but
     * a caller's type and report_source are kept.
     */
    public final void report(@NotNull String eventId, @NotNull LinkedHashMap<String, String> eventMap, boolean isMaintenance) {
        Intrinsics.checkNotNullParameter(eventId, "eventId");
        Intrinsics.checkNotNullParameter(eventMap, "eventMap");
        // Until initHa has run, events are held in cacheEventList with their map, and are sent
        // when initHa finishes. If the GRS lookup fails, initHa runs with the configured
        // analytics URL.
        if (analytics == null) {
            if (!Intrinsics.areEqual("prod", "prod")) {
                GCLog.Companion companion = GCLog.Companion;
                companion.d("FallbackReporter", Intrinsics.stringPlus("addCacheEvent eventId->", eventId));
            }
            addCacheEvent(eventId, eventMap, isMaintenance);
            return;
        }

        Context context = AppTraces.INSTANCE.getApplication().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "AppTraces.application.applicationContext");
        // When package info is unavailable, the client_* keys are simply left out.
        PackageInfo packageInfo = getPackageInfo();
        if (packageInfo != null) {
            eventMap.put("client_package_name", packageInfo.packageName);
            String versionCode = String.valueOf(packageInfo.versionCode);
            eventMap.put("client_version_code", versionCode);
            eventMap.put("client_version_name", packageInfo.versionName);
            // Only for this one event id, the package name is also written under pkg.
            if (Intrinsics.areEqual("8812000029", eventId)) {
                eventMap.put("pkg", packageInfo.packageName);
            }
        }
        // SDK version fields are fixed strings and are the same for every event.
        eventMap.put("appver", "2.0.9.301");
        eventMap.put("pluginver", "2.0.9.301");
        eventMap.put("sdk_version_code", "20009301");
        eventMap.put("sdk_version_name", "2.0.9.301");
        // deviceModel is refilled whenever it is null or empty; the null check below covers the
        // case where Build.MODEL itself is null.
        if (TextUtils.isEmpty(deviceModel)) {
            deviceModel = Build.MODEL;
        }
        String model = deviceModel;
        if (model == null) {
            model = Build.MODEL;
        }
        Intrinsics.checkNotNullExpressionValue(model, "deviceModel ?: Build.MODEL");
        eventMap.put("externa_model", model);
        String productVersion = Build.DISPLAY;
        Intrinsics.checkNotNullExpressionValue(productVersion, "DISPLAY");
        eventMap.put("product_version", productVersion);
        String romVersion = RomVersion.getRomVersion(Build.BRAND);
        Intrinsics.checkNotNullExpressionValue(romVersion, "getROMOSVersion(Build.BRAND)");
        eventMap.put("magicui_version", romVersion);
        String osVersion = String.valueOf(Build.VERSION.SDK_INT);
        eventMap.put("os_version", osVersion);
        String networkType = String.valueOf(NetworkTypes.getNetworkType(context));
        eventMap.put("network_type", networkType);
        String deviceAddress = DeviceUtils.INSTANCE.getDeviceAddress();
        eventMap.put("country_code", deviceAddress);
        String languageCode = DeviceUtils.INSTANCE.getLanguageCode();
        eventMap.put("language", languageCode);
        String sessionId2 = SdkPreferences.instance.getSessionId2();
        eventMap.put("session_id", sessionId2);
        String gcUdid2 = SdkPreferences.instance.getGcUdid2();
        eventMap.put("udid", gcUdid2);
        // The open id is kept encrypted in preferences and is decrypted here for each event.
        String openId = CryptoUtil.instance.decrypt(SdkPreferences.instance.getOpenId2());
        eventMap.put("open_id", openId);
        String channel = "ry_gamecenter_sdk";
        eventMap.put("channel", channel);
        String cachedSessionToken = SdkPreferences.instance.getCachedSessionToken();
        eventMap.put("oaid", cachedSessionToken);
        String cachedUserId = SdkPreferences.instance.getCachedUserId();
        eventMap.put("hw_oaid", cachedUserId);
        StringBuilder sb = new StringBuilder();
        sb.append("sp_key_type_event_id_");
        sb.append(eventId);
        // The key joins a fixed prefix and the event id; for event id "42" it becomes
        // "sp_key_type_event_id_42".
        String typeKey = sb.toString();
        if (!eventMap.containsKey("type")) {
            // "2" when this event id has been reported before, "1" otherwise
            eventMap.put("type", (SdkPreferences.instance.getString(typeKey).length() > 0 ? 1 : 0) != 0 ? "2" : "1");
        }
        // report_source defaults to sdk_fallback only when the caller has not supplied one.
        if (!eventMap.containsKey("report_source")) {
            eventMap.put("report_source", "sdk_fallback");
        }
        // The decrypted open id is also set as the global UPID before every send.
        HiAnalytics.setUPID(CryptoUtil.instance.decrypt(SdkPreferences.instance.getOpenId2()));

        // Each event is queued with onEvent and then sent with onReport. Type 0 always runs, and
        // type 1 runs only when isMaintenance is true.
        final HiAnalyticsInstance instance = analytics;
        if (instance != null) {
            instance.onEvent(0, eventId, eventMap);
        }
        if (isMaintenance) {
            final HiAnalyticsInstance instance2 = analytics;
            if (instance2 != null) {
                instance2.onEvent(1, eventId, eventMap);
            }
        }
        final HiAnalyticsInstance instance3 = analytics;
        if (instance3 != null) {
            instance3.onReport(0);
        }
        if (isMaintenance) {
            final HiAnalyticsInstance instance4 = analytics;
            if (instance4 != null) {
                instance4.onReport(1);
            }
        }

        // The marker is written after the send calls, and its value is the event id itself, so any
        // non-empty id leaves a non-empty marker.
        SdkPreferences.instance.saveString(typeKey, eventId);

        if (!Intrinsics.areEqual("prod", "prod")) {
            GCLog.Companion companion = GCLog.Companion;
            companion.d("FallbackReporter", "report date eventId: " + eventId + " , eventMap: " + eventMap + " ,isMaintenance: " + isMaintenance);
        }
    }

    // Default arguments: bit 4 selects maintenance reporting.
    public static void reportBasic$default(FallbackReporter fallbackReporter, String eventId, LinkedHashMap eventMap, boolean isMaintenance, int mask, Object marker) {
        // Unlike report$default, there is no default map here, so the caller's eventMap is always
        // passed through.
        if ((mask & 4) != 0) {
            isMaintenance = true;
        }
        fallbackReporter.reportBasic(eventId, eventMap, isMaintenance);
    }

    /**
     * A shorter variant of report. It never queues; when analytics is null nothing is sent, yet
     * the marker is still saved. It adds android_version but no type, report_source, udid, open_id
     * or SDK version keys.
     */
    public final void reportBasic(@NotNull String eventId, @NotNull LinkedHashMap<String, String> eventMap, boolean isMaintenance) {
        Intrinsics.checkNotNullParameter(eventId, "eventId");
        Intrinsics.checkNotNullParameter(eventMap, "eventMap");
        Context context = AppTraces.INSTANCE.getApplication().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "AppTraces.application.applicationContext");
        PackageUtils packageUtils = PackageUtils.INSTANCE;
        String packageName = context.getPackageName();
        Intrinsics.checkNotNullExpressionValue(packageName, "context.packageName");
        // Unlike report, this looks up the package info again on every call instead of using the
        // cached value.
        PackageInfo packageInfo = packageUtils.getPackageInfo(context, packageName);
        if (packageInfo != null) {
            eventMap.put("client_package_name", packageInfo.packageName);
            String versionCode = String.valueOf(packageInfo.versionCode);
            eventMap.put("client_version_code", versionCode);
            eventMap.put("client_version_name", packageInfo.versionName);
        }
        if (TextUtils.isEmpty(deviceModel)) {
            deviceModel = Build.MODEL;
        }
        String model = deviceModel;
        if (model == null) {
            model = Build.MODEL;
        }
        Intrinsics.checkNotNullExpressionValue(model, "deviceModel ?: Build.MODEL");
        eventMap.put("externa_model", model);
        String romVersion = RomVersion.getRomVersion(Build.BRAND);
        Intrinsics.checkNotNullExpressionValue(romVersion, "getROMOSVersion(Build.BRAND)");
        eventMap.put("magicui_version", romVersion);
        String networkType = String.valueOf(NetworkTypes.getNetworkType(context));
        eventMap.put("network_type", networkType);
        String deviceAddress = DeviceUtils.INSTANCE.getDeviceAddress();
        eventMap.put("country_code", deviceAddress);
        String languageCode = DeviceUtils.INSTANCE.getLanguageCode();
        eventMap.put("language", languageCode);
        String androidVersion = Build.VERSION.RELEASE;
        Intrinsics.checkNotNullExpressionValue(androidVersion, "RELEASE");
        eventMap.put("android_version", androidVersion);
        String sessionId2 = SdkPreferences.instance.getSessionId2();
        eventMap.put("session_id", sessionId2);
        String channel = "ry_gamecenter_sdk";
        eventMap.put("channel", channel);
        String cachedSessionToken = SdkPreferences.instance.getCachedSessionToken();
        eventMap.put("oaid", cachedSessionToken);
        String cachedUserId = SdkPreferences.instance.getCachedUserId();
        eventMap.put("hw_oaid", cachedUserId);
        StringBuilder sb = new StringBuilder();
        sb.append("sp_key_type_event_id_");
        sb.append(eventId);
        String typeKey = sb.toString();
        HiAnalytics.setUPID(CryptoUtil.instance.decrypt(SdkPreferences.instance.getOpenId2()));
        final HiAnalyticsInstance instance = analytics;
        if (instance != null) {
            instance.onEvent(0, eventId, eventMap);
        }
        if (isMaintenance) {
            final HiAnalyticsInstance instance2 = analytics;
            if (instance2 != null) {
                instance2.onEvent(1, eventId, eventMap);
            }
        }
        final HiAnalyticsInstance instance3 = analytics;
        if (instance3 != null) {
            instance3.onReport(0);
        }
        if (isMaintenance) {
            final HiAnalyticsInstance instance4 = analytics;
            if (instance4 != null) {
                instance4.onReport(1);
            }
        }

        // The marker is shared with report, so a later report() of the same id gets type "2" after
        // reportBasic has run.
        SdkPreferences.instance.saveString(typeKey, eventId);

        if (!Intrinsics.areEqual("prod", "prod")) {
            GCLog.Companion companion = GCLog.Companion;
            companion.d("FallbackReporter", "report date eventId: " + eventId + " , eventMap: " + eventMap);
        }
    }

    /**
     * Asks GRS for the analytics root URL and returns at once. Until GrsCallback runs initHa,
     * report keeps queueing events.
     */
    private final void initGrs(Context context, final boolean isMaintenance) {
        final GrsBaseInfo info = new GrsBaseInfo(context);
        info.setAppName("gcjointsdk");
        String country = new DefaultKeyProvider().getPrimary();

        // When the key provider gives an empty country, the country from GrsBaseInfo is used
        // instead.
        if (TextUtils.isEmpty(country)) {
            country = info.getIssueCountry();
            Intrinsics.checkNotNullExpressionValue(country, "grsBaseInfo.issueCountry");
        }
        info.setSerCountry(country);
        GCLog.Companion.d("FallbackReporter", Intrinsics.stringPlus("country:", country));
        GrsClient grsClient = new GrsClient(context, info);
        GrsCallback callback = new GrsCallback(context, isMaintenance);
        grsClient.ayncGetGrsUrl("com.hihonor.hianalytics", "ROOT", callback);
    }

    /**
     * Holds an event until initHa flushes the queue. The lock is the list's own monitor, so an add
     * cannot interleave with the replay loop.
     */
    private final void addCacheEvent(String eventId, LinkedHashMap<String, String> eventMap, boolean isMaintenance) {
        List<CacheEventBean> mCacheEventList = cacheEventList;
        Intrinsics.checkNotNullExpressionValue(mCacheEventList, "mCacheEventList");
        synchronized (mCacheEventList) {
            cacheEventList.add(new CacheEventBean(eventId, eventMap, isMaintenance));
        }
    }

    // Sends the events queued before the analytics instance was ready.
    private final void reportCacheEvents() {
        List<CacheEventBean> mCacheEventList = cacheEventList;
        Intrinsics.checkNotNullExpressionValue(mCacheEventList, "mCacheEventList");
        // The emptiness check runs before the lock, so an empty queue costs no locking.
        if (true ^ mCacheEventList.isEmpty()) {
            synchronized (mCacheEventList) {
                // Iterating a synchronized list needs its monitor held by hand, which the
                // synchronized block around this loop provides.
                Iterator<CacheEventBean> it = cacheEventList.iterator();
                while (it.hasNext()) {
                    final CacheEventBean event = it.next();
                    if (!Intrinsics.areEqual("prod", "prod")) {
                        GCLog.Companion companion = GCLog.Companion;
                        companion.d("FallbackReporter", Intrinsics.stringPlus("reportCacheEvent eventId-> ", event.getEventId()));
                    }
                    ((Map) event.getEventMap()).put("oaid", SdkPreferences.instance.getCachedSessionToken());
                    ((Map) event.getEventMap()).put("hw_oaid", SdkPreferences.instance.getCachedUserId());
                    // Only this event id gets the cached host URL, added as trackingParameter
                    // before it is replayed.
                    if (Intrinsics.areEqual("8812000007", event.getEventId())) {
                        ((Map) event.getEventMap()).put("trackingParameter", SdkPreferences.instance.getCachedHostUrl());
                    }

                    // Each event is removed only after report returns. If report throws, that
                    // event and the ones after it stay in the list.
                    INSTANCE.report(event.getEventId(), event.getEventMap(), event.isAlsoReportToMaintenance());
                    it.remove();
                }
                Unit unit = Unit.INSTANCE;
            }
        }
    }

    /**
     * Receives the GRS result and always ends in initHa, with either the returned URL or the
     * configured one.
     */
    static final class GrsCallback implements IQueryUrlCallBack {
        final boolean maintenance;
        final Context context;

        GrsCallback(Context context, boolean maintenance) {
            this.context = context;
            this.maintenance = maintenance;
        }

        @Override
        public void onCallBackSuccess(@Nullable String url) {
            GCLog.Companion companion = GCLog.Companion;
            companion.d("FallbackReporter", Intrinsics.stringPlus("getGrsUrl onCallBackSuccess:", url));
            // An empty or null URL from a successful lookup is handled like a failure and uses the
            // configured URL.
            if (!TextUtils.isEmpty(url)) {
                FallbackReporter.INSTANCE.initHa(context, url, maintenance);
            } else {
                FallbackReporter.INSTANCE.initHa(context, SdkUrls.instance.getHaSdkUrl(), maintenance);
            }
        }

        @Override
        public void onCallBackFail(int errorCode) {
            // On failure, initHa runs with the configured analytics URL so queued reports are sent.
            GCLog.Companion.e("FallbackReporter", Intrinsics.stringPlus("getGrsUrl fail:", errorCode));
            FallbackReporter.INSTANCE.initHa(context, SdkUrls.instance.getHaSdkUrl(), maintenance);
        }
    }
}
