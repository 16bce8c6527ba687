/*
 * Launches the game from the launcher as a player would. Checks that the engine received, in
 * order, the policy consent, the permission result and the SDK init success. Also checks that the
 * shell and the SDK hold the test application and that the consent is saved in the "login"
 * preferences.
 */
package com.pelvovex.gamelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        GameStart.freshProcess();
        // Echoes log output to the console, including the engine messages asserted below.
        ShadowLog.stream = System.out;
    }

    @Test
    public void launchFromLauncherReachesSdkInit() {
        GameActivity game = GameStart.launch();

        assertEquals(Arrays.asList("onAgreePolicy(1)", "onRequestPermissionsResult(1)", "OnSdkInitSuccess()"),
                GameStart.engineMessages());
        assertTrue(GameApplication.sharedApplication != null);
        assertSame(RuntimeEnvironment.getApplication(), AppTraces.application);
        // The default "" means a consent that was never saved fails the assertion instead of
        // throwing.
        assertEquals("is_agree", game.getSharedPreferences("login", 0).getString("try_get_privacy", ""));
    }
}
