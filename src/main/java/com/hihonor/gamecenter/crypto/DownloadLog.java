/*
 * Formats download messages and writes them to the Android log, but only while the static enabled
 * flag is set. The debug, info and error entry points pass a tag and a priority to log. log joins
 * the messages, then searches the current thread's stack for a frame whose class name contains the
 * tag. If a frame is found, a (File:line) suffix is added; otherwise the tag is put in front of
 * the text. The priority chooses which Log method writes the line.
 */
package com.hihonor.gamecenter.crypto;

import android.text.TextUtils;
import android.util.Log;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class DownloadLog {
    @NotNull
    public static final DownloadLog INSTANCE = new DownloadLog();
    // Logging is off unless this flag is switched on.
    private static boolean enabled;

    private DownloadLog() {
    }

    /**
     * Messages are joined with ", ", so ["a", "b"] becomes "a, b"; an empty array gives an empty
     * string.
     */
    private final void log(String tag, int priority, String... messages) {
        if (!enabled) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        int length = messages.length;
        for (int i = 0; i < length; i++) {
            builder.append(messages[i]);
            // Breaking before the last separator keeps a trailing ", " off the joined text.
            if (i == messages.length - 1) {
                break;
            }
            builder.append(", ");
        }
        String location = buildCallerLocation(tag);
        String message;
        // With no matching frame the text becomes "tag: text". It is just the tag when the text is
        // empty, and just the text when the tag is empty.
        if (TextUtils.isEmpty(location)) {
            StringBuilder sbMsg = new StringBuilder();
            if (!TextUtils.isEmpty(tag)) {
                sbMsg.append(tag);
                if (!TextUtils.isEmpty(builder.toString())) {
                    sbMsg.append(": ");
                    sbMsg.append(builder.toString());
                }
            } else {
                sbMsg.append(builder.toString());
            }
            message = sbMsg.toString();
        } else {
            // When a frame is found, the tag is not repeated in the text: the joined messages are
            // followed by nine spaces and a location such as "(Foo.java:42)".
            message = builder.toString() + "         " + decorateLocation(location);
        }
        // Codes 2 to 6 are Android's Log.VERBOSE through Log.ERROR; any other priority writes
        // nothing.
        switch (priority) {
            case 2:
                {
                    Log.v(tag, message);
                    break;
                }
            case 3:
                {
                    Log.d(tag, message);
                    break;
                }
            case 4:
                {
                    Log.i(tag, message);
                    break;
                }
            case 5:
                {
                    Log.w(tag, message);
                    break;
                }
            case 6:
                {
                    Log.e(tag, message);
                    break;
                }
            default:
                break;
        }
    }

    /**
     * Case-sensitive substring test on the full class name, scanning frames from the top of the
     * current thread's stack; returns null when no frame matches.
     */
    private final StackTraceElement findCallerElement(String str) {
        Thread thread = Thread.currentThread();
        for (StackTraceElement element : thread.getStackTrace()) {
            String className = element.getClassName();
            // first stack frame whose class name matches the given tag
            if (StringsKt.contains(className, str, false)) {
                return element;
            }
        }
        return null;
    }

    private final String buildCallerLocation(String str) {
        StringBuilder locatSB = new StringBuilder();
        StackTraceElement element = findCallerElement(str);
        if (element != null) {
            return locatSB.append("(").append(element.getFileName()).append(":").append(element.getLineNumber()).append(")").toString();
        }
        return null;
    }

    public final void debug(@NotNull String tag, @NotNull String str) {
        log(tag, 3, str);
    }

    public final void info(@NotNull String tag, @NotNull String str) {
        log(tag, 4, str);
    }

    public final void error(@NotNull String tag, @NotNull String str) {
        log(tag, 6, str);
    }

    /**
     * Logs at error priority under the fixed tag "ExDownload".
     */
    public final void errorWithDefaultTag(@NotNull String str) {
        error("ExDownload", str);
    }

    private final String decorateLocation(String str) {
        return str;
    }
}
