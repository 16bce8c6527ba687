package com.pelvovex.gamelibrary.privacypolicy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;

import com.pelvovex.gamelibrary.GameActivity;
import com.pelvovex.gamelibrary.PrivacyActivity;
import com.pelvovex.gamelibrary.R;

/**
 * The privacy consent of the game. The launcher passes straight on to the game screen, which asks
 * for consent until the player has agreed once; agreeing goes on to the permission request, and
 * the game starts once it is answered (GameActivity.onRequestPermissionsResult).
 */
public class PrivacyPolicy {
    private static final String TAG = "PrivacyPolicy";
    private static final String PREFS = "login";
    private static final String KEY_PRIVACY = "try_get_privacy";
    private static final String AGREED = "is_agree";

    private static PrivacyPolicy instance;

    public static PrivacyPolicy getInstance() {
        if (instance == null) {
            instance = new PrivacyPolicy();
        }
        return instance;
    }

    /**
     * Runs from the launcher: opens the game screen.
     */
    public void Verify() {
        Log.d(TAG, "Verify");
        PrivacyActivity.sContext.switchCocosActivity();
    }

    /**
     * Runs from the game screen: asks for consent unless it was given before. Refusing closes the
     * game.
     */
    public void tryShowAuthorityDlg() {
        final GameActivity activity = GameActivity.app;
        SharedPreferences sp = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // A missing key reads as "", so a player who never agreed sees the dialog.
        if (AGREED.equals(sp.getString(KEY_PRIVACY, ""))) {
            requestPermissions(activity);
            return;
        }
        // Not cancelable: back cannot skip the choice, so the player must agree or leave.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_title)
                .setMessage(R.string.privacy_message)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Agreeing does not store consent here. It is stored once the permissions
                        // are held or answered.
                        requestPermissions(activity);
                    }
                })
                .setNegativeButton(R.string.privacy_refuse, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Refusing closes the game screen and stores nothing, so the dialog shows
                        // again next start.
                        activity.finish();
                    }
                })
                .show();
    }

    /**
     * When every permission is held already no answer will come, so consent is stored and the
     * game starts here.
     */
    private void requestPermissions(GameActivity activity) {
        if (activity.checkAndRequestPermissions()) {
            // commit writes before initApp starts the game, so the consent is on disk by then.
            activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_PRIVACY, AGREED).commit();
            activity.initApp();
        }
    }
}
