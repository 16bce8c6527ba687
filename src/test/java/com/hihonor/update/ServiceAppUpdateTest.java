/*
 * Runs the update module's service-app path from check to installer. setUp resets the SDK process,
 * publishes a forced service-app build on the test server and hands the application to the
 * operation service. downloadToInstaller asks the module for update info and confirms the offer
 * dialog. It then waits until the install screen is started and builds that screen. The tests
 * answer the screen's request to the system installer with success or cancellation, then read what
 * the module reported to its listener.
 */
package com.hihonor.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.hihonor.gamecenter.gamesdk.sdk.HostApp;
import com.hihonor.gamecenter.gamesdk.sdk.SdkProcess;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gcjointoperationsdk.JointOperationService;
import com.hihonor.gamecenter.gcjointoperationsdk.UnionServer;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.ApkDownloadInfoBean;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.ApkDownloadListener;
import com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode;
import com.hihonor.gamecenter.gcjointsdk.utils.ModuleRegistry;
import com.hihonor.gamecenter.module.update.IUpdateModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import gameunion.server.GameUnionServer;

/** The update module checks the game-union server for the service app, downloads it and hands it to the installer. */
@RunWith(RobolectricTestRunner.class)
public class ServiceAppUpdateTest {
    /**
     * These bytes are served as the package body, and the first test compares the downloaded file
     * with them byte for byte.
     */
    private static final byte[] APK = {80, 75, 3, 4, 20, 0, 8, 0};
    /**
     * Listener callbacks are appended here and polled through HostApp.await; the list is
     * synchronized so the writes and reads can come from different threads.
     */
    private final List<String> results = Collections.synchronizedList(new ArrayList<>());
    private Activity game;
    private Activity installer;
    /**
     * The intent that started the install screen; its "filepath" extra holds the downloaded file's
     * path.
     */
    private Intent install;

    @Before
    public void setUp() throws Exception {
        // Resets the SDK process state before the server, host and service are started.
        SdkProcess.fresh();
        GameUnionServer server = UnionServer.start();
        // Published as forced with version code 80300400, which the module reports back in the
        // first test.
        server.publishApp("com.hihonor.id", 80300400, "8.3.0.400", true, APK);
        HostApp.startProcess();
        JointOperationService.INSTANCE.init(RuntimeEnvironment.getApplication());
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Check, the player's "install", download, then the install screen hands the file to the system installer. */
    private void downloadToInstaller() throws Exception {
        // Each callback is recorded as one string, so the tests can compare exact results.
        ModuleRegistry.INSTANCE.getService(IUpdateModule.class).onUpdateInfo(new ApkDownloadListener() {
            @Override
            public void onCheckResult(boolean update, ApkDownloadInfoBean bean) {
                results.add("check " + update + " " + bean.getData().getVersionCode());
            }

            @Override
            public void onError(int code, String message) {
                results.add("error " + code);
            }
        });
        assertTrue(HostApp.await(() -> ShadowDialog.getLatestDialog() != null));
        // The offer has a single confirm button, and clicking it starts the download.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_single_confirm).performClick();
        // the progress dialog comes up once the offer has closed, shows the download done and closes
        assertTrue(HostApp.await(() -> {
            // Each poll advances the main looper by 100 ms, so delayed main-thread work runs while
            // the test waits for the install screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(game).peekNextStartedActivity() != null;
        }));
        install = shadowOf(game).getNextStartedActivity();
        assertEquals(InstallHonorIdActivity.class.getName(), install.getComponent().getClassName());
        installer = Robolectric.buildActivity(InstallHonorIdActivity.class, install).setup().get();
        // Forgets the callbacks from the check and the download, so results.get(0) in each test is
        // the answer after the installer returns.
        results.clear();
    }

    /** What the install screen asked the system installer for (the list also holds the screen's own start). */
    private Intent installerRequest() {
        Intent request = shadowOf(installer).getNextStartedActivityForResult().intent;
        // Skips started-for-result intents that are not ACTION_VIEW; if none is left, the null
        // entry makes the .intent access throw.
        while (!Intent.ACTION_VIEW.equals(request.getAction())) {
            request = shadowOf(installer).getNextStartedActivityForResult().intent;
        }
        return request;
    }

    @Test
    public void theServiceAppIsDownloadedAndInstalled() throws Exception {
        downloadToInstaller();
        // The file at the path given to the install screen holds exactly the published bytes.
        assertArrayEquals(APK, Files.readAllBytes(new File(install.getStringExtra("filepath")).toPath()));
        Intent request = installerRequest();
        assertEquals("application/vnd.android.package-archive", request.getType());
        // The installer receives a content URI from the app's own file provider, not a raw file
        // path.
        assertEquals("com.pelvovex.gamelibrary.gcjoint.fileprovider", request.getData().getAuthority());

        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.hihonor.id";
        installed.versionCode = 80300400;
        // The package is registered with version code 80300400 before RESULT_OK is returned. The
        // recheck then finds it installed and reports "check false 80300400".
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        shadowOf(installer).receiveResult(request, Activity.RESULT_OK, null);
        assertTrue(HostApp.await(() -> !results.isEmpty()));
        assertEquals("check false 80300400", results.get(0));
        // The install screen finishes itself once the installer has answered.
        assertTrue(installer.isFinishing());
    }

    @Test
    public void anInstallThePlayerCancelsIsReportedAsNotInstalled() throws Exception {
        downloadToInstaller();
        Intent request = installerRequest();
        // RESULT_CANCELED without any package installed leads the module to report the
        // not-installed error code instead of a check result.
        shadowOf(installer).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertTrue(HostApp.await(() -> !results.isEmpty()));
        assertEquals("error " + ErrorCode.Not_installed_honorId.getCode(), results.get(0));
        assertTrue(installer.isFinishing());
    }
}
