/*
 * Turns a spring simulation into a 0-to-1 interpolation curve. Each constructor builds a
 * SpringAnimation, gives it the UNIT_SCALE threshold, rests it at 0, aims it at 1 starting now,
 * and then installs it as the force. getInterpolation maps the input fraction to a time, reads the
 * spring's position at that time, and divides by the distance taken from the force's stored
 * values.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.base.animation2;

import android.util.Log;

import com.hihonor.gamecenter.gcjointoperationsdk.base.animation.AnimationForce;
import com.hihonor.gamecenter.gcjointoperationsdk.base.animation.DynamicAnimation;
import com.hihonor.gamecenter.gcjointoperationsdk.base.animation.FloatState;

public class SpringInterpolator extends DynamicAnimation<SpringInterpolator> {

    /**
     * Log tag for the equilibrium message.
     */
    private static final String TAG = "s_c_620hnr";

    public SpringInterpolator(FloatState state) {
        super(state, (AnimationForce) null);
        // The base constructor gets a null force; setForce at the end installs this spring once
        // reset and setTarget have given it displacement −1.
        SpringAnimation springAnimation = new SpringAnimation(800f, 15f, getMinVisibleChange());
        final float MILLIS_PER_UNIT_ANIMATION = Math.abs(1);
        // configure runs here with value 0 and no solver, so it builds a zero-displacement solver,
        // which reset on the next line replaces.
        springAnimation.withTimeScale(SpringAnimation.UNIT_SCALE * MILLIS_PER_UNIT_ANIMATION);
        springAnimation.reset(0f);
        springAnimation.setTarget(1f, 0, -1);
        setForce(springAnimation);
    }

    public SpringInterpolator() {
        this(new FloatState(0f));
    }

    public SpringInterpolator(FloatState state, float stiffness, float damping) {
        super(state, (AnimationForce) null);
        SpringAnimation springAnimation = new SpringAnimation(stiffness, damping, getMinVisibleChange());
        final float MILLIS_PER_UNIT_ANIMATION = Math.abs(1);
        springAnimation.withTimeScale(SpringAnimation.UNIT_SCALE * MILLIS_PER_UNIT_ANIMATION);
        springAnimation.reset(0f);
        springAnimation.setTarget(1f, 0, -1);
        setForce(springAnimation);
    }

    public SpringInterpolator(float stiffness, float damping) {
        this(new FloatState(0f), stiffness, damping);
    }

    /**
     * The curve interpolation function to simulate UI elastic curves.
     *
     * @param input A value between 0 and 1.0 indicating our current point
     *        in the animation where 0 represents the start and 1.0 represents
     *        the end
     * @return 返回当前时刻进度值
     */
    @Override
    public float getInterpolation(float input) {
        super.getInterpolation(input);

        // An input of exactly 1 returns 1, so the curve ends on the target even if the spring has
        // not settled within the duration.
        if (Float.compare(input, 1f) == 0) {
            return 1f;
        }

        // The input fraction times getDuration(), divided by 1000, gives the time passed to the
        // force.
        float deltaTime = input * getDuration() / 1000f;
        float curPosition = getForce().getPosition(deltaTime);
        if (getForce().isAtEquilibrium(deltaTime)) {
            Log.i(TAG, "done at" + deltaTime);
        }
        // v is the force's getValue() minus getVelocity(), and r adds the magnitude of the
        // spring's settle displacement. A near-zero v makes the result divide by r instead;
        // otherwise, for example, position 0.5 with v 1 gives 0.5.
        float v = getForce().getValue() - getForce().getVelocity();
        float r = v + (getForce() instanceof SpringAnimation
                ? Math.abs(((SpringAnimation) getForce()).getSettleTime()) : 0f);

        return isNearZero(v) ? (curPosition + r) / r : curPosition / v;
    }

    /**
     * Tolerance is 1e−5: 0.000005 counts as zero and 0.00002 does not.
     */
    public static boolean isNearZero(float value) {
        return Math.abs(value) < 1E-05f;
    }
}
