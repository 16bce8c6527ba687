package com.hihonor.gamecenter.gcjointsdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gcjointsdk.JointGame;
import com.hihonor.gamecenter.gcjointsdk.dialog.dialog.UpdateDialog;
import com.hihonor.gamecenter.gcjointsdk.sdk.GCJointSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gameunion.server.GameUnionServer;

/** A newer version of the game on the game-union server is offered at init. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest extends GameTest {
    @After
    public void takeTheVersionOffTheServer() throws Exception {
        JointGame.unpublish(GameUnionServer.start(), RuntimeEnvironment.getApplication().getPackageName());
    }

    @Test
    public void theOfferedUpdateCanBeDeclinedAndInitGoesOn() throws Exception {
        JointGame game = JointGame.start();
        game.server.publishApp(game.app.getPackageName(), 5, "1.1.0", false, new byte[]{1, 2, 3});
        game.tap(UpdateDialog.class, R.id.btn_cancel);
        GCJointSdk.init(game.params().build(), game.callback("init"));
        UpdateDialog offer = game.await(UpdateDialog.class);
        assertEquals("1.1.0", ((TextView) offer.findViewById(R.id.tv_message)).getText().toString());
        game.run(() -> !game.heard.isEmpty(), 300);
        assertTrue(game.heard.get(0), game.heard.get(0).startsWith("init onSuccess "));
    }

    @Test
    public void aForcedUpdateCannotBeDeclined() throws Exception {
        JointGame game = JointGame.start();
        game.server.publishApp(game.app.getPackageName(), 6, "1.2.0", true, new byte[]{1, 2, 3});
        game.player = null;
        GCJointSdk.init(game.params().build(), game.callback("init"));
        UpdateDialog offer = game.await(UpdateDialog.class);
        assertEquals(View.GONE, offer.findViewById(R.id.btn_cancel).getVisibility());
        assertEquals(View.VISIBLE, offer.findViewById(R.id.btn_confirm).getVisibility());
    }
}
