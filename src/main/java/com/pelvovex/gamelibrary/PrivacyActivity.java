/*
 * Keeps itself in a static field on creation and runs the privacy policy check from PrivacyPolicy.
 * switchCocosActivity then opens GameActivity by class name and finishes this activity; the two
 * public wrappers call its own resume and pause callbacks.
 */
package com.pelvovex.gamelibrary;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.pelvovex.gamelibrary.privacypolicy.PrivacyPolicy;

public class PrivacyActivity extends Activity{
    /**
     * Assigned in onCreate before Verify is called; nothing here clears it.
     */
    public static PrivacyActivity sContext = null;

    /**
     * Calls the lifecycle callbacks directly; here they do nothing beyond the superclass behavior.
     */
    public void OnActivityResume() {
        onResume();
    }

    public void OnAcvityPause() {
        onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("unity", "onCreate: 1");
        super.onCreate(savedInstanceState);

        Log.d("unity", "onCreate: 2");

        sContext = this;

        Log.d("unity", "onCreate: 3");

        PrivacyPolicy.getInstance().Verify();

        Log.d("unity", "onCreate: 4");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    public void switchCocosActivity() {
        Intent intent = new Intent();
        // The target is named by a string rather than a class literal. finish removes this
        // activity, so going back does not return to it.
        intent.setComponent(new ComponentName(this, "com.pelvovex.gamelibrary.GameActivity"));
        startActivity(intent);
        finish();
    }
}
