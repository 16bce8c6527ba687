/*
 * Provides one shared login entry point, created lazily and reached through getLogin. Each
 * instance method checks that its arguments are non-null and then forwards them to the matching
 * method on SdkLoginService.instance, so the instance itself holds no login state. The forwarding
 * names differ from the public ones: login goes to silentSignIn, logout to attachActivity,
 * unionTokenRefresh to loginWithListener, and isRemainAUInfo to registerListeners. init passes the
 * Application to the service and is expected to be called before the other methods rely on it.
 */
package com.hihonor.gamecenter.gcjointsdk.account.login;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.Keep;

import com.hihonor.gamecenter.gcjointsdk.account.callback.AccountListener;
import com.hihonor.gamecenter.gcjointsdk.listener.OnDispatcherListener;
import com.hihonor.gamecenter.module.account.IAccountCallback;
import com.hihonor.gamecenter.module.account.IAccountEventListener;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Keep
public final class GCLoginOperation {
    /**
     * Volatile, so the double-checked lock in getLogin hands other threads a fully built instance.
     * Because setDefaultInstance is public, the instance can be replaced or cleared at any time.
     */
    @Nullable
    private static volatile GCLoginOperation defaultInstance;

    @NotNull
    public static final Companion Companion = new Companion(null);

    @Keep
    public static final class Companion {
        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        @Nullable
        public final GCLoginOperation getDefaultInstance() {
            return GCLoginOperation.defaultInstance;
        }

        public final void setDefaultInstance(@Nullable GCLoginOperation operation) {
            GCLoginOperation.defaultInstance = operation;
        }

        private Companion() {
        }

        @NotNull
        public final GCLoginOperation getLogin() {
            GCLoginOperation instance = GCLoginOperation.Companion.getDefaultInstance();
            if (instance == null) {
                synchronized (GCLoginOperation.class) {
                    instance = GCLoginOperation.Companion.getDefaultInstance();
                    if (instance == null) {
                        GCLoginOperation.Companion.setDefaultInstance(new GCLoginOperation());
                        instance = GCLoginOperation.Companion.getDefaultInstance();
                    }
                    Unit unit = Unit.INSTANCE;
                }
            }
            // Throws NullPointerException instead of returning null.
            Intrinsics.checkNotNull(instance);
            return instance;
        }
    }

    @NotNull
    public static GCLoginOperation getLogin() {
        return Companion.getLogin();
    }

    public void init(@NotNull Application application) {
        // Each method checks its parameters this way. A null argument throws before anything is
        // forwarded, and the message names the parameter.
        Intrinsics.checkNotNullParameter(application, "application");
        SdkLoginService.instance.init(application);
    }

    public void syncAccountInfo(@NotNull Activity activity, @NotNull AccountListener listener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(listener, "listener");
        SdkLoginService.instance.attachActivityListener(activity, listener);
    }

    public void login(@NotNull IAccountEventListener onAutoExecuteListener) {
        Intrinsics.checkNotNullParameter(onAutoExecuteListener, "onAutoExecuteListener");
        SdkLoginService.instance.silentSignIn(onAutoExecuteListener);
    }

    public void logout(@NotNull Activity act, @NotNull IAccountEventListener listener) {
        Intrinsics.checkNotNullParameter(act, "act");
        Intrinsics.checkNotNullParameter(listener, "listener");
        SdkLoginService.instance.attachActivity(act, listener);
    }

    public void unionTokenRefresh(@NotNull IAccountEventListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        SdkLoginService.instance.loginWithListener(listener);
    }

    public void setEventListener(@NotNull OnDispatcherListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        SdkLoginService.instance.setDispatcherListener(listener);
    }

    public void isRemainAUInfo(@NotNull IAccountCallback listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        SdkLoginService.instance.registerListeners(listener);
    }
}
