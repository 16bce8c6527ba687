package cn.thinkingdata.analytics;

import org.json.JSONObject;

/** Stand-in for the analytics SDK's first-time event. */
public class TDFirstEvent {
    final String eventName;
    final JSONObject properties;

    public TDFirstEvent(String eventName, JSONObject properties) {
        this.eventName = eventName;
        this.properties = properties;
    }
}
