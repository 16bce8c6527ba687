/*
 * Reports whether any network known to the system ConnectivityManager is currently in the
 * CONNECTED state, using the application context held by AppTraces.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;

public final class NetworkUtils {
    public static final NetworkUtils instance = new NetworkUtils();
    /** The same object under the name Kotlin-style callers use. */
    public static final NetworkUtils INSTANCE = instance;

    private NetworkUtils() {
    }

    /**
     * "connectivity" is the Context.CONNECTIVITY_SERVICE name. The result is false when the
     * service is missing, is not a ConnectivityManager, or lists no connected network. It is true
     * as soon as one network reports CONNECTED.
     */
    public final boolean isNetworkConnected() {
        Object systemService = AppTraces.INSTANCE.getApplication().getSystemService("connectivity");
        if (!(systemService == null || !(systemService instanceof ConnectivityManager))) {
            NetworkInfo[] allNetworkInfo = ((ConnectivityManager) systemService).getAllNetworkInfo();
            for (NetworkInfo networkInfo : allNetworkInfo) {
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }
}
