/*
 * Runs the channel's application base class first in attach, configuration change and create, then
 * notifies U8SDK with the same arguments.
 */
package com.u8.sdk;

import android.content.Context;
import android.content.res.Configuration;

import com.tygrm.sdk.TYRApplication;

public class U8Application extends TYRApplication {
	
	
	@Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    	U8SDK.getInstance().onAppAttachBaseContext(this, base);
    }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		U8SDK.getInstance().onAppConfigurationChanged(this, newConfig);
	}

	@Override
	public void onCreate() {
		super.onCreate();
        U8SDK.getInstance().onAppCreate(this);       
	}

	@Override
	public void onTerminate() {
		// Only U8SDK is notified on termination.
		U8SDK.getInstance().onTerminate();
	}
}
