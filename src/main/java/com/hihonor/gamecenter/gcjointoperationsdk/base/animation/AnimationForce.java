/*
 * Abstract base for a time-driven force. Subclasses supply position, velocity, acceleration,
 * duration and an equilibrium test for a given time. The base keeps the current value, velocity
 * and last update time, plus two thresholds that setValueThreshold keeps in step.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.base.animation;

import java.math.BigDecimal;

public abstract class AnimationForce {
    /**
     * Exactly 62.5 (1000 / 16). The division terminates, so BigDecimal needs no rounding mode
     * here.
     */
    protected static final float frameScale = new BigDecimal("1000").divide(new BigDecimal("16")).floatValue();
    protected float velocity = 0;
    protected float value = 0;
    protected long lastUpdateTime = 0;
    protected float restThreshold = 0;

    /**
     * Float.MIN_VALUE is the smallest positive float, not the most negative one, so both
     * thresholds start just above zero.
     */
    protected float valueThreshold = Float.MIN_VALUE;
    protected float scaledThreshold = Float.MIN_VALUE;

    public abstract float getAcceleration(float time);

    public abstract float getPosition(float time);

    public abstract float getDuration();

    public abstract float getVelocityAt(float time);

    public abstract boolean isAtEquilibrium(float value);

    public AnimationForce setValueThreshold(float threshold) {
        // Example: setValueThreshold(-0.01f) stores 0.01 and a scaled threshold of 0.01 × 62.5 =
        // 0.625, then returns this so calls can be chained.
        this.valueThreshold = Math.abs(threshold);
        this.scaledThreshold = this.valueThreshold * frameScale;
        return this;
    }

    public float getValue() {
        return value;
    }

    public float getLastUpdateTime() {
        return lastUpdateTime;
    }

    public float getVelocity() {
        return velocity;
    }
}
