/*
 * Models a mass-spring-damper that moves a float toward a target, and predicts when the motion
 * settles. setTarget and configure turn the current position and speed into a displacement from
 * the target and call buildSolver, which picks a closed-form Solver from the sign of damping² −
 * 4·mass·stiffness. Each damped solver's constructor finds the time at which its displacement
 * enters the value threshold and stores it in finalValue, and getDuration turns that into
 * milliseconds. getPosition, getVelocityAt and getAcceleration evaluate the current solver at a
 * time measured from lastUpdateTime, and reset installs a constant solver at rest. The base fields
 * are reused: value holds the target, velocity the start position and restThreshold the start
 * speed.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.base.animation2;

import android.os.SystemClock;

import com.hihonor.gamecenter.gcjointoperationsdk.base.animation.AnimationForce;

import java.math.BigDecimal;

public class SpringAnimation extends AnimationForce {

    /**
     * Equals exactly 0.001, since 1/1000 terminates in decimal; callers pass it as the value
     * threshold through withTimeScale.
     */
    public static final float UNIT_SCALE = new BigDecimal("1").divide(new BigDecimal("1000")).floatValue();

    /**
     * Null until reset, configure or setTarget runs; until then position, velocity and
     * acceleration all read 0.
     */
    private Solver solver;
    /**
     * Spring constants: the constructor and configure pin mass to 1, keep stiffness in [1, 999]
     * and keep damping in [1, 99].
     */
    private float mass = 1f;
    private float stiffness = 800f;
    private float damping = 15f;

    /**
     * Goes through configure, so changing the threshold also rebuilds the solver from the current
     * position and speed and restarts the clock.
     */
    @Override
    public AnimationForce setValueThreshold(float threshold) {
        return withTimeScale(threshold);
    }

    public SpringAnimation(float stiffness, float damping, float threshold) {
        // Calls the base setter directly, because the override would run configure with the
        // default constants before the clamped ones below are stored.
        super.setValueThreshold(threshold);
        this.mass = 1f;
        this.stiffness = Math.min(Math.max(1f, stiffness), 999f);
        this.damping = Math.min(Math.max(1f, damping), 99f);

        this.solver = null;

        this.velocity = 0;
        this.value = 0;
        this.restThreshold = 0;
        this.lastUpdateTime = 0;
    }

    /**
     * True only when target lies strictly inside (−threshold, threshold), that is, when the
     * quantity counts as zero. With threshold 0.001, 0.0005 gives true and 0.002 gives false.
     */
    private boolean isOutside(float target, float threshold) {
        return isWithin(target, 0, threshold);
    }

    /**
     * Solves m·x'' + d·x' + k·x = 0 for a start displacement x0 and speed v0 by comparing d² with
     * 4mk. With k 800, d 15 and m 1, d² = 225 is less than 3200, so the underdamped branch gives r
     * = −7.5 and w = √2975 / 2 ≈ 27.27. For x0 = −1 and v0 = 0 that yields c1 = −1 and c2 = −7.5 /
     * 27.27 ≈ −0.275.
     */
    public Solver buildSolver(float initialPosition, float initialVelocity) {
        float mDamping = damping;
        float mMass = mass;
        float mStiffness = stiffness;

        float c = mDamping * mDamping;
        float c4km = 4 * mMass * mStiffness;

        float dc = c - c4km;

        // Only an exact tie counts as critical damping; for example d 20 with k 100 gives 400 =
        // 400 and a double root r = −10.
        int criticalValue = Float.compare(c, c4km);
        if (criticalValue == 0) {
            // Double root: x(t) = (A + B·t)·e^{rt} with A = x0 and B = v0 − r·x0, so that x'(0) =
            // v0.
            float r = -mDamping / (2 * mMass);
            CriticallyDampedSolver solver = new CriticallyDampedSolver(
                    initialPosition, initialVelocity - r * initialPosition, r);
            return solver;
        } else if (criticalValue > 0) {
            // Two real roots, both negative because √dc < d. The conditions c1 + c2 = x0 and c1·r1
            // + c2·r2 = v0 fix the coefficients.
            float r1 = (float) ((-mDamping - Math.sqrt(dc)) / (2 * mMass));
            float r2 = (float) ((-mDamping + Math.sqrt(dc)) / (2 * mMass));

            float c2 = (initialVelocity - r1 * initialPosition) / (r2 - r1);
            float c1 = initialPosition - c2;
            OverdampedSolver solver = new OverdampedSolver(c1, c2, r1, r2);
            return solver;
        } else {
            // Complex roots r ± i·w give x(t) = e^{rt}(c1·cos wt + c2·sin wt), with c1 = x0 and
            // r·c1 + w·c2 = v0.
            float w = (float) (Math.sqrt(c4km - c) / (2 * mMass));
            float r = -mDamping / (2 * mMass);
            float c1 = initialPosition;
            float c2 = (initialVelocity - r * initialPosition) / w;
            UnderdampedSolver solver = new UnderdampedSolver(c1, c2, w, r);
            return solver;
        }
    }

    /**
     * Used after reset: it returns the stored position, velocity and acceleration (0 unless
     * changed) at every time, and reports 0 for both the zero time and the settle value.
     */
    private class ConstantSolver extends Solver {
        @Override
        public float positionAt(float time) {
            return position;
        }

        @Override
        public float velocityAt(float time) {
            return velocity;
        }

        @Override
        public float accelerationAt(float time) {
            return acceleration;
        }

        @Override
        protected float getZeroTime() {
            return 0f;
        }

        @Override
        protected void setup() {

        }

        @Override
        protected float getSettleTimeOf() {
            return 0f;
        }
    }

    /**
     * A negative time means now, measured in seconds from lastUpdateTime on the elapsed-realtime
     * clock. The solver yields a displacement, so the target held in value is added back.
     */
    @Override
    public float getPosition(float timeIn) {
        float time = timeIn < 0 ? (float) ((SystemClock.elapsedRealtime() - lastUpdateTime) / 1000.0) : timeIn;
        return solver != null ? value + solver.positionAt(time) : 0;
    }

    /**
     * Uses the same time rule as getPosition. Displacement and absolute position share one
     * derivative, so no offset is added here or in getAcceleration.
     */
    @Override
    public float getVelocityAt(float timeIn) {
        float time = timeIn < 0 ? (float) ((SystemClock.elapsedRealtime() - lastUpdateTime) / 1000.0) : timeIn;
        return solver != null ? solver.velocityAt(time) : 0;
    }

    @Override
    public float getAcceleration(float timeIn) {
        float time = timeIn < 0 ? (float) ((SystemClock.elapsedRealtime() - lastUpdateTime) / 1000.0) : timeIn;
        return solver != null ? solver.accelerationAt(time) : 0f;
    }

    /**
     * Retargets while keeping continuity: the running solver's position at startTime, and its
     * speed when the passed speed is near zero, become the start state of a new solver aimed at
     * finalPosition. Inputs are clamped to ±99999, and a startTime ≤ 0 means now. With value 0, a
     * ConstantSolver and setTarget(1, 0, −1), the start is 0, the displacement −1 and the speed 0.
     */
    public SpringAnimation setTarget(float finalPosition, float initialVelocity, long startTime) {
        float finalPositionIn = Math.min(99999f, Math.max(-99999f, finalPosition));
        float initialVelocityIn = Math.min(99999f, Math.max(-99999f, initialVelocity));
        long startTimeIn = startTime > 0 ? startTime : SystemClock.elapsedRealtime();

        // Nothing changes when the target is the same and the passed speed counts as zero.
        if (finalPositionIn == value && isOutside(initialVelocityIn, valueThreshold)) {
            return this;
        }
        float curPosition = value;
        if (solver != null) {
            // A near-zero passed speed is replaced by the current solver's speed, so a retarget
            // made mid-flight keeps its momentum.
            if (isOutside(initialVelocityIn, valueThreshold)) {
                initialVelocityIn = solver.velocityAt((startTimeIn - lastUpdateTime) / 1000f);
            }
            curPosition = solver.positionAt((startTimeIn - lastUpdateTime) / 1000f);
            // Speed and displacement within the threshold are snapped to exactly 0 before the
            // start state is formed.
            if (isOutside(initialVelocityIn, valueThreshold)) {
                initialVelocityIn = 0f;
            }
            if (isOutside(curPosition, valueThreshold)) {
                curPosition = 0f;
            }
            curPosition = value + curPosition;
            // Already resting on the new target, so the current solver and clock are kept.
            if (isOutside(curPosition - finalPositionIn, valueThreshold) && isOutside(initialVelocityIn, valueThreshold)) {
                return this;
            }
        }
        // value must hold the new target before curPosition − value forms the displacement passed
        // to buildSolver.
        value = finalPositionIn;
        velocity = curPosition;
        restThreshold = initialVelocityIn;
        solver = buildSolver(curPosition - value, initialVelocityIn);
        lastUpdateTime = startTimeIn;
        return this;
    }

    /**
     * True when the absolute position is strictly within valueThreshold of the target and the
     * speed is strictly within ±valueThreshold.
     */
    @Override
    public boolean isAtEquilibrium(float currentTime) {
        float time = currentTime < 0 ? (SystemClock.elapsedRealtime() - getLastUpdateTime()) / 1000f : currentTime;
        return isWithin(getPosition(time), value, valueThreshold)
                && isOutside(getVelocityAt(time), valueThreshold);
    }

    /**
     * Overdamped motion x(t) = A·e^{rA·t} + B·e^{rB·t}. Each evaluation also caches its result in
     * the shared position, velocity or acceleration field.
     */
    public class OverdampedSolver extends Solver {
        float coeffA;
        float coeffB;

        float rootA;
        float rootB;

        OverdampedSolver(float coeffA, float coeffB, float rootA, float rootB) {
            this.coeffA = coeffA;
            this.coeffB = coeffB;
            this.rootA = rootA;
            this.rootB = rootB;

            setup();
        }

        @Override
        public float positionAt(float time) {
            this.position = this.coeffA * (float) Math.pow(Math.E, rootA * time)
                    + this.coeffB * (float) Math.pow(Math.E, rootB * time);
            return this.position;
        }

        @Override
        public float velocityAt(float time) {
            this.velocity = this.coeffA * this.rootA * (float) Math.pow(Math.E, rootA * time)
                    + this.coeffB * this.rootB * (float) Math.pow(Math.E, rootB * time);
            return this.velocity;
        }

        @Override
        public float accelerationAt(float time) {
            this.acceleration = this.coeffA * this.rootA * this.rootA * (float) Math.pow(Math.E, rootA * time)
                    + this.coeffB * this.rootB * this.rootB * (float) Math.pow(Math.E, rootB * time);
            return this.acceleration;
        }

        @Override
        protected final void setup() {
            // The guess is where the two acceleration terms have equal magnitude: |A·rA²|·e^{rA·t}
            // = |B·rB²|·e^{rB·t} gives t = ln(upper / lower) / (rB − rA), with rB > rA. Bisection
            // starts there and searches down toward 0.
            float upper = (float) Math.abs(this.coeffA * this.rootA * this.rootA);
            float lower = (float) Math.abs(-this.coeffB * this.rootB * this.rootB);
            float guess = ((float) Math.log(upper) - (float) Math.log(lower)) / (this.rootB - this.rootA);
            solveBisection(0, guess);
        }

        @Override
        protected float getZeroTime() {
            return this.finalValue;
        }

        /**
         * Returns a displacement, not a time: the position at the moment the two velocity terms
         * balance, which is where x' = 0 when they have opposite signs. A negative or infinite
         * moment becomes 0, which gives the start displacement.
         */
        @Override
        protected float getSettleTimeOf() {
            float guess = ((float) Math.log(Math.abs(this.coeffA * this.rootA))
                    - (float) Math.log(Math.abs(-this.coeffB * this.rootB))) / (this.rootB - this.rootA);
            if (guess < 0 || Float.isInfinite(guess)) {
                guess = 0;
            }
            float value = positionAt(guess);
            return value;
        }
    }

    /**
     * Critically damped motion x(t) = (cA + cB·t)·e^{root·t}.
     */
    public class CriticallyDampedSolver extends Solver {

        float cA;
        float cB;

        float root;

        CriticallyDampedSolver(float cA, float cB, float root) {
            this.cA = cA;
            this.cB = cB;
            this.root = root;

            setup();
        }

        @Override
        public float positionAt(float time) {
            this.position = (float) ((this.cA + this.cB * time)
                    * Math.pow(Math.E, this.root * time));
            return this.position;
        }

        @Override
        public float velocityAt(float time) {
            float eRT = (float) Math.pow(Math.E, this.root * time);
            this.velocity = this.root * (this.cA + this.cB * time) * eRT + this.cB * eRT;
            return this.velocity;
        }

        @Override
        public float accelerationAt(float time) {
            float eRT = (float) Math.pow(Math.E, root * time);
            this.acceleration = this.root * this.root * (this.cA + this.cB * time) * eRT
                    + this.cB * 2 * this.root * eRT;
            return this.acceleration;
        }

        @Override
        protected final void setup() {
            // The upper bound solves x''(t) = 0: root²(cA + cB·t) + 2·cB·root = 0 gives t =
            // −(2·cB/root + cA)/cB, the inflection point. When cB = 0 the bound is infinite or
            // NaN, so solveBisection goes straight to Newton's method from 0.
            solveBisection(0f, -(2 * this.cB / this.root + this.cA) / this.cB);
        }

        @Override
        protected float getZeroTime() {
            return this.finalValue;
        }

        @Override
        protected float getSettleTimeOf() {
            // x'(t) = 0 at t = −(cB/root + cA)/cB. The displacement there is returned, or the
            // start displacement when that time is negative or infinite.
            float guess = -(this.cB / this.root + this.cA) / this.cB;
            if (guess < 0 || Float.isInfinite(guess)) {
                guess = 0;
            }
            float value = positionAt(guess);
            return value;
        }
    }

    /**
     * Underdamped motion x(t) = e^{decay·t}(cosCoeff·cos ωt + sinCoeff·sin ωt) with ω = frequency.
     * velocityAt and accelerationAt are its first and second derivatives, expanded by the product
     * rule.
     */
    public class UnderdampedSolver extends Solver {
        float frequency;
        float cosCoeff;
        float sinCoeff;
        float decay;

        UnderdampedSolver(float cosCoeff, float sinCoeff, float frequency, float decay) {
            this.cosCoeff = cosCoeff;
            this.sinCoeff = sinCoeff;
            this.frequency = frequency;
            this.decay = decay;

            setup();
        }

        @Override
        public float positionAt(float time) {
            this.position = (float) Math.pow(Math.E, this.decay * time) * (this.cosCoeff * (float) Math.cos(this.frequency * time)
                    + this.sinCoeff * (float) Math.sin(this.frequency * time));
            return this.position;
        }

        @Override
        public float velocityAt(float time) {
            float multFactor = (float) Math.pow(Math.E, this.decay * time);
            float cosResult = (float) Math.cos(this.frequency * time);
            float sinResult = (float) Math.sin(this.frequency * time);
            this.velocity = (this.sinCoeff * this.frequency * cosResult - this.cosCoeff * this.frequency * sinResult)
                    * multFactor + this.decay * multFactor * (this.sinCoeff * sinResult + this.cosCoeff * cosResult);
            return this.velocity;
        }

        @Override
        public float accelerationAt(float time) {
            float multFactor = (float) Math.pow(Math.E, this.decay * time);
            float cosResult = (float) Math.cos(this.frequency * time);
            float sinResult = (float) Math.sin(this.frequency * time);

            this.acceleration = this.decay * multFactor * (this.sinCoeff * this.frequency * cosResult
                    - this.cosCoeff * this.frequency * sinResult)
                    + (-this.sinCoeff * this.frequency * this.frequency * sinResult
                    - this.cosCoeff * this.frequency * this.frequency * cosResult) * multFactor
                    + this.decay * this.decay * multFactor * (this.sinCoeff * sinResult + this.cosCoeff * cosResult)
                    + this.decay * multFactor * (this.sinCoeff * this.frequency * cosResult
                    - this.cosCoeff * this.frequency * sinResult);

            return this.acceleration;
        }

        @Override
        protected final void setup() {
            // These rebuild ω from the enclosing spring's mass, stiffness and damping, so wd
            // equals frequency for a solver made by buildSolver. sampleWidth = π/wd is half an
            // oscillation; for k 800 and d 15 that is π / 27.27 ≈ 0.115 s.
            final float dampingRatio = (float) Math.sqrt(damping * damping / (4 * mass * stiffness));
            final float wn = (float) Math.sqrt(stiffness / mass);
            final float wd = wn * (float) Math.sqrt(1 - dampingRatio * dampingRatio);
            final float sampleWidth = 2 * 3.1415927f / wd / 2;

            // phi = atan(sinCoeff/cosCoeff) puts the zeros of the bracketed sum at ω·t = phi + π/2
            // + nπ, whatever the sign of cosCoeff.
            float phi = (float) Math.atan(this.sinCoeff / this.cosCoeff);
            if (Float.isNaN(phi)) {
                // 相位无法计算（系数均为0）时
                this.finalValue = 0f;
                return;
            }
            // First time the displacement crosses 0. phi + π/2 lies in (0, π), so the modulo
            // leaves it unchanged and this is the first such time after 0.
            float firstPeak = ((float) Math.acos(0.0) + phi) % 3.1415927f / this.frequency;

            // theta = atan(wd/(ζ·wn)) with ζ·wn = −decay, so ω·t = π/2 + theta + phi solves
            // decay·cos u − ω·sin u = 0 for u = ω·t − phi. firstCrossing is therefore the first
            // time x' = 0, an extremum of displacement.
            float theta = (float) Math.atan(wd / (dampingRatio * wn));
            float firstCrossing = ((float) Math.acos(0.0) + theta + phi) % 3.1415927f / wd;

            int count = 0;
            float peakTime = firstPeak;
            float peakVelocity = velocityAt(peakTime);
            float lastCrossing = 0f;
            float nextCrossing = firstCrossing;

            // Steps whole half periods until the speed at the displacement's zero crossings drops
            // to scaledThreshold or below, capped at 999 steps. All three times advance together,
            // so their offsets from one another stay fixed.
            while (isAbove(Math.abs(peakVelocity), scaledThreshold, 0)) {
                if (count++ >= 999) {
                    break;
                }
                peakTime = peakTime + sampleWidth;

                peakVelocity = velocityAt(peakTime);

                lastCrossing = lastCrossing + sampleWidth;
                nextCrossing = nextCrossing + sampleWidth;
            }
            // A value of -1 means no settle time was found; getDuration then falls back to 500.
            if (count >= 999) {
                this.finalValue = -1f;
            } else if ((lastCrossing <= nextCrossing && nextCrossing < peakTime) || lastCrossing == peakTime) {
                // When the extremum comes before the zero crossing, the threshold entry is sought
                // in the half period that starts at nextCrossing.
                finalValue = solveNewton(nextCrossing, nextCrossing + sampleWidth);
            } else if (lastCrossing < peakTime && peakTime < nextCrossing) {
                // When the zero crossing comes first, the search covers the half period ending at
                // nextCrossing, clipped at time 0.
                finalValue = solveNewton(Math.max(0f, nextCrossing - sampleWidth), nextCrossing);
            } else {
                this.finalValue = -1f;
            }

        }

        @Override
        protected float getZeroTime() {
            return this.finalValue;
        }

        @Override
        protected float getSettleTimeOf() {
            final float dampingRatio = (float) Math.sqrt(damping * damping / (4 * mass * stiffness));
            final float wn = (float) Math.sqrt(stiffness / mass);
            final float wd = (float) (wn * Math.sqrt(1 - dampingRatio * dampingRatio));

            float phi = (float) Math.atan(this.sinCoeff / this.cosCoeff);
            float theta = (float) Math.atan(wd / (dampingRatio * wn));
            float guess = (float) ((Math.acos(0.0) + theta + phi) % Math.PI / wd);
            float value = positionAt(guess);
            return value;
        }
    }

    /**
     * Base for the closed-form solvers. Subclasses give the position, velocity and acceleration of
     * the displacement, and their setup uses the root finders here to store the zero time in
     * finalValue. Being inner classes, they read valueThreshold and frameScale from the enclosing
     * SpringAnimation.
     */
    public abstract class Solver {
        /**
         * Holds 17 positions at 16 equal steps over the interval last sampled by solveNewton;
         * interpolateRoot reads them.
         */
        private float[] samples = new float[17];

        protected Solver() {
        }

        /**
         * 求位移进入阈值范围 {-threshold, threshold} 的时刻，结果存入finalValue
         *
         * @param low  时间下限
         * @param high 初始猜测的时间上限
         */
        protected void solveBisection(float low, float high) {
            int count = 0;
            float bisectionLow = low;
            float bisectionHigh = high;
            float bisectionGuess = bisectionHigh;
            // A negative, infinite or NaN upper bound skips straight to Newton's method starting
            // from low.
            if (bisectionGuess >= 0 && !Float.isInfinite(bisectionGuess) && !Float.isNaN(bisectionGuess)) {
                float value = positionAt(bisectionGuess);
                // While the guess is already inside the threshold, the span is halved toward low,
                // so Newton's method later starts at a time still outside it. Halving is capped at
                // 999 steps.
                while (isBelow(Math.abs(value), valueThreshold, 0) && ++count <= 999) {
                    bisectionHigh = bisectionGuess;
                    bisectionGuess = (bisectionHigh + bisectionLow) / 2f;
                    value = positionAt(bisectionGuess);
                }
                if (count > 999) {
                    this.finalValue = bisectionGuess;
                    return;
                }
                bisectionLow = bisectionGuess;
            }
            float value = positionAt(bisectionLow);
            float tangent = velocityAt(bisectionLow);
            count = 0;
            while (isAbove(Math.abs(value), valueThreshold, 0) && ++count <= 999) {
                // Newton step on the displacement. A step to a negative, NaN or infinite time
                // stops and reports 0, which makes the duration 0 ms.
                float newT = bisectionLow - value / tangent;
                if (newT < 0 || Float.isNaN(newT) || Float.isInfinite(newT)) {
                    this.finalValue = 0f;
                    return;
                }
                bisectionLow = newT;
                value = positionAt(bisectionLow);
                tangent = velocityAt(bisectionLow);
            }
            // −1 after 999 steps marks no convergence; getDuration maps it to 500 ms.
            if (count > 999) {
                this.finalValue = -1f;
            } else {
                this.finalValue = bisectionLow;
            }
        }

        /**
         * Linear interpolation in samples for the first crossing of targetValue, scanning upward
         * or downward by the sign of the speed at the midpoint of [start, end]. Both branches
         * compute the same fraction between samples i − 1 and i. For example, start 0, end 1.6,
         * rising samples 0.1 and 0.3 at i = 2 and 3, and target 0.2 give 0 + 0.1·(2 + 0.5) = 0.25.
         * A flat pair returns the earlier sample's time, and no crossing returns end.
         */
        private float interpolateRoot(float targetValue, float start, float end) {
            final float interval = (end - start) / 16f;
            boolean findPossitiveSlope = false;
            // new BigDecimal(float) widens to double exactly, and halving a binary fraction always
            // terminates in decimal, so divide needs no MathContext here.
            float v = velocityAt(new BigDecimal(end + start).divide(new BigDecimal("2")).floatValue());
            if (v > 0) {
                findPossitiveSlope = true;
            }
            for (int i = 1; i < 17; i++) {
                float diff = samples[i] - samples[i - 1];
                if (findPossitiveSlope
                        && samples[i] >= targetValue) {
                    float v1 = samples[i - 1];
                    return diff == 0 ? start + interval * (i - 1)
                            : start + interval * (i - 1 + ((targetValue - v1) / diff));
                } else if (!findPossitiveSlope
                        && samples[i] <= targetValue) {
                    float v1 = samples[i];
                    return diff == 0 ? start + interval * (i - 1)
                            : start + interval * (i - (v1 - targetValue) / diff);
                }
            }
            return end;
        }

        /**
         * Finds a time in [low, high] where |displacement| reaches valueThreshold. It samples 17
         * points, takes the first pair straddling +threshold or else −threshold, interpolates,
         * then refines with Newton steps. Returns low when no pair straddles and −1 when Newton
         * runs past 999 steps.
         */
        protected float solveNewton(float low, float high) {
            final float interval = (high - low) / 16f;
            float rootValue = valueThreshold;
            for (int i = 0; i < 17; i++) {
                samples[i] = positionAt(low + interval * i);
            }
            boolean findRoot = false;
            for (int i = 1; i < 17; i++) {
                // The first test catches a pair straddling +valueThreshold. The second, written as
                // a negated ≥, also treats a NaN product as a straddle of −valueThreshold.
                if (((samples[i - 1] - valueThreshold)
                        * (samples[i] - valueThreshold)) < 0) {
                    findRoot = true;
                    rootValue = valueThreshold;
                    break;
                } else if (!(((samples[i - 1] + valueThreshold)
                        * (samples[i] + valueThreshold)) >= 0)) {
                    findRoot = true;
                    rootValue = -valueThreshold;
                    break;
                }
            }
            if (!findRoot) {
                return low;
            }
            float end = high;
            float guess = interpolateRoot(rootValue, low, high);
            // While the interpolated guess is already inside the threshold, end moves to the guess
            // and the shorter span is resampled, moving toward the earliest entry. This stops once
            // the gap to end is below frameScale / 1000.
            while (Math.abs(positionAt(guess)) < valueThreshold
                    && end - guess >= frameScale / 1000f) {
                end = guess;
                final float newInterval = (end - low) / 16f;
                for (int i = 0; i < 17; i++) {
                    samples[i] = positionAt(low + newInterval * i);
                }
                guess = interpolateRoot(rootValue, low, end);
            }
            float guessValue = positionAt(guess);

            float guessV = velocityAt(guess);

            int count = 0;
            // Newton steps on the displacement itself until |x| ≤ valueThreshold. count passes 999
            // only when the cap is hit, and checkIterations turns that into −1.
            while (isAbove(Math.abs(guessValue), valueThreshold, 0)) {
                if (count++ >= 999) {
                    break;
                }
                guess = guess - (guessValue / guessV);
                guessValue = positionAt(guess);

                guessV = velocityAt(guess);
            }
            return checkIterations(count, guess);
        }

        private float checkIterations(float iterations, float root) {
            if (iterations <= 999) {
                return root;
            } else {
                return -1f;
            }
        }

        /**
         * Last results of positionAt, velocityAt and accelerationAt; ConstantSolver returns them
         * as stored.
         */
        protected float position = 0f;
        protected float velocity = 0f;
        protected float acceleration = 0f;

        /**
         * Zero time in seconds from lastUpdateTime, or −1 when none was found; the damped solvers'
         * constructors set it through setup.
         */
        protected float finalValue = 0f;

        protected abstract float positionAt(float time);

        protected abstract float velocityAt(float time);

        protected abstract float accelerationAt(float time);

        protected abstract float getZeroTime();

        protected abstract void setup();

        protected abstract float getSettleTimeOf();
    }

    /**
     * Strict bounds: a value exactly threshold away counts as outside.
     */
    private boolean isWithin(float value, float target, float threshold) {
        return value > (target - threshold) && value < (target + threshold);
    }

    /**
     * Every caller in this class passes threshold 0, which makes this and isAbove plain < and >
     * comparisons.
     */
    public boolean isBelow(float value, float target, float threshold) {
        return value < (target - threshold);
    }

    public boolean isAbove(float value, float target, float threshold) {
        return value > (target - threshold);
    }

    /**
     * position is clamped into [0, 0], so any non-NaN input rests the spring at 0. The clock
     * restarts and a ConstantSolver replaces any running motion.
     */
    public SpringAnimation reset(float position) {
        float finalPosition = Math.min(0, Math.max(0, position));
        this.lastUpdateTime = SystemClock.elapsedRealtime();

        this.velocity = 0;
        this.value = finalPosition;
        this.restThreshold = 0f;
        this.solver = new ConstantSolver();
        return this;
    }

    /**
     * Applies new spring constants mid-motion: the position and speed at this moment become the
     * start of a rebuilt solver toward the unchanged target. finalPosition only feeds mass, which
     * the [1, 1] clamp fixes at 1 for any non-NaN input. Both reads use the old solver and clock,
     * so they must come before the solver and lastUpdateTime are replaced. With no solver yet they
     * read 0, and the new solver starts from displacement −value.
     */
    public SpringAnimation configure(float finalPosition, float stiffness, float damping, float threshold) {
        super.setValueThreshold(threshold);
        this.mass = Math.min(Math.max(1f, finalPosition), 1f);
        this.stiffness = Math.min(Math.max(1f, stiffness), 999f);
        this.damping = Math.min(Math.max(1f, damping), 99f);
        this.velocity = getPosition(-1);
        this.restThreshold = getVelocityAt(-1);
        this.solver = buildSolver(velocity - value, restThreshold);
        this.lastUpdateTime = SystemClock.elapsedRealtime();
        return this;
    }

    /**
     * Keeps the current mass, stiffness and damping and changes only the threshold.
     */
    public SpringAnimation withTimeScale(float threshold) {
        return configure(mass, stiffness, damping, threshold);
    }

    @Override
    public float getDuration() {
        // Without a solver from reset, configure or setTarget the zero time is 0.
        if (solver == null) {
            return 0f;
        }
        // Converts the zero time from seconds to milliseconds, for example 0.35 to 350. The −1
        // no-settle marker becomes a fixed 500.
        float time = solver.getZeroTime();
        return Float.compare(time, -1f) == 0 ? 500f : (time * 1000f);
    }

    /**
     * Returns the solver's getSettleTimeOf, which is a displacement at the first extremum rather
     * than a time; it is 0 without a solver or after reset.
     */
    public float getSettleTime() {
        if (solver != null) {
            return solver.getSettleTimeOf();
        }
        return 0f;
    }
}
