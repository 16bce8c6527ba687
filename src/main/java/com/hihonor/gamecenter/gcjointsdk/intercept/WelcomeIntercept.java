/*
 * Shows a one-time welcome flow in the init chain and continues the chain only when the user gets
 * through it. The first intercept in the process sets the static flag and asks DialogHandler for
 * an activity dialog; a timeout proceeds, while confirming opens a loading dialog. That dialog's
 * confirm, posted to the main thread, runs showWhenVisible, and its cancel proceeds.
 * showWhenVisible waits for a visible activity, fetches the account and proceeds only on a
 * positive operation result, otherwise calling cancel, which reports REMOVE_ACCOUNT at most once
 * per instance.
 */
package com.hihonor.gamecenter.gcjointsdk.intercept;

import android.app.Activity;

import com.hihonor.gamecenter.gcjointoperationsdk.JointOperationService;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.OperationListener;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.ConfirmListener;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.UnionDialogListener;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.MultipleExecutor2;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.chain.Interceptor2;
import com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.gcjointsdk.utils.ModuleRegistry;
import com.hihonor.gamecenter.module.account.IAccountEventListener;
import com.hihonor.gamecenter.module.account.IAccountModule;
import com.hihonor.gamecenter.common.dialog.DialogHandler;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WelcomeIntercept extends Interceptor2 {
    @NotNull
    public static final Companion companion = new Companion(null);
    // The welcome dialog is offered only once per process.
    private static boolean welcomeShown;
    @NotNull
    private final APICallback callback;
    /**
     * Set true in the constructor and false after the first cancel, so repeated cancel calls on
     * one instance report the failure only once.
     */
    @Nullable
    private Boolean cancelPending;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public WelcomeIntercept(@NotNull APICallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
        this.cancelPending = Boolean.valueOf(true);
    }

    @Override
    public void intercept(@Nullable Next chain) throws IOException {
        super.intercept(chain);
        GCLog.Companion.i("sdkInit", "WelcomeIntercept intercept, show:" + welcomeShown);
        // Because the flag is static, a new WelcomeIntercept in the same process takes this branch
        // and passes straight through.
        if (welcomeShown) {
            if (chain != null) {
                chain.proceed();
                return;
            }
            return;
        }
        // Set before the dialog is requested, so a second intercept arriving while this dialog is
        // still open also passes straight through.
        welcomeShown = true;
        DialogHandler dialogHandler = ModuleRegistry.INSTANCE.getService(DialogHandler.class);
        if (dialogHandler != null) {
            dialogHandler.showActivityDialog(new UnionDialogListener() {
                @Override
                public final void onConfirm() {
                    GCLog.Companion.i("sdkInit", "WelcomeIntercept showUnionContentDialog confirm");
                    DialogHandler dialogHandler = ModuleRegistry.INSTANCE.getService(DialogHandler.class);
                    if (dialogHandler != null) {
                        // The loading dialog splits the flow: its confirm goes on to the account
                        // check, while its cancel skips that check and continues the chain.
                        dialogHandler.showLoading(new ConfirmListener() {
                            @Override
                            public final void onConfirm() {
                                // The account flow is started from the main thread.
                                MultipleExecutor2.runOnMainThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        GCLog.Companion.i("sdkInit", "WelcomeIntercept showChangeAccountDialog confirm");
                                        WelcomeIntercept.this.showWhenVisible(chain);
                                    }
                                });
                            }

                            @Override
                            public final void onCancel() {
                                GCLog.Companion.i("sdkInit", "WelcomeIntercept showChangeAccountDialog cancel");
                                if (chain != null) {
                                    chain.proceed();
                                }
                            }
                        });
                    }
                }

                @Override
                public final void onTimeout() {
                    // A timed-out welcome dialog does not block initialisation; the chain simply
                    // continues.
                    GCLog.Companion.i("sdkInit", "WelcomeIntercept showUnionContentDialog showTimeOut");
                    if (chain != null) {
                        chain.proceed();
                    }
                }
            });
        }
    }

    private final void showWhenVisible(Next chain) {
        // The ads preference is switched on as soon as the user confirms, before the account
        // result is known, and nothing in this class resets it on failure.
        SdkPreferences.INSTANCE.setAdsAllowed(true);
        JointOperationService.INSTANCE.runOnVisible(new Function1<Activity, Unit>() {
            @Override
            public Unit invoke(@NotNull Activity it) {
                // fetchAccount answers either with a message, which leads on to the operation
                // result, or with an event, which ends the flow as a failure.
                ModuleRegistry.INSTANCE.getService(IAccountModule.class).fetchAccount(new IAccountEventListener() {
                    @Override
                    public void onMessage(@NotNull String message) {
                        GCLog.Companion.i("sdkInit", "isChangeAccountResult====onCallBack");
                        // Proceeding depends on this later result, not on the fetch message
                        // itself.
                        ModuleRegistry.INSTANCE.getService(IAccountModule.class).setOperationListener(new OperationListener() {
                            @Override
                            public void onResult(boolean result) {
                                if (result) {
                                    if (chain != null) {
                                        chain.proceed();
                                    }
                                    // The chain proceeds first and the dialog is dismissed after
                                    // it.
                                    ModuleRegistry.INSTANCE.getService(DialogHandler.class).dismissDialog();
                                } else {
                                    // A negative result goes through cancel, so it obeys the same
                                    // once-only guard.
                                    WelcomeIntercept.this.cancel();
                                }
                            }
                        });
                    }

                    @Override
                    public void onEvent(int code, @NotNull String message) {
                        // Any event code maps to NotExist_Account_Center; the chain is not
                        // proceeded, and the received code and message are not passed on.
                        WelcomeIntercept.this.callback.onFailure(ErrorCode.NotExist_Account_Center.getCode(), ErrorCode.NotExist_Account_Center.getMessage());
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public final void cancel() {
        // areEqual treats a null cancelPending as not pending, so only an explicit true lets the
        // failure through.
        if (Intrinsics.areEqual(this.cancelPending, Boolean.valueOf(true))) {
            GCLog.Companion.i("sdkInit", "WelcomeIntercept cancel");
            this.callback.onFailure(ErrorCode.REMOVE_ACCOUNT.getCode(), ErrorCode.REMOVE_ACCOUNT.getMessage());
            SdkPreferences.INSTANCE.setPendingCheck(true);
            // The handler's open dialog is closed as part of reporting the failure.
            ModuleRegistry.INSTANCE.getService(DialogHandler.class).dismissDialog();
            this.cancelPending = false;
        }
    }
}
