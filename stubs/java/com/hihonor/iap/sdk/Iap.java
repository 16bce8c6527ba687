// Stand-in for the billing (IAP) SDK, which can't be had: the caller's ids and the paid switch.
package com.hihonor.iap.sdk;

public final class Iap {
    public static String sAppId;
    public static String sCpId;

    /** Billing answers unpaid; only a test's own call turns this on. */
    static volatile boolean paid;

    private Iap() {
    }

    /** For tests only: makes the next pay flows succeed as if the buyer paid. */
    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }
}
