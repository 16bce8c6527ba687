/*
 * Drives the public GCJointSdk calls (init, role report, exit, pay and session timing) against a
 * GameService that HostApp installs in the same Robolectric run. Each test checks two things: the
 * callbacks the game gets back, and the message bodies the service recorded. Answers arrive
 * asynchronously, so every check on them first waits through HostApp.await. The shared results
 * list holds callback outcomes as "ok …" or "fail code" strings, and received filters the
 * service's recorded bodies by type. One test stops the service to reach the in-process route, and
 * the last dispatches into the game's own connection helper under two calling UIDs.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;

import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.common.framework.TaskCallback;
import com.hihonor.gamecenter.gamesdk.common.framework.aidl.ApiCallback;
import com.hihonor.gamecenter.gamesdk.common.framework.aidl.Message2;
import com.hihonor.gamecenter.gamesdk.common.framework.data.EventBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.HeartBeatCallbackBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.NoticePayFinishBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.PayPullUpBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.UserGameInfoBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.coreclient.ClientConnection;
import com.hihonor.gamecenter.gamesdk.sdk.crypto.SdkSettings;
import com.hihonor.gamecenter.gamesdk.core.service.ExitDialogActivity;
import com.hihonor.gamecenter.gamesdk.core.service.GameService;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.dialog.dialog.QuitGameDialog;
import com.hihonor.gamecenter.gcjointsdk.model.UserGameInfoParam;
import com.hihonor.gamecenter.gcjointsdk.sdk.AppParams;
import com.hihonor.gamecenter.gcjointsdk.sdk.GCJointSdk;
import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.Iap;
import com.hihonor.iap.sdk.IapClient;
import com.hihonor.iap.sdk.bean.ProductOrderIntentReq;
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;
import com.hihonor.iap.sdk.bean.PurchaseResultInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** With the service app installed, the public calls go over its AIDL connection and answer through the callbacks. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRouteTest {
    /**
     * Synchronized because callbacks can be added off the test thread while HostApp.await polls
     * the list from the test thread; a fresh list comes with each test instance.
     */
    private final List<String> results = Collections.synchronizedList(new ArrayList<>());
    /**
     * The service app that HostApp.install returns; its received() list of message bodies is what
     * the assertions on the service side read.
     */
    private GameService service;

    @Before
    public void setUp() throws Exception {
        // The steps run in this order: reset the SDK process state, install the service app, then
        // start the host process. Each test therefore begins with no session and a newly installed
        // service.
        SdkProcess.fresh();
        service = HostApp.install();
        HostApp.startProcess();
    }

    @After
    public void tearDown() {
        // Clears the Iap paid switch that the pay tests turn on, so it does not carry into the
        // next test.
        Iap.setPaidForTest(false);
    }

    /**
     * A success is recorded as "ok " plus the result, and a failure as "fail " plus the code only.
     * The message is dropped, so assertions compare codes and not text.
     */
    private APICallback callback() {
        return new APICallback() {
            @Override
            public void onSuccess(String result) {
                results.add("ok " + result);
            }

            @Override
            public void onFailure(int code, String message) {
                results.add("fail " + code);
            }
        };
    }

    /**
     * Every test that needs a session uses the same cpId. The await must succeed, which means some
     * answer (success or failure) reached the callback before init returns. An empty appId is used
     * to get a refusal.
     */
    private void init(String appId) throws Exception {
        GCJointSdk.init(new AppParams.Builder().setAppId(appId).setCpId("cp1").build(), callback());
        assertTrue(HostApp.await(() -> !results.isEmpty()));
    }

    /**
     * Keeps the service's arrival order and casts each body that matches. Returns an empty list
     * when none match, which is why callers can test isEmpty() before using get(0).
     */
    private <T> List<T> received(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Parcelable body : service.received()) {
            if (type.isInstance(body)) {
                found.add(type.cast(body));
            }
        }
        return found;
    }

    @Test
    public void initSignsThePlayerInThroughTheServiceApp() throws Exception {
        init("104432977");
        // A 36-character run of lowercase hex digits and dashes, for example the 8-4-4-4-12
        // layout: 32 hex digits plus 4 dashes is 36.
        assertTrue(results.get(0), results.get(0).matches("ok [0-9a-f-]{36}"));
    }

    @Test
    public void reportedGameInfoReachesTheServiceApp() throws Exception {
        init("104432977");
        // Drops init's entry so that results.get(0) below is the report's own answer.
        results.clear();
        GCJointSdk.reportUserGameInfoData(new UserGameInfoParam("r7", "Mage", 12, "s1", "Zone 1", "c3", Collections.emptyMap()), callback());
        assertTrue(HostApp.await(() -> !results.isEmpty()));
        assertEquals("ok received", results.get(0));
        // The first role body the service received shows that the role id and level crossed the
        // connection unchanged.
        UserGameInfoBean bean = received(UserGameInfoBean.class).get(0);
        assertEquals("r7", bean.getRoleId());
        assertEquals(12, bean.getRoleLevel());
    }

    @Test
    public void exitShowsTheServiceAppsDialogInTheGameAndAnswersThePlayersChoice() throws Exception {
        init("104432977");
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> codes = Collections.synchronizedList(new ArrayList<>());
        // The exit callback records each integer code the game is handed.
        GCJointSdk.exit(game, codes::add);
        assertTrue(HostApp.await(() -> shadowOf(game).peekNextStartedActivity() != null));
        Intent dialog = shadowOf(game).getNextStartedActivity();
        // The started intent has to target the service app's package, which shows the dialog comes
        // from the service and is not drawn in-process.
        assertEquals(GameService.PACKAGE, dialog.getComponent().getPackageName());
        // Launches the exit dialog activity from that same intent and presses its positive button;
        // the game then expects code 1.
        Robolectric.buildActivity(ExitDialogActivity.class, dialog).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(HostApp.await(() -> !codes.isEmpty()));
        assertEquals(Integer.valueOf(1), codes.get(0));
    }

    @Test
    public void payFlowIsAnnouncedToTheServiceAppAndAnswersTheGame() throws Exception {
        init("104432977");
        // Turns the Iap paid switch on for this test only; tearDown turns it off again.
        Iap.setPaidForTest(true);
        ProductOrderIntentReq req = new ProductOrderIntentReq();
        req.setProductId("gem_60");
        List<String> paid = Collections.synchronizedList(new ArrayList<>());
        GCJointSdk.launchPayFlow(Robolectric.buildActivity(Activity.class).setup().get(),
                req, new IapClient.QuickPayCallback() {
                    @Override
                    public void onSuccess(PurchaseResultInfo result, PurchaseProductInfo info) {
                        paid.add(info.getOrderId());
                    }

                    @Override
                    public void onFail(ApiException e) {
                        paid.add("fail " + e.errorCode);
                    }
                });
        // Waits for both the game's pay callback and the service's pay-finish body, because the
        // test cannot assume which one arrives first. The pull-up and finish bodies must both
        // carry error "0", and the finish order number must equal the order id the game was given.
        assertTrue(HostApp.await(() -> !paid.isEmpty() && !received(NoticePayFinishBean.class).isEmpty()));
        assertEquals("0", received(PayPullUpBean.class).get(0).getErrorCode());
        NoticePayFinishBean finish = received(NoticePayFinishBean.class).get(0);
        assertEquals("0", finish.getErrorCode());
        assertEquals(paid.get(0), finish.getPayOrderNo());
    }

    @Test
    public void whenTheServiceAppCannotBeBoundTheCallsFallBackInProcess() throws Exception {
        init("104432977");
        // Stopping the service after a successful init sends later calls down the in-process
        // route.
        HostApp.stop();
        results.clear();
        GCJointSdk.reportUserGameInfoData(new UserGameInfoParam("r7", "Mage", 12, "s1", "Zone 1", "c3", Collections.emptyMap()), callback());
        assertTrue(HostApp.await(() -> !results.isEmpty()));
        // answered by the in-process route, which has no signed-in player, not by the failed bind
        assertEquals("fail " + com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode.GAME_STATE_NOT_LOGIN.getCode(), results.get(0));
        // The service recorded no role body, which shows the report never crossed the connection.
        assertTrue(received(UserGameInfoBean.class).isEmpty());

        // Sets the data-sync flag and quit-dialog image preference before calling exit. With these
        // set, the in-process route is expected to open a QuitGameDialog.
        SdkPreferences.INSTANCE.setDataSyncDone(true);
        SdkPreferences.INSTANCE.setQuitDialogImage("1.0");
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> codes = Collections.synchronizedList(new ArrayList<>());
        GCJointSdk.exit(game, codes::add);
        assertTrue(HostApp.await(() -> ShadowDialog.getLatestDialog() instanceof QuitGameDialog));
        // The dialog is open but unanswered, so no code has reached the game yet.
        assertTrue(codes.isEmpty());
    }

    @Test
    public void sessionTimerSendsHeartbeatsWhilePlayingAndTheDurationOnBackground() throws Exception {
        init("104432977");
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        // Takes a baseline count, since heartbeats may already exist from init; only bodies after
        // this index count for this test.
        int before = received(HeartBeatCallbackBean.class).size();
        // Advances the main looper by 600 seconds of simulated time, so scheduled heartbeats run
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(600));
        assertTrue(HostApp.await(() -> received(HeartBeatCallbackBean.class).size() > before));
        // The first heartbeat after the baseline is type 1, sent while the game is in the
        // foreground.
        assertEquals(1, received(HeartBeatCallbackBean.class).get(before).getType());

        // Pausing and stopping the game sends it to the background. The test then expects a
        // duration event with map type "1", and a last heartbeat of type 2.
        game.pause().stop();
        assertTrue(HostApp.await(() -> durationEvent() != null));
        assertEquals("1", durationEvent().getEventMap().get("type"));
        assertTrue(HostApp.await(() -> last(received(HeartBeatCallbackBean.class)).getType() == 2));
    }

    /**
     * Returns the first recorded event with this id, or null. The null return makes it usable as
     * an await condition.
     */
    private EventBean durationEvent() {
        for (EventBean event : received(EventBean.class)) {
            if (event.getEventId().equals("8812000009")) {
                return event;
            }
        }
        return null;
    }

    /**
     * Fails on an empty list with an index error, so callers pass only lists already known to hold
     * an element.
     */
    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    @Test
    public void anInitTheServiceAppRefusesReachesTheGameWithoutFallback() throws Exception {
        // With an empty app id the game gets the service's invalid-arguments code itself. This
        // shows a refusal from the service does not trigger the in-process route.
        init("");
        assertEquals("fail " + com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException.SERVICE_ERROR_SERVICE_ARGUMENTS_INVALID,
                results.get(0));
    }

    @Test
    public void reportAndPayWithoutASessionAreRefused() throws Exception {
        // No init has run here, so there is no session. The not-login code comes from the common
        // framework ErrorCode, not the gcjointsdk ErrorCode used in the fallback test.
        GCJointSdk.reportUserGameInfoData(new UserGameInfoParam("r7", "Mage", 12, "s1", "Zone 1", "c3", Collections.emptyMap()), callback());
        assertTrue(HostApp.await(() -> !results.isEmpty()));
        assertEquals("fail " + ErrorCode.GAME_STATE_NOT_LOGIN.getCode(), results.get(0));
        assertTrue(received(UserGameInfoBean.class).isEmpty());

        ProductOrderIntentReq req = new ProductOrderIntentReq();
        req.setProductId("gem_60");
        Iap.setPaidForTest(true);
        GCJointSdk.launchPayFlow(Robolectric.buildActivity(Activity.class).setup().get(), req, new IapClient.QuickPayCallback() {
            @Override
            public void onSuccess(PurchaseResultInfo result, PurchaseProductInfo info) {
                results.add("paid");
            }

            @Override
            public void onFail(ApiException e) {
                results.add("pay failed");
            }
        });
        // The pull-up is still reported to the service, carrying error "80015". The single entry
        // in results is the refused report, which shows neither pay callback had added anything by
        // this point.
        assertTrue(HostApp.await(() -> !received(PayPullUpBean.class).isEmpty()));
        assertEquals("80015", received(PayPullUpBean.class).get(0).getErrorCode());
        assertEquals(1, results.size());
    }

    @Test
    public void callsIntoTheGameAreServedOnlyForTheServiceApp() throws Exception {
        // The connection's own callbacks are left empty; only its helper is used to dispatch
        // messages directly.
        ClientConnection connection = new ClientConnection(new TaskCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException e) {
            }
        });
        List<Integer> codes = Collections.synchronizedList(new ArrayList<>());
        // Records the error code of every answer the dispatch gives.
        ApiCallback answer = new ApiCallback.ApiCallbackStub() {
            @Override
            public void onResult(com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException e, Bundle result) {
                codes.add(e.getErrorCode());
            }
        };
        // A core message named client_save_exit_dialog_data, whose string body is "exit-7".
        Message2 save = MessageUtil.INSTANCE.createCoreMessage(RuntimeEnvironment.getApplication(), "client_save_exit_dialog_data",
                new MessageStringBean("exit-7"));
        // A caller one UID away from the service app gets code 2, and the exit dialog data stays
        // null.
        ShadowBinder.setCallingUid(HostApp.UID + 1);
        connection.getConnectionHelper().dispatch(save, answer);
        assertTrue(HostApp.await(() -> codes.size() == 1));
        assertEquals(Integer.valueOf(2), codes.get(0));
        assertEquals(null, SdkSettings.INSTANCE.getExitDialogData());

        // The same message from the service app's UID gets code 0 and stores "exit-7".
        ShadowBinder.setCallingUid(HostApp.UID);
        connection.getConnectionHelper().dispatch(save, answer);
        assertTrue(HostApp.await(() -> codes.size() == 2));
        assertEquals(Integer.valueOf(0), codes.get(1));
        assertEquals("exit-7", SdkSettings.INSTANCE.getExitDialogData());
    }
}
