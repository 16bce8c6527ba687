/*
 * Checks that init signs a player in without opening any activity when a successful sign-in result
 * was recorded beforehand. The test feeds SignInService a RESULT_OK result for the game's account
 * and registers lifecycle callbacks that note each activity created. It then runs init and asserts
 * success, an empty list of screens and one login request.
 */
package com.hihonor.gamecenter.gcjointsdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.hihonor.cloudservice.sdk.account.signin.SignInService;
import com.hihonor.gamecenter.gcjointsdk.JointGame;
import com.hihonor.gamecenter.gcjointsdk.account.login2.AccountSignInParams;
import com.hihonor.gamecenter.gcjointsdk.dialog.GameTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Login at init when the player allowed the game in the account app before: no account screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends GameTest {
    @Test
    public void aGameAllowedInTheAccountAppSignsInSilently() throws Exception {
        JointGame game = JointGame.start();
        // Parsing a RESULT_OK intent with the account extra before init records the earlier
        // sign-in that init then finds.
        new SignInService(game.app, new AccountSignInParams(JointGame.APP_ID, false).createParams2())
                .parseSignInResult(Activity.RESULT_OK, new Intent().putExtra(SignInService.EXTRA_ACCOUNT, game.account));
        List<String> screens = new ArrayList<>();
        // The callbacks are registered before init, so any activity that init opens is recorded.
        game.app.registerActivityLifecycleCallbacks(new ActivityCreated(screens));
        String heard = game.init(game.params().build());
        assertTrue(heard, heard.startsWith("init onSuccess "));
        // An empty list means no activity was created during init, not even an account screen.
        assertEquals(List.of(), screens);
        // Even a silent sign-in logs the player in with the server exactly once.
        assertEquals(1, game.server.received("/game/union/sdk/v1/user/login").size());
    }

    /** Notes the screens that open. */
    static final class ActivityCreated implements Application.ActivityLifecycleCallbacks {
        /**
         * This list is owned by the test, which reads it after init; the callback only appends to
         * it.
         */
        private final List<String> names;

        ActivityCreated(List<String> names) {
            this.names = names;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle state) {
            // Only creation is recorded, by simple class name. The other callbacks are empty
            // because only the interface requires them.
            names.add(activity.getClass().getSimpleName());
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
