/*
 * Checks the privacy-agreement step of init on a device whose country property is overridden to
 * "us". Declining the dialog fails init with code 10021, and no login request reaches the server.
 * Confirming stores the consent and lets init succeed after exactly one login request. In each
 * test the dialog tap is set up before init is called.
 */
package com.hihonor.gamecenter.gcjointsdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gcjointoperationsdk.floating.JointServiceHelper;
import com.hihonor.gamecenter.gcjointsdk.JointGame;
import com.hihonor.gamecenter.gcjointsdk.dialog.dialog.PrivacyAgreementDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

/** The privacy agreement a player outside mainland China signs at the game's first init. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest extends GameTest {
    /**
     * The property is overridden after JointGame.start(); the consent store is read back below
     * under the key "US".
     */
    private static JointGame abroad() throws Exception {
        JointGame game = JointGame.start();
        ShadowSystemProperties.override("ro.hw.country", "us");
        return game;
    }

    @Test
    public void refusingEndsInitWithTheUnsignedAgreementCode() throws Exception {
        JointGame game = abroad();
        game.tap(PrivacyAgreementDialog.class, R.id.btn_cancel);
        String heard = game.init(game.params().build());
        // Passing heard as the message shows the actual init answer when the prefix does not
        // match.
        assertTrue(heard, heard.startsWith("init onFailure 10021 "));
        assertFalse(JointServiceHelper.instance.isAgreePrivacy("US"));
        // An empty list proves that refusing stops init before the login call is made.
        assertTrue(game.server.received("/game/union/sdk/v1/user/login").isEmpty());
    }

    @Test
    public void agreeingIsRememberedAndInitGoesOnThroughTheLoginToTheGame() throws Exception {
        JointGame game = abroad();
        game.tap(PrivacyAgreementDialog.class, R.id.btn_confirm);
        String heard = game.init(game.params().build());
        // String.valueOf turns a null answer into "null", so the assertion fails instead of
        // startsWith throwing.
        assertTrue(heard, String.valueOf(heard).startsWith("init onSuccess "));
        assertTrue(JointServiceHelper.instance.isAgreePrivacy("US"));
        // Exactly one login request shows that agreeing continues init once, not repeatedly.
        assertEquals(1, game.server.received("/game/union/sdk/v1/user/login").size());
    }
}
