/*
 * Implements the U8 application listener with empty callbacks; the constructor stores each new
 * instance in the static sharedApplication field, which therefore holds the most recently
 * constructed one.
 */
package com.pelvovex.gamelibrary;

import android.content.Context;
import android.content.res.Configuration;

import com.u8.sdk.IApplicationListener;

public class GameApplication implements IApplicationListener {
    public static GameApplication sharedApplication;

    public GameApplication() {
        sharedApplication = this;
    }

    @Override
    public void onProxyCreate() {
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onProxyTerminate() {
    }

    @Override
    public void onProxyAttachBaseContext(Context base) {
    }
}
