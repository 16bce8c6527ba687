package com.tygrm.sdk;

import android.app.Application;

/**
 * Stand-in for the channel SDK's application class (the channel SDK can't be had here); the
 * game's application extends it.
 */
public class TYRApplication extends Application {
}
