/*
 * Turns an AnimationForce into an Android Interpolator. getInterpolation maps the animator's
 * fraction to a force time, takes the force's position at that time and divides it by a range
 * built from the force's value and velocity. Duration and range are read from whichever force is
 * current, so setForce changes both. An optional UpdateListener sees each sample.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.base.animation;

import android.view.animation.Interpolator;

import java.math.BigDecimal;

public abstract class DynamicAnimation<T extends DynamicAnimation<T>> implements Interpolator {

	/**
	 * All four divisions terminate (0.1, 0.00390625, 0.002, 0.001). A divisor giving a repeating
	 * decimal would make BigDecimal.divide throw during class initialization.
	 */
	public static final float THRESHOLD_LARGE = new BigDecimal(1.0).divide(new BigDecimal("10")).floatValue();
	public static final float THRESHOLD_ALPHA = new BigDecimal(1.0).divide(new BigDecimal("256")).floatValue();
	public static final float THRESHOLD_ROTATION = new BigDecimal(1.0).divide(new BigDecimal("500")).floatValue();
	public static final float THRESHOLD_DEFAULT = new BigDecimal(1.0).divide(new BigDecimal("1000")).floatValue();

	float maxValue = Float.MAX_VALUE;
	/**
	 * Field initializers run in order, so this is -Float.MAX_VALUE.
	 */
	float minValue = -maxValue;

	private AnimationForce force;

	private UpdateListener listener;
	final PropertyHolder holder;
	private float value;
	private long duration = 300;

	public DynamicAnimation(FloatState floatState,AnimationForce force){
		this.force=force;
		holder=new PropertyHolder("FloatValueHolder") {};
		// value starts at THRESHOLD_DEFAULT, so getMinVisibleChange returns 0.75 × 0.001 =
		// 0.00075.
		this.value=THRESHOLD_DEFAULT;

	}


	@SuppressWarnings("unchecked")
	public T setForce(AnimationForce force) {
		this.force = force;
		return (T) this;
	}

	public final AnimationForce getForce(){
		return force;
	}

	public final float getMinVisibleChange(){
		return  .75f*this.value;
	}

	// Maps the input fraction to a time and returns the force position relative to the value range.
	@Override
	public float getInterpolation(float input) {
		// Example: input 0.5 with a force duration of 600 gives time 0.5 × 600 / 1000 = 0.3.
		float time = input*getDuration()/1000;
		float position = getForce().getPosition(time);

		// Velocity and acceleration are computed only when a listener is present.
		if (listener != null) {
			float velocity = getForce().getVelocityAt(time);
			float acceleration = getForce().getAcceleration(time);
			listener.onAnimationUpdate(time, position, velocity, acceleration);
		}

		// When the force's value equals its velocity the range is zero, and float division then
		// yields infinity or NaN instead of throwing.
		return position/getValueRange();
	}

	protected float getValueRange(){
		return Math.abs(getForce().getValue()-getForce().getVelocity());
	}

	/**
	 * The duration is read from the force, so changing the force changes the timing.
	 */
	public float getDuration() {
		return  getForce().getDuration();
	}

	/**
	 * Receives the raw position, before it is divided by the value range.
	 */
	public interface UpdateListener {
		void onAnimationUpdate(float time, float position, float velocity, float acceleration);
	}

}
