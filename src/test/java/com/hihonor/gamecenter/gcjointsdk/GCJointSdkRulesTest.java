/*
 * Checks the rules behind init and the other calls on the in-process route. These cover how init
 * fails, waiting for the network, refusal before sign-in, merging two inits that run at once, and
 * not offering an update for the account app's installed version. Each scenario starts with
 * JointGame.start, which resets the SDK as a new process would. Server configuration set with
 * putSysConfig is still in force after a later start, as the sandbox case relies on.
 */
package com.hihonor.gamecenter.gcjointsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode;
import com.hihonor.gamecenter.gcjointsdk.model.UserGameInfoParam;
import com.hihonor.gamecenter.gcjointsdk.sdk.GCJointSdk;
import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.IapClient;
import com.hihonor.iap.sdk.bean.ProductOrderIntentReq;
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;
import com.hihonor.iap.sdk.bean.PurchaseResultInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

/** The rules init and the other calls rest on, on the in-process route. */
@RunWith(RobolectricTestRunner.class)
public class GCJointSdkRulesTest {

    @After
    public void settle() throws Exception {
        JointGame.settle();
    }

    @Test
    public void initEndsWithTheSignInFailureOrTheErrorTheSandboxConfigurationNames() throws Exception {
        JointGame game = JointGame.start();
        // With signsIn false, the account screen returns RESULT_CANCELED, and init fails with the
        // sign-in error code and message.
        game.signsIn = false;
        assertEquals("init onFailure 202002 Sign-in failed:sign-in cancelled", game.init(game.params().build()));

        // a sandbox run takes the error code the server's configuration names; a normal run ignores it
        game = JointGame.start();
        // The configuration names error 10011, but an init without a sandbox token still succeeds.
        game.server.putSysConfig("debug_error_code", "1", "10011");
        assertTrue(game.init(game.params().build()).startsWith("init onSuccess"));
        game = JointGame.start();
        // The configuration set before this start still holds, and with a sandbox token init fails
        // with the named code.
        assertEquals("init onFailure 10011 网络错误", game.init(game.params().setSanBoxToken("sandbox-1").build()));
        // a configuration that names no error lets a sandbox run go on
        game = JointGame.start();
        // An empty error code in the configuration lets a sandbox init go on to success.
        game.server.putSysConfig("debug_error_code", "2", "");
        String heard = game.init(game.params().setSanBoxToken("sandbox-1").build());
        assertTrue(heard, heard.startsWith("init onSuccess"));
    }

    @Test
    public void withoutNetworkInitOffersTheSettingsAndGoesOnWhenTheNetworkComesBack() throws Exception {
        JointGame game = JointGame.start();
        // Clearing the active network and all networks makes init show a dialog offering the
        // settings instead of failing.
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) game.app.getSystemService(ConnectivityManager.class));
        connectivity.setActiveNetworkInfo(null);
        connectivity.clearAllNetworks();
        // With no scripted player, the test taps the network dialog itself.
        game.player = null;
        GCJointSdk.init(game.params().build(), game.callback("init"));
        game.run(() -> game.dialog() != null, 50);
        JointGame.click(game.dialog(), R.id.go_setting);
        // Going to the settings opens the system settings without answering the game's callback.
        assertEquals("android.settings.SETTINGS", shadowOf(game.app).getNextStartedActivity().getAction());
        assertTrue(game.heard.isEmpty());
        // A connected Wi-Fi is set as active and registered, real-name answering is restored, and
        // the connectivity broadcast lets init resume within 600 rounds.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                0, true, NetworkInfo.State.CONNECTED);
        connectivity.setActiveNetworkInfo(wifi);
        connectivity.addNetwork(ShadowNetwork.newInstance(1), wifi);
        game.player = game::giveRealName;
        game.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        game.run(() -> !game.heard.isEmpty(), 600);
        assertTrue(game.heard.toString(), game.heard.get(0).startsWith("init onSuccess"));
    }

    @Test
    public void beforeSignInTheCallsAreRefused() throws Exception {
        JointGame game = JointGame.start();
        // No init has run, so the report should fail with GAME_STATE_NOT_LOGIN.
        GCJointSdk.reportUserGameInfoData(new UserGameInfoParam("r7", "Mage", 12, "s1", "Zone 1", "ch3",
                Collections.emptyMap()), game.callback("report"));
        // Before sign-in, exit answers code 3 at once and shows no dialog.
        GCJointSdk.exit(game.activity(), code -> game.heard.add("exit " + code));
        // Before sign-in, pay calls neither callback, since heard holds only the report and exit
        // lines; it shows a toast instead.
        GCJointSdk.launchPayFlow(game.activity(), new ProductOrderIntentReq(), new IapClient.QuickPayCallback() {
            @Override
            public void onSuccess(PurchaseResultInfo purchaseResultInfo, PurchaseProductInfo productInfo) {
                game.heard.add("pay onSuccess");
            }

            @Override
            public void onFail(ApiException e) {
                game.heard.add("pay onFail");
            }
        });
        game.run(() -> false, 10);
        assertEquals(List.of("report onFailure " + ErrorCode.GAME_STATE_NOT_LOGIN.getCode() + " " + ErrorCode.GAME_STATE_NOT_LOGIN.getMessage(),
                "exit 3"), game.heard);
        assertNull(game.dialog());
        assertEquals("Sign in to your account before paying", ShadowToast.getTextOfLatestToast());
        // The billing environment check also fails, with ACCOUNT_NOT_LOGIN.
        assertEquals(ApiException.ACCOUNT_NOT_LOGIN,
                ((ApiException) GCJointSdk.checkEnvReady().getException()).getErrorCode());
    }

    @Test
    public void twoInitsAtOnceRunOneChainAndBothCallersHearItsResult() throws Exception {
        JointGame game = JointGame.start();
        // Two inits back to back: both callers must hear a result, the extra ten rounds confirm
        // that no third line arrives, and the login JSON after " onSuccess" must match.
        GCJointSdk.init(game.params().build(), game.callback("first"));
        GCJointSdk.init(game.params().build(), game.callback("second"));
        game.run(() -> game.heard.size() > 1, 600);
        game.run(() -> false, 10);
        assertEquals(2, game.heard.size());
        assertTrue(game.heard.toString(), game.heard.get(0).contains(" onSuccess {"));
        assertEquals(game.heard.get(0).substring(game.heard.get(0).indexOf(" onSuccess")),
                game.heard.get(1).substring(game.heard.get(1).indexOf(" onSuccess")));
        // A single login request shows that both callers shared one init chain.
        assertEquals(1, game.server.received("/game/union/sdk/v1/user/login").size());
    }

    @Test
    public void theServiceAppIsNotOfferedTheVersionItHas() throws Exception {
        JointGame game = JointGame.start();
        // a forced update offer would hold init at its dialog
        game.server.publishApp("com.hihonor.id", 80300351, "8.3.0.351", true, new byte[]{1, 2, 3});
        // The published version matches the installed versionCode and versionName, so even with
        // the forced flag, init should succeed without an update dialog.
        String heard = game.init(game.params().build());
        assertTrue(heard, String.valueOf(heard).startsWith("init onSuccess "));
    }
}
