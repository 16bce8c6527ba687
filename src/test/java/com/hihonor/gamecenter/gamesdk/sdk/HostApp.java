package com.hihonor.gamecenter.gamesdk.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import com.hihonor.gamecenter.gamesdk.core.service.GameService;
import com.hihonor.gamecenter.gamesdk.sdk.provider.InitProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.function.BooleanSupplier;

/**
 * The device side of the service-app route: the game-center service app (com.hihonor.id) installed
 * with its GameService bindable, and the process start that attaches InitProvider.
 */
public final class HostApp {
    /**
     * Any app uid works here, as long as install maps it to GameService.PACKAGE and the binder
     * reports it as the caller.
     */
    public static final int UID = 10777;
    public static final ComponentName SERVICE = new ComponentName(GameService.PACKAGE, GameService.class.getName());

    private static ServiceController<GameService> controller;

    private HostApp() {
    }

    /** Installs the service app; binds to it reach the returned service, its calls into the game carry its uid. */
    public static GameService install() {
        Application app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildService(GameService.class).create();
        GameService service = controller.get();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = GameService.PACKAGE;
        info.versionName = "8.3.0.351";
        info.versionCode = 80300351;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = GameService.PACKAGE;
        info.applicationInfo.uid = UID;
        pm.installPackage(info);
        pm.addServiceIfNotPresent(SERVICE);
        pm.setPackagesForUid(UID, GameService.PACKAGE);
        // Makes incoming binder calls appear to come from UID, so checks that look up the caller's
        // package find GameService.PACKAGE.
        ShadowBinder.setCallingUid(UID);
        ShadowApplication shadowApp = shadowOf(app);
        // With this false, unbindService does not trigger onServiceDisconnected; tests see a
        // disconnect only through stop.
        shadowApp.setUnbindServiceCallsOnServiceDisconnected(false);
        Intent core = new Intent().setComponent(SERVICE).setPackage(GameService.PACKAGE);
        // Bound per intent: only this intent and the channel action below reach the service, each
        // receiving the binder onBind returned for that intent.
        shadowApp.setComponentNameAndServiceForBindServiceForIntent(core, SERVICE, service.onBind(core));
        Intent mms = new Intent(GameService.MMS_CHANNEL_ACTION).setPackage(GameService.PACKAGE);
        shadowApp.setComponentNameAndServiceForBindServiceForIntent(mms, SERVICE, service.onBind(mms));
        return service;
    }

    /** The service app goes away: it shuts its service down and can no longer be bound. */
    public static void stop() {
        // Runs the service's onDestroy first. After that, any later bindService to SERVICE fails.
        controller.destroy();
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(SERVICE);
    }

    /** Process start: the system attaches the SDK's InitProvider to the Application. */
    public static void startProcess() {
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.pelvovex.gamelibrary.gamesdk.initprovider";
        new InitProvider().attachInfo(RuntimeEnvironment.getApplication(), info);
        // Runs the work InitProvider posted to the main looper, so the SDK has started by the time
        // this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (answers come from other threads), at most 5 s. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // A 5000 ms deadline with 10 ms pauses, so the condition is checked about 500 times at
        // most.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Checked after each idle, so replies posted to the main looper from other threads
            // have run first.
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }
}
