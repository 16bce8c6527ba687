/*
 * Drives a JointGame through init while sending broadcasts as the account app would, then checks
 * what the stub server received and what the game heard. Each test starts its own game with
 * JointGame.start(), scripts the player's answers to dialogs through game.player, and reads the
 * server's recorded request bodies as JsonObjects. The tests look for three results: two logins
 * with different openIds after a switch, a failure code with a single logout and a cleared session
 * after a removal, and exactly one analytics event after an install.
 */
package com.hihonor.gamecenter.gcjointsdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.JointGame;
import com.hihonor.gamecenter.gcjointsdk.dialog.GameTest;
import com.hihonor.gamecenter.gcjointsdk.dialog.dialog.ChangeAccountDialog;
import com.hihonor.gamecenter.gcjointsdk.dialog.dialog.RealNameDialog;

import gameunion.server.GameUnionServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** What the account app tells the game: another account chosen, the account removed, the account app installed. */
@RunWith(RobolectricTestRunner.class)
public class AccountEventsTest extends GameTest {
    @Test
    public void switchingAccountAtTheWelcomeLogsTheOtherAccountIn() throws Exception {
        JointGame game = JointGame.start();
        // The player sees each dialog in turn. On the welcome screen it prefixes the account with
        // "other-" before clicking change, so the second login carries a different account. It
        // confirms the ChangeAccountDialog and gives real-name details to any other dialog.
        game.player = dialog -> {
            View change = dialog.findViewById(R.id.change_account);
            if (change != null && change.isShown()) {
                game.account = "other-" + game.account;
                change.performClick();
            } else if (dialog instanceof ChangeAccountDialog) {
                dialog.findViewById(R.id.btn_confirm).performClick();
            } else {
                game.giveRealName(dialog);
            }
        };
        String heard = game.init(game.params().build());
        assertTrue(heard, heard.startsWith("init onSuccess "));
        List<JsonObject> logins = game.server.received("/game/union/sdk/v1/user/login");
        // Exactly two logins, before and after the switch, in that order; the openId comparisons
        // below rely on that order.
        assertEquals(2, logins.size());
        String first = openId(logins.get(0));
        String second = openId(logins.get(1));
        assertNotEquals(first, second);
        // The openid given to the init callback, parsed from the JSON after the prefix, must match
        // the second login, so the game ends up with the switched account.
        assertEquals(second, JsonParser.parseString(heard.substring("init onSuccess ".length())).getAsJsonObject().get("openid").getAsString());
    }

    @Test
    public void anAccountRemovedDuringInitEndsItAndSignsTheGameOut() throws Exception {
        JointGame game = JointGame.start();
        game.player = dialog -> {
            if (dialog instanceof RealNameDialog) {
                // the person removes the account in the account app meanwhile
                game.app.getSharedPreferences("hihonor_id_sign_in", 0).edit().clear().commit();
                // Clearing the store first means it is already empty when the removal broadcast
                // arrives.
                game.app.sendBroadcast(new Intent("com.hihonor.id.ACTION_REMOVE_ACCOUNT"));
            }
        };
        String heard = game.init(game.params().build());
        // Init fails with code 207014 instead of finishing the real-name step.
        assertTrue(heard, heard.startsWith("init onFailure 207014 "));
        // The logout can reach the server after the callback, so the game runs until one is
        // recorded, with 50 passed as run's limit. The next line then checks that no second logout
        // was sent.
        game.run(() -> !game.server.received("/game/union/sdk/v1/user/logout").isEmpty(), 50);
        assertEquals(1, game.server.received("/game/union/sdk/v1/user/logout").size());
        // Both the session flag and the second union token in SdkPreferences are reset; the token
        // becomes the empty string.
        assertFalse(SdkPreferences.INSTANCE.isSessionActive());
        assertEquals("", SdkPreferences.INSTANCE.getUnionToken2());
    }

    @Test
    public void theAccountAppBeingInstalledIsReported() throws Exception {
        JointGame game = JointGame.start();
        game.init(game.params().build());
        game.app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.hihonor.id")));
        // A broadcast for another package must not add an event, so only the account app's install
        // counts.
        game.app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        game.run(() -> events(game, "8812000006") > 0, 50);
        // Running on with a condition that never holds gives late duplicate reports time to arrive
        // before the exact count is checked.
        game.run(() -> false, 10);
        assertEquals(1, events(game, "8812000006"));
    }

    /**
     * Reads openId from the tInfo object of a login body. An exception is thrown if either is
     * absent.
     */
    private static String openId(JsonObject login) {
        return login.getAsJsonObject("tInfo").get("openId").getAsString();
    }

    /** How many times the analytics collector got this event (once per report type). */
    private static int events(JointGame game, String id) {
        int count = 0;
        for (JsonObject batch : game.server.received(GameUnionServer.HA_COLLECT)) {
            // Only type 0 batches are counted. For example, the same event in a type 0 and a type
            // 1 batch counts as 1.
            if (batch.get("type").getAsInt() == 0) {
                for (JsonElement event : batch.getAsJsonArray("events")) {
                    count += id.equals(event.getAsJsonObject().get("event").getAsString()) ? 1 : 0;
                }
            }
        }
        return count;
    }
}
