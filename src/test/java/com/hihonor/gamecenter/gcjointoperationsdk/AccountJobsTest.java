/*
 * Exercises the operation layer's account sync, agreement query and game-assistant checks, each
 * against a GameUnionServer started fresh in setUp. The account tests build an operation with
 * signedIn, which initializes it and records a device sign-in for a chosen app id. They then call
 * syncAccountInfo and wait on the latch that listener() counts down. The agreement test reads
 * handleAgree's outcome after three steps: a stored open id, an upload, and a change to the
 * server's agreement date. The assistant test installs the assistant package and checks that a
 * failed UDID agreement withdraws saved privacy consent.
 */
package com.hihonor.gamecenter.gcjointoperationsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.CookieManager;

import com.hihonor.cloudservice.s847gmc.s49gmc.shngc.s_c_gcgchn;
import com.hihonor.cloudservice.sdk.account.signin.SignInService;
import com.hihonor.gamecenter.gcjointoperationsdk.agreement.AgreementHelper;
import com.hihonor.gamecenter.gcjointoperationsdk.agreement.AgreementListener;
import com.hihonor.gamecenter.gcjointoperationsdk.agreement.GameAssistantHelper;
import com.hihonor.gamecenter.gcjointoperationsdk.floating.JointServiceHelper;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.AccountInfoListener;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.CryptoUtil;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.DeviceUtils;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.account.activity.AuthorizeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import gameunion.server.GameUnionServer;

/** The account, agreement and game-assistant jobs of the operations layer. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Its received() method returns the request bodies per endpoint, which the assertions inspect.
     */
    private GameUnionServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A one-shot latch and the outcome string, both set by listener(). JUnit creates a new test
     * instance per test, so each test gets its own pair.
     */
    private final CountDownLatch done = new CountDownLatch(1);
    private final AtomicReference<String> result = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        server = UnionServer.start();
        // Clears the shared default operation instance before each test builds its own.
        GCJointOperation.Companion.setDefaultInstance(null);
    }

    @Test
    public void accountInfoFollowsTheSilentSignIn() throws Exception {
        // The app id and the authorized app id are the same, so sync should complete without the
        // authorize activity.
        GCJointOperation operation = signedIn("10086", "10086");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        operation.syncAccountInfo(activity, listener());
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("ok", result.get());
        // The first account request must carry the operation's app id and a non-empty authCode.
        // The stored second open id must decrypt to a non-empty value.
        com.google.gson.JsonObject sent = server.received(GameUnionServer.CP_ACCOUNT).get(0);
        assertEquals("10086", sent.get("appid").getAsString());
        assertFalse(sent.get("authCode").getAsString().isEmpty());
        assertFalse(CryptoUtil.INSTANCE.decrypt(SdkPreferences.INSTANCE.getOpenId2()).isEmpty());
        // the game center's pages get the app id and the session's token as cookies of their own
        String cookies = CookieManager.getInstance().getCookie("127.0.0.1");
        assertTrue(cookies, cookies.contains("hshop_appid=10086") && cookies.contains("hshop_accessToken="));
    }

    @Test
    public void anAppTheAccountHasNotAuthorizedIsAuthorizedAtTheAccountAppThenSynced() throws Exception {
        // the device account is signed in, for another app only: silent sign-in answers 55
        GCJointOperation operation = signedIn("10087", "10086");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        operation.syncAccountInfo(activity, listener());
        // Sync opens AuthorizeActivity from the game activity. The test builds it from that
        // started intent, then returns RESULT_OK with an account extra for whatever it started in
        // turn. Sync then finishes with "ok", and the request carries this app's id.
        AuthorizeActivity authorize = Robolectric.buildActivity(AuthorizeActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        shadowOf(authorize).receiveResult(shadowOf(authorize).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(SignInService.EXTRA_ACCOUNT, "player@example.com"));
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("ok", result.get());
        assertEquals("10087", server.received(GameUnionServer.CP_ACCOUNT).get(0).get("appid").getAsString());
    }

    /** The operation layer of this app, the device account signed in and authorized for the other. */
    private GCJointOperation signedIn(String appId, String authorizedAppId) {
        // The CP cloud URL points at the test server's account endpoint, so the sync request lands
        // where the tests read it.
        GCJointOperation operation = GCJointOperation.Companion.builder().setAppId(appId)
                .setCpCloudUrl(server.url() + GameUnionServer.CP_ACCOUNT).build();
        operation.init(app);
        // Records a successful sign-in result with an account extra. authorizedAppId is the first
        // argument to s_c_gcgchn, which decides which app the account counts as authorized for.
        new SignInService(app, new s_c_gcgchn(authorizedAppId, "", "", false))
                .parseSignInResult(Activity.RESULT_OK, new Intent().putExtra(SignInService.EXTRA_ACCOUNT, "player@example.com"));
        return operation;
    }

    /**
     * Success sets "ok", and failure sets the code and message joined by a space. Either path
     * counts down, so the await returns on both, and result shows which one ran.
     */
    private AccountInfoListener listener() {
        return new AccountInfoListener() {
            @Override
            public void onSuccess() {
                result.set("ok");
                done.countDown();
            }

            @Override
            public void onFailure(int code, String message) {
                result.set(code + " " + message);
                done.countDown();
            }
        };
    }

    @Test
    public void agreementFollowsWhatTheUserSignedOnTheServer() throws Exception {
        // Starting state: an encrypted open id is stored and the local agreed flag is cleared, so
        // the first query answers "required".
        SdkPreferences.INSTANCE.setOpenId(CryptoUtil.INSTANCE.encrypt("open-agree-1"));
        AgreementHelper.INSTANCE.setAgreed(false);
        assertEquals("required", query());

        // Waits until the server has received one upload on the agree endpoint; the following
        // query then answers "agreed".
        AgreementHelper.INSTANCE.uploadUidSign();
        UnionServer.await(server, "/game/union/ams/v1/user/agree", 1);
        Thread.sleep(200);
        assertEquals("agreed", query());

        // A server agreement date later than the one signed turns the answer into "update". The
        // finally block restores the earlier date even if the assertion fails.
        server.setAgreementDate("20990101");
        try {
            assertEquals("update", query());
        } finally {
            server.setAgreementDate("20240101");
        }
    }

    /**
     * Each of the three listener branches sets its own label and counts down, and the query must
     * answer within 5 seconds.
     */
    private static String query() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String> result = new AtomicReference<>();
        AgreementHelper.INSTANCE.handleAgree(new AgreementListener() {
            @Override
            public void onAgreed() {
                result.set("agreed");
                done.countDown();
            }

            @Override
            public void onAgreementUpdate(String agreementUpdateContent, String privacyUpdateContent) {
                result.set("update");
                done.countDown();
            }

            @Override
            public void onAgreementRequired() {
                result.set("required");
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return result.get();
    }

    @Test
    public void gameAssistantWithoutUdidAgreementWithdrawsThePrivacyConsent() {
        // Before the package is installed the assistant is not ready. Adding a PackageInfo with
        // that package name through the shadow package manager makes it ready.
        GameAssistantHelper.INSTANCE.init(app);
        assertFalse(GameAssistantHelper.INSTANCE.isAssistantReady());
        PackageInfo assistant = new PackageInfo();
        assistant.packageName = "com.hihonor.gameassistant";
        shadowOf(app.getPackageManager()).installPackage(assistant);
        assertTrue(GameAssistantHelper.INSTANCE.isAssistantReady());

        // Privacy consent is saved for the device's issue country and confirmed. A failed UDID
        // agreement sync then leaves that country without consent.
        String country = DeviceUtils.INSTANCE.getIssueCountryCode2();
        JointServiceHelper.INSTANCE.saveAgreePrivacy(country);
        assertTrue(JointServiceHelper.INSTANCE.isAgreePrivacy(country));
        assertFalse(GameAssistantHelper.INSTANCE.syncUdidAgreement());
        assertFalse(JointServiceHelper.INSTANCE.isAgreePrivacy(country));
    }
}
