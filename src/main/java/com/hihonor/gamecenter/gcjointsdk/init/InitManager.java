/*
 * Builds and starts the SDK init pipeline as a fixed, ordered chain of interceptors, then keeps
 * the list of interceptors from the most recent chain. A lazily created singleton holds that list.
 * Each start builds a fresh chain in which every interceptor shares the caller's callback.
 */
package com.hihonor.gamecenter.gcjointsdk.init;

import android.annotation.SuppressLint;

import com.hihonor.gamecenter.gcjointoperationsdk.utils.DeviceUtils;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.chain.InterceptChain;
import com.hihonor.gamecenter.gcjointsdk.chain.Interceptor2;
import com.hihonor.gamecenter.gcjointsdk.intercept.ActivityIntercept;
import com.hihonor.gamecenter.gcjointsdk.intercept.CnProtocolIntercept;
import com.hihonor.gamecenter.gcjointsdk.intercept.CpUpdateIntercept;
import com.hihonor.gamecenter.gcjointsdk.intercept.GRSIntercept;
import com.hihonor.gamecenter.gcjointsdk.intercept.HonorIdUpdateIntercept;
import com.hihonor.gamecenter.gcjointsdk.intercept.LoginIntercept;
import com.hihonor.gamecenter.gcjointsdk.intercept.MockIntercept;
import com.hihonor.gamecenter.gcjointsdk.intercept.NetworkInterceptor;
import com.hihonor.gamecenter.gcjointsdk.intercept.NotifyInterceptor;
import com.hihonor.gamecenter.gcjointsdk.intercept.ProtocolIntercept;
import com.hihonor.gamecenter.gcjointsdk.intercept.ProtocolUpdateIntercept;
import com.hihonor.gamecenter.gcjointsdk.intercept.RealNameIntercept;
import com.hihonor.gamecenter.gcjointsdk.intercept.SandBoxIntercept;
import com.hihonor.gamecenter.gcjointsdk.intercept.UidProtocolIntercept;
import com.hihonor.gamecenter.gcjointsdk.intercept.WelcomeIntercept;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InitManager {

    /**
     * Created lazily by Companion.getInstance; it is null until the first call.
     */
    @SuppressLint({"StaticFieldLeak"})
    @Nullable
    private static InitManager instance;

    /**
     * Empty until startInitChain runs, then replaced by the new chain's interceptors on each
     * start.
     */
    @NotNull
    private List<Interceptor2> handlers = new ArrayList();

    @NotNull
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        /**
         * The first check skips the lock once the instance exists. The second check, under the
         * InitManager.class lock, stops two first callers from each creating an instance.
         */
        @NotNull
        public final InitManager getInstance() {
            InitManager initManager;
            if (InitManager.getInstance() == null) {
                synchronized (InitManager.class) {
                    initManager = InitManager.getInstance();
                    if (initManager == null) {
                        Companion companion = InitManager.Companion;
                        InitManager.setInstance(new InitManager());
                        initManager = InitManager.getInstance();
                    }
                    Unit unit = Unit.INSTANCE;
                }
            } else {
                initManager = InitManager.getInstance();
            }
            // The checkNotNull holds, because both branches assign initManager from a field that
            // has already been set.
            Intrinsics.checkNotNull(initManager);
            return initManager;
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public static final /* synthetic */ void setInstance(InitManager initManager) {
        instance = initManager;
    }

    @Nullable
    public static final /* synthetic */ InitManager getInstance() {
        return instance;
    }

    @NotNull
    public final List<Interceptor2> getHandlers() {
        return this.handlers;
    }

    public final void startInitChain(@NotNull APICallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        GCLog.Companion.i("sdkInit", "startInitChain");
        // Fourteen interceptors, in the order they are added. Only the protocol step varies:
        // DeviceUtils.isOverseas picks ProtocolIntercept when true and CnProtocolIntercept
        // otherwise.
        InterceptChain build = new InterceptChain.Builder().addInterceptor(new MockIntercept(callback)).addInterceptor(new NetworkInterceptor(callback)).addInterceptor(new GRSIntercept(callback)).addInterceptor(new SandBoxIntercept(callback)).addInterceptor(DeviceUtils.INSTANCE.isOverseas() ? new ProtocolIntercept(callback) : new CnProtocolIntercept(callback)).addInterceptor(new ProtocolUpdateIntercept(callback)).addInterceptor(new CpUpdateIntercept(callback)).addInterceptor(new HonorIdUpdateIntercept(callback)).addInterceptor(new NotifyInterceptor(callback)).addInterceptor(new LoginIntercept(callback)).addInterceptor(new WelcomeIntercept(callback)).addInterceptor(new UidProtocolIntercept(callback)).addInterceptor(new RealNameIntercept(callback)).addInterceptor(new ActivityIntercept(callback)).build();
        // The handler list is updated only after start returns, so reading getHandlers during
        // start gives the previous chain's list.
        build.start(callback);
        setHandlers(build);
    }

    private final void setHandlers(InterceptChain interceptChain) {
        // Stores the chain's interceptor list as returned by getInterceptors.
        this.handlers = interceptChain.getInterceptors();
    }
}
