package com.u8.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * The game's application proxy: U8Application passes its own lifecycle on to it.
 */
public interface IApplicationListener {
	void onProxyCreate();

	/**
	 * U8SDK calls this right after creating the proxy from the developer config.
	 */
	void onProxyAttachBaseContext(Context base);

	void onProxyConfigurationChanged(Configuration newConfig);

	void onProxyTerminate();
}
