/*
 * Calls the operation layer's clients against a GameUnionServer and checks both the beans that
 * come back and the request bodies the server recorded. The clients are GameUnionApi endpoints,
 * AppUpdateManager, MarketDownloader, UserGameInfoPoster and the account login API. Retrofit-style
 * calls are built as beans, given terminal info and serialized to JSON by withTerminal, and read
 * synchronously with execute().body(). Listener-based clients are bridged with a per-call latch
 * and an atomic result, each waited on for at most 5 seconds.
 */
package com.hihonor.gamecenter.gcjointoperationsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.ComponentName;
import android.net.Uri;

import com.google.gson.Gson;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.AppInfoBtoBean;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.GetActivitiesConfigReq;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.GetActivitiesConfigResp;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.GetAnnouncementConfigResp;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.QuickPayVipHintReq;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.QuickPayVipHintResp;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.SysConfigReq;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.SysConfigResps;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.SysConfigs;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.UserGameInfoReq;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.beanBase.SenderDataProviders;
import com.hihonor.gamecenter.gcjointoperationsdk.country.api.GameUnionApi;
import com.hihonor.gamecenter.gcjointoperationsdk.download.MarketDownloader;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.SelfUpdateListener;
import com.hihonor.gamecenter.gcjointoperationsdk.report.UserGameInfoPoster;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.CryptoUtil;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.RegionChecker2;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.model.UserGameInfoParam;
import com.hihonor.update.AppUpdateManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import gameunion.server.GameUnionServer;

/** Calls of the operations layer through its HTTP client to the game-union server and back into beans. */
@RunWith(RobolectricTestRunner.class)
public class ClientJobsTest {
    private GameUnionServer server;

    @Before
    public void setUp() throws Exception {
        server = UnionServer.start();
    }

    /**
     * Terminal info is set before serializing, so every request body carries the tInfo field that
     * the sysconfig test checks on the server.
     */
    private static String withTerminal(com.hihonor.gamecenter.gcjointoperationsdk.bean.beanBase.BaseReqs req) {
        req.setTerminalInfo(SenderDataProviders.INSTANCE.generateTerminalInfo());
        return new Gson().toJson(req);
    }

    @Test
    public void sysConfigAnswersChangedConfigs() throws Exception {
        // The server holds two configs, at versions 3 and 1, and the request asks for both at
        // version 1. Only the one whose version is newer comes back: 3 is greater than 1, while 1
        // equals 1, so the list has one entry.
        server.putSysConfig("gcjoint_sandbox", "3", "{\"enabled\":true}");
        server.putSysConfig("gcjoint_other", "1", "x");
        SysConfigReq req = new SysConfigReq(Arrays.asList(new SysConfigs("1", "gcjoint_sandbox"), new SysConfigs("1", "gcjoint_other")));
        SysConfigResps body = GameUnionApi.Companion.getApi().getSysConfig(withTerminal(req)).execute().body();
        assertTrue(body.isSuccess());
        assertEquals(1, body.getData().size());
        assertEquals("3", body.getData().get(0).getVersion());
        assertEquals("{\"enabled\":true}", body.getData().get(0).getValue());
        // The recorded request body included terminal info.
        assertTrue(server.received("/game/union/sysconfig/v1/get").get(0).has("tInfo"));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void inChinaRequestsGoPlainAndTheAnswerIsUnwrapped() throws Exception {
        // Under the zh-rCN qualifier the region checker reports that no crypto is required. The
        // stored value must still read back exactly.
        assertFalse(RegionChecker2.INSTANCE.isCryptoRequired());
        server.putSysConfig("gcjoint_cn", "2", "v2");
        SysConfigReq req = new SysConfigReq(Collections.singletonList(new SysConfigs("1", "gcjoint_cn")));
        SysConfigResps body = GameUnionApi.Companion.getApi().getSysConfig(withTerminal(req)).execute().body();
        assertEquals("v2", body.getData().get(0).getValue());
    }

    @Test
    public void activitiesAndAnnouncementsComeBackAsBeans() throws Exception {
        // Canned bodies for the two list endpoints. One request string, naming a package, serves
        // both calls.
        server.setContent("/game/union/activity/v2/config/list", "{\"shieldLogic\":1,\"unionActivities\":[{\"id\":\"a1\","
                + "\"contentName\":\"Spring event\",\"contentType\":1,\"linkURL\":\"gamecenter://a1\",\"dailyLimit\":2}]}");
        server.setContent("/game/union/announcement/v1/list", "{\"shieldLogic\":0,\"announcements\":[{\"id\":7,"
                + "\"contentName\":\"Maintenance\",\"beginTime\":1,\"endTime\":2}]}");
        String req = withTerminal(new GetActivitiesConfigReq("com.pelvovex.gamelibrary"));
        GetActivitiesConfigResp activities = GameUnionApi.Companion.getApi().getActivitiesConfig(req).execute().body();
        GetAnnouncementConfigResp announcements = GameUnionApi.Companion.getApi().getAnnouncementConfig(req).execute().body();
        assertEquals(1, activities.getData().getShieldLogic());
        assertEquals("Spring event", activities.getData().getUnionActivities().get(0).getContentName());
        // The activity with contentType 1 and a gamecenter-scheme link reads back as a deeplink
        // with its daily limit of 2.
        assertTrue(activities.getData().getUnionActivities().get(0).isDeeplink());
        assertEquals(2, activities.getData().getUnionActivities().get(0).getDailyLimit());
        // The announcement id 7 is parsed as a Long.
        assertEquals(Long.valueOf(7), announcements.getData().getAnnouncements().get(0).getId());
        assertEquals("com.pelvovex.gamelibrary", server.received("/game/union/announcement/v1/list").get(0).get("packageName").getAsString());
    }

    @Test
    public void quickPayVipHintCarriesTheUpgradeAndCoupons() throws Exception {
        // A canned VIP callback body holding an upgrade and one coupon. The request must carry the
        // order number as payOrderNo.
        server.setContent("/game/union/vip/v1/pay/callback", "{\"upgradeInfo\":{\"upgraded\":1,\"currentGrade\":3,"
                + "\"growVal\":120,\"totalGrowVal\":500},\"activities\":[{\"couponName\":\"5 off\",\"startTime\":1,\"endTime\":2}]}");
        QuickPayVipHintResp body = GameUnionApi.Companion.getApi()
                .quickPayVipCallback(withTerminal(new QuickPayVipHintReq("order-1", false))).execute().body();
        assertEquals(3, body.getData().getUpgradeInfo().getCurrentGrade());
        assertEquals("5 off", body.getData().getActivities().get(0).getCouponName());
        assertEquals("order-1", server.received("/game/union/vip/v1/pay/callback").get(0).get("payOrderNo").getAsString());
    }

    @Test
    public void updateCheckFindsANewerPublishedVersionOnly() throws Exception {
        // Reads the installed package info of the app under test, so published versions can be set
        // relative to it.
        PackageInfo installed = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0);
        // Publishes version code plus one, marked forced. The check returns that code, the force
        // flag and an apk URL under the server's /apk/ path.
        server.publishApp(installed.packageName, installed.versionCode + 1L, "9.9", true, new byte[]{1, 2, 3});
        AppInfoBtoBean update = checkUpdate(installed);
        assertEquals(installed.versionCode + 1L, update.getVersionCode());
        assertTrue(update.getForceUpdate());
        assertEquals(server.url() + "/apk/" + installed.packageName + ".apk", update.getApkUrl());

        // Republishing at the installed code, for example installed 5 and published 5, is not
        // newer, so the check returns null.
        server.publishApp(installed.packageName, installed.versionCode, "same", false, new byte[]{1});
        assertNull(checkUpdate(installed));
    }

    /**
     * onError only counts down and leaves the result null, so an error reads the same as no
     * update.
     */
    private static AppInfoBtoBean checkUpdate(PackageInfo installed) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<AppInfoBtoBean> result = new AtomicReference<>();
        new AppUpdateManager().checkSelfUpdate(installed, new SelfUpdateListener() {
            @Override
            public void onResult(AppInfoBtoBean bean) {
                result.set(bean);
                done.countDown();
            }

            @Override
            public void onError(int code, String message) {
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return result.get();
    }

    @Test
    public void marketDownloadOpensThePublishedDownloadUrl() throws Exception {
        // Registers a browser activity for ACTION_VIEW on http, so the download's view intent
        // resolves to something.
        server.publishApp("com.example.game", 3, "1.2", false, new byte[]{9});
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addActivityIfNotPresent(new ComponentName("com.example.browser", "Browser"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForActivity(new ComponentName("com.example.browser", "Browser"), filter);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        MarketDownloader.INSTANCE.startDownload(activity, "com.example.game");

        Intent started = null;
        // Polls up to 100 times at 50 ms, about 5 seconds, because the download starts its
        // activity asynchronously.
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(50);
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(started);
        // The started intent opens the apk URL published for the package.
        assertEquals(server.url() + "/apk/com.example.game.apk", started.getDataString());
    }

    @Test
    public void userGameInfoIsPostedWithTheSessionAndRefusedWithout() throws Exception {
        UserGameInfoParam role = new UserGameInfoParam("r1", "Mage", 12, "s1", "Server 1", "ch3", Collections.emptyMap());
        // With an empty union token the post is refused with code 7001.
        SdkPreferences.INSTANCE.setUnionToken("");
        assertEquals("7001", post(role));

        String login = "{\"appId\":\"10086\",\"oauthCode\":\"code-1\",\"tInfo\":{\"openId\":\"open-1\"}}";
        // Logs in on the server to get a real union token, which is stored encrypted the same way
        // the poster expects to read it.
        String token = com.hihonor.gamecenter.gcjointsdk.account.api.AccountApiManager.Companion.getApi().login(login)
                .execute().body().getData().getUnionToken().getToken();
        SdkPreferences.INSTANCE.setUnionToken(CryptoUtil.INSTANCE.encrypt(token));
        assertEquals("ok", post(role));
        // Index 1 is used because the refused post was recorded first; the second body carries the
        // role's name and level.
        com.google.gson.JsonObject sent = server.received("/game/union/sdk/v1/gamerole/update").get(1);
        assertEquals("Mage", sent.get("roleName").getAsString());
        assertEquals(12, sent.get("roleLevel").getAsInt());
    }

    /**
     * Builds the request JSON from the role, posts it, and returns "ok" or the failure code as a
     * string.
     */
    private static String post(UserGameInfoParam role) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String> result = new AtomicReference<>();
        new UserGameInfoPoster(UserGameInfoReq.Companion.obtainRequestJson(role), new APICallback() {
            @Override
            public void onSuccess(String message) {
                result.set("ok");
                done.countDown();
            }

            @Override
            public void onFailure(int code, String message) {
                result.set(String.valueOf(code));
                done.countDown();
            }
        }).postUserGameInfo();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return result.get();
    }
}
