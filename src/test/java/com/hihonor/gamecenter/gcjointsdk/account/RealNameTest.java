/*
 * Runs init for a new player and drives the real-name dialogs by hand, checking how the form
 * reacts to a refused id and to being cancelled. Init is started directly through GCJointSdk with
 * the game's callback. The test then waits for a dialog with game.await and clicks its buttons
 * itself, while game.heard collects what the callback hears.
 */
package com.hihonor.gamecenter.gcjointsdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gcjointsdk.JointGame;
import com.hihonor.gamecenter.gcjointsdk.dialog.GameTest;
import com.hihonor.gamecenter.gcjointsdk.dialog.dialog.RealNameDialog;
import com.hihonor.gamecenter.gcjointsdk.dialog.dialog.RealNameNotificationDialog;
import com.hihonor.gamecenter.gcjointsdk.sdk.GCJointSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The real-name form at a player's first init: the server's refusal, and a player who backs out first. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest extends GameTest {
    @Test
    public void aRefusedIdStaysInTheFormWithTheServersReasonUntilAValidOneIsGiven() throws Exception {
        JointGame game = JointGame.start();
        // This id number is expected to be refused, as the error text checked below shows.
        game.idNumber = "1101011990";
        GCJointSdk.init(game.params().build(), game.callback("init"));
        RealNameDialog form = game.await(RealNameDialog.class);
        // The refusal arrives after the form is shown, so the test waits until the failure text
        // view holds any text, with 100 passed as run's limit.
        game.run(() -> ((TextView) form.findViewById(R.id.tv_authentication_fail_message)).length() > 0, 100);
        assertEquals("id number or name invalid", ((TextView) form.findViewById(R.id.tv_authentication_fail_message)).getText().toString());
        assertTrue(form.isShowing());
        // Nothing has reached the init callback yet, so a refusal keeps init waiting on the form
        // instead of failing it.
        assertEquals(0, game.heard.size());
        game.idNumber = JointGame.ADULT_ID;
        // Submitting the same form again with ADULT_ID is what lets init finish.
        game.giveRealName(form);
        game.run(() -> !game.heard.isEmpty(), 100);
        assertTrue(game.heard.get(0), game.heard.get(0).startsWith("init onSuccess "));
    }

    @Test
    public void cancellingTheFormWarnsAndAuthenticateOpensItAgain() throws Exception {
        JointGame game = JointGame.start();
        game.player = dialog -> {
            // The check on game.player makes the cancel happen only once. The callback clears
            // game.player before clicking, so a reopened form is not cancelled again.
            if (dialog instanceof RealNameDialog && game.player != null) {
                game.player = null;
                dialog.findViewById(R.id.btn_cancel).performClick();
            }
        };
        GCJointSdk.init(game.params().build(), game.callback("init"));
        RealNameNotificationDialog warning = game.await(RealNameNotificationDialog.class);
        // This is set before confirming the warning, so the form that the confirmation reopens
        // gets filled in.
        game.player = game::giveRealName;
        warning.findViewById(R.id.btn_confirm).performClick();
        game.run(() -> !game.heard.isEmpty(), 600);
        assertTrue(game.heard.get(0), game.heard.get(0).startsWith("init onSuccess "));
        // No dialog stays open once init has succeeded.
        assertNull(game.dialog());
    }
}
