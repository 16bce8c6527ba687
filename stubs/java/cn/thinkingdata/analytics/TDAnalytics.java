package cn.thinkingdata.analytics;

import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the analytics SDK, which can't be had here. It sends nothing anywhere: each call
 * that the SDK would report is written to the log under the tag "TDAnalytics", with the account
 * and super properties that the SDK would attach, and calls before init are dropped as the SDK
 * drops them.
 */
public class TDAnalytics {
    private static final String TAG = "TDAnalytics";
    private static TDConfig config;
    private static String accountId;
    private static JSONObject superProperties = new JSONObject();

    public static void init(TDConfig tdConfig) {
        config = tdConfig;
        Log.i(TAG, "init appId=" + tdConfig.appId);
    }

    /**
     * The ThinkingData SDK calibrates event time against these NTP servers; this stub ignores
     * them.
     */
    public static void calibrateTimeWithNtp(String... ntpServers) {
    }

    public static void enableAutoTrack(int autoTrackEventType) {
        report("enableAutoTrack", String.valueOf(autoTrackEventType));
    }

    public static void setSuperProperties(JSONObject properties) {
        if (config != null) {
            superProperties = properties;
        }
        report("setSuperProperties", String.valueOf(properties));
    }

    public static void login(String id) {
        if (config != null) {
            accountId = id;
        }
        report("login", id);
    }

    public static void track(String eventName, JSONObject properties) {
        report("track", eventName + " " + properties);
    }

    public static void track(TDFirstEvent event) {
        report("track first", event.eventName + " " + event.properties);
    }

    public static void userSet(JSONObject properties) {
        report("userSet", String.valueOf(properties));
    }

    public static void userSetOnce(JSONObject properties) {
        report("userSetOnce", String.valueOf(properties));
    }

    public static void userAdd(JSONObject properties) {
        report("userAdd", String.valueOf(properties));
    }

    private static void report(String call, String data) {
        if (config == null) {
            return;
        }
        Log.i(TAG, call + " " + data + " account=" + accountId + " super=" + superProperties);
    }
}
