/*
 * Supplies the lazy singleton holder in UnionDialogHelper with its instance: a zero-argument
 * function that builds a new UnionDialogHelper on each invoke.
 */
package com.hihonor.gamecenter.gcjointsdk.dialog.dialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class InstanceFactory extends Lambda<UnionDialogHelper> implements Function0<UnionDialogHelper> {
    public static final InstanceFactory INSTANCE = new InstanceFactory();

    @Override
    @NotNull
    public final UnionDialogHelper invoke() {
        return new UnionDialogHelper(null);
    }

    InstanceFactory() {
        super(0);
    }
}
