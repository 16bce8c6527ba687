package com.hihonor.gamecenter.gcjointoperationsdk.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Shared no-op init block, used when BaseDialog is given no block.
 */
final class BaseDialog$1 extends Lambda<Unit> implements Function0<Unit> {
    public static final BaseDialog$1 INSTANCE = new BaseDialog$1();

    @Override
    public Unit invoke() {
        invokeVoid();
        return Unit.INSTANCE;
    }

    BaseDialog$1() {
        super(0);
    }

    public final void invokeVoid() {
    }
}
