/*
 * Payment service contract, which ModuleRegistry resolves to a PayVipHint instance. Both callbacks
 * accept null arguments.
 */
package com.hihonor.gamecenter.module.pay;

import org.jetbrains.annotations.Nullable;

public interface IPayModule {

    void onPayResult(@Nullable String params);

    void onPayStatusChanged(@Nullable String result, @Nullable Boolean value) ;
}
