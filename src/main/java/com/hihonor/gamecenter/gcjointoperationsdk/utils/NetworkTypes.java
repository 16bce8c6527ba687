/*
 * Maps the device's active connection to one of the report codes.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network type codes of the reports: 0 none or unknown, 1 Wi-Fi, 2 mobile, 3 ethernet.
 */
public final class NetworkTypes {
    public static final int NONE = 0;
    public static final int WIFI = 1;
    public static final int MOBILE = 2;
    public static final int ETHERNET = 3;

    private NetworkTypes() {
    }

    public static int getNetworkType(Context context) {
        if (context == null) {
            return NONE;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager, no active network or one that is not yet connected all give NONE.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return MOBILE;
            case ConnectivityManager.TYPE_ETHERNET:
                return ETHERNET;
            // Other transports, such as Bluetooth or VPN, are also reported as NONE.
            default:
                return NONE;
        }
    }
}
