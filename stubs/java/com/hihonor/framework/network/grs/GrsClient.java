// Stand-in for the server address lookup library (com.hihonor.framework.network.grs, not available): looks a
// service address up in the route table this machine is given.
package com.hihonor.framework.network.grs;

import android.content.Context;
import android.text.TextUtils;

/**
 * Routes are settings: the system property {@code grs.<service>.<key>} holds the address of a
 * service for this machine. A missing route fails the lookup with code -1.
 */
public final class GrsClient {
    public static final int ERROR_NO_ROUTE = -1;
    private final GrsBaseInfo info;

    public GrsClient(Context context, GrsBaseInfo info) {
        this.info = info;
    }

    /**
     * Answers on a background thread, as the lookup service does.
     */
    public void ayncGetGrsUrl(String serviceName, String key, IQueryUrlCallBack callback) {
        new Thread(() -> {
            String url = System.getProperty("grs." + serviceName + "." + key);
            if (TextUtils.isEmpty(url)) {
                callback.onCallBackFail(ERROR_NO_ROUTE);
            } else {
                callback.onCallBackSuccess(url);
            }
        }, "grs-" + info.getAppName()).start();
    }
}
