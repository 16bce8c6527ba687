package com.hihonor.gamecenter.gcjointsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.hihonor.gamecenter.gamesdk.sdk.SdkProcess;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gamesdk.sdk.provider.InitProvider;
import com.hihonor.gamecenter.gcjointsdk.sdk.AppParams;
import com.hihonor.gamecenter.gcjointsdk.sdk.GCJointSdk;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import gameunion.server.GameUnionServer;

/**
 * A game on a phone sold in China, with the account (HONOR ID) app installed but without the
 * game-center service, so GCJointSdk runs in process. The SDK starts from InitProvider as the
 * system starts it; the game's screen is a plain activity; the player signs in through the account
 * app's screen; the game-union server is the stand-in on loopback. What the game's callbacks
 * receive is kept in {@link #heard}.
 */
public final class JointGame {
    /**
     * GameExampleTest repeats these ids literally. Change both together.
     */
    public static final String APP_ID = "104417837";
    public static final String CP_ID = "890086000102";
    private static int players;
    /** An adult's id number (born 1990-01-01). */
    public static final String ADULT_ID = "110101199001011234";

    public final Application app;
    public final GameUnionServer server;
    public final ActivityController<Activity> screen;
    /**
     * Written by the game's callbacks. run() checks done conditions against it, often by size.
     */
    public final List<String> heard = new ArrayList<>();
    /** Answers each dialog the SDK shows; by default the player gives their real name and id. */
    public Consumer<Dialog> player = this::giveRealName;
    public String idNumber = ADULT_ID;
    /** Whether the player signs in at the account app's screen (false: backs out of it). */
    public boolean signsIn = true;
    /** The account the player signs in with: a new one in each process, unknown to the server so far. */
    public String account = "player" + (++players) + "@example.com";

    private ActivityController<? extends Activity> accountScreen;
    private Dialog lastDialog;

    /**
     * The order matters. State is reset before the Application is read, the server and device are
     * prepared next, and the SDK starts last through attachInfo.
     */
    private JointGame() throws Exception {
        freshProcess();
        app = RuntimeEnvironment.getApplication();
        server = GameUnionServer.start();
        // Requests from earlier tests are dropped, so received() counts only this process's calls.
        server.clearReceived();
        // the server offers no update of the account app or the game (a test before may have published one)
        unpublish(server, "com.hihonor.id");
        unpublish(server, app.getPackageName());
        // the game's quit dialog: a cover image and a page to open
        server.putSysConfig("exit_config", "1", "{\"backgroundImage\":\"" + server.url()
                + "/img/exit.png\",\"link\":\"" + server.url() + "/page/exit.html\"}");
        // nothing to announce, no activities, no VIP change, unless a test sets them
        noNotices(server);
        server.setContent("/game/union/vip/v1/pay/callback", "{\"upgradeInfo\":{\"upgraded\":0,\"currentGrade\":0,"
                + "\"growVal\":0,\"totalGrowVal\":0},\"activities\":[]}");
        ShadowSystemProperties.override("ro.hw.country", "cn");
        PackageInfo accountApp = new PackageInfo();
        accountApp.packageName = "com.hihonor.id";
        accountApp.versionCode = 80300351;
        accountApp.versionName = "8.3.0.351";
        accountApp.applicationInfo = new ApplicationInfo();
        accountApp.applicationInfo.packageName = "com.hihonor.id";
        shadowOf(app.getPackageManager()).installPackage(accountApp);
        // the account app has no game-center service and no other services to bind
        shadowOf(app).declareComponentUnbindable(new ComponentName("com.hihonor.id",
                "com.hihonor.gamecenter.gamesdk.core.service.GameService"));
        shadowOf(app).declareActionUnbindable("com.hihonor.android.mms.CHANNEL_SERVICE");
        shadowOf(app).declareActionUnbindable("com.hihonor.cloudservice.oaid.IOAIDService");
        ProviderInfo provider = new ProviderInfo();
        // The authority is the game's package plus ".gamesdk.initprovider".
        provider.authority = app.getPackageName() + ".gamesdk.initprovider";
        new InitProvider().attachInfo(app, provider);
        screen = Robolectric.buildActivity(Activity.class).setup();
        // Five rounds with done always false: about 100 ms real time and 1 s of looper time for
        // startup work.
        run(() -> false, 5);
    }

    /** A fresh process: the SDK starts from its provider and the game's screen is up. */
    public static JointGame start() throws Exception {
        return new JointGame();
    }

    public Activity activity() {
        return screen.get();
    }

    /** The game's parameters, with its exit and anti-addiction callbacks writing to {@link #heard}. */
    public AppParams.Builder params() {
        return new AppParams.Builder().setAppId(APP_ID).setCpId(CP_ID)
                .setExitCallback(code -> heard.add("exit " + code))
                .setAntiAddictionCallback(() -> heard.add("antiAddiction exit"));
    }

    /** The game's callback for init and report: writes what it receives to {@link #heard}. */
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
    public String init(AppParams params) {
        // Returns the first entry added after this call, or null if nothing arrives within 600
        // rounds.
        int before = heard.size();
        GCJointSdk.init(params, callback("init"));
        run(() -> heard.size() > before, 600);
        return heard.size() > before ? heard.get(before) : null;
    }

    /** The latest dialog on screen, or null. */
    public Dialog dialog() {
        // getLatestDialog can return a dialog already dismissed. Only a showing one counts.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Runs until a dialog of this type is on screen and returns it. */
    @SuppressWarnings("unchecked")
    public <T extends Dialog> T await(Class<T> type) {
        run(() -> type.isInstance(dialog()), 600);
        // Checked again because run() also stops at the round limit without the dialog.
        if (!type.isInstance(dialog())) {
            throw new AssertionError("no " + type.getSimpleName() + " on screen, but " + dialog());
        }
        return (T) dialog();
    }

    /** The player answers dialogs of this type by tapping the view, the real-name form as before. */
    public void tap(Class<? extends Dialog> type, int id) {
        // Replaces any earlier player. Dialogs of other types still get the real-name answer.
        player = dialog -> {
            if (type.isInstance(dialog)) {
                click(dialog, id);
            } else {
                giveRealName(dialog);
            }
        };
    }

    public static void click(Dialog dialog, int id) {
        View view = dialog.findViewById(id);
        // Throws NullPointerException if the id is not in this dialog's layout.
        view.performClick();
    }

    /**
     * Runs the main looper (advancing its clock) and the SDK's threads until done, at most
     * {@code rounds} rounds; answers the account app's screens and hands each new dialog to
     * {@link #player}.
     */
    public void run(BooleanSupplier done, int rounds) {
        // done is checked before each round, so no round runs if it already holds.
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            try {
                // The real sleep gives the SDK's own threads time. On interrupt the flag is
                // restored and the run stops.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            // Each round moves the looper clock 200 ms, so delayed messages fire. For example, 10
            // rounds cover 2 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Only one started activity is handled per round. Others wait for later rounds.
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                answer(started);
            }
            // The system's order is kept: the account screen pauses, the game resumes, and only
            // then does the account screen stop and get destroyed.
            if (accountScreen != null && accountScreen.get().isFinishing()) {
                // the account screen closes and the game's screen comes back
                accountScreen.pause();
                screen.resume();
                accountScreen.stop().destroy();
                accountScreen = null;
            }
            Dialog dialog = dialog();
            // lastDialog makes sure the same dialog object is handed to the player only once, even
            // while it stays on screen.
            if (dialog != null && dialog != lastDialog) {
                lastDialog = dialog;
                if (player != null) {
                    player.accept(dialog);
                }
            }
        }
    }

    /**
     * The process ends: its timers stop, later reports wait for a new analytics channel, and the
     * ones queued for sending go out before the next test starts, so a later test sees only its own.
     */
    public static void settle() throws Exception {
        // Timers stop first, so none of them queue a report after the flush below.
        stopTimers();
        set("com.hihonor.gamecenter.gcjointoperationsdk.report.FallbackReporter", "analytics", null);
        // An empty task on SENDER is awaited for up to 30 s. With tasks run in order, the reports
        // queued before it have gone out. A timeout throws.
        Field sender = Class.forName("com.hihonor.hianalytics.process.HiAnalyticsInstance").getDeclaredField("SENDER");
        sender.setAccessible(true);
        ((java.util.concurrent.ExecutorService) sender.get(null)).submit(() -> { }).get(30, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** Waits, the main looper held, until the downloads started so far have ended and posted their results. */
    public static void awaitDownloads() throws Exception {
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) get(null,
                Class.forName("com.hihonor.gamesdk.okdownload.core.dispatcher.DownloadDispatcher").getDeclaredField("EXECUTOR"));
        // Up to 1000 × 10 ms = 10 s, then returns without failing. The main looper is not idled,
        // so the posted results stay queued until the next run().
        for (int i = 0; i < 1000 && pool.getCompletedTaskCount() < pool.getTaskCount(); i++) {
            Thread.sleep(10);
        }
    }

    /** Takes an app's versions off the server. */
    public static void unpublish(GameUnionServer server, String packageName) throws Exception {
        ((Map<?, ?>) get(server, "apps")).remove(packageName);
    }

    /** The server lists no announcements and no activities. */
    public static void noNotices(GameUnionServer server) {
        server.setContent("/game/union/announcement/v1/list", "{\"shieldLogic\":0,\"announcements\":[]}");
        server.setContent("/game/union/activity/v2/config/list", "{\"shieldLogic\":0,\"unionActivities\":[]}");
    }

    /** Time passes on the main looper: {@code seconds}, a second at a time. */
    public void idle(int seconds) {
        // Whole seconds, one at a time: idle(3) is three 1 s steps, then 5 rounds add about 1 s
        // more.
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        run(() -> false, 5);
    }

    /** The SDK's sign-in screens open, and from them the account app's, where the player signs in. */
    @SuppressWarnings("unchecked")
    private void answer(Intent intent) {
        ComponentName component = intent.getComponent();
        // Only activities in the game's own package are built. The account app's sign-in request
        // is answered as a result to the open account screen.
        if (component != null && component.getPackageName().equals(app.getPackageName())) {
            try {
                screen.pause();
                accountScreen = Robolectric.buildActivity(
                        (Class<? extends Activity>) Class.forName(component.getClassName()), intent).create();
                // An activity that finishes in onCreate is never started or shown, and the game's
                // screen simply resumes.
                if (accountScreen.get().isFinishing()) {
                    // done in onCreate: the system destroys it without showing it
                    accountScreen.destroy();
                    accountScreen = null;
                    screen.resume();
                } else {
                    accountScreen.start().postCreate(null).resume().visible();
                    // The game's screen stops only after the account screen is visible, as when
                    // one activity covers another.
                    screen.stop();
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        } else if ("com.hihonor.id.ACTION_SIGN_IN".equals(intent.getAction()) && accountScreen != null) {
            // This is ignored when no account screen is open. If signsIn is false, the result is
            // RESULT_CANCELED with no data.
            shadowOf(accountScreen.get()).receiveResult(intent, signsIn ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                    signsIn ? new Intent().putExtra("account", account) : null);
        }
    }

    /** The real-name dialog: the player enters a name and {@link #idNumber} and submits. */
    public void giveRealName(Dialog dialog) {
        View id = dialog.findViewById(R.id.tv_identity_card);
        // Without a shown identity-card field the dialog is left as it is.
        if (id instanceof TextView && id.isShown()) {
            ((TextView) dialog.findViewById(R.id.tv_name)).setText("Li Lei");
            ((TextView) id).setText(idNumber);
            click(dialog, R.id.btn_submit);
        }
    }

    /**
     * The SDK keeps its state in statics and in the preferences of the application it first saw;
     * a new process starts without them, as here.
     */
    private static void freshProcess() throws Exception {
        ShadowLog.clear();
        // the SDK's stores open their preferences with the application the SDK last saw
        set("com.hihonor.gamecenter.gcjointsdk.app.AppTraces", "application", RuntimeEnvironment.getApplication());
        // the start flags, the dialog queue and the game-center SDK's singletons, as for the shell's tests
        SdkProcess.fresh();
        // Each entry is "class:field,field". Fields become false, 0 or null, so only boolean, int
        // and reference statics may be listed here.
        for (String spec : new String[]{
                "com.hihonor.gamecenter.gcjointsdk.sdk.fallback.FallbackDispatcherManager:dispatcherReady,dispatcher,"
                        + "antiAddictionCallback,activityCount,pausedCount,startedCount,repeatLifecycle,initFailed",
                "com.hihonor.gamecenter.gcjointsdk.app.AppTraces:lifecycleListener,started,resumed,paused,stopped",
                "com.hihonor.gamecenter.gcjointsdk.init.InitManager:instance",
                "com.hihonor.gamecenter.gcjointsdk.intercept.WelcomeIntercept:welcomeShown",
                "com.hihonor.gamecenter.gcjointsdk.intercept.NotifyInterceptor:announcementShown",
                "com.hihonor.gamecenter.gcjointsdk.chain.Interceptor2:sharedIndex",
                "com.hihonor.gamecenter.gcjointsdk.account.receiver.ReceiverRegistry:accountReceiver,apkInstallReceiver",
                "com.hihonor.gamecenter.gcjointoperationsdk.agreement.AgreementHelper:agreed",
                "com.hihonor.gamecenter.gcjointoperationsdk.JointOperationService:waitingActivity,application,enabled",
                "com.hihonor.gamecenter.gcjointsdk.dialog.dialog.DialogManager:instance",
                "com.hihonor.gamecenter.gcjointsdk.account.login.SdkLoginService:loginCallback,dispatcherListener,loginTryCount,hasInitMonitor",
                "com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences:sessionActive",
                "com.hihonor.iap.sdk.Iap:paid"}) {
            // Splits on the first colon only as long as class names hold none.
            String[] parts = spec.split(":");
            Class<?> type = Class.forName(parts[0]);
            for (String name : parts[1].split(",")) {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                Class<?> t = field.getType();
                // The cast to Object makes sure the boxed false or 0 is passed rather than a mixed
                // conditional type.
                field.set(null, t == boolean.class ? (Object) false : t == int.class ? (Object) 0 : null);
            }
        }
        set("com.hihonor.gamecenter.gcjointoperationsdk.JointOperationService", "firstInit", true);
        // These are cleared in place, not replaced. The field must hold a Map or Collection: a
        // null field throws.
        clear("com.hihonor.gamecenter.gcjointsdk.utils.ModuleRegistry", "services");
        clear("com.hihonor.gamecenter.gcjointsdk.init.InitEngine", "callbacks");
        clear("com.hihonor.gamecenter.gcjointoperationsdk.JointOperationService", "activityList");
        clear("com.hihonor.gamecenter.gcjointoperationsdk.JointOperationService", "pendingTasks");
        clear("com.hihonor.gamecenter.gcjointsdk.app.AppTraces", "activityList");
        // billing keeps this process's purchases
        Object billing = Class.forName("com.hihonor.iap.sdk.s_c_67hnr").getMethod("a").invoke(null);
        ((Collection<?>) get(billing, "owned")).clear();
        ((Collection<?>) get(billing, "records")).clear();
        // the welcome banner of the last process is gone
        Object banner = Class.forName("com.hihonor.gamecenter.gcjointsdk.dialog.dialog.UnionDialogHelper").getField("Companion").get(null);
        // The instance comes from the Kotlin Companion object's getInstance.
        banner = banner.getClass().getMethod("getInstance").invoke(banner);
        for (String name : new String[]{"dismissed", "loggingDone", "welcomeDone", "dialog"}) {
            Field field = banner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(banner, field.getType() == boolean.class ? (Object) false : null);
        }
        ((java.util.concurrent.atomic.AtomicBoolean) get(null, Class.forName("com.hihonor.gamecenter.gcjointsdk.init.InitEngine")
                .getDeclaredField("initializing"))).set(false);
        // timers of the last process stop; singletons hold what a new instance holds
        Object collector = stopTimers();
        restart(collector);
        restart(Class.forName("com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences").getField("instance").get(null));
        // the preferences the SDK's stores opened in an earlier process
        for (Field field : Class.forName("com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences").getDeclaredFields()) {
            // Only static PrefDelegate fields are cleared. commit() writes synchronously, so the
            // next process reads them empty.
            if (field.getType().getSimpleName().equals("PrefDelegate") && java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                Object delegate = field.get(null);
                Field prefs = delegate.getClass().getDeclaredField("prefs");
                prefs.setAccessible(true);
                ((android.content.SharedPreferences) prefs.get(delegate)).edit().clear().commit();
            }
        }
    }

    /** The SDK's timers (play time, heartbeat, auto exit) stop; returns the duration collector. */
    private static Object stopTimers() throws Exception {
        Object collector = Class.forName("com.hihonor.gamecenter.gcjointsdk.account.login2.DurationCollector")
                .getMethod("getInstance").invoke(null);
        java.lang.reflect.Method stopTimer = collector.getClass().getDeclaredMethod("stopTimer");
        stopTimer.setAccessible(true);
        stopTimer.invoke(collector);
        Object tokenTimer = Class.forName("com.hihonor.gamecenter.gcjointsdk.account.login2.TokenTimer").getField("INSTANCE").get(null);
        tokenTimer.getClass().getMethod("cancelCountdown").invoke(tokenTimer);
        // The field is nulled after cancel so a second stopTimers call skips it.
        Field countdown = Class.forName("com.hihonor.gamecenter.gcjointsdk.account.login.SdkLoginService").getDeclaredField("countdown");
        countdown.setAccessible(true);
        Object timer = countdown.get(null);
        if (timer != null) {
            timer.getClass().getMethod("cancel").invoke(timer);
            countdown.set(null, null);
        }
        return collector;
    }

    /** The instance's fields take the values a new instance starts with. */
    private static void restart(Object singleton) throws Exception {
        // Needs a no-argument constructor. Any side effects of that constructor run here.
        java.lang.reflect.Constructor<?> create = singleton.getClass().getDeclaredConstructor();
        create.setAccessible(true);
        Object initial = create.newInstance();
        for (Field field : singleton.getClass().getDeclaredFields()) {
            int modifiers = field.getModifiers();
            // Static and final fields keep their current values. A final collection is not reset
            // by this.
            if (!java.lang.reflect.Modifier.isStatic(modifiers) && !java.lang.reflect.Modifier.isFinal(modifiers)) {
                field.setAccessible(true);
                field.set(singleton, field.get(initial));
            }
        }
    }

    private static Object get(Object target, String name) throws Exception {
        // Looks only at the runtime class's own fields. Inherited fields throw
        // NoSuchFieldException.
        return get(target, target.getClass().getDeclaredField(name));
    }

    private static Object get(Object target, Field field) throws Exception {
        field.setAccessible(true);
        return field.get(target);
    }

    private static void set(String className, String name, Object value) throws Exception {
        Field field = Class.forName(className).getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static void clear(String className, String name) throws Exception {
        Field field = Class.forName(className).getDeclaredField(name);
        field.setAccessible(true);
        Object value = field.get(null);
        if (value instanceof Map) {
            ((Map<?, ?>) value).clear();
        } else {
            ((Collection<?>) value).clear();
        }
    }
}
