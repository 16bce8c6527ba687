/*
 * Public facade for joint-operation features. Each instance pairs a JointOperationBuilder with the
 * JointOperationService singleton and forwards init, silent account sync and floating-layer clicks
 * to that service. Because every instance shares that one service, the builder applied by the most
 * recent init call is the one the service last received. Companion.get lazily creates a single
 * default instance, built with the shared default builder, under a class-level lock.
 */
package com.hihonor.gamecenter.gcjointoperationsdk;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.Keep;

import com.hihonor.gamecenter.gcjointoperationsdk.listener.AccountInfoListener;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Keep
public final class GCJointOperation {
    @NotNull
    public static final Companion Companion = new Companion(null);
    /**
     * This same builder object is used by every instance made with the no-arg constructor,
     * including the lazily created default instance.
     */
    @NotNull
    private static final JointOperationBuilder DEFAULT_BUILDER = new JointOperationBuilder();
    /**
     * Volatile so that the unlocked first read in Companion.get sees an instance only after it has
     * been fully constructed by another thread.
     */
    @Nullable
    private static volatile GCJointOperation defaultInstance;
    @NotNull
    private JointOperationBuilder builder;
    @NotNull
    private JointOperationService mJointService;

    public GCJointOperation() {
        this(DEFAULT_BUILDER);
    }

    public GCJointOperation(@NotNull JointOperationBuilder builder) {
        Intrinsics.checkNotNullParameter(builder, "builder");
        this.builder = builder;
        this.mJointService = JointOperationService.INSTANCE;
    }

    @NotNull
    public final JointOperationBuilder getBuilder() {
        return this.builder;
    }

    /**
     * Replacing the builder has no effect on the service until init is called again, since only
     * init hands the builder over.
     */
    public final void setBuilder(@NotNull JointOperationBuilder builder) {
        Intrinsics.checkNotNullParameter(builder, "<set-?>");
        this.builder = builder;
    }

    public void init(@NotNull Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        // The builder is applied first and init is then called on the result of applyBuilder, so
        // configuration is set before the Application is used.
        this.mJointService.applyBuilder(this.builder).init(application);
    }

    public void syncAccountInfo(@NotNull Activity activity, @NotNull AccountInfoListener listener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Delegates to the service's silent sign-in; the account result is delivered through the
        // listener, not returned.
        this.mJointService.silentSignIn(activity, listener);
    }

    public final void onClickFloatingLayer() {
        this.mJointService.onClickFloatingLayer();
    }

    /**
     * Static entry to Companion.get for callers that reach the default instance without the
     * Companion reference.
     */
    @NotNull
    public static final GCJointOperation get() {
        return Companion.get();
    }

    @Keep
    public static final class Companion {
        private Companion() {
        }

        /**
         * Delegates to the private constructor and ignores the marker; the static Companion field
         * is created through this with null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @Nullable
        public final GCJointOperation getDefaultInstance() {
            return GCJointOperation.defaultInstance;
        }

        public final void setDefaultInstance(@Nullable GCJointOperation operation) {
            GCJointOperation.defaultInstance = operation;
        }

        @NotNull
        public final GCJointOperation get() {
            GCJointOperation defaultInstance = getDefaultInstance();
            if (defaultInstance == null) {
                // The null check is repeated under the lock, so if two threads both see null
                // first, only the one that enters first creates the instance and the other reuses
                // it.
                synchronized (GCJointOperation.class) {
                    defaultInstance = GCJointOperation.Companion.getDefaultInstance();
                    if (defaultInstance == null) {
                        GCJointOperation.Companion.setDefaultInstance(new GCJointOperation());
                        defaultInstance = GCJointOperation.Companion.getDefaultInstance();
                    }
                    Unit unit = Unit.INSTANCE;
                }
            }
            // By this point the field has been read as non-null or just assigned, so the check
            // passes.
            Intrinsics.checkNotNull(defaultInstance);
            return defaultInstance;
        }

        @NotNull
        public final JointOperationBuilder builder() {
            // Returns a new builder on every call, separate from DEFAULT_BUILDER, for passing to
            // the one-argument constructor.
            return new JointOperationBuilder();
        }
    }
}
