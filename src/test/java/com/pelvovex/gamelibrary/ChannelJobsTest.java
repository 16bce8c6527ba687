/*
 * Drives the engine-facing helper against a freshly launched game activity under Robolectric. Each
 * job is checked by what it leaves behind: messages sent to the engine, log lines under the
 * analytics, channel and U8SDK tags, the exit dialog, and stored preferences. Each test starts a
 * fresh process and launch, then clears the log so lines from startup cannot satisfy an assertion.
 * Channel work posted to the main thread is flushed by idling the main looper before anything is
 * asserted.
 */
package com.pelvovex.gamelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;

import com.tygrm.sdk.bean.TYRPayBean;
import com.tygrm.sdk.cb.TYRSDKListener;
import com.tygrm.sdk.core.TYRSDK;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The account, pay, exit, role and event jobs that the engine calls, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ChannelJobsTest {
    private GameActivity game;
    private final PlatformHelper helper = PlatformHelper.getInstance();

    @Before
    public void setUp() throws Exception {
        GameStart.freshProcess();
        game = GameStart.launch();
        ShadowLog.clear();
    }

    private static void idle() {
        // Runs everything queued on the main looper, so posted callbacks have delivered before a
        // check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> logs(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.add(item.msg);
        }
        return out;
    }

    private static boolean logged(String tag, String part) {
        for (String msg : logs(tag)) {
            if (msg.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Engine messages have the form Method({...}). The method name and the opening and closing
     * parentheses are cut away and the rest is parsed. For OnLoginResult({"result":1}), the
     * substring starts at index 14 and stops before the last character, leaving {"result":1}. The
     * first match wins, and a missing method fails with the full message list.
     */
    private static JSONObject message(String method) throws Exception {
        for (String msg : GameStart.engineMessages()) {
            if (msg.startsWith(method + "(")) {
                return new JSONObject(msg.substring(method.length() + 1, msg.length() - 1));
            }
        }
        throw new AssertionError(method + " not sent: " + GameStart.engineMessages());
    }

    @Test
    public void loginSendsTheChannelAccountToTheEngine() throws Exception {
        helper.onLogin();
        idle();

        JSONObject result = message("OnLoginResult");
        assertEquals(1, result.getInt("result"));
        assertEquals(helper.getUUID(), result.getString("uuid"));
        assertEquals(helper.getU8Token(), result.getString("ssid"));
        // The platform user name is expected to equal the uuid, not to be a separate value.
        assertEquals(result.getString("uuid"), result.getString("platform_user_name"));
        assertEquals(3, result.getInt("idcard_state"));
        assertEquals(0, result.getInt("need_platform_verify"));
        assertEquals("2009", helper.getU8Channel());
        assertFalse(helper.isVisitor());

        // The state sent to the engine after login is expected to be the same value that the login
        // result carried.
        helper.getIdCardStateAfterLogin();
        assertTrue(GameStart.engineMessages().contains("updateIdacrdState(3)"));
    }

    @Test
    public void failedLoginSendsResultZeroAndThisChannelDoesNotRetry() throws Exception {
        // With the Android id cleared, login is expected to fail. Exactly one engine message shows
        // that no retry follows.
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        helper.onLogin();
        idle();

        assertEquals(0, message("OnLoginResult").getInt("result"));
        assertEquals(1, GameStart.engineMessages().size());
    }

    @Test
    public void switchPassportLogsOutThenSendsTheSwitchedAccount() throws Exception {
        helper.onLogin();
        idle();
        String uuid = helper.getUUID();
        // The assertions below expect only the two messages after this point, so this clear must
        // also drop the first login's engine message.
        ShadowLog.clear();

        helper.onSwitchPassport();
        idle();

        List<String> sent = GameStart.engineMessages();
        // Logout comes first, then a switch carrying the same uuid. This matches U8SDK, where a
        // logout after a login marks the next login as a switch.
        assertEquals("OnLogout()", sent.get(0));
        assertTrue(sent.get(1).startsWith("OnSwitchAccount("));
        assertEquals(uuid, message("OnSwitchAccount").getString("uuid"));
        assertEquals(2, sent.size());
    }

    @Test
    public void payOrderTracksTheOrderAndTheChannelAnswersUnpaid() {
        // Expects three things: an analytics order event with product, order id and amount 600; a
        // channel pay call; and then a channel answer that U8SDK logs as code 11.
        helper.payOrder("7", "Zone 7", "Hero", 600, 2, "A123", "card_30", "Monthly card", "r1");
        idle();

        assertTrue(logged("TDAnalytics", "track mj_order_init {\"mj_product_id\":\"card_30\",\"mj_order_id\":\"A123\",\"mj_num\":600}"));
        assertTrue(logged("TYRSDK", "pay card_30 amount=600 order=A123"));
        assertTrue(logged("U8SDK", "onResult code=11 msg=pay fail"));
    }

    @Test
    public void channelResultCodesMapOntoU8Results() throws Exception {
        // The channel's private listener is read by reflection so its callbacks can be called
        // directly, without a real channel.
        Field field = TYRSDK.class.getDeclaredField("listener");
        field.setAccessible(true);
        TYRSDKListener channel = (TYRSDKListener) field.get(TYRSDK.getInstance());
        // The four channel pay codes are each expected to reach U8SDK.onResult as one of its four
        // pay codes, 10, 11, 33 and 34. Order is not checked.
        for (int code : new int[]{4, 5, 6, 7}) {
            channel.onPayResult(code, new TYRPayBean("A123", 600, "result " + code));
        }
        channel.onInitChange(0, "init failed");

        for (String result : new String[]{"code=10 msg=pay success", "code=11 msg=pay fail", "code=33 msg=pay cancel",
                "code=34 msg=pay unknown"}) {
            assertTrue(result, logged("U8SDK", "onResult " + result));
        }
        // Pay results send nothing to the engine here; only the init failure arrives, as
        // OnSdkInitFail().
        assertEquals(List.of("OnSdkInitFail()"), GameStart.engineMessages());
    }

    @Test
    public void backKeyShowsTheExitDialogWhoseButtonsStayOrQuit() {
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button closes the dialog but leaves the game running. The quit call below
        // shows the dialog again, and its positive button finishes the activity.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());

        helper.quitApplication();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void roleDataGoesToAnalyticsAndToTheChannelByType() {
        // Six role reports should give six channel lines, one per type in this order. Types 4 and
        // 13 both give UPGRADE.
        for (int type : new int[]{1, 2, 3, 4, 5, 13}) {
            helper.submitExtraData(type, "r1", "Hero", 7, "Zone 7");
        }

        List<String> channel = logs("TYRSDK");
        assertEquals(6, channel.size());
        // On JOIN_SERVER the channel gets a fixed name instead of the role name passed in.
        assertTrue(channel.get(0).startsWith("reportedRoleInfo JOIN_SERVER role=r1 name=默认值"));
        // CREATE_ROLE reports level 1 even though level 7 was passed, and the zone comes from the
        // server id 7.
        assertTrue(channel.get(1).startsWith("reportedRoleInfo CREATE_ROLE role=r1 name=Hero level=1 zone=7"));
        assertTrue(channel.get(2).startsWith("reportedRoleInfo OTHER"));
        assertTrue(channel.get(3).startsWith("reportedRoleInfo UPGRADE"));
        assertTrue(channel.get(4).startsWith("reportedRoleInfo EXIT"));
        assertTrue(channel.get(5).startsWith("reportedRoleInfo UPGRADE"));
        // The analytics account id is server id, underscore, role id, here 7_r1.
        assertTrue(logged("TDAnalytics", "login 7_r1"));
        assertTrue(logged("TDAnalytics", "track mj_create_role"));
        assertTrue(logged("TDAnalytics", "track mj_login_role"));
        assertTrue(logged("TDAnalytics", "userSetOnce {\"mj_role_name\":\"Hero\"}"));
    }

    @Test
    public void roleActiveDayIsCountedOncePerDayAndRole() {
        // The same role twice on one day counts once, and a second role counts again: 1 + 0 + 1 =
        // 2 active-day increments.
        helper.submitExtraData(3, "r1", "Hero", 7, "Zone 7");
        helper.submitExtraData(3, "r1", "Hero", 7, "Zone 7");
        helper.submitExtraData(3, "r2", "Mage", 7, "Zone 7");

        int activeDays = 0;
        for (String msg : logs("TDAnalytics")) {
            if (msg.startsWith("userAdd {\"mj_activedays\":1}")) {
                activeDays++;
            }
        }
        assertEquals(2, activeDays);
        // The stored JSON is expected to hold both role ids after the three reports.
        String stored = game.getSharedPreferences("share_date", 0).getString("role_active_time", "");
        assertTrue(stored.contains("\"r1\"") && stored.contains("\"r2\""));
    }

    @Test
    public void gameEventsMapTheEngineTypeToTheirEventName() {
        // Type 4 with revenue is expected to give af_purchase, type 1 event_create_role, and type
        // 10 event_10 with cid 42 logged. The later type 4 without revenue is expected to log no
        // event line at all.
        helper.sendAppsFlyerEvent("p1", 7, "Zone 7", "Hero", "{\"type\":4,\"revenue\":\"6\",\"contentID\":\"c1\",\"currency\":\"CNY\"}");
        helper.sendReLiYunEvent("p1", 7, "Zone 7", "Hero", "{\"type\":1}");
        helper.sendReYunEvent("p1", 7, "Zone 7", "Hero", "{\"type\":10,\"cid\":\"42\"}");
        helper.sendAppsFlyerEvent("p1", 7, "Zone 7", "Hero", "{\"type\":4}");

        List<String> events = new ArrayList<>();
        for (String msg : logs("U8SDK")) {
            if (msg.startsWith("gameEvent ")) {
                // The second space-separated word of each gameEvent line is the event name.
                events.add(msg.split(" ")[1]);
            }
        }
        assertEquals(List.of("af_purchase", "event_create_role", "event_10"), events);
        assertTrue(logged("U8SDK", "user_city_cid=42"));
    }
}
