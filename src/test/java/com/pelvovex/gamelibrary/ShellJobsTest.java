/*
 * Calls PlatformHelper's device, permission, system-page, channel and process jobs on a game
 * launched through GameStart. Checks their effects through Robolectric's shadows and the messages
 * sent to the engine. setUp resets process state and launches with consent given and all
 * permissions granted. It then clears the log, so sent() shows only what each test causes. The
 * exit and restart tests install NoExit so that System.exit throws, and they restore the previous
 * manager in finally.
 */
package com.pelvovex.gamelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.pelvovex.gamecenter.KillSelfService;
import com.u8.sdk.U8SDK;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.time.Duration;
import java.util.List;

/** The device, permission, system and app jobs of the game shell, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {
    private GameActivity game;
    private final PlatformHelper helper = PlatformHelper.getInstance();

    @Before
    public void setUp() throws Exception {
        GameStart.freshProcess();
        game = GameStart.launch();
        // Clears the launch's own engine messages, so sent() starts empty in each test.
        ShadowLog.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> sent() {
        return GameStart.engineMessages();
    }

    @Test
    public void deviceInfoComesFromTheDevice() throws Exception {
        // Matches the ANDROID_ID that GameStart.freshProcess wrote into the secure settings.
        assertEquals("a1b2c3d4e5f60718", helper.getAndroidId());
        JSONObject info = new JSONObject(helper.getDeviceInfo());
        assertEquals("android", info.getString("os"));
        JSONObject udid = new JSONObject(helper.getDeviceOneUdidInfo());
        // The DX id comes back empty while the Android id is filled from that same setting.
        assertEquals("", udid.getString("deviceDXUdid"));
        assertEquals("a1b2c3d4e5f60718", udid.getString("deviceAndroidUdid"));

        helper.copyToClipboard("invite-42");
        // Idling runs pending main-looper work before the clipboard is read.
        idle();
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        helper.StartVibrator(new long[]{0, 100, 50}, -1);
        assertTrue(shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void deviceIdPrefersTheImeiAndIsKeptOnceRead() {
        TelephonyManager tm = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setImei("861234567890123");
        assertEquals("861234567890123", helper.getDeviceId());
        // A second IMEI set after the first read does not change the result, so the first value is
        // kept.
        shadowOf(tm).setImei("869999999999999");
        assertEquals("861234567890123", helper.getDeviceId());
    }

    @Test
    public void deviceIdFallsBackToTheAndroidIdWithoutPhonePermission() {
        // With READ_PHONE_STATE denied, the set IMEI is ignored and the ANDROID_ID is returned
        // instead.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setImei("861234567890123");
        assertEquals("a1b2c3d4e5f60718", helper.getDeviceId());
    }

    @Test
    public void permissionRequestsAnswerTheEngine() {
        // setUp granted the launch permissions, so the general check returns true.
        assertTrue(helper.checkAndRequestPermissions());

        // Camera is not yet granted, so the call returns false and starts a request; each request
        // is answered by the answerPermissions call after it.
        assertFalse(helper.checkAndRequestCameraPermission());
        GameStart.answerPermissions(game, false);
        assertFalse(helper.checkAndRequestCameraPermission());
        GameStart.answerPermissions(game, true);
        // Returns false for the ungranted permission and starts a request, which the next line
        // allows.
        assertFalse(helper.PerMissionGranted(Manifest.permission.RECORD_AUDIO));
        GameStart.answerPermissions(game, true);

        // In order: the denied camera answer gives 0, the allowed one gives 1, and the third
        // answer gives onRequestPermissionsResult(0).
        assertEquals(List.of("onRequestCameraPermissionResult(0)", "onRequestCameraPermissionResult(1)",
                "onRequestPermissionsResult(0)"), sent());
        // The allowed camera answer left CAMERA granted.
        assertTrue(helper.PerMissionGranted(Manifest.permission.CAMERA));
    }

    @Test
    public void aLinkReachesTheRunningGameWhoseBackUrlLeadsBack() throws Exception {
        // Single-task launch mode is why a link reaches this running activity through onNewIntent,
        // which bringToFront imitates.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                game.getPackageManager().getActivityInfo(game.getComponentName(), 0).launchMode);
        // The backurl value is percent-encoded, and GetBackUrl returns it decoded.
        bringToFront(new Intent(Intent.ACTION_VIEW, Uri.parse("pelvovexgame://open?backurl=https%3A%2F%2Fshop.test%2Fback%3Fa%3D1")));
        assertEquals("https://shop.test/back?a=1", game.GetBackUrl());
        // Receiving a link sends nothing to the engine.
        assertEquals(List.of(), sent());

        game.GoBackByUrl();
        // GoBackByUrl starts an ACTION_VIEW intent on the stored URL.
        Intent back = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, back.getAction());
        assertEquals("https://shop.test/back?a=1", back.getDataString());

        bringToFront(new Intent(Intent.ACTION_MAIN));
        // A later intent without a backurl resets the stored value to "".
        assertEquals("", game.GetBackUrl());
    }

    /** The system hands an intent to the running single-task game screen. */
    private void bringToFront(Intent intent) {
        // Pause, new intent, then resume is the order the system uses for a running single-task
        // activity.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(game);
        instrumentation.callActivityOnNewIntent(game, intent);
        instrumentation.callActivityOnResume(game);
    }

    @Test
    public void splashCoversThePlayerUntilHidden() {
        // The first child of the content view is the player container, and its first child is the
        // splash ImageView.
        ViewGroup player = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(player.getChildAt(0) instanceof ImageView);
        helper.hideSplash();
        idle();
        // After hideSplash and an idle pass, the container has no children left.
        assertEquals(0, player.getChildCount());
    }

    @Test
    public void systemPagesAndFilesOpenForThisApp() {
        helper.gotoAppDetail();
        Intent detail = shadowOf(game).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", detail.getAction());
        // The package: URI names this app, so the detail page shown is this app's own.
        assertEquals("package:" + game.getPackageName(), detail.getDataString());

        helper.gotoAppInform();
        Intent inform = shadowOf(game).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, inform.getAction());
        assertEquals(game.getPackageName(), inform.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        String dcim = helper.GetDCIMPath();
        assertTrue(dcim.endsWith("DCIM/"));
        helper.scanFile(dcim + "shot.png");
        // The shadow media scanner records the exact path passed to scanFile.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(dcim + "shot.png"));
    }

    @Test
    public void channelFeaturesTheChannelLacksAreNotCalledAndShareResultsReachTheEngine() {
        helper.OpenUserFeedback();
        helper.startBrowser();
        helper.screenRecordOperate("x");
        assertFalse(helper.IsCanRecordVideo());
        // Counts the channel SDK's log lines about unsupported plugin features; the four calls
        // above produce three such lines.
        int unsupported = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("U8SDK")) {
            if (item.msg.startsWith("user plugin does not support ")) {
                unsupported++;
            }
        }
        assertEquals(3, unsupported);

        U8SDK.getInstance().onResult(U8SDK.CODE_SHARE_SUCCESS, "shared");
        U8SDK.getInstance().onResult(U8SDK.CODE_SHARE_FAILED, "no app");
        // Success and failure become codes 0 and 1 in the JSON sent to the engine, each with the
        // message passed in.
        assertEquals(List.of("OnShareResult({\"code\":0,\"msg\":\"shared\"})", "OnShareResult({\"code\":1,\"msg\":\"no app\"})"), sent());
    }

    @Test
    public void restartRelaunchesThePackageAfterTheServiceDelay() throws Exception {
        SecurityManager previous = System.getSecurityManager();
        // restartApplication may end the process, so exit is turned into an exception; clearing
        // started services makes the next one read the restart's own.
        System.setSecurityManager(new NoExit());
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        try {
            helper.restartApplication();
            // Waits 500 ms while NoExit is still installed, so any exit attempted in that time
            // still throws.
            Thread.sleep(500);
        } finally {
            System.setSecurityManager(previous);
        }
        assertTrue(game.isFinishing());
        Application app = RuntimeEnvironment.getApplication();
        // Activities started so far are dropped, so the relaunch read later must come from
        // KillSelfService.
        shadowOf(app).clearNextStartedActivities();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(KillSelfService.class.getName(), start.getComponent().getClassName());

        Robolectric.buildService(KillSelfService.class, start).create().startCommand(0, 1);
        // Nothing is started after 1999 ms, and one more millisecond brings the relaunch, so the
        // delay is exactly 2000 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertEquals(null, shadowOf(app).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent relaunch = shadowOf(app).getNextStartedActivity();
        assertNotNull(relaunch);
        // The relaunch goes to PrivacyActivity, the screen GameStart.launch starts from.
        assertEquals(PrivacyActivity.class.getName(), relaunch.getComponent().getClassName());
    }

    @Test
    public void exitApplicationFinishesTheGameAndEndsTheProcess() {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new NoExit());
        try {
            helper.exitApplication();
            // Reached only if exitApplication returns without calling System.exit.
            throw new AssertionError("process kept running");
        } catch (SecurityException exited) {
            // NoExit puts the status in the message, so this checks for exit code 0.
            assertEquals("exit 0", exited.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        assertTrue(game.isFinishing());
    }

    /** Turns the process's exit into an exception, so the test runner survives it. */
    private static final class NoExit extends SecurityManager {
        @Override
        public void checkPermission(java.security.Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            // Throwing here stops the exit before the JVM ends, and the exception carries the
            // status.
            throw new SecurityException("exit " + status);
        }
    }
}
