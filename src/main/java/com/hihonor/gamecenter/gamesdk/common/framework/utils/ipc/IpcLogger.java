/*
 * Central logger for the IPC layer, held as one shared object reachable through the instance,
 * INSTANCE and Companion fields. Each level prepends "GCIPC_" to the given tag, writes through
 * android.util.Log and is gated by static flags. Debug output also requires SdkConfig to report a
 * non-production build. errorWithCaller takes its tag from the call stack and hands the message to
 * errorChunked, which splits long text so that no single Log.e call carries more than 4000
 * characters.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.utils.ipc;

import android.util.Log;

import com.hihonor.gamecenter.gamesdk.common.framework.utils.SdkConfig;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class IpcLogger {
    /**
     * Master switch read only by debug and info. error, errorWithCaller and errorChunked do not
     * read it, so errors are still written when it is false.
     */
    private static boolean enabled = true;
    @NotNull
    public static final IpcLogger instance = new IpcLogger();
    @NotNull
    public static final IpcLogger INSTANCE = instance;
    @NotNull
    public static final IpcLogger Companion = instance;
    private static final boolean verboseEnabled = true;
    private static final boolean debugEnabled = true;
    private static final boolean infoEnabled = true;
    private static final boolean errorEnabled = true;
    private static final boolean warnEnabled = true;

    private IpcLogger() {
    }

    public final void debug(@NotNull String tag, @Nullable String msg) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        // All three conditions must hold, so debug stays silent in production builds even when
        // both flags are set.
        if (enabled && debugEnabled && SdkConfig.INSTANCE.isNonProduction()) {
            Log.d(Intrinsics.stringPlus("GCIPC_", tag), msg);
        }
    }

    public final void info(@NotNull String tag, @Nullable String msg) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        if (enabled && infoEnabled) {
            Log.i(Intrinsics.stringPlus("GCIPC_", tag), msg);
        }
    }

    public final void error(@NotNull String tag, @Nullable String msg) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        if (errorEnabled) {
            Log.e(Intrinsics.stringPlus("GCIPC_", tag), msg);
        }
    }

    public final void errorWithCaller(@NotNull String mess) {
        Intrinsics.checkNotNullParameter(mess, "mess");
        if (errorEnabled) {
            // The stack-derived tag is forwarded with no throwable attached. errorChunked does not
            // check any flag itself, so errorEnabled here is the only gate on this path.
            errorChunked(callerTag(), mess, null);
        }
    }

    // Messages longer than 4000 characters are logged in chunks of 4000.
    public final void errorChunked(@NotNull String tag, @NotNull String msg, @Nullable Throwable throwable) {
        // Example: a 9500-character message is logged as [0,4000), then [4000,8000), then the
        // 1500-character tail from 8000. A message of exactly 4000 characters skips the loop and
        // is logged once below.
        if (msg.length() > 4000) {
            int start = 0;
            while (start < msg.length()) {
                int end = start + 4000;
                // Once end reaches or passes the length, the remainder is logged with
                // substring(start) and the method returns. The last chunk is therefore never cut
                // at an end index beyond the string.
                if (end < msg.length()) {
                    String prefixedTag = Intrinsics.stringPlus("GCIPC_", tag);
                    String chunk = msg.substring(start, end);
                    Intrinsics.checkNotNullExpressionValue(chunk, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                    Log.e(prefixedTag, chunk, throwable);
                    start = end;
                } else {
                    String prefixedTag = Intrinsics.stringPlus("GCIPC_", tag);
                    String lastChunk = msg.substring(start);
                    Intrinsics.checkNotNullExpressionValue(lastChunk, "this as java.lang.String).substring(startIndex)");
                    Log.e(prefixedTag, lastChunk, throwable);
                    return;
                }
            }
            return;
        }
        Log.e(Intrinsics.stringPlus("GCIPC_", tag), msg, throwable);
    }

    // Builds a tag from the simple class name of a caller further up the stack.
    @NotNull
    private String callerTag() {
        StackTraceElement[] stackTrace = new Throwable().fillInStackTrace().getStackTrace();
        Intrinsics.checkNotNullExpressionValue(stackTrace, "Throwable().fillInStackT\u2026         .getStackTrace()");
        String caller = "";
        int length = stackTrace.length;
        // Scanning begins at frame index 2. With three or fewer frames the loop ends at once,
        // caller stays empty, and the returned tag is just the prefix.
        int i = 2;
        while (true) {
            if (i < length) {
                int next = i + 1;
                if (!Intrinsics.areEqual(stackTrace[i].getClass(), IpcLogger.class)) {
                    String className = stackTrace[i].getClassName();
                    Intrinsics.checkNotNullExpressionValue(className, "trace.get(i).getClassName()");
                    // Only the text after the last '.' is kept, so "a.b.Foo" gives "Foo". A name
                    // with no dot gives -1, and then the whole name is used.
                    int dotIndex = StringsKt.lastIndexOf(className, '.', StringsKt.getLastIndex(className), false);
                    String substring = className.substring(dotIndex + 1);
                    Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
                    caller = substring;
                    break;
                }
                i = next;
            } else {
                break;
            }
        }
        return Intrinsics.stringPlus("GCIPC_", caller);
    }
}
