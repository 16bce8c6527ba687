/*
 * Holds five layout values for a floating element (a position code, screen width and height, an
 * orientation code and a flag) and gives them value semantics. The fields are set only through the
 * constructors. equals, hashCode and toString all read the same five fields, so two configs built
 * from equal arguments compare and hash alike.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.floating;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FloatConfig {
    private int position;
    private int screenWidth;
    private int screenHeight;
    private int orientation;
    private boolean screenOriented;

    public FloatConfig(int position, int screenWidth, int screenHeight, int orientation, boolean screenOriented) {
        this.position = position;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.orientation = orientation;
        this.screenOriented = screenOriented;
    }

    // Default-arguments constructor: each set bit in mask replaces the matching argument with its default
    public FloatConfig(int position, int screenWidth, int screenHeight, int orientation, boolean screenOriented,
            int mask, DefaultConstructorMarker marker) {
        // Bits map as follows: 1 to position, 2 to screenWidth, 4 to screenHeight, 8 to
        // orientation and 0x10 to screenOriented. Each default is 0 or false, so for example mask
        // 6 keeps position, orientation and the flag but zeroes both screen dimensions.
        this((mask & 1) != 0 ? 0 : position, (mask & 2) != 0 ? 0 : screenWidth, (mask & 4) != 0 ? 0 : screenHeight,
                (mask & 8) != 0 ? 0 : orientation, (mask & 0x10) != 0 ? false : screenOriented);
    }

    public FloatConfig() {
        // Mask 31 is binary 11111, so all five arguments are replaced and the object starts as all
        // zeros and false.
        this(0, 0, 0, 0, false, 31, null);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FloatConfig)) {
            return false;
        } else {
            FloatConfig config = (FloatConfig) other;
            // Fields are compared in declaration order and the first mismatch ends the check. The
            // same five fields feed hashCode, which keeps equal objects on equal hashes.
            if (this.position != config.position) {
                return false;
            } else if (this.screenWidth != config.screenWidth) {
                return false;
            } else if (this.screenHeight != config.screenHeight) {
                return false;
            } else if (this.orientation != config.orientation) {
                return false;
            } else {
                return this.screenOriented == config.screenOriented;
            }
        }
    }

    @Override
    public int hashCode() {
        // This is a 31-multiplier fold. With position 1 and everything else 0 or false, the result
        // is 1 times 31^4, which is 923521. Overflow wraps silently, which a hash tolerates.
        int result = Integer.hashCode(this.position);
        result = result * 31 + Integer.hashCode(this.screenWidth);
        result = result * 31 + Integer.hashCode(this.screenHeight);
        result = result * 31 + Integer.hashCode(this.orientation);
        return result * 31 + (this.screenOriented ? 1 : 0);
    }

    @Override
    @NotNull
    public String toString() {
        // The flag is printed under the label isScreenOrientation, not under its field name.
        return "FloatConfig(position=" + this.position + ", screenWidth=" + this.screenWidth
                + ", screenHeight=" + this.screenHeight + ", orientation=" + this.orientation
                + ", isScreenOrientation=" + this.screenOriented + ")";
    }
}
