/*
 * Boxes a mutable int that reads -1 until setValue is called. The nested Companion exposes no
 * members.
 */
package com.hihonor.gamecenter.gcjointsdk.cons;

import org.jetbrains.annotations.NotNull;

public final class IntHolder {
    @NotNull
    public static final Companion companion = new Companion();
    private int value = -1;

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
