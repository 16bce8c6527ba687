package com.hihonor.gamecenter.gcjointoperationsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.SysConfigReq;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.SysConfigResps;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.SysConfigs;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.beanBase.SenderDataProviders;
import com.hihonor.gamecenter.gcjointoperationsdk.country.api.GameUnionApi;
import com.hihonor.net.rest.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import gameunion.server.GameUnionServer;

/** Calls of the operations layer through its HTTP client to the game-union server and back into beans. */
@RunWith(RobolectricTestRunner.class)
public class ClientJobsTest {
    private GameUnionServer server;

    @Before
    public void setUp() throws Exception {
        server = UnionServer.start();
    }

    @Test
    public void sysConfigAnswersChangedConfigs() throws Exception {
        server.putSysConfig("gcjoint_sandbox", "3", "{\"enabled\":true}");
        server.putSysConfig("gcjoint_other", "1", "x");
        SysConfigs held = new SysConfigs("1", "gcjoint_sandbox");
        SysConfigs current = new SysConfigs("1", "gcjoint_other");
        SysConfigReq req = new SysConfigReq(Arrays.asList(held, current));
        req.setTerminalInfo(SenderDataProviders.INSTANCE.generateTerminalInfo());
        Response<SysConfigResps> response = GameUnionApi.Companion.getApi().getSysConfig(new Gson().toJson(req)).execute();
        SysConfigResps body = response.body();
        assertTrue(body.isSuccess());
        assertEquals(1, body.getData().size());
        assertEquals("3", body.getData().get(0).getVersion());
        assertEquals("{\"enabled\":true}", body.getData().get(0).getValue());
        assertTrue(server.received("/game/union/sysconfig/v1/get").get(0).has("tInfo"));
    }
}
