/*
 * Reports whether an HTTP proxy is configured, reading it through Proxy before API 14 and from the
 * http.proxyHost and http.proxyPort system properties afterwards. A proxy counts only when the
 * host is non-empty and the port is not -1.
 */
package com.hihonor.secure.android.common.detect;

import android.content.Context;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;

import com.hihonor.secure.android.common.detect.log.DetectLog;

public abstract class ProxyDetector {
    public static boolean isProxyEnabled(Context context) {
    	String host = null;
		int port = 0;
    	boolean result = false;
    	boolean beforeICS = Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH;    	
    	try {
            if (beforeICS) {		    	
		        host = Proxy.getHost(context);
		        port = Proxy.getPort(context);
		    } else {
		    	// From API 14 on, the proxy settings are read from the system properties
		    	host = System.getProperty("http.proxyHost");
		    	String portProperty = System.getProperty("http.proxyPort");
		        // An absent port property becomes -1, so a host with no port reads as no proxy.
		        port = Integer.parseInt((portProperty != null) ? portProperty : "-1");
			}
		} catch (SecurityException e) {
			DetectLog.log("ProxyDetect", "message : " + e.getMessage());
		}			
        result = ((!TextUtils.isEmpty(host)) && (port != -1));         
        
        return result;
    }
    
}
