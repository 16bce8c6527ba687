// Stand-in for the analytics SDK (com.hihonor.hianalytics, not available): process-wide user id sent with
// every report.
package com.hihonor.hianalytics.v2;

public final class HiAnalytics {
    private static volatile String upid;

    private HiAnalytics() {
    }

    public static void setUPID(String id) {
        upid = id;
    }

    public static String getUPID() {
        return upid;
    }
}
