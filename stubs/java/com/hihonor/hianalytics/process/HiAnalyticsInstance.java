// Stand-in for the analytics SDK (com.hihonor.hianalytics, not available): queues events per type and posts
// them as JSON to the collector on the analytics server of that type's configuration, with OkHttp.
package com.hihonor.hianalytics.process;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hihonor.hianalytics.v2.HiAnalytics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Type 0 is the operation channel, type 1 the maintenance channel.
 */
public final class HiAnalyticsInstance {
    /** Path of the collector on the configured analytics server. */
    private static final String COLLECT_PATH = "/hianalytics/collect";
    private static final MediaType JSON = MediaType.get("application/json; charset=UTF-8");
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor(r -> new Thread(r, "hianalytics"));
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String tag;
    private final HiAnalyticsConfig[] configs = new HiAnalyticsConfig[2];
    private final List<List<Map<String, Object>>> queues = new ArrayList<>();
    private final String uuid = UUID.randomUUID().toString();
    private String brand;
    private String manufacturer;
    private String appId;

    private HiAnalyticsInstance(String tag, HiAnalyticsConfig operConf, HiAnalyticsConfig maintConf) {
        this.tag = tag;
        configs[0] = operConf;
        configs[1] = maintConf;
        queues.add(new ArrayList<>());
        queues.add(new ArrayList<>());
    }

    public void setHansetBrandId(String brand) {
        this.brand = brand;
    }

    public void setHandsetManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setAppid(String appId) {
        this.appId = appId;
    }

    public void onEvent(int type, String eventId, LinkedHashMap<String, String> properties) {
        if (type < 0 || type > 1 || configs[type] == null) {
            return;
        }
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("event", eventId);
        event.put("time", System.currentTimeMillis());
        event.put("properties", new LinkedHashMap<>(properties));
        boolean full;
        synchronized (queues) {
            List<Map<String, Object>> queue = queues.get(type);
            queue.add(event);
            full = configs[type].autoReportThreshold > 0 && queue.size() >= configs[type].autoReportThreshold;
        }
        if (full) {
            onReport(type);
        }
    }

    /**
     * Sends what is waiting for this type in one request; a failed send puts the events back.
     */
    public void onReport(int type) {
        if (type < 0 || type > 1 || configs[type] == null) {
            return;
        }
        HiAnalyticsConfig config = configs[type];
        List<Map<String, Object>> events;
        synchronized (queues) {
            events = new ArrayList<>(queues.get(type));
            queues.get(type).clear();
        }
        if (events.isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(config.collectUrl)) {
            requeue(type, events);
            return;
        }
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("tag", tag);
        payload.put("type", type);
        payload.put("appid", appId);
        payload.put("channel", config.channel);
        payload.put("brand", brand);
        payload.put("manufacturer", manufacturer);
        payload.put("udid", config.udid);
        payload.put("uuid", config.enableUuid ? uuid : null);
        payload.put("oaid", config.oaidTracking ? config.oaid : null);
        payload.put("honor_oaid", config.honorOaid);
        payload.put("upid", HiAnalytics.getUPID());
        payload.put("events", events);
        String body = new Gson().toJson(payload);
        SENDER.execute(() -> {
            try (Response response = CLIENT.newCall(new Request.Builder()
                    .url(HttpUrl.get(config.collectUrl).resolve(COLLECT_PATH))
                    .post(RequestBody.create(body, JSON)).build()).execute()) {
                if (!response.isSuccessful()) {
                    requeue(type, events);
                }
            } catch (Exception e) {
                requeue(type, events);
            }
        });
    }

    private void requeue(int type, List<Map<String, Object>> events) {
        synchronized (queues) {
            queues.get(type).addAll(0, events);
        }
    }

    public static final class Builder {
        private final Context context;
        private HiAnalyticsConfig operConf;
        private HiAnalyticsConfig maintConf;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOperConf(HiAnalyticsConfig config) {
            this.operConf = config;
            return this;
        }

        public Builder setMaintConf(HiAnalyticsConfig config) {
            this.maintConf = config;
            return this;
        }

        /**
         * Creates the instance for this tag, replacing any earlier one.
         */
        public HiAnalyticsInstance refresh(String tag) {
            return new HiAnalyticsInstance(tag, operConf, maintConf);
        }
    }
}
