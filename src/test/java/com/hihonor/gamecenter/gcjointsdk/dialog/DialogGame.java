package com.hihonor.gamecenter.gcjointsdk.dialog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.widget.TextView;

import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gamesdk.sdk.provider.InitProvider;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.sdk.AppParams;
import com.hihonor.gamecenter.gcjointsdk.sdk.GCJointSdk;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import gameunion.server.GameUnionServer;

/**
 * A game on a phone sold in mainland China with the account (HONOR ID) app but without the
 * game-center service, so GCJointSdk runs in process: the SDK starts from InitProvider, the game's
 * screen is a plain activity, the player signs in on the account app's screen, the game-union
 * server is the stand-in on loopback. What the game's callbacks hear is kept in {@link #heard}.
 */
public final class DialogGame {
    public static final String APP_ID = "104417839";
    /** An adult's id number (born 1990-01-01). */
    public static final String ADULT_ID = "110101199001011234";
    private static int players;

    public final Application app = RuntimeEnvironment.getApplication();
    public final GameUnionServer server;
    public final ActivityController<Activity> screen;
    public final List<String> heard = new ArrayList<>();
    /** The account the player signs in with: a new one in each process, unknown to the server so far. */
    public String account = "dialogs" + (++players) + "@example.com";
    /** Answers each new dialog; by default the player gives a name and {@link #idNumber}. */
    public Consumer<Dialog> player = this::giveRealName;
    public String idNumber = ADULT_ID;
    private ActivityController<? extends Activity> accountScreen;
    private Dialog lastDialog;

    private DialogGame() throws Exception {
        freshProcess();
        server = GameUnionServer.start();
        server.clearReceived();
        // the server offers no update of the account app or the game (a test before may have published one)
        unpublish(server, "com.hihonor.id");
        unpublish(server, app.getPackageName());
        noNotices(server);
        ShadowSystemProperties.override("ro.hw.country", "cn");
        PackageInfo accountApp = new PackageInfo();
        accountApp.packageName = "com.hihonor.id";
        accountApp.versionCode = 80300351;
        accountApp.versionName = "8.3.0.351";
        accountApp.applicationInfo = new ApplicationInfo();
        accountApp.applicationInfo.packageName = accountApp.packageName;
        shadowOf(app.getPackageManager()).installPackage(accountApp);
        // the account app has no game-center service and serves no other binding
        shadowOf(app).declareComponentUnbindable(new ComponentName("com.hihonor.id",
                "com.hihonor.gamecenter.gamesdk.core.service.GameService"));
        shadowOf(app).declareActionUnbindable("com.hihonor.android.mms.CHANNEL_SERVICE");
        shadowOf(app).declareActionUnbindable("com.hihonor.cloudservice.oaid.IOAIDService");
        ProviderInfo provider = new ProviderInfo();
        provider.authority = app.getPackageName() + ".gamesdk.initprovider";
        new InitProvider().attachInfo(app, provider);
        screen = Robolectric.buildActivity(Activity.class).setup();
        run(() -> false, 5);
    }

    /**
     * Ends the game's session timer and waits until its reports stop reaching the server (a second
     * without one, ten at most), so a test's heartbeats and reports do not land in the next test.
     */
    public static void settle() throws Exception {
        stopSessionTimer();
        GameUnionServer server = GameUnionServer.start();
        int seen = -1;
        for (int quiet = 0, i = 0; quiet < 10 && i < 100; i++) {
            int now = server.received(GameUnionServer.HA_COLLECT).size();
            quiet = now == seen ? quiet + 1 : 0;
            seen = now;
            Thread.sleep(100);
        }
    }

    /** Takes an app's versions off the server. */
    public static void unpublish(GameUnionServer server, String packageName) throws Exception {
        ((Map<?, ?>) field(GameUnionServer.class, "apps").get(server)).remove(packageName);
    }

    /** The server lists no announcements and no activities. */
    public static void noNotices(GameUnionServer server) {
        server.setContent("/game/union/announcement/v1/list", "{\"announcements\":[]}");
        server.setContent("/game/union/activity/v2/config/list", "{\"unionActivities\":[]}");
    }

    /** A fresh process: the SDK starts from its provider and the game's screen is up. */
    public static DialogGame start() throws Exception {
        return new DialogGame();
    }

    public AppParams.Builder params() {
        return new AppParams.Builder().setAppId(APP_ID).setCpId("890086000104")
                .setExitCallback(code -> heard.add("exit " + code))
                .setAntiAddictionCallback(() -> heard.add("antiAddiction exit"));
    }

    public APICallback callback(String name) {
        return new APICallback() {
            @Override
            public void onSuccess(String result) {
                heard.add(name + " onSuccess " + result);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                heard.add(name + " onFailure " + errorCode + " " + message);
            }
        };
    }

    /** Init through GCJointSdk, run until the game's callback hears; returns what it heard. */
    public String init() {
        int before = heard.size();
        GCJointSdk.init(params().build(), callback("init"));
        run(() -> heard.size() > before, 300);
        return heard.size() > before ? heard.get(before) : null;
    }

    /** The dialog on screen, or null. */
    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Runs until a dialog of this type is on screen and returns it. */
    @SuppressWarnings("unchecked")
    public <T extends Dialog> T await(Class<T> type) {
        run(() -> type.isInstance(dialog()), 100);
        if (!type.isInstance(dialog())) {
            throw new AssertionError("no " + type.getSimpleName() + " on screen, but " + dialog());
        }
        return (T) dialog();
    }

    /** The player answers dialogs of this type by tapping the view, the real-name form as before. */
    public void tap(Class<? extends Dialog> type, int id) {
        player = dialog -> {
            if (type.isInstance(dialog)) {
                dialog.findViewById(id).performClick();
            } else {
                giveRealName(dialog);
            }
        };
    }

    /**
     * Runs the main looper (moving its clock) and the SDK's threads, at most {@code rounds} rounds
     * or until done; opens the SDK's sign-in screen, signs in on the account app's screen there,
     * and hands each new dialog to {@link #player}.
     */
    public void run(BooleanSupplier done, int rounds) {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                answer(started);
            }
            if (accountScreen != null && accountScreen.get().isFinishing()) {
                accountScreen.pause();
                screen.resume();
                accountScreen.stop().destroy();
                accountScreen = null;
            }
            Dialog dialog = dialog();
            if (dialog != null && dialog != lastDialog) {
                lastDialog = dialog;
                if (player != null) {
                    player.accept(dialog);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void answer(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component != null && component.getPackageName().equals(app.getPackageName())) {
            try {
                screen.pause();
                accountScreen = Robolectric.buildActivity(
                        (Class<? extends Activity>) Class.forName(component.getClassName()), intent).create();
                if (accountScreen.get().isFinishing()) {
                    // done in onCreate: the system destroys it without showing it
                    accountScreen.destroy();
                    accountScreen = null;
                    screen.resume();
                } else {
                    accountScreen.start().postCreate(null).resume().visible();
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        } else if ("com.hihonor.id.ACTION_SIGN_IN".equals(intent.getAction()) && accountScreen != null) {
            shadowOf(accountScreen.get()).receiveResult(intent, Activity.RESULT_OK, new Intent().putExtra("account", account));
        }
    }

    /** The real-name form: the player enters a name and {@link #idNumber} and submits. */
    public void giveRealName(Dialog dialog) {
        if (dialog.findViewById(R.id.tv_identity_card) instanceof TextView) {
            ((TextView) dialog.findViewById(R.id.tv_name)).setText("Li Lei");
            ((TextView) dialog.findViewById(R.id.tv_identity_card)).setText(idNumber);
            dialog.findViewById(R.id.btn_submit).performClick();
        }
    }

    /**
     * The SDK keeps its state in statics, in timers and in the preferences of the application it
     * first saw; a new process starts without them, as here.
     */
    private static void freshProcess() throws Exception {
        String sdk = "com.hihonor.gamecenter.gcjointsdk.";
        String ops = "com.hihonor.gamecenter.gcjointoperationsdk.";
        stopSessionTimer();
        field(sdk + "app.AppTraces", "application").set(null, RuntimeEnvironment.getApplication());
        for (String spec : new String[]{
                sdk + "sdk.fallback.FallbackDispatcherManager:initialized,dispatcherReady,dispatcher,antiAddictionCallback,"
                        + "activityCount,pausedCount,startedCount,repeatLifecycle,initFailed",
                sdk + "sdk.JointSdkDispatcher:initialized",
                sdk + "app.AppTraces:registered,foreground,lifecycleListener",
                sdk + "init.InitManager:instance",
                sdk + "intercept.WelcomeIntercept:welcomeShown",
                sdk + "intercept.NotifyInterceptor:announcementShown",
                sdk + "chain.Interceptor2:sharedIndex",
                sdk + "dialog.dialog.DialogManager:instance",
                sdk + "account.login.SdkLoginService:loginCallback,dispatcherListener,loginTryCount,hasInitMonitor,countdown",
                sdk + "account.receiver.ReceiverRegistry:accountReceiver,apkInstallReceiver",
                ops + "JointOperationService:initialized,waitingActivity,application,enabled",
                ops + "agreement.AgreementHelper:agreed",
                ops + "utils.SdkPreferences:sessionActive"}) {
            String[] parts = spec.split(":");
            for (String name : parts[1].split(",")) {
                Field field = field(parts[0], name);
                Class<?> type = field.getType();
                field.set(null, type == boolean.class ? (Object) false : type == int.class ? (Object) 0 : null);
            }
        }
        field(ops + "JointOperationService", "firstInit").set(null, true);
        ((AtomicBoolean) field(sdk + "init.InitEngine", "initializing").get(null)).set(false);
        for (String spec : new String[]{sdk + "utils.ModuleRegistry:services", sdk + "init.InitEngine:callbacks",
                ops + "JointOperationService:activityList", ops + "JointOperationService:pendingTasks",
                sdk + "app.AppTraces:activityList"}) {
            Object value = field(spec.split(":")[0], spec.split(":")[1]).get(null);
            if (value instanceof Map) {
                ((Map<?, ?>) value).clear();
            } else {
                ((Collection<?>) value).clear();
            }
        }
        Object queue = field(ops + "dialog.TaskQueue", "INSTANCE").get(null);
        field(queue.getClass(), "current").set(queue, null);
        ((Collection<?>) field(queue.getClass(), "tasks").get(queue)).clear();
        Object banner = Class.forName(sdk + "dialog.dialog.UnionDialogHelper").getDeclaredField("Companion").get(null);
        banner = banner.getClass().getMethod("getInstance").invoke(banner);
        for (String name : new String[]{"dismissed", "loggingDone", "welcomeDone"}) {
            field(banner.getClass(), name).set(banner, false);
        }
        field(banner.getClass(), "dialog").set(banner, null);
        // the settings the SDK holds in memory, and the preferences its stores opened in an earlier process
        Class<?> settings = Class.forName(ops + "utils.SdkPreferences");
        Object held = field(settings, "INSTANCE").get(null);
        Constructor<?> create = settings.getDeclaredConstructor();
        create.setAccessible(true);
        Object fresh = create.newInstance();
        for (Field field : settings.getDeclaredFields()) {
            field.setAccessible(true);
            if (field.getType().getSimpleName().equals("PrefDelegate")) {
                Object delegate = field.get(null);
                ((SharedPreferences) field(delegate.getClass(), "prefs").get(delegate)).edit().clear().commit();
            } else if (!Modifier.isStatic(field.getModifiers())) {
                field.set(held, field.get(fresh));
            }
        }
    }

    private static void stopSessionTimer() throws Exception {
        Object clock = Class.forName("com.hihonor.gamecenter.gcjointsdk.account.login2.DurationCollector").getMethod("getInstance").invoke(null);
        Method stop = clock.getClass().getDeclaredMethod("stopTimer");
        stop.setAccessible(true);
        stop.invoke(clock);
        field(clock.getClass(), "loggedIn").set(clock, false);
        field(clock.getClass(), "foreground").set(clock, false);
    }

    private static Field field(String className, String name) throws Exception {
        return field(Class.forName(className), name);
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
