/*
 * Routes SDK log output to Android's Log, with every tag prefixed "GCSDK_". Each level has
 * variants that take an explicit tag and variants that derive the tag from the calling class by
 * walking the stack. Verbose and debug output also require a non-production SdkConfig, while info,
 * warning and error do not. Every level flag is fixed at true, and only the global switch can
 * change at runtime, through setLogEnable.
 */
package com.hihonor.gamecenter.gamesdk.sdk.logger;

import android.util.Log;

import com.hihonor.gamecenter.gamesdk.common.framework.utils.SdkConfig;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.ipc.IpcLogger;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SDKLog {
    @NotNull
    public static final SDKLog INSTANCE = new SDKLog();
    /**
     * The mutable global switch written by setLogEnable; the level flags below are final.
     */
    private static boolean LOG;
    private static final boolean LOG_D;
    private static final boolean LOG_E;
    private static final boolean LOG_I;
    private static final boolean LOG_V;
    private static final boolean LOG_W;

    static {
        LOG = true;
        LOG_D = true;
        LOG_E = true;
        LOG_I = true;
        LOG_V = true;
        LOG_W = true;
    }

    private SDKLog() {
    }

    /**
     * Builds a tag from the calling class. Stack index 0 is getTag and index 1 the SDKLog method
     * that called it, so the walk starts at 2. The text after the last dot is kept, so a caller
     * com.example.Foo gives GCSDK_Foo. With fewer than three frames the tag is just GCSDK_.
     */
    private final String getTag() {
        StackTraceElement[] stack = new Throwable().fillInStackTrace().getStackTrace();
        Intrinsics.checkNotNullExpressionValue(stack, "Throwable().fillInStackT…         .getStackTrace()");
        String realTag = "";
        int i = 2;
        int length = stack.length;
        while (true) {
            if (i >= length) {
                break;
            }
            int next = i + 1;
            if (!Intrinsics.areEqual(stack[i].getClass(), IpcLogger.class)) {
                String fullClassName = stack[i].getClassName();
                Intrinsics.checkNotNullExpressionValue(fullClassName, "trace.get(i).getClassName()");
                // lastIndexOf returns -1 when the name has no dot, so adding 1 keeps the whole
                // name.
                int startIndex = StringsKt.lastIndexOf(fullClassName, '.', StringsKt.getLastIndex(fullClassName), false) + 1;
                String substring = fullClassName.substring(startIndex);
                Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
                realTag = substring;
                break;
            }
            i = next;
        }
        return "GCSDK_" + realTag;
    }

    /**
     * Turns the global switch off or on; the error variants and the untagged info variants do not
     * consult it.
     */
    public final void setLogEnable(boolean isLog) {
        LOG = isLog;
    }

    public final void v(@NotNull String tag, @Nullable String msg) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        // Verbose output needs all three: the global switch, LOG_V and a non-production SdkConfig.
        if (LOG && LOG_V && SdkConfig.INSTANCE.isNonProduction()) {
            Log.v(Intrinsics.stringPlus("GCSDK_", tag), msg);
        }
    }

    public final void v(@Nullable String msg) {
        if (LOG && LOG_V && SdkConfig.INSTANCE.isNonProduction()) {
            Log.v(getTag(), msg);
        }
    }

    public final void v(@Nullable String msg, @Nullable Throwable tr) {
        if (LOG && LOG_V && SdkConfig.INSTANCE.isNonProduction()) {
            Log.v(getTag(), msg, tr);
        }
    }

    public final void d(@NotNull String tag, @Nullable String msg) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        // Debug uses the same three-part gate as verbose.
        if (LOG && LOG_D && SdkConfig.INSTANCE.isNonProduction()) {
            Log.d(Intrinsics.stringPlus("GCSDK_", tag), msg);
        }
    }

    public final void d(@NotNull String mess) {
        Intrinsics.checkNotNullParameter(mess, "mess");
        if (LOG && LOG_D && SdkConfig.INSTANCE.isNonProduction()) {
            String tag = getTag();
            Log.d(tag, Intrinsics.stringPlus("", mess));
        }
    }

    public final void d(@Nullable String msg, @Nullable Throwable tr) {
        if (LOG && LOG_D && SdkConfig.INSTANCE.isNonProduction()) {
            Log.d(getTag(), msg, tr);
        }
    }

    public final void i(@NotNull String tag, @Nullable String msg) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        // Info and warning skip the production check, so they reach logcat in production builds
        // while the switch is on.
        if (LOG && LOG_I) {
            Log.i(Intrinsics.stringPlus("GCSDK_", tag), msg);
        }
    }

    public final void i(@Nullable String msg) {
        // This untagged info variant and the next one check only LOG_I, so they still log after
        // setLogEnable(false).
        if (LOG_I) {
            Log.i(getTag(), msg);
        }
    }

    public final void i(@Nullable String msg, @Nullable Throwable tr) {
        if (LOG_I) {
            Log.i(getTag(), msg, tr);
        }
    }

    public final void w(@NotNull String tag, @Nullable String msg) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        if (LOG && LOG_W) {
            Log.w(Intrinsics.stringPlus("GCSDK_", tag), msg);
        }
    }

    public final void w(@Nullable String msg) {
        if (LOG && LOG_W) {
            Log.w(getTag(), msg);
        }
    }

    public final void w(@Nullable String msg, @Nullable Throwable tr) {
        if (LOG && LOG_W) {
            Log.w(getTag(), msg, tr);
        }
    }

    public final void e(@NotNull String tag, @Nullable String msg) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        // Errors are gated only by LOG_E, never by the global switch or the build type.
        if (LOG_E) {
            Log.e(Intrinsics.stringPlus("GCSDK_", tag), msg);
        }
    }

    public final void e(@NotNull String mess) {
        Intrinsics.checkNotNullParameter(mess, "mess");
        if (LOG_E) {
            log(getTag(), mess, null);
        }
    }

    public final void e(@NotNull String mess, @Nullable Throwable tr) {
        Intrinsics.checkNotNullParameter(mess, "mess");
        if (LOG_E) {
            log(getTag(), mess, tr);
        }
    }

    public final void e(@NotNull String tag, @NotNull String mess, @Nullable Throwable tr) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(mess, "mess");
        if (LOG_E) {
            log(tag, mess, tr);
        }
    }

    /**
     * Writes at error level without checking any flag; three of the e variants route through here
     * to get the splitting. A message of up to 4000 chars goes out in one call.
     */
    public final void log(@NotNull String tag, @NotNull String msg, @Nullable Throwable tr) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (msg.length() > 4000) {
            // Logcat truncates long entries, so the message is written in 4000-char chunks
            int end;
            // Each pass logs msg from start to start+4000, or the remaining tail. For example,
            // 9000 chars give chunks 0-4000, 4000-8000 and 8000-9000, each with the same tag and
            // the same throwable attached.
            for (int start = 0; start < msg.length(); start = end) {
                end = 4000 + start;
                if (end < msg.length()) {
                    String prefixedTag = Intrinsics.stringPlus("GCSDK_", tag);
                    String chunk = msg.substring(start, end);
                    Intrinsics.checkNotNullExpressionValue(chunk, "this as java.lang.String…ing(startIndex, endIndex)");
                    Log.e(prefixedTag, chunk, tr);
                } else {
                    String prefixedTag = Intrinsics.stringPlus("GCSDK_", tag);
                    String chunk = msg.substring(start);
                    Intrinsics.checkNotNullExpressionValue(chunk, "this as java.lang.String).substring(startIndex)");
                    Log.e(prefixedTag, chunk, tr);
                }
            }
            return;
        }
        Log.e(Intrinsics.stringPlus("GCSDK_", tag), msg, tr);
    }
}
