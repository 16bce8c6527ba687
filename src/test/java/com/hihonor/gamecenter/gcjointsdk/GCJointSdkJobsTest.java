/*
 * Drives GCJointSdk's public calls as a game would on a device where the game-center service
 * cannot be bound, and checks what the game's callbacks hear and what the local server receives.
 * Each test starts a fresh JointGame, which resets the SDK's statics and runs the main looper
 * while a scripted player answers the dialogs and sign-in screens. Each test inits first. heard
 * keeps callback output in order, so index 0 is init's result and later entries belong to the call
 * under test. settle after each test stops timers and drains queued reports.
 */
package com.hihonor.gamecenter.gcjointsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gcjointsdk.account.login.SdkLoginService;
import com.hihonor.gamecenter.gcjointsdk.model.UserGameInfoParam;
import com.hihonor.gamecenter.gcjointsdk.sdk.GCJointSdk;
import com.hihonor.gamecenter.gcjointsdk.toast.CustomToast;
import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.Iap;
import com.hihonor.iap.sdk.IapClient;
import com.hihonor.iap.sdk.bean.CancelSubscriptionResultReq;
import com.hihonor.iap.sdk.bean.ConsumeReq;
import com.hihonor.iap.sdk.bean.ConsumeResult;
import com.hihonor.iap.sdk.bean.IsEnvReadyResult;
import com.hihonor.iap.sdk.bean.OwnedPurchasesReq;
import com.hihonor.iap.sdk.bean.OwnedPurchasesResult;
import com.hihonor.iap.sdk.bean.ProductInfoReq;
import com.hihonor.iap.sdk.bean.ProductOrderIntentReq;
import com.hihonor.iap.sdk.bean.ProductOrderIntentWithPriceReq;
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;
import com.hihonor.iap.sdk.bean.PurchaseResultInfo;
import com.hihonor.iap.sdk.tasks.Task;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

/** The game's calls of GCJointSdk with the game-center service absent: the in-process route. */
@RunWith(RobolectricTestRunner.class)
public class GCJointSdkJobsTest {

    @After
    public void settle() throws Exception {
        // settle stops the SDK's timers, clears the analytics channel and waits for queued sends,
        // so the next test sees only its own requests.
        JointGame.settle();
    }

    @Test
    public void initSignsInTakesTheRealNameAndHandsTheLoginToTheGame() throws Exception {
        JointGame game = JointGame.start();
        // init returns the first line heard after the call; on success, the login JSON follows the
        // "init onSuccess " prefix.
        String heard = game.init(game.params().build());
        assertTrue(heard, heard.startsWith("init onSuccess "));
        JSONObject login = new JSONObject(heard.substring("init onSuccess ".length()));
        assertEquals(32, login.getString("openid").length());
        assertFalse(login.getString("token").isEmpty());
        assertTrue(login.getBoolean("isAdult"));
        assertTrue(login.getBoolean("hasRealName"));
        // the id number went to the server encrypted, not as typed
        JsonObject realName = game.server.received("/game/union/sdk/v2/user/real/authorize").get(0);
        // ADULT_ID is what the default player typed into the real-name form, so its absence from
        // the first request body shows that the number was not sent in plain form.
        assertFalse(realName.toString().contains(JointGame.ADULT_ID));
    }

    @Test
    public void reportUserGameInfoDataReachesTheServerForTheSignedInPlayer() throws Exception {
        JointGame game = JointGame.start();
        game.init(game.params().build());
        // The role report answers asynchronously; waiting for a second line gives index 1 after
        // init's line.
        GCJointSdk.reportUserGameInfoData(new UserGameInfoParam("r7", "Mage", 12, "s1", "Zone 1", "ch3",
                Collections.emptyMap()), game.callback("report"));
        game.run(() -> game.heard.size() > 1, 200);
        assertTrue(game.heard.get(1), game.heard.get(1).startsWith("report onSuccess"));
        assertEquals("r7", game.server.received("/game/union/sdk/v1/gamerole/update").get(0).get("roleId").getAsString());
    }

    @Test
    public void exitShowsTheQuitDialogWhoseButtonsTellTheGameToStayOrQuit() throws Exception {
        JointGame game = JointGame.start();
        game.init(game.params().build());
        // With no scripted player, no dialog is answered automatically, and the test taps the quit
        // dialog's buttons itself.
        game.player = null;
        GCJointSdk.exit(game.activity(), code -> game.heard.add("exit " + code));
        game.run(() -> game.dialog() != null, 50);
        Dialog quit = game.dialog();
        // Cancel should yield "exit 0" and close the dialog; confirm on a second dialog should
        // yield "exit 1". The final assertion compares both lines after init's.
        JointGame.click(quit, R.id.btn_cancel);
        // A few rounds let the dismissal take effect before isShowing is checked.
        game.run(() -> false, 5);
        assertFalse(quit.isShowing());
        GCJointSdk.exit(game.activity(), code -> game.heard.add("exit " + code));
        game.run(() -> game.dialog() != null, 50);
        JointGame.click(game.dialog(), R.id.btn_confirm);
        assertEquals(List.of("exit 0", "exit 1"), game.heard.subList(1, game.heard.size()));
    }

    @Test
    public void theQuitDialogsDetailsOpenTheLinkOfTheExitConfig() throws Exception {
        JointGame game = JointGame.start();
        game.init(game.params().build());
        game.player = null;
        GCJointSdk.exit(game.activity(), code -> game.heard.add("exit " + code));
        game.run(() -> game.dialog() != null, 50);
        // The details button reports code 2 and starts a web page; the loop skips other started
        // activities until it reaches the WebViewActivity intent.
        JointGame.click(game.dialog(), R.id.btn_detail);
        assertEquals("exit 2", game.heard.get(game.heard.size() - 1));
        Intent page;
        do {
            page = shadowOf(game.app).getNextStartedActivity();
        } while (!page.getComponent().getClassName().endsWith("WebViewActivity"));
        // The expected link is the one JointGame put in the server's exit_config.
        assertEquals(game.server.url() + "/page/exit.html", page.getStringExtra("url"));
    }

    @Test
    public void aMinorsPlayTimeRunsOutAndTheGameIsToldToExit() throws Exception {
        JointGame game = JointGame.start();
        // The isAdult false check on the next lines confirms that this id number is treated as a
        // minor's.
        game.idNumber = "110101201501011234";
        String heard = game.init(game.params().build());
        assertTrue(heard, heard.contains("\"isAdult\":false"));
        game.player = null;
        // the server gives a minor an hour of play
        game.run(() -> SdkLoginService.instance.countdownValue() != null, 100);
        // 3600 one-second steps on the main looper's clock use up the hour of play, after which
        // the time-over dialog should be showing.
        game.idle(3600);
        Dialog timeOver = game.dialog();
        assertNotNull(timeOver);
        // the dialog's own 30-second countdown is under way before the player answers
        game.run(() -> false, 5);
        // Confirming calls the anti-addiction callback that params() set, which writes
        // "antiAddiction exit".
        JointGame.click(timeOver, R.id.btn_single_confirm);
        assertEquals("antiAddiction exit", game.heard.get(game.heard.size() - 1));
    }

    @Test
    public void launchPayFlowInBothFormsAnswersUnpaid() throws Exception {
        JointGame game = JointGame.start();
        game.init(game.params().build());
        // Iap's paid flag is reset for each fresh process and is not set here, so both the by-id
        // and the with-price forms should fail with ORDER_NOT_PAID, in call order.
        ProductOrderIntentReq byId = new ProductOrderIntentReq();
        byId.setProductId("gem60");
        GCJointSdk.launchPayFlow(game.activity(), byId, payCallback(game, "pay"));
        ProductOrderIntentWithPriceReq withPrice = new ProductOrderIntentWithPriceReq();
        withPrice.setProductId("gem300");
        withPrice.setPrice("30.00");
        GCJointSdk.launchPayFlow(game.activity(), withPrice, payCallback(game, "payWithPrice"));
        // More than two lines means init's line plus both pay results.
        game.run(() -> game.heard.size() > 2, 50);
        assertEquals(List.of("pay onFail " + ApiException.ORDER_NOT_PAID, "payWithPrice onFail " + ApiException.ORDER_NOT_PAID),
                game.heard.subList(1, game.heard.size()));
    }

    @Test
    public void purchaseCallsAnswerFromWhatThisPlayerBought() throws Exception {
        JointGame game = JointGame.start();
        game.init(game.params().build());
        // Once the player is signed in, the environment check completes with return code 0.
        assertEquals(0, ((IsEnvReadyResult) result(GCJointSdk.checkEnvReady())).getReturnCode());
        // With the paid flag set, the pay flow succeeds, and its success line carries the product
        // id followed by the purchase token.
        Iap.setPaidForTest(true);
        ProductOrderIntentReq byId = new ProductOrderIntentReq();
        byId.setProductId("gem60");
        GCJointSdk.launchPayFlow(game.activity(), byId, payCallback(game, "pay"));
        game.run(() -> game.heard.size() > 1, 50);
        assertTrue(game.heard.get(1), game.heard.get(1).startsWith("pay onSuccess gem60 "));
        String token = game.heard.get(1).substring("pay onSuccess gem60 ".length());
        // The purchase is owned until it is consumed. Consuming it echoes the token, then owned
        // purchases drop to 0 while the purchase record still lists 1.
        assertEquals(1, ((OwnedPurchasesResult) result(GCJointSdk.obtainOwnedPurchases(new OwnedPurchasesReq()))).getPurchaseList().size());
        ConsumeReq consume = new ConsumeReq();
        consume.setPurchaseToken(token);
        assertTrue(((ConsumeResult) result(GCJointSdk.consumeProduct(consume))).getConsumePurchaseData().contains(token));
        assertEquals(0, ((OwnedPurchasesResult) result(GCJointSdk.obtainOwnedPurchases(new OwnedPurchasesReq()))).getPurchaseList().size());
        assertEquals(1, ((OwnedPurchasesResult) result(GCJointSdk.obtainOwnedPurchaseRecord(new OwnedPurchasesReq()))).getPurchaseList().size());
        assertNotNull(result(GCJointSdk.getProductInfo(new ProductInfoReq())));
        CancelSubscriptionResultReq cancel = new CancelSubscriptionResultReq();
        cancel.setPurchaseToken(token);
        // Cancelling a subscription with the consumed purchase's token fails with
        // PRODUCT_NOT_OWNED.
        assertEquals(ApiException.PRODUCT_NOT_OWNED, ((ApiException) GCJointSdk.cancelSubscriptionProduct(cancel).getException()).getErrorCode());
    }

    @Test
    public void aPaidOrderShowsTheVipUpgradeTheServerReports() throws Exception {
        JointGame game = JointGame.start();
        game.init(game.params().build());
        // This reply replaces JointGame's default, which reports no upgrade; the toast text
        // asserted below is what the SDK shows for it.
        game.server.setContent("/game/union/vip/v1/pay/callback", "{\"upgradeInfo\":{\"upgraded\":1,\"currentGrade\":8,"
                + "\"growVal\":120,\"totalGrowVal\":500},\"activities\":[]}");
        Iap.setPaidForTest(true);
        ProductOrderIntentWithPriceReq withPrice = new ProductOrderIntentWithPriceReq();
        withPrice.setProductId("gem300");
        withPrice.setPrice("30.00");
        GCJointSdk.launchPayFlow(game.activity(), withPrice, payCallback(game, "pay"));
        // The VIP toast is a CustomToast; waiting for that type skips any plain toasts.
        game.run(() -> ShadowToast.getLatestToast() instanceof CustomToast, 100);
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.text_toast_message);
        assertEquals("Congratulations, you are now Gold II", message.getText().toString());
        // One pay callback request per paid order.
        assertEquals(1, game.server.received("/game/union/vip/v1/pay/callback").size());
    }

    /**
     * These billing calls are expected to complete before they return; a pending or failed task
     * fails the test here.
     */
    private static Object result(Task<?> task) {
        assertTrue(task.isComplete());
        assertNull(task.getException());
        return task.getResult();
    }

    /**
     * Writes "name onSuccess productId token" or "name onFail code" to heard, so tests can parse
     * the token back out.
     */
    private static IapClient.QuickPayCallback payCallback(JointGame game, String name) {
        return new IapClient.QuickPayCallback() {
            @Override
            public void onSuccess(PurchaseResultInfo purchaseResultInfo, PurchaseProductInfo productInfo) {
                game.heard.add(name + " onSuccess " + productInfo.getProductId() + " " + productInfo.getPurchaseToken());
            }

            @Override
            public void onFail(ApiException e) {
                game.heard.add(name + " onFail " + e.getErrorCode());
            }
        };
    }
}
