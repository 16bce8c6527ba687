/*
 * Shows one union banner dialog at a time on the main thread: first a logging message, then a
 * welcome with the user's avatar and nickname, each replacing any banner already up. Each show
 * schedules a message on a main-looper handler that clears the banner later, what 200 after 5000
 * ms for logging and what 100 after 4000 ms for the welcome. For the welcome only, the handler
 * then calls the listener's onTimeout, unless DismissCallback has already cleared the dialog
 * reference. Both public entry points repost themselves to the main thread, and the shared
 * instance comes from the lazy holder behind Companion.getInstance.
 */
package com.hihonor.gamecenter.gcjointsdk.dialog.dialog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hihonor.gamecenter.gcjointoperationsdk.listener.UnionDialogListener;
import com.hihonor.gamecenter.gcjointoperationsdk.dialog.BaseDialog;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.MultipleExecutor2;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.gcjointsdk.utils.ResourceLoaderKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UnionDialogHelper {
    @NotNull
    public static final Companion Companion = new Companion(null);
    /**
     * SYNCHRONIZED mode makes concurrent first calls to getInstance share one helper.
     */
    @NotNull
    private static final Lazy<UnionDialogHelper> instanceLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, (Function0) InstanceFactory.INSTANCE);
    @NotNull
    private final String tag = "UnionDialogHelper";
    /**
     * Set when the logging timeout (what 200) fires; after that showDialog ignores calls until
     * showWelcome resets it.
     */
    private boolean dismissed;
    @Nullable
    private UnionDialogListener listener;
    @Nullable
    private BaseDialog<UnionDialog> dialog;
    private boolean loggingDone;
    /**
     * True while the logging banner is the current one; while it is true, a timeout clears the
     * banner without calling onTimeout.
     */
    private boolean welcomeShown = true;
    private boolean welcomeDone;
    @NotNull
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NotNull Message msg) {
            Intrinsics.checkNotNullParameter(msg, "msg");
            super.handleMessage(msg);
            GCLog.Companion.i(tag, Intrinsics.stringPlus("msg.what ", Integer.valueOf(msg.what)));
            // Example: the logging banner's message 200 sets dismissed and clears the dialog, then
            // returns because welcomeShown is true; the welcome's message 100 leaves dismissed
            // alone and reaches onTimeout.
            if (msg.what == 200) {
                dismissed = true;
            }
            if (dialog != null) {
                clearDialog();
                if (welcomeShown) {
                    return;
                }
                if (welcomeDone) {
                    return;
                }
                UnionDialogListener unionDialogListener = listener;
                if (unionDialogListener != null) {
                    unionDialogListener.onTimeout();
                }
                // The listener is dropped after the timeout, so it receives onTimeout at most once
                // per welcome.
                listener = null;
            }
        }
    };

    private UnionDialogHelper() {
    }

    public UnionDialogHelper(DefaultConstructorMarker marker) {
        this();
    }

    // 供 DismissCallback 使用
    public static final void setWelcomeDone(UnionDialogHelper helper, boolean welcomeDone) {
        helper.welcomeDone = welcomeDone;
    }

    // 供 DismissCallback 使用
    public static final void setDialog(UnionDialogHelper helper, BaseDialog dialog) {
        helper.dialog = dialog;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        // 获取UnionDialogHelper实例
        @NotNull
        public final UnionDialogHelper getInstance() {
            return instanceLazy.getValue();
        }
    }


    /**
     * Clearing every pending message first means the old banner's timeout cannot clear the new
     * one, and the old dialog is dismissed before the new one is built and shown.
     */
    private final void showDialog(String text, boolean isLogining, String nickName, String avatar, int delayMillis, int what) {
        if (loggingDone) {
            return;
        }
        if (dismissed) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        if (dialog != null) {
            BaseDialog<UnionDialog> baseDialog = dialog;
            if (baseDialog != null) {
                baseDialog.dismiss();
            }
        }
        // 弹窗创建后填充显示内容
        dialog = (BaseDialog) new UnionDialog.UnionDialogBuilder(listener, (Function0) () -> {
            BaseDialog<UnionDialog> currentDialog = dialog;
            if (currentDialog != null) {
                UnionDialog unionDialog = currentDialog.getDialog();
                if (unionDialog != null) {
                    unionDialog.bindUserInfo(text, isLogining, nickName, avatar, new DismissCallback(this));
                }
            }
            return Unit.INSTANCE;
        });
        BaseDialog<UnionDialog> baseDialog2 = dialog;
        if (baseDialog2 != null) {
            baseDialog2.show();
        }
        // The message's what value tells handleMessage which banner timed out, and delayMillis
        // sets how long the banner stays up.
        handler.sendEmptyMessageDelayed(what, delayMillis);
    }
    // 显示 "Game Logging" 的弹窗
    public final void showLogging() {
        // Login and init steps call in from network threads; the banner and its queue are the main thread's.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MultipleExecutor2.runOnMainThread(this::showLogging);
            return;
        }
        // Marks the current banner as the logging one, so its timeout never reaches the listener.
        welcomeShown = true;
        showDialog(AppTraces.INSTANCE.getResources().getString(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_union_game_logging")), true, "", null, 5000, 200);
    }
    // 显示 "Welcome" 的弹窗
    public final void showWelcome(@Nullable String avatar, @Nullable String nickName, @NotNull UnionDialogListener unionDialogListener) {
        Intrinsics.checkNotNullParameter(unionDialogListener, "unionDialogListener");
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MultipleExecutor2.runOnMainThread(() -> showWelcome(avatar, nickName, unionDialogListener));
            return;
        }
        // Clearing dismissed lets the welcome show even after the logging banner has timed out.
        reset();
        handler.removeMessages(5000);
        listener = unionDialogListener;
        // Arms onTimeout for this banner unless it is dismissed before message 100 arrives.
        welcomeShown = false;
        // The welcome string is formatted with an empty argument, and a null avatar is passed as
        // an empty string.
        showDialog(AppTraces.INSTANCE.getResources().getString(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_union_welcome"), ""), false, nickName, avatar == null ? "" : avatar, 4000, 100);
    }

    /**
     * Pending timeouts are removed before the dialog is cleared, so no old message can act on the
     * banner that comes next.
     */
    private final void reset() {
        handler.removeCallbacksAndMessages(null);
        dismissed = false;
        loggingDone = false;
        clearDialog();
        welcomeDone = false;
    }

    private final void clearDialog() {
        BaseDialog<UnionDialog> baseDialog = dialog;
        if (baseDialog != null) {
            baseDialog.dismiss();
        }
        dialog = null;
    }
}
