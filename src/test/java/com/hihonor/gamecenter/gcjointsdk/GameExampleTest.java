/*
 * Runs the README's integration example end to end. The game inits, and inside init's success
 * callback it reports its role and starts a pay flow; the pay failure then calls exit. The heard
 * helper prints each callback line and appends it to device.heard. The scripted player gives the
 * real name and confirms the quit dialog, and the test waits for the four expected lines: init,
 * report, pay and exit.
 */
package com.hihonor.gamecenter.gcjointsdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gcjointsdk.model.UserGameInfoParam;
import com.hihonor.gamecenter.gcjointsdk.sdk.AppParams;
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

import java.util.Collections;

/**
 * The README's example: a game calling GCJointSdk. The SDK got the Application from InitProvider
 * when the process started; the game inits, reports its role, pays and exits, and prints what its
 * callbacks receive. The player signs in, gives a real name and taps "quit" (JointGame plays them).
 */
@RunWith(RobolectricTestRunner.class)
public class GameExampleTest {

    @After
    public void settle() throws Exception {
        JointGame.settle();
    }

    @Test
    public void aGameCallsGCJointSdk() throws Exception {
        // JointGame.start resets the SDK to a fresh process state, with the SDK already started
        // from InitProvider.
        JointGame device = JointGame.start();
        Activity game = device.activity();

        // The ids match JointGame's, and the exit and anti-addiction callbacks are routed through
        // heard.
        AppParams params = new AppParams.Builder()
                .setAppId("104417837")
                .setCpId("890086000102")
                .setExitCallback(code -> heard(device, "exit " + code))
                .setAntiAddictionCallback(() -> heard(device, "anti-addiction: exit now"))
                .build();
        GCJointSdk.init(params, new APICallback() {
            @Override
            public void onSuccess(String login) {
                heard(device, "init onSuccess " + login);
                // The follow-up calls sit inside onSuccess because they are refused before
                // sign-in.
                GCJointSdk.reportUserGameInfoData(new UserGameInfoParam("r7", "Mage", 12, "s1", "Zone 1", "ch3",
                        Collections.emptyMap()), new APICallback() {
                    @Override
                    public void onSuccess(String result) {
                        heard(device, "report onSuccess");
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        heard(device, "report onFailure " + errorCode + " " + message);
                    }
                });
                ProductOrderIntentReq order = new ProductOrderIntentReq();
                order.setProductId("gem60");
                // Iap's paid flag is reset for each fresh process and never set here, so this pay
                // flow ends in onFail.
                GCJointSdk.launchPayFlow(game, order, new IapClient.QuickPayCallback() {
                    @Override
                    public void onSuccess(PurchaseResultInfo result, PurchaseProductInfo product) {
                        heard(device, "pay onSuccess " + product.getOrderId());
                    }

                    @Override
                    public void onFail(ApiException e) {
                        heard(device, "pay onFail " + e.getErrorCode() + " " + e.getMessage());
                        // The quit dialog this exit shows is confirmed by the player below, which
                        // yields the fourth line.
                        GCJointSdk.exit(game, code -> heard(device, "exit " + code));
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String message) {
                heard(device, "init onFailure " + errorCode + " " + message);
            }
        });

        // the player gives a real name when asked and taps "quit" in the quit dialog
        device.player = dialog -> {
            device.giveRealName(dialog);
            // The quit dialog is matched by its simple class name; giveRealName above acts only on
            // dialogs whose id field is shown.
            if (dialog.getClass().getSimpleName().equals("QuitGameDialog")) {
                dialog.findViewById(R.id.btn_confirm).performClick();
            }
        };
        // Up to 600 rounds of the main looper and the SDK's threads, stopping once four lines are
        // heard.
        device.run(() -> device.heard.size() == 4, 600);
        assertEquals(4, device.heard.size());
    }

    private static void heard(JointGame device, String what) {
        // Printing shows each callback line in the test output as the README's example does.
        System.out.println("game heard: " + what);
        device.heard.add(what);
    }
}
