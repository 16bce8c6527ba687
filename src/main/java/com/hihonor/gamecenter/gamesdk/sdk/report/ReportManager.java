/*
 * Sends analytics events by building a fresh LinkedHashMap of string fields per event and passing
 * it to ApiManager.reportData, along with the application context from AppContextHolder. The typed
 * helpers go through report$default with mask 4. That mask keeps the caller's map but replaces the
 * false they pass with a real-time flag of true. report stamps every map with a report_source
 * entry and wraps the id, map and flag in an EventBean. reportError calls report directly and
 * passes true itself.
 */
package com.hihonor.gamecenter.gamesdk.sdk.report;

import com.hihonor.gamecenter.gamesdk.common.framework.data.EventBean;
import com.hihonor.gamecenter.gamesdk.sdk.ApiManager;
import com.hihonor.gamecenter.gamesdk.sdk.AppContextHolder;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ReportManager {
    @NotNull
    public static final ReportManager instance = new ReportManager();
    @NotNull
    public static final ReportManager INSTANCE = instance;
    @NotNull
    private static final String tag = "SDK_ReportManage";
    /**
     * Set to true by reportDlType; nothing in this class resets it.
     */
    private static boolean reported;

    private ReportManager() {
    }

    // Bit 2 of mask defaults the event map to an empty one, bit 4 defaults the flag to true.
    public static void report$default(ReportManager reportManager, String eventId, LinkedHashMap eventMap, boolean realTime, int mask, Object marker) {
        // For mask 4, 4 & 2 is 0, so the map passed in is kept; 4 & 4 is 4, so realTime becomes
        // true.
        if ((mask & 2) != 0) {
            eventMap = new LinkedHashMap();
        }
        if ((mask & 4) != 0) {
            realTime = true;
        }
        reportManager.report(eventId, eventMap, realTime);
    }

    private final String getDlType() {
        // Always the fixed string "2"; it is the only value reportDlType ever sends for dl_type.
        return "2";
    }

    public final void report(@NotNull String eventId, @NotNull LinkedHashMap<String, String> eventMap, boolean realTime) {
        Intrinsics.checkNotNullParameter(eventId, "eventId");
        Intrinsics.checkNotNullParameter(eventMap, "eventMap");
        // This writes into the caller's map and replaces any report_source value already in it.
        eventMap.put("report_source", "sdk_core");
        ApiManager.INSTANCE.reportData(AppContextHolder.instance.getAppContext(), new EventBean(eventId, eventMap, realTime));
    }

    public final void reportDlType() {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("dl_type", getDlType());
        report$default(this, "8812000502", linkedHashMap, false, 4, null);
        // The flag is set only after the report call returns, so an exception thrown from the send
        // leaves it false.
        reported = true;
    }

    public final void reportTypeAndTime(@NotNull String type, @NotNull String time) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(time, "time");
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("type", type);
        linkedHashMap.put("time", time);
        report$default(this, "8812000009", linkedHashMap, false, 4, null);
    }

    public final void reportFrom(@NotNull String from) {
        Intrinsics.checkNotNullParameter(from, "from");
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("from", from);
        report$default(this, "8812001807", linkedHashMap, false, 4, null);
    }

    public final void reportError(int errorCode, @Nullable String message) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("error_code", String.valueOf(errorCode));
        CharSequence charSequence = message;
        boolean hasMessage = true;
        // A null or empty message leaves msg out, so reportError(5, "") sends only error_code "5".
        if (charSequence == null || charSequence.length() == 0) {
            hasMessage = false;
        }
        if (hasMessage) {
            linkedHashMap.put("msg", message.toString());
        }
        // This bypasses report$default and passes real-time explicitly.
        report("8812000031", linkedHashMap, true);
    }
}
