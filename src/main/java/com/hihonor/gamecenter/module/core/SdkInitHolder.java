package com.hihonor.gamecenter.module.core;

import com.hihonor.gamecenter.module.init.config.InitParams;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 保存SDK初始化参数
 */
public final class SdkInitHolder {
    /**
     * Public and mutable, so it can be set directly without going through setInitParams.
     */
    public static InitParams initParams;
    public static final SdkInitHolder INSTANCE = new SdkInitHolder();

    private SdkInitHolder() {}

    public final void setInitParams(@NotNull InitParams params) {
        SdkInitHolder.initParams = params;
    }

    @NotNull
    public final InitParams getInitParams() {
        // Reading before any set makes Intrinsics.throwUninitializedPropertyAccessException throw,
        // so the null return is never reached in that case.
        if (initParams != null) {
            return initParams;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("initParams");
            return null;
        }
    }
}
