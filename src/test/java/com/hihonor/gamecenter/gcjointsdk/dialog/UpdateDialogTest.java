/*
 * Drives init against a test server that publishes a newer build of the game or of the service
 * app, and checks how the update offer ends. Declining lets init succeed. A failed or finished
 * download still ends in one init success, and a forced update hides the cancel button. Each test
 * publishes its version before init so that the version check sees it. The @After hook unpublishes
 * the game's package so the next test starts with no game update.
 */
package com.hihonor.gamecenter.gcjointsdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gcjointoperationsdk.base.MessageDialog;
import com.hihonor.gamecenter.gcjointsdk.JointGame;
import com.hihonor.gamecenter.gcjointsdk.dialog.dialog.UpdateDialog;
import com.hihonor.gamecenter.gcjointsdk.sdk.GCJointSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.ArrayList;
import java.util.List;

import gameunion.server.GameUnionServer;

/** A newer version of the game (or of the game service app) on the game-union server is offered at init. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest extends GameTest {
    @After
    public void takeTheVersionOffTheServer() throws Exception {
        // Only the game's own package is removed, so a version a test published for it cannot
        // offer an update in a later test.
        JointGame.unpublish(GameUnionServer.start(), RuntimeEnvironment.getApplication().getPackageName());
    }

    @Test
    public void theOfferedUpdateCanBeDeclinedAndInitGoesOn() throws Exception {
        JointGame game = JointGame.start();
        // Publishes version code 5, named "1.1.0", not forced, with a three-byte body; the dialog
        // message checked below shows that name.
        game.server.publishApp(game.app.getPackageName(), 5, "1.1.0", false, new byte[]{1, 2, 3});
        game.tap(UpdateDialog.class, R.id.btn_cancel);
        GCJointSdk.init(game.params().build(), game.callback("init"));
        UpdateDialog offer = game.await(UpdateDialog.class);
        assertEquals("1.1.0", ((TextView) offer.findViewById(R.id.tv_message)).getText().toString());
        // Keeps the harness running until the first init answer arrives, with a limit of 300.
        game.run(() -> !game.heard.isEmpty(), 300);
        assertTrue(game.heard.get(0), game.heard.get(0).startsWith("init onSuccess "));
    }

    @Test
    public void aDownloadFailedBeforeItsDialogIsUpOffersRetry() throws Exception {
        JointGame game = JointGame.start();
        game.server.publishApp(game.app.getPackageName(), 5, "1.1.0", false, new byte[]{1, 2, 3});
        game.player = null;
        GCJointSdk.init(game.params().build(), game.callback("init"));
        UpdateDialog offer = game.await(UpdateDialog.class);
        // This runs after the offer is shown, so the version check has already passed and only the
        // download fails.
        JointGame.unpublish(game.server, game.app.getPackageName()); // the apk URL answers 404
        JointGame.click(offer, R.id.btn_confirm);
        // The download must have ended before the retry dialog can be looked for.
        JointGame.awaitDownloads();
        game.tap(MessageDialog.class, R.id.btn_cancel); // the retry offer, declined
        game.run(() -> !game.heard.isEmpty(), 300);
        // Size 1 checks that init answered only once, even after a failed download and a declined
        // retry.
        assertTrue(game.heard.toString(), game.heard.size() == 1 && game.heard.get(0).startsWith("init onSuccess "));
    }

    @Test
    public void aDownloadDoneBeforeItsDialogIsUpIsInstalledAndTheDialogCloses() throws Exception {
        JointGame game = JointGame.start();
        game.server.publishApp(game.app.getPackageName(), 5, "1.1.0", false, new byte[]{1, 2, 3});
        game.player = null;
        GCJointSdk.init(game.params().build(), game.callback("init"));
        JointGame.click(game.await(UpdateDialog.class), R.id.btn_confirm);
        JointGame.awaitDownloads();
        game.player = game::giveRealName;
        game.run(() -> !game.heard.isEmpty(), 300);
        // Extra idle passes let the update dialog close before the test checks that none is
        // showing.
        game.idle(2);
        assertNull(game.dialog());
        List<String> asked = new ArrayList<>(); // the account app's sign-in, then the installer
        // Reads every activity started for a result, in start order, until the shadow returns
        // null.
        for (IntentForResult r; (r = shadowOf(game.activity()).getNextStartedActivityForResult()) != null; ) {
            asked.add(r.intent.getAction());
        }
        // The check uses contains rather than an index, because the installer's ACTION_VIEW is not
        // the first entry.
        assertTrue(asked.toString(), asked.contains(Intent.ACTION_VIEW));
        assertTrue(game.heard.toString(), game.heard.get(0).startsWith("init onSuccess "));
    }

    @Test
    public void takingTheGameServicesUpdateAnswersInitOnce() throws Exception {
        JointGame game = JointGame.start();
        // Publishes a non-forced build for the service app's package rather than the game's, so
        // the offer is a MessageDialog, not UpdateDialog.
        game.server.publishApp("com.hihonor.id", 80300400, "8.3.0.400", false, new byte[]{80, 75, 3, 4});
        game.tap(MessageDialog.class, R.id.btn_confirm); // "Update game service": update
        GCJointSdk.init(game.params().build(), game.callback("init"));
        game.run(() -> !game.heard.isEmpty(), 600);
        // Five more idle passes after the first answer give a second answer time to show up, and
        // the size check would catch it.
        game.idle(5);
        assertTrue(game.heard.toString(), game.heard.size() == 1 && game.heard.get(0).startsWith("init onSuccess "));
    }

    @Test
    public void aForcedUpdateCannotBeDeclined() throws Exception {
        JointGame game = JointGame.start();
        // forced is true here, with version code 6 and name "1.2.0".
        game.server.publishApp(game.app.getPackageName(), 6, "1.2.0", true, new byte[]{1, 2, 3});
        game.player = null;
        GCJointSdk.init(game.params().build(), game.callback("init"));
        UpdateDialog offer = game.await(UpdateDialog.class);
        // The button is GONE, not merely disabled, so the dialog gives no way to dismiss a forced
        // update.
        assertEquals(View.GONE, offer.findViewById(R.id.btn_cancel).getVisibility());
        assertEquals(View.VISIBLE, offer.findViewById(R.id.btn_confirm).getVisibility());
    }
}
