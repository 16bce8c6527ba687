package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the Unity engine's activity, which can't be had here: it creates the player view,
 * shows it and makes itself the current activity; an intent that reaches it while it runs becomes
 * its intent.
 */
public class UnityPlayerActivity extends Activity {
    /**
     * Unlike Unity's own activity, pause, resume and destroy are not passed on to the player.
     */
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }
}
