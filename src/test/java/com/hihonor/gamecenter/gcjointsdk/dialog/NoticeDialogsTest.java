/*
 * Serves an announcement or an activity from the stub server and lets init show its dialog. It
 * then asks the dialog module again, checking that the remembered state keeps the notice hidden.
 * The announcement test relies on the hide time stored in SdkPreferences when the not-show box is
 * ticked. The activity test reads the ActivityRecordDbHelper record keyed by the decrypted openId,
 * the country code and the activity id. fetch calls the DialogHandler from ModuleRegistry and
 * collects what its FloatDialogListener hears.
 */
package com.hihonor.gamecenter.gcjointsdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.hihonor.gamecenter.common.dialog.DialogHandler;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.FloatDialogListener;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.CryptoUtil;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.JointGame;
import com.hihonor.gamecenter.gcjointsdk.dialog.db.ActivityRecord;
import com.hihonor.gamecenter.gcjointsdk.dialog.db.ActivityRecordDbHelper;
import com.hihonor.gamecenter.gcjointsdk.dialog.dialog.ActivityNormalDialog;
import com.hihonor.gamecenter.gcjointsdk.dialog.dialog.AnnouncementNormalDialog;
import com.hihonor.gamecenter.gcjointsdk.utils.ModuleRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import gameunion.server.GameUnionServer;

import java.util.ArrayList;
import java.util.List;

/** The announcements shown during init and the activities shown after it, with what they remember. */
@RunWith(RobolectricTestRunner.class)
public class NoticeDialogsTest extends GameTest {
    @After
    public void takeTheNoticesOffTheServer() {
        // Clearing the notices after each test keeps them out of the next test's init; JUnit runs
        // this before the inherited settle.
        JointGame.noNotices(GameUnionServer.start());
    }

    @Test
    public void anAnnouncementHiddenForTodayIsNotShownAgain() throws Exception {
        JointGame game = JointGame.start();
        // Announcement 71 is the one whose hide time is read below under the key "71".
        game.server.setContent("/game/union/announcement/v1/list", "{\"shieldLogic\":1,\"announcements\":[{\"id\":71,"
                + "\"contentName\":\"Maintenance\",\"contentType\":3}]}");
        game.player = dialog -> {
            if (dialog instanceof AnnouncementNormalDialog) {
                ((CheckBox) dialog.findViewById(R.id.cb_not_show)).setChecked(true);
                dialog.findViewById(R.id.btn_cancel).performClick();
            } else {
                game.giveRealName(dialog);
            }
        };
        String heard = game.init(game.params().build());
        assertTrue(heard, heard.startsWith("init onSuccess "));
        // A stored time above 0 shows that the hide choice was saved under the id as a string.
        assertTrue(SdkPreferences.INSTANCE.getAnnouncementTime("71") > 0);
        List<String> answers = fetch(game, false);
        // fetch(game, false) calls updateCouponDialog, and a single false answer means the hidden
        // announcement is not offered again.
        assertEquals(List.of("onNeedShowDialog false"), answers);
    }

    @Test
    public void anActivityIsCountedInTheDatabaseAndStopsAtItsDailyLimit() throws Exception {
        JointGame game = JointGame.start();
        // A dailyLimit of 1 allows one showing today, and the totalLimit of 5 is above it, so the
        // daily limit is the one reached.
        game.server.setContent("/game/union/activity/v2/config/list", "{\"unionActivities\":[{\"id\":\"spring\","
                + "\"contentName\":\"Spring event\",\"contentType\":1,\"dailyLimit\":1,\"totalLimit\":5}]}");
        // The player taps cancel on the activity dialog as soon as it appears.
        game.tap(ActivityNormalDialog.class, R.id.btn_cancel);
        String heard = game.init(game.params().build());
        assertTrue(heard, heard.startsWith("init onSuccess "));
        // The record key is the decrypted openId followed by the country code and the activity id.
        // For example, openId "abc" and country "CN" give "abcCNspring".
        String key = CryptoUtil.INSTANCE.decrypt(SdkPreferences.INSTANCE.getOpenId2()) + SdkPreferences.INSTANCE.getCountryCode2() + "spring";
        // the activity's dialog has come up at init and the player has closed it
        game.run(() -> !new ActivityRecordDbHelper().queryRecords(key).isEmpty() && game.dialog() == null
                && ShadowDialog.getShownDialogs().stream().anyMatch(ActivityNormalDialog.class::isInstance), 100);
        ArrayList<ActivityRecord> records = new ActivityRecordDbHelper().queryRecords(key);
        assertEquals(1, records.size());
        // One showing today gives a daily count of 1.
        assertEquals(1, records.get(0).getDailyCount());
        // asked again today: the server still lists it, the record says it was shown enough
        assertEquals(List.of("onNeedShowDialog false"), fetch(game, true));
        // A second config request shows the server was asked again, so the false answer comes from
        // the local record rather than from an empty list.
        assertEquals(2, game.server.received("/game/union/activity/v2/config/list").size());
        assertFalse(game.dialog() instanceof ActivityNormalDialog);
        // The count stays at 1, so a showing that was refused adds nothing.
        assertEquals(1, new ActivityRecordDbHelper().queryRecords(key).get(0).getDailyCount());
    }

    /** Asks the dialog module for announcements (or activities) again, as init does. */
    private static List<String> fetch(JointGame game, boolean activities) {
        // Each listener callback appends one string.
        List<String> answers = new ArrayList<>();
        FloatDialogListener listener = new FloatDialogListener() {
            @Override
            public void onNeedShowDialog(boolean show) {
                answers.add("onNeedShowDialog " + show);
            }

            @Override
            public void onFinish() {
                answers.add("onFinish");
            }

            @Override
            public void onFail(int code, String message) {
                answers.add("onFail " + code);
            }
        };
        DialogHandler dialogs = ModuleRegistry.INSTANCE.getService(DialogHandler.class);
        // true asks showCouponDialog, which the activity test uses. false asks updateCouponDialog,
        // which the announcement test uses.
        if (activities) {
            dialogs.showCouponDialog(listener);
        } else {
            dialogs.updateCouponDialog(listener);
        }
        // run stops waiting at the first answer, with 30 as its limit, so the asserted lists hold
        // whatever arrived by then.
        game.run(() -> !answers.isEmpty(), 30);
        return answers;
    }
}
