/*
 * Checks that reports made before any analytics channel exists are held, and are posted to the
 * local game-union server's collector path once the operation layer starts. It also checks that an
 * OAID obtained by binding the account app's service is cached and then travels in later events.
 * setUp starts the server through UnionServer and resets the static fields, so each test begins as
 * a new process would. awaitEvent flattens the collector's received batches into single events and
 * polls them for the wanted event id.
 */
package com.hihonor.gamecenter.gcjointoperationsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.gamecenter.gcjointoperationsdk.report.FallbackReporter;
import com.hihonor.gamecenter.gcjointoperationsdk.report.GameSdkEventReporter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.hihonor.gamecenter.gcjointoperationsdk.oaid.OaidCallBack;
import com.hihonor.gamecenter.gcjointoperationsdk.oaid.OaidService;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import gameunion.server.GameUnionServer;

/** Event reports: queued until the analytics channel is up, then posted to the collector. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {
    /**
     * The server records each body it receives per path; the assertions read these records.
     */
    private GameUnionServer server;

    @Before
    public void setUp() throws Exception {
        // UnionServer.start also rebuilds the SDK's shared HTTP client if an earlier test built
        // it, so requests reach this run's server.
        server = UnionServer.start();
        // With no analytics channel, reports are queued rather than sent; the first test relies on
        // this to see an empty collector.
        UnionServer.setStatic(FallbackReporter.class, "analytics", null);
        // Resetting the flag lets init run its start-up again in this test, as in a fresh process.
        UnionServer.setStatic(JointOperationService.class, "initialized", false);
    }

    /**
     * Each collector body is expected to carry an "events" array; the events of all batches are
     * returned in the order the batches arrived.
     */
    private static List<JsonObject> events(List<JsonObject> batches) {
        List<JsonObject> events = new ArrayList<>();
        for (JsonObject batch : batches) {
            for (JsonElement e : (JsonArray) batch.get("events")) {
                events.add(e.getAsJsonObject());
            }
        }
        return events;
    }

    /** The event with this id once the collector has it (five seconds at most). */
    private JsonObject awaitEvent(String eventId) throws InterruptedException {
        // 100 polls 50 ms apart give the five-second limit; every poll re-reads all batches, so
        // the event is found whichever batch it arrived in.
        for (int i = 0; i < 100; i++) {
            for (JsonObject event : events(server.received(GameUnionServer.HA_COLLECT))) {
                if (event.get("event").getAsString().equals(eventId)) {
                    return event;
                }
            }
            Thread.sleep(50);
        }
        // The timeout message lists every body received, so a failure shows what did arrive.
        throw new AssertionError("no event " + eventId + " in " + server.received(GameUnionServer.HA_COLLECT));
    }

    @Test
    public void eventsReportedBeforeInitAreSentWhenTheOperationLayerStarts() throws Exception {
        GameSdkEventReporter.INSTANCE.reportDownloadStart();
        // Nothing may reach the collector before init, because no channel exists yet.
        assertTrue(server.received(GameUnionServer.HA_COLLECT).isEmpty());

        // Starting the operation layer creates the channel, and the queued report should then be
        // sent.
        GCJointOperation.get().init(org.robolectric.RuntimeEnvironment.getApplication());

        JsonObject properties = awaitEvent("8812000005").getAsJsonObject("properties");
        // The expected report_source marks events sent through the fallback reporter.
        assertEquals("sdk_fallback", properties.get("report_source").getAsString());
        assertEquals("com.pelvovex.gamelibrary", properties.get("client_package_name").getAsString());
    }

    @Test
    public void oaidFromTheAccountServiceGoesOutWithTheEvents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The stub answers registerCallback at once with a bundle whose oa_id_flag holds the OAID;
        // its other methods do nothing.
        OaidService.OaidServiceStub service = new OaidService.OaidServiceStub() {
            @Override
            public void reportValues(int i, long l, boolean b, float f, double d, String s) {
            }

            @Override
            public void registerCallback(OaidCallBack callBack) throws RemoteException {
                Bundle values = new Bundle();
                values.putString("oa_id_flag", "oaid-42");
                callBack.onResultBundle(0, values);
            }

            @Override
            public void unregisterCallback(OaidCallBack callBack) {
            }

            @Override
            public IBinder asBinder() {
                return this;
            }
        };
        // Robolectric hands this stub to any bindService call with this action and package, so the
        // SDK's OAID lookup reaches it.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.hihonor.cloudservice.oaid.IOAIDService").setPackage("com.hihonor.id"),
                new ComponentName("com.hihonor.id", "OaidService"), service);
        // the account app's channel service is not on this device
        shadowOf(app).declareActionUnbindable("com.hihonor.android.mms.CHANNEL_SERVICE");
        // Emptying the cache first means the later check proves that the value came from the stub.
        SdkPreferences.INSTANCE.setCachedSessionToken("");

        // Enabling the reporter starts the OAID lookup; idling the main looper lets the bind and
        // the callback finish before the cache is read.
        FallbackReporter.INSTANCE.setEnabled(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("oaid-42", SdkPreferences.INSTANCE.getCachedSessionToken());

        // After init, the next report should carry the cached OAID in its properties.
        FallbackReporter.INSTANCE.init(true);
        GameSdkEventReporter.INSTANCE.reportDownloadPause();
        JsonObject sent = awaitEvent("8812000402");
        assertEquals("oaid-42", sent.getAsJsonObject("properties").get("oaid").getAsString());
    }
}
