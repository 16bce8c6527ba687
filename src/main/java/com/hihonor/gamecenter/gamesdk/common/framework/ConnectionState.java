/*
 * Holds a connection's lifecycle as one of six int states inside an AtomicInteger, with queries
 * that group states and setters that overwrite the value. Callers test canLaunchConnect or
 * canLaunchDisconnect before starting a transition and then call the matching setter. Each setter
 * writes its state unconditionally, whatever the current value is.
 */
package com.hihonor.gamecenter.gamesdk.common.framework;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public final class ConnectionState extends AtomicInteger {

    /**
     * Values 0 to 5; their numeric order carries no meaning, as every query compares for equality.
     */
    public static final int DISCONNECTED = 0;
    public static final int CONNECTED_TIMEOUT = 1;
    public static final int CONNECTED = 2;
    public static final int DISCONNECTING = 3;
    public static final int CONNECTING = 4;
    public static final int CONNECTED_WAITING_TWO_WAY = 5;
    @NotNull
    public static final ConnectionState.ConnectionStateCompanion Companion =
            new ConnectionStateCompanion((DefaultConstructorMarker) null);

    public ConnectionState(int value) {
        super(value);
    }

    /**
     * DISCONNECTING counts as connected; CONNECTED_WAITING_TWO_WAY and CONNECTED_TIMEOUT do not.
     */
    public final boolean isConnected() {
        int v = this.get();
        return v == CONNECTED || v == DISCONNECTING;
    }

    public final boolean isConnecting() {
        return this.get() == CONNECTING;
    }

    /**
     * True only for DISCONNECTED, CONNECTED_TIMEOUT and CONNECTED_WAITING_TWO_WAY; with value 1,
     * for example, a new connect may be launched.
     */
    public final boolean canLaunchConnect() {
        int v = this.get();
        return v != CONNECTED && v != CONNECTING && v != DISCONNECTING;
    }

    /**
     * A disconnect may start from CONNECTED or CONNECTED_WAITING_TWO_WAY, but not while already
     * DISCONNECTING.
     */
    public final boolean canLaunchDisconnect() {
        int v = this.get();
        return v == CONNECTED || v == CONNECTED_WAITING_TWO_WAY;
    }

    public final boolean isWaitingTwoWay() {
        return this.get() == CONNECTED_WAITING_TWO_WAY;
    }


    public final void setDisconnected() {
        this.set(DISCONNECTED);
    }

    public final void setDisconnecting() {
        this.set(DISCONNECTING);
    }

    public final void setConnectedTimeout() {
        this.set(CONNECTED_TIMEOUT);
    }

    public final void setConnecting() {
        this.set(CONNECTING);
    }

    public final void setWaitingTwoWay() {
        this.set(CONNECTED_WAITING_TWO_WAY);
    }

    public final void setConnected() {
        this.set(CONNECTED);
    }

    public double toDouble() {
        return super.doubleValue();
    }

    public float toFloat() {
        return super.floatValue();
    }

    public int toInt() {
        return super.intValue();
    }

    public long toLong() {
        return super.longValue();
    }

    public byte toByte() {
        return (byte) 127;
    }

    public short toShort() {
        return (short) 32767;
    }

    /**
     * The Number views route through the toX methods; the int, long, float and double ones report
     * the current state value, for example 2 for CONNECTED.
     */
    public final double doubleValue() {
        return this.toDouble();
    }

    public final float floatValue() {
        return this.toFloat();
    }

    public final int intValue() {
        return this.toInt();
    }

    public final long longValue() {
        return this.toLong();
    }

    public final byte byteValue() {
        return this.toByte();
    }

    public final short shortValue() {
        return this.toShort();
    }

    public char toChar() {
        return '\uffff';
    }

    public static final class ConnectionStateCompanion {

        private ConnectionStateCompanion() {
        }

        public ConnectionStateCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
