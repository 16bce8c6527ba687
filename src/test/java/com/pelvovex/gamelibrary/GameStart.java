package com.pelvovex.gamelibrary;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the game from its launcher as a player does: the launcher opens the game screen, the
 * player agrees to the privacy policy and grants the permissions, and the SDKs initialise.
 */
final class GameStart {
    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION};

    private GameStart() {
    }

    /**
     * The singletons of the shell and the channel layer start fresh, as in a new process; U8SDK
     * keeps what this test's application gave it and forgets the last test's account.
     */
    static void freshProcess() throws Exception {
        Object u8 = Class.forName("com.u8.sdk.U8SDK").getMethod("getInstance").invoke(null);
        for (String name : new String[]{"tokenData", "switching"}) {
            Field field = u8.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(u8, field.getType() == boolean.class ? (Object) false : null);
        }
        for (String name : new String[]{"com.pelvovex.gamelibrary.PlatformHelper:_instance",
                "com.u8.sdk.platform.U8Platform:instance", "com.u8.sdk.TYYSDK:instance", "com.tygrm.sdk.core.TYRSDK:instance",
                "com.pelvovex.gamelibrary.privacypolicy.PrivacyPolicy:instance"}) {
            String[] parts = name.split(":");
            Field field = Class.forName(parts[0]).getDeclaredField(parts[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        ShadowLog.clear();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    /** Launcher to game screen, consent and permissions; returns the game activity. */
    static GameActivity launch() {
        Robolectric.buildActivity(PrivacyActivity.class).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GameActivity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        consent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the system's permission screen: the player grants all, the result comes back
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        game.onRequestPermissionsResult(100001, PERMISSIONS, new int[PERMISSIONS.length]);
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    /** What the engine received, in order, as "method(message)". */
    static List<String> engineMessages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.type == Log.INFO && item.msg.startsWith("UnitySendMessage PlatformHelper.")) {
                messages.add(item.msg.substring("UnitySendMessage PlatformHelper.".length()));
            }
        }
        return messages;
    }
}
