/*
 * Tracks one Message2 call awaiting a reply and routes that reply to the success or failure
 * callback. After an optional setConnection, the caller invokes complete with the reply's
 * ApiException and payload. complete hands the task to the connection's resolveCall and then,
 * unless canceled is set, to dispatchFailure. dispatchFailure either calls onFailure or lets
 * deliverBody unpack the Bundle and call onSuccess.
 */
package com.hihonor.gamecenter.gamesdk.common.framework;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.aidl.Message2;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.ipc.IpcLogger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ApiTask<Result> {
    @NotNull
    public static final ApiTaskCompanion companion = new ApiTaskCompanion(null);
    @NotNull
    private final Message2 message;
    /**
     * Null until setConnection is called; complete skips resolveCall while it is null.
     */
    @Nullable
    private GameConnection connection;
    @NotNull
    private final Function1<ApiException, Unit> onFailure;
    @NotNull
    private final Function0<Unit> onCanceled;
    @NotNull
    private final Function1<Result, Unit> onSuccess;
    /**
     * When true, complete still calls resolveCall but logs an error instead of invoking any
     * callback.
     */
    private boolean canceled;

    public ApiTask(@NotNull Message2 message,
                   @NotNull Function1<? super ApiException, Unit> onFailure,
                   @NotNull Function0<Unit> onCanceled,
                   @NotNull Function1<? super Result, Unit> onSuccess) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(onFailure, "onFailure");
        Intrinsics.checkNotNullParameter(onCanceled, "onCanceled");
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        this.message = message;
        this.onFailure = (Function1<ApiException, Unit>) onFailure;
        this.onCanceled = onCanceled;
        this.onSuccess = (Function1<Result, Unit>) onSuccess;
    }

    public ApiTask(Message2 message,
                   Function1 onFailure,
                   Function0 onCanceled,
                   Function1 onSuccess,
                   int mask,
                   DefaultConstructorMarker marker) {
        // Bit 2 of mask swaps onFailure for a callback that only null-checks its argument, and bit
        // 4 swaps onCanceled for a no-op; mask 6 replaces both, while message and onSuccess are
        // always used as given.
        this(message,
                (mask & 2) != 0 ? (Function1<ApiException, Unit>) ((Function1<ApiException, Unit>) (apiException -> {
                    Intrinsics.checkNotNullParameter(apiException, "it");
                    return Unit.INSTANCE;
                })) : onFailure,
                (mask & 4) != 0 ? (Function0<Unit>) ((Function0<Unit>) (() -> Unit.INSTANCE)) : onCanceled,
                onSuccess);
    }

    @NotNull
    public Message2 getMessage() {
        return this.message;
    }

    public final void setConnection(@NotNull GameConnection connection) {
        Intrinsics.checkNotNullParameter(connection, "connection");
        this.connection = connection;
    }

    public final void complete(@NotNull ApiException apiException, @NotNull Object result) {
        Intrinsics.checkNotNullParameter(apiException, "apiException");
        Intrinsics.checkNotNullParameter(result, "result");
        GameConnection connection = this.connection;
        if (connection != null) {
            // Runs before the canceled check, so the connection hears of canceled tasks too.
            connection.resolveCall(this);
        }

        if (!this.canceled) {
            this.dispatchFailure(apiException, result);
        } else {
            IpcLogger.Companion.error("ApiTask", "This Task has been canceled, uri:" + this.getMessage().getMessageType());
        }

    }

    public void dispatchFailure(@NotNull ApiException apiException, @NotNull Object result) {
        Intrinsics.checkNotNullParameter(apiException, "apiException");
        Intrinsics.checkNotNullParameter(result, "result");
        // The order matters: deliverBody runs only for error code 0 with a Bundle result. Code 0
        // with a Bundle holding msg_body_data calls onSuccess alone. Code 0 with a Bundle lacking
        // it, a non-Bundle result, or any nonzero code calls onFailure with the same apiException.
        if (apiException.getErrorCode() != 0 || !(result instanceof Bundle) || !this.deliverBody((Bundle) result)) {
            this.onFailure.invoke(apiException);
        }

    }

    public boolean deliverBody(@NotNull Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        Parcelable value;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The class loader is set before reading so the body's Parcelable class can be
            // resolved; on API 33 and later the typed getParcelable overload is used.
            bundle.setClassLoader(getClass().getClassLoader());
            value = (Parcelable) bundle.getParcelable("msg_body_data", Parcelable.class);
        } else {
            bundle.setClassLoader(getClass().getClassLoader());
            value = bundle.getParcelable("msg_body_data");
        }

        Parcelable body = value;
        if (body != null) {
            // The cast to Result is unchecked, so the stored body's real type must match what
            // onSuccess expects.
            this.onSuccess.invoke((Result) body);
            return true;
        } else {
            // false makes dispatchFailure report the reply through onFailure instead.
            return false;
        }
    }

    public static final class ApiTaskCompanion {
        private ApiTaskCompanion() {
        }

        public ApiTaskCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
