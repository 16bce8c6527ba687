package com.pelvovex.gamelibrary;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.hihonor.gamecenter.gamesdk.sdk.provider.InitProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the game from its launcher as a player does: the launcher opens the game screen, the
 * player agrees to the privacy policy and grants the permissions, and the SDKs initialise.
 */
final class GameStart {
    /**
     * The permissions that the game requests.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION};

    private GameStart() {
    }

    /**
     * The singletons of the shell and the channel layer start fresh, as in a new process; U8SDK
     * keeps what this test's application gave it and forgets the last test's account.
     */
    static void freshProcess() throws Exception {
        // U8SDK is reached by reflection, and only these two fields are reset, so the rest of what
        // this test's application gave it stays.
        Object u8 = Class.forName("com.u8.sdk.U8SDK").getMethod("getInstance").invoke(null);
        for (String name : new String[]{"tokenData", "switching"}) {
            Field field = u8.getClass().getDeclaredField(name);
            field.setAccessible(true);
            // A boolean field can't be set to null, so "switching" goes back to false and every
            // other field is set to null.
            field.set(u8, field.getType() == boolean.class ? (Object) false : null);
        }
        // Each entry is "class name:static field name" and is split at the colon.
        for (String name : new String[]{"com.pelvovex.gamelibrary.PlatformHelper:_instance",
                "com.u8.sdk.platform.U8Platform:instance", "com.u8.sdk.TYYSDK:instance", "com.tygrm.sdk.core.TYRSDK:instance",
                "com.pelvovex.gamelibrary.privacypolicy.PrivacyPolicy:instance"}) {
            String[] parts = name.split(":");
            Field field = Class.forName(parts[0]).getDeclaredField(parts[1]);
            field.setAccessible(true);
            // The receiver is null because the field is static.
            field.set(null, null);
        }
        com.hihonor.gamecenter.gamesdk.sdk.SdkProcess.fresh();
        // Clears the log so that engineMessages sees only what this test sends.
        ShadowLog.clear();
        Application app = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID, so tests can compare the device IDs against "a1b2c3d4e5f60718".
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    /** Process start (the system attaches the SDK's InitProvider), launcher to game screen, consent and permissions; returns the game activity. */
    static GameActivity launch() {
        ProviderInfo provider = new ProviderInfo();
        provider.authority = "com.pelvovex.gamelibrary.gamesdk.initprovider";
        // Attached by hand before any activity is built, as the system attaches providers before
        // the first activity starts.
        new InitProvider().attachInfo(RuntimeEnvironment.getApplication(), provider);
        Robolectric.buildActivity(PrivacyActivity.class).setup();
        // The game screen is built from the intent the launcher started, so it gets the same
        // action and extras.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GameActivity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
        // The consent dialog is the one the game screen showed last; its positive button is the
        // player agreeing.
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        consent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the agreement posted, so the permission request exists before it is
        // answered.
        shadowOf(Looper.getMainLooper()).idle();
        answerPermissions(game, true);
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    /** The system's permission screen for the activity's pending request: the player allows or denies all. */
    static void answerPermissions(Activity activity, boolean allow) {
        // The pending request is the activity's next started activity; if none was made this is
        // null and the next line throws NullPointerException.
        Intent request = shadowOf(activity).getNextStartedActivity();
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // An int array starts as zeros, which equals PERMISSION_GRANTED, so only a denial has to
        // fill it.
        int[] results = new int[names.length];
        if (allow) {
            // Also granted in the application, so later permission checks see them.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // The answer comes back as the result of the request intent, and the activity gets it as
        // its permission result.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
    }

    /** What the engine received, in order, as "method(message)". */
    static List<String> engineMessages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            // Only INFO lines with the prefix count, and the prefix is cut off: "UnitySendMessage
            // PlatformHelper.onAgreePolicy(1)" gives "onAgreePolicy(1)".
            if (item.type == Log.INFO && item.msg.startsWith("UnitySendMessage PlatformHelper.")) {
                messages.add(item.msg.substring("UnitySendMessage PlatformHelper.".length()));
            }
        }
        return messages;
    }
}
