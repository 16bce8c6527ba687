/*
 * Wraps one Android service binding to the package and service class passed in, and reports the
 * outcome to a single CallBack. bind stores the callback, builds an explicit intent and calls
 * bindService. A true result arms a 5000 ms timeout on the main looper. If neither
 * onServiceConnected nor onNullBinding cancels it first, that timeout reports a time-out
 * ApiException through onError. Binding and cancelling share a static LOCK. After
 * onServiceDisconnected the callback is dropped, so later events are not reported.
 */
package com.hihonor.gamecenter.gamesdk.sdk.coreclient;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.sdk.crypto.ApkInstaller;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CoreServiceConnection implements ServiceConnection {
    @NotNull
    public static final Companion Companion = new Companion(null);
    @NotNull
    private static final Object LOCK = new Object();
    @Nullable
    private CallBack callBack;
    @NotNull
    private final Context context;
    @NotNull
    private final String packageName;
    @NotNull
    private final String serviceName;
    @Nullable
    private Handler timeoutHandler;

    public interface CallBack {
        void onConnected(@Nullable ComponentName componentName, @Nullable IBinder iBinder);

        void onDisconnected(@Nullable ComponentName componentName);

        void onError(@NotNull ApiException apiException);

        void onNullBinding2(@Nullable ComponentName componentName);
    }

    public CoreServiceConnection(@NotNull Context mContext, @NotNull String packageName, @NotNull String serviceName) {
        this.context = mContext;
        this.packageName = packageName;
        this.serviceName = serviceName;
    }

    /**
     * Exceptions, such as unbinding a connection that was never bound, are logged instead of
     * thrown.
     */
    public final void unbind() {
        try {
            SDKLog.INSTANCE.i("Service", Intrinsics.stringPlus("unbind service from ", this));
            this.context.unbindService(this);
        } catch (Exception ex) {
            SDKLog.INSTANCE.e("Service", Intrinsics.stringPlus("unbind service exception:", ex.getMessage()));
        }
    }

    /**
     * The intent names the component explicitly and is also passed to
     * ApkInstaller.setTargetPackage with the same package.
     */
    private final Intent buildIntent() {
        Intent intent = new Intent();
        SDKLog.INSTANCE.d("Service", "service:" + this.packageName + ' ' + this.serviceName);
        intent.setComponent(new ComponentName(this.packageName, this.serviceName));
        ApkInstaller.Companion.setTargetPackage(intent, this.packageName);
        return intent;
    }

    /**
     * The callback is stored before binding so that an exception thrown by bindService still
     * reaches it as a bind-service error.
     */
    public final void bind(@NotNull CallBack callBack) {
        this.callBack = callBack;
        try {
            bindService();
        } catch (Exception ex) {
            SDKLog.INSTANCE.e("Service", Intrinsics.stringPlus("bind core service Exception: ", ex.getMessage()));
            notifyCallback(ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_BIND_SERVICE, Intrinsics.stringPlus("bind core service Exception: ", ex.getMessage())));
        }
    }

    private final void bindService() {
        Intent intent = buildIntent();
        Object obj = LOCK;
        synchronized (obj) {
            SDKLog.INSTANCE.i("Service", "startService");
            // A false result reports a bind error and schedules no timeout.
            boolean bindServiceStatus = this.context.bindService(intent, this, Context.BIND_AUTO_CREATE);
            SDKLog.INSTANCE.i("Service", Intrinsics.stringPlus("bindServiceStatus = ", Boolean.valueOf(bindServiceStatus)));
            if (bindServiceStatus) {
                scheduleTimeout();
            } else {
                SDKLog.INSTANCE.e("Service", "bindServiceStatus fail");
                notifyCallback(ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_BIND_SERVICE, Intrinsics.stringPlus("bind core service Exception: ", "bindServiceStatus fail")));
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    private final void notifyCallback(ApiException result) {
        if (this.callBack != null) {
            CallBack callBack = this.callBack;
            callBack.onError(result);
        }
    }

    /**
     * Removing any pending 1001 message first keeps at most one timeout pending, so a second bind
     * restarts the 5000 ms window instead of adding another.
     */
    private final void scheduleTimeout() {
        if (this.timeoutHandler != null) {
            Handler handler = this.timeoutHandler;
            handler.removeMessages(1001);
        } else {
            this.timeoutHandler = new Handler(Looper.getMainLooper(), message -> handleTimeoutMessage(this, message));
        }
        Handler handler = this.timeoutHandler;
        handler.sendEmptyMessageDelayed(1001, 5000);
    }

    /**
     * Returns true only for the timeout message, so other messages fall through to the handler's
     * default handling.
     */
    private static final boolean handleTimeoutMessage(CoreServiceConnection connection, Message msg) {
        if (msg != null && msg.what == 1001) {
            SDKLog.INSTANCE.e("Service", "bind core service time out");
            connection.notifyCallback(ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_SERVICE_TIME_OUT, Intrinsics.stringPlus("bind core service Exception: ", "bind core service time out")));
            return true;
        }
        return false;
    }

    /**
     * Takes LOCK so it cannot interleave with bindService arming the timeout; dropping the handler
     * makes the next scheduleTimeout build a fresh one.
     */
    private final void cancelTimeout() {
        Object obj = LOCK;
        synchronized (obj) {
            if (this.timeoutHandler != null) {
                Handler handler = this.timeoutHandler;
                handler.removeMessages(1001);
                this.timeoutHandler = null;
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * The timeout is cancelled before notifying so the callback does not also get a time-out
     * error.
     */
    public void onServiceConnected(@NotNull ComponentName componentName, @NotNull IBinder iBinder) {
        SDKLog.INSTANCE.i("Service", "enter onServiceConnected.");
        cancelTimeout();
        if (this.callBack != null) {
            CallBack callBack = this.callBack;
            callBack.onConnected(componentName, iBinder);
        }
    }

    /**
     * Does not remove a pending timeout message; once the callback is cleared here, a timeout that
     * fires later finds no one to notify.
     */
    public void onServiceDisconnected(@NotNull ComponentName componentName) {
        SDKLog.INSTANCE.i("Service", "enter onServiceDisconnected.");
        if (this.callBack != null) {
            CallBack callBack = this.callBack;
            callBack.onDisconnected(componentName);
        }
        this.timeoutHandler = null;
        this.callBack = null;
    }

    /**
     * Cancels the timeout and reports through onNullBinding2; unbinding is left to the callback.
     */
    public void onNullBinding(@NotNull ComponentName componentName) {
        SDKLog.INSTANCE.e("Service", "enter onNullBinding, than unBind.");
        cancelTimeout();
        if (this.callBack != null) {
            CallBack callBack = this.callBack;
            callBack.onNullBinding2(componentName);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
