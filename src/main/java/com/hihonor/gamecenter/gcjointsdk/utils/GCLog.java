/*
 * Writes log lines to android.util.Log under one fixed tag, with the caller's tag placed in
 * brackets inside the message. The static methods forward to the Companion, whose overloads
 * without a tag substitute a default tag. Every level funnels into the private log method, which
 * joins the message parts, appends the file and line of the first stack frame whose class name
 * contains the tag, and picks the Log method from the numeric level. Verbose and debug output
 * depends on a shared flag set through enable, while info, warning and error are always written.
 */
package com.hihonor.gamecenter.gcjointsdk.utils;

import android.text.TextUtils;
import android.util.Log;

import com.hihonor.gamecenter.gcjointsdk.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

@Keep
public final class GCLog {
    @Keep
    public static final void d(@NotNull String str) {
        Companion.d(str);
    }

    @Keep
    public static final void d(@NotNull String tag, @NotNull String str) {
        Companion.d(tag, str);
    }

    @Keep
    public static final void e(@NotNull String str) {
        Companion.e(str);
    }

    @Keep
    public static final void e(@NotNull String tag, @NotNull String str) {
        Companion.e(tag, str);
    }

    @Keep
    public static final void e(@NotNull String tag, @NotNull String str, @NotNull Exception exception) {
        Companion.e(tag, str, exception);
    }

    @Keep
    public static final void enable(boolean z) {
        Companion.enable(z);
    }

    @Keep
    public static final void i(@NotNull String str) {
        Companion.i(str);
    }

    @Keep
    public static final void i(@NotNull String tag, @NotNull String str) {
        Companion.i(tag, str);
    }

    @Keep
    public static final void v(@NotNull String str) {
        Companion.v(str);
    }

    @Keep
    public static final void v(@NotNull String tag, @NotNull String str) {
        Companion.v(tag, str);
    }

    @Keep
    public static final void w(@NotNull String str) {
        Companion.w(str);
    }

    @Keep
    public static final void w(@NotNull String tag, @NotNull String str) {
        Companion.w(tag, str);
    }

    /**
     * Tag for every android.util.Log call, so all output from this class can be filtered by it.
     */
    @NotNull
    private static final String COMMON_TAG = "GCSDK";

    /**
     * Default tag that the single-argument overloads pass on.
     */
    @NotNull
    private static final String TAG = "HonorGameSDK";

    /**
     * Nine spaces placed between the message text and the caller location.
     */
    @NotNull
    private static final String SPACE_9 = "         ";
    /**
     * Static and shared by every caller; it starts false, so debug and verbose lines are dropped
     * until enable(true) is called.
     */
    private static boolean OPEN_LOG;

    @NotNull
    public static final Companion Companion = new Companion(null);

    private GCLog() {
    }

    public static final class Companion {
        private Companion() {
        }

        @Keep
        public final void enable(boolean z) {
            // Takes effect for every later log call in the process, whatever its tag.
            GCLog.OPEN_LOG = z;
        }

        @Keep
        public final void i(@NotNull String tag, @NotNull String str) {
            Intrinsics.checkNotNullParameter(tag, "tag");
            Intrinsics.checkNotNullParameter(str, "str");
            // The levels 2 to 6 passed by these overloads equal Log.VERBOSE, DEBUG, INFO, WARN and
            // ERROR.
            log(tag, 4, str);
        }

        @Keep
        public final void d(@NotNull String tag, @NotNull String str) {
            Intrinsics.checkNotNullParameter(tag, "tag");
            Intrinsics.checkNotNullParameter(str, "str");
            log(tag, 3, str);
        }

        @Keep
        public final void v(@NotNull String tag, @NotNull String str) {
            Intrinsics.checkNotNullParameter(tag, "tag");
            Intrinsics.checkNotNullParameter(str, "str");
            log(tag, 2, str);
        }

        @Keep
        public final void w(@NotNull String tag, @NotNull String str) {
            Intrinsics.checkNotNullParameter(tag, "tag");
            Intrinsics.checkNotNullParameter(str, "str");
            log(tag, 5, str);
        }

        @Keep
        public final void e(@NotNull String tag, @NotNull String str) {
            Intrinsics.checkNotNullParameter(tag, "tag");
            Intrinsics.checkNotNullParameter(str, "str");
            log(tag, 6, str);
        }

        @Keep
        public final void e(@NotNull String tag, @NotNull String str, @NotNull Exception exception) {
            Intrinsics.checkNotNullParameter(tag, "tag");
            Intrinsics.checkNotNullParameter(str, "str");
            Intrinsics.checkNotNullParameter(exception, "exception");
            log(tag, 6, str);
        }

        @Keep
        public final void i(@NotNull String str) {
            Intrinsics.checkNotNullParameter(str, "str");
            i(GCLog.TAG, str);
        }

        @Keep
        public final void d(@NotNull String str) {
            Intrinsics.checkNotNullParameter(str, "str");
            d(GCLog.TAG, str);
        }

        @Keep
        public final void v(@NotNull String str) {
            Intrinsics.checkNotNullParameter(str, "str");
            v(GCLog.TAG, str);
        }

        @Keep
        public final void w(@NotNull String str) {
            Intrinsics.checkNotNullParameter(str, "str");
            w(GCLog.TAG, str);
        }

        @Keep
        public final void e(@NotNull String str) {
            Intrinsics.checkNotNullParameter(str, "str");
            e(GCLog.TAG, str);
        }

        /**
         * Levels outside 2 to 6 pass the filter but match no branch below, so nothing is written
         * for them.
         */
        private final void log(String str, int i, String... strArr) {
            // Debug and verbose output is only written while logging is enabled
            if (GCLog.OPEN_LOG || !(i == 3 || i == 2)) {
                // Joins the parts with ", ". Example: parts "a" and "b" give "a, b"; a single
                // part, as every caller here passes, gives just that part.
                StringBuilder sb = new StringBuilder();
                int i2 = 0;
                int length = strArr.length;
                while (i2 < length) {
                    int i3 = i2 + 1;
                    sb.append(strArr[i2]);
                    // Breaks after the last part so that no trailing separator is added.
                    if (i2 == strArr.length - 1) {
                        break;
                    } else {
                        sb.append(", ");
                    }
                    i2 = i3;
                }
                // Null when no stack frame's class name contains the tag, which selects the
                // tag-prefix form below.
                String callerLocation = getCallerLocation(str);
                String stringBuilder;
                if (!TextUtils.isEmpty(callerLocation)) {
                    stringBuilder = Intrinsics.stringPlus(sb.toString(), GCLog.SPACE_9) + formatPlain(callerLocation);
                } else {
                    // Without a location the text becomes "tag: message"; an empty tag leaves just
                    // the message, and an empty message leaves just the tag.
                    StringBuilder sb2 = new StringBuilder();
                    if (!TextUtils.isEmpty(str)) {
                        sb2.append(str);
                        if (!TextUtils.isEmpty(sb.toString())) {
                            sb2.append(": ");
                            sb2.append(sb.toString());
                        }
                    } else {
                        sb2.append(sb.toString());
                    }
                    stringBuilder = sb2.toString();
                    Intrinsics.checkNotNullExpressionValue(stringBuilder, "sbMsg.toString()");
                }
                if (i == 2) {
                    // Every level prefixes "[tag]", so when no location was found the tag appears
                    // twice, e.g. "[Net]Net: timeout".
                    Log.v(GCLog.COMMON_TAG, Intrinsics.stringPlus(Intrinsics.stringPlus(Intrinsics.stringPlus("[", str), "]"), stringBuilder));
                } else if (i == 3) {
                    Log.d(GCLog.COMMON_TAG, Intrinsics.stringPlus(Intrinsics.stringPlus(Intrinsics.stringPlus("[", str), "]"), stringBuilder));
                } else if (i == 4) {
                    Log.i(GCLog.COMMON_TAG, Intrinsics.stringPlus(Intrinsics.stringPlus(Intrinsics.stringPlus("[", str), "]"), stringBuilder));
                } else if (i == 5) {
                    Log.w(GCLog.COMMON_TAG, Intrinsics.stringPlus(Intrinsics.stringPlus(Intrinsics.stringPlus("[", str), "]"), stringBuilder));
                } else if (i == 6) {
                    Log.e(GCLog.COMMON_TAG, Intrinsics.stringPlus(Intrinsics.stringPlus(Intrinsics.stringPlus("[", str), "]"), stringBuilder));
                }
            }
        }

        /**
         * Returns its input unchanged, so the location is written exactly as built.
         */
        private final String formatPlain(String msg) {
            return msg;
        }

        /**
         * Builds "(File.java:line)" from the matching frame, or returns null so that log falls
         * back to the tag prefix.
         */
        private final String getCallerLocation(String str) {
            StringBuilder sb = new StringBuilder();
            StackTraceElement findCallerElement = findCallerElement(str);
            if (findCallerElement == null) {
                return null;
            }
            sb.append("(");
            sb.append(findCallerElement.getFileName());
            sb.append(":");
            sb.append(findCallerElement.getLineNumber());
            sb.append(")");
            return sb.toString();
        }

        private final StackTraceElement findCallerElement(String str) {
            // Frames are scanned from the innermost call outward, GCLog's own frames included, so
            // the first class whose name contains the tag wins.
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            Intrinsics.checkNotNullExpressionValue(stackTrace, "currentThread().stackTrace");
            for (StackTraceElement stackTraceElement : stackTrace) {
                String className = stackTraceElement.getClassName();
                Intrinsics.checkNotNullExpressionValue(className, "element.className");
                // Case-sensitive substring test: tag "Pay" matches a class named PayActivity, and
                // the default tag matches only classes whose names contain HonorGameSDK.
                if (StringsKt.contains(className, str, false)) {
                    return stackTraceElement;
                }
            }
            return null;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
