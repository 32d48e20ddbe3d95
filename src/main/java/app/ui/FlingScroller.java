/*
 * Computes scroll positions over time for two independent axes. A timed scroll follows a
 * viscous-fluid curve, and a fling follows a precomputed spline, with spring-back and
 * constant-deceleration phases when a position goes past its bounds. Callers start motion with
 * fling, or set up an axis with startScroll, then poll computeScrollOffset each frame and read
 * each axis's curr. computeScrollOffset returns false once both axes were already finished. Each
 * ScrollAxis keeps its own positions, velocity, timing and phase, and moves from phase to phase
 * through continueFling whenever update reports that the current phase's time has run out.
 */
package app.ui;

import android.content.Context;
import android.util.FloatMath;
import android.util.Log;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public final class FlingScroller
{
    public final ScrollAxis xAxis;
    public final ScrollAxis yAxis;
    /**
     * When true, a fling started while the previous one is still running adds the old velocity,
     * but only if the directions match.
     */
    private final boolean flywheelEnabled;
    /**
     * 0 runs the interpolated scroll path in computeScrollOffset and 1 runs each axis's fling
     * physics. fling sets it to 1.
     */
    public int mode;
    /**
     * Null selects the built-in viscousFluid curve for the scroll path.
     */
    public Interpolator interpolator;

    /**
     * Input progress is multiplied by 8, so the curve's exponential bend covers the first eighth
     * of the time.
     */
    private static float VISCOUS_SCALE = 8.0F;
    private static float VISCOUS_NORMALIZE;

    static {
        // viscousFluid() scales by VISCOUS_NORMALIZE, so it must be 1 while computing the normalization
        VISCOUS_NORMALIZE = 1.0F;
        // Dividing by the raw value at 1 makes viscousFluid(1) come out as 1, so a scroll ends at
        // its full distance.
        VISCOUS_NORMALIZE = 1.0F / viscousFluid(1.0F);
    }

    /**
     * Maps progress 0..1 to eased progress. Below a scaled value of 1 it uses x − (1 − e^−x), and
     * above it an exponential approach to 1. The constant 0.36787945 is e^−1, the value the first
     * branch reaches at scaled x = 1, and the second branch starts there, so the two pieces meet.
     * Example: x = 1 scales to 8 and gives e^−1 + (1 − e^−7)(1 − e^−1), which the normalization
     * turns into 1.
     */
    private static float viscousFluid(float x) {
        float result;
        if ((x *= VISCOUS_SCALE) < 1.0F) {
            result = x - (1.0F - (float) Math.exp((double) (-x)));
        } else {
            float start = 0.36787945F;
            result = 1.0F - (float) Math.exp((double) (1.0F - x));
            result = start + result * (1.0F - start);
        }
        return result * VISCOUS_NORMALIZE;
    }

    /**
     * The public constructor uses the default viscous curve and enables the flywheel.
     */
    public FlingScroller(Context ctx) {
        this(ctx, null);
    }

    private FlingScroller(Context ctx, Interpolator inter) {
        this(ctx, inter, true);
    }

    /**
     * Each axis reads the display density from ctx to size its deceleration.
     */
    private FlingScroller(Context ctx, Interpolator interpolator, boolean sFlywheel) {
        this.interpolator = interpolator;
        this.flywheelEnabled = sFlywheel;
        this.xAxis = new ScrollAxis(ctx);
        this.yAxis = new ScrollAxis(ctx);
    }

    /**
     * Length of the combined velocity vector, in position units per second as set by update. For
     * example, axis velocities 300 and 400 give 500.
     */
    public final float getCurrVelocity() {
        return FloatMath.sqrt(this.xAxis.currVelocity * this.xAxis.currVelocity + this.yAxis.currVelocity * this.yAxis.currVelocity);
    }

    /**
     * Returns false only when both axes were finished before this call. The call that finishes
     * them still returns true, so the caller draws the final position once.
     */
    public final boolean computeScrollOffset() {
        boolean result;
        if (ScrollAxis.isAxisFinished(this.xAxis) && ScrollAxis.isAxisFinished(this.yAxis)) {
            result = false;
        } else {
            switch (mode) {
                case 0: // scroll
                    // Both axes follow the start time and duration stored in xAxis. yAxis's own
                    // timing is not read on this path.
                    long e = AnimationUtils.currentAnimationTimeMillis() - xAxis.startTime;
                    int i = xAxis.duration;
                    float x;
                    if (e < i) {
                        // Example: 150 ms into a 300 ms scroll gives x = 0.5 before easing.
                        x = (float) e / i;
                        if (interpolator == null) {
                            x = viscousFluid(x);
                        } else {
                            x = interpolator.getInterpolation(x);
                        }

                        // Rounded eased position. An eased 0.5 on a scroll from 100 to 300 gives
                        // 200.
                        xAxis.curr = xAxis.start + Math.round(x * (float) (xAxis.finish - xAxis.start));
                        yAxis.curr = yAxis.start + Math.round(x * (float) (yAxis.finish - yAxis.start));
                    } else {
                        // Once the time is up, both axes snap exactly to their finish and are
                        // marked done.
                        xAxis.curr = xAxis.finish;
                        xAxis.finished = true;
                        yAxis.curr = yAxis.finish;
                        yAxis.finished = true;
                    }
                    break;
                case 1: // fling
                    // An axis ends only when its phase has expired (update returns false) and
                    // continueFling has no next phase. The short-circuit skips update for axes
                    // that are already finished.
                    if (!ScrollAxis.isAxisFinished(xAxis) && !xAxis.update() && !xAxis.continueFling()) {
                        xAxis.curr = xAxis.finish;
                        xAxis.finished = true;
                    }

                    if (!ScrollAxis.isAxisFinished(yAxis) && !yAxis.update() && !yAxis.continueFling()) {
                        yAxis.curr = yAxis.finish;
                        yAxis.finished = true;
                    }
            }

            result = true;
        }

        return result;
    }

    /**
     * overX and overY are stored as each axis's distance, which later caps how far the
     * deceleration phases may travel.
     */
    public final void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        if (this.flywheelEnabled && (!ScrollAxis.isAxisFinished(this.xAxis) || !ScrollAxis.isAxisFinished(this.yAxis))) {
            float velocitySqX = this.xAxis.currVelocity;
            float velocitySqY = this.yAxis.currVelocity;
            // Velocities are added only when both signs match the running fling. For example, a
            // new 2000 over a running 1500 starts at 3500. A sign mismatch on either axis,
            // including a zero, keeps the new values as given.
            if (Math.signum((float) velocityX) == Math.signum(velocitySqX) && Math.signum((float) velocityY) == Math.signum(velocitySqY)) {
                velocityX = (int) ((float) velocityX + velocitySqX);
                velocityY = (int) ((float) velocityY + velocitySqY);
            }
        }

        this.mode = 1;
        this.xAxis.startFling(startX, velocityX, minX, maxX, overX);
        // Each axis receives its own overscroll distance.
        this.yAxis.startFling(startY, velocityY, minY, maxY, overY);
    }

    /**
     * One dimension of motion. mode 0 follows the fling spline scaled by splineDistance and
     * splineDuration, mode 1 eases toward an edge along a cubic curve, and mode 2 moves under
     * constant acceleration. update evaluates the active phase, and continueFling starts the next
     * one.
     */
    public static final class ScrollAxis {
        /**
         * About 2.358. It links fling duration and distance to velocity in startFling and
         * splineFlingDistance.
         */
        private static float DECELERATION_EXPONENT = (float) (Math.log(0.78D) / Math.log(0.9D));

        public float friction;
        private float acceleration;
        /**
         * Equals 386.0878 × pixels per inch × 0.84. Density 2 gives 320 ppi and a coefficient of
         * about 103,780.
         */
        private float physicalCoeff;

        public float currVelocity;
        public int mode;
        int start;
        public int curr;
        public int finish;
        private int initialVelocity;
        /**
         * Starts as the overscroll allowance from startFling. startDeceleration caps travel with
         * it and then overwrites it with the distance actually covered.
         */
        public int distance;
        public long startTime;
        /**
         * duration can be shortened by adjustDuration when a fling is clipped to a bound.
         * splineDuration keeps the unclipped length, so update's spline lookup keeps its shape and
         * continueFling can detect the clip.
         */
        private int duration;
        private int splineDuration;
        private int splineDistance;
        public boolean finished;



        public static boolean isAxisFinished(ScrollAxis axis) {
            return axis.finished;
        }

        public static int getAxisCurr(ScrollAxis axis) {
            return axis.curr;
        }

        /**
         * 101 samples at steps of 0.01. SPLINE_POSITION gives the fraction of distance covered at
         * each fraction of time, and SPLINE_TIME gives the fraction of time needed for each
         * fraction of distance.
         */
        private final static float[] SPLINE_POSITION;
        private final static float[] SPLINE_TIME;

        static {
            SPLINE_POSITION = new float[101];
            SPLINE_TIME = new float[101];
            // bisection bounds carry over from one sample to the next
            float x_min = 0.0F;
            float y_min = 0.0F;

            int i;
            float coef, x_max, tx, x;
            float coef1, y_max, ty, y;
            for (i = 0; i < 100; ++i) {
                coef = (float) i / 100.0F;
                // Only the upper bound resets. The curves rise with x, so each root lies at or
                // above the previous one.
                x_max = 1.0F;

                while (true) {
                    x = x_min + (x_max - x_min) / 2.0F;
                    coef1 = 3.0F * x * (1.0F - x);
                    tx = coef1 * ((1.0F - x) * (float) 0.175 + (float) 0.35000002 * x) + x * x * x;
                    // Bisection stops once the curve is within 1e-5 of the target fraction.
                    if (Math.abs(tx - coef) < 1e-05) {
                        break;
                    }

                    if (tx > coef) {
                        x_max = x;
                    } else {
                        x_min = x;
                    }
                }

                // Both curves have the cubic Bézier form 3x(1−x)²·p1 + 3x²(1−x)·p2 + x³. The time
                // curve uses p1 = 0.175 and p2 = 0.35, and the position curve uses 0.5 and 1.
                SPLINE_POSITION[i] = coef1 * ((1.0F - x) * 0.5F + x) + x * x * x;
                y_max = 1.0F;

                while (true) {
                    y = y_min + (y_max - y_min) / 2.0F;
                    coef1 = 3.0F * y * (1.0F - y);
                    ty = coef1 * ((1.0F - y) * 0.5F + y) + y * y * y;
                    if (Math.abs(ty - coef) < 1e-05) {
                        break;
                    }

                    if (ty > coef) {
                        y_max = y;
                    } else {
                        y_min = y;
                    }
                }

                SPLINE_TIME[i] = coef1 * ((1.0F - y) * (float) 0.175 + (float) 0.35000002 * y) + y * y * y;
            }

            // The loop fills only indices 0 to 99, so both tables get their exact endpoint here.
            SPLINE_TIME[100] = 1.0F;
            SPLINE_POSITION[100] = 1.0F;
        }

        /**
         * A new axis starts finished, in spline mode.
         */
        ScrollAxis(Context ctx) {
            this.friction = ViewConfiguration.getScrollFriction();
            this.finished = true;
            this.mode = 0;
            // Density × 160 gives pixels per inch.
            float ppi = ctx.getResources().getDisplayMetrics().density * 160.0F;
            this.physicalCoeff = 386.0878F * ppi * 0.84F;
        }

        /**
         * Scales duration by the time the spline needs to cover the clipped fraction of the
         * distance, interpolating linearly in SPLINE_TIME. Example: clipping a 1000 px fling to
         * 400 px gives x = 0.4 and index 40, and duration is multiplied by SPLINE_TIME[40]. A
         * ratio of 1 or more leaves duration unchanged.
         */
        private void adjustDuration(int start, int oldFinal, int newFinal) {
            int oldDistance = oldFinal - start;
            int newDistance = newFinal - start;
            float x = Math.abs((float) newDistance / (float) oldDistance);
            int index = (int) (100.0F * x);
            if (index < 100) {
                float x_inf = (float) index / 100.0F;
                float x_sup = (float) (index + 1) / 100.0F;
                float t_inf = SPLINE_TIME[index];
                float t_sup = SPLINE_TIME[index + 1];
                float timeCoef = t_inf + (x - x_inf) / (x_sup - x_inf) * (t_sup - t_inf);
                duration = (int) ((float) duration * timeCoef);
            }
        }

        /**
         * Sets up a timed move of distance from start. Velocity and acceleration are cleared, and
         * mode is left as it was.
         */
        public final void startScroll(int start, int distance, int duration) {
            this.finished = false;
            this.start = start;
            this.finish = this.start + distance;
            this.startTime = AnimationUtils.currentAnimationTimeMillis();
            this.duration = duration;
            this.acceleration = 0.0F;
            this.initialVelocity = 0;
        }

        /**
         * Returns true only when start lies outside [min, max]. In that case a mode-1 ease toward
         * the nearer bound begins. Inside the range the axis stays finished at start.
         */
        public final boolean springBack(int start, int min, int max) {
            this.finished = true;
            this.finish = this.start = start;
            this.initialVelocity = 0;
            this.startTime = AnimationUtils.currentAnimationTimeMillis();
            this.duration = 0;
            if (start < min) {
                this.startDecelerationToEdge(start, min);
            } else if (start > max) {
                this.startDecelerationToEdge(start, max);
            }

            return !this.finished;
        }

        /**
         * Sets up the mode-1 ease from start to final_position. The acceleration of ±2000 opposes
         * delta, and duration is sqrt(−2·delta/acceleration) seconds. Example: 200 px past the
         * edge gives sqrt(400/2000) ≈ 0.447 s, so 447 ms. initialVelocity = −delta only supplies
         * the direction that update uses.
         */
        private void startDecelerationToEdge(int start, int final_position) {
            this.finished = false;
            this.mode = 1;
            this.start = start;
            this.finish = final_position;
            int delta = this.start - this.finish;
            this.acceleration = delta > 0 ? -2000.0F : 2000.0F;
            this.initialVelocity = -delta;
            this.distance = Math.abs(delta);
            this.duration = (int) (Math.sqrt(delta * -2.0D / this.acceleration) * 1000.0D);
        }

        /**
         * From inside [minPos, maxPos] it runs a spline fling whose end is clipped to the bounds,
         * with a matching shorter duration. From outside it hands off to startAfterEdge.
         */
        final void startFling(int start, int initialVelocity, int minPos, int maxPos, int over) {
            this.distance = over;
            this.finished = false;
            this.currVelocity = (float) (this.initialVelocity = initialVelocity);
            this.duration = this.splineDuration = 0;
            this.startTime = AnimationUtils.currentAnimationTimeMillis();
            this.start = this.curr = start;
            if (start <= maxPos && start >= minPos) {
                this.mode = 0;
                double totalDistance = 0.0D;
                // Zero velocity skips the spline math, so duration stays 0 and finish equals
                // start.
                if (initialVelocity != 0) {
                    this.duration = this.splineDuration = (int) (1000.0D * Math.exp(Math.log(Math.abs(initialVelocity) * 0.35F / (this.friction * this.physicalCoeff)) / (DECELERATION_EXPONENT - 1.0D)));
                    totalDistance = this.splineFlingDistance(initialVelocity);
                }

                // splineFlingDistance returns a magnitude, so the velocity's sign sets the
                // direction here.
                this.splineDistance = (int) (totalDistance * Math.signum((float) initialVelocity));
                this.finish = start + this.splineDistance;
                // A clipped fling keeps the spline's shape but stops early at the bound, with
                // duration cut to match.
                if (this.finish < minPos) {
                    this.adjustDuration(this.start, this.finish, minPos);
                    this.finish = minPos;
                }

                if (this.finish > maxPos) {
                    this.adjustDuration(this.start, this.finish, maxPos);
                    this.finish = maxPos;
                }

            } else {
                this.startAfterEdge(start, minPos, maxPos, initialVelocity);
            }
        }

        /**
         * Distance is friction·physicalCoeff·(|v|·0.35/(friction·physicalCoeff))^(e/(e−1)), where
         * e/(e−1) ≈ 1.74. Distance therefore grows faster than linearly with velocity.
         */
        private double splineFlingDistance(int velocity) {
            double l = Math.log(Math.abs(velocity) * 0.35F / (this.friction * this.physicalCoeff));
            return this.friction * this.physicalCoeff * Math.exp(DECELERATION_EXPONENT / (DECELERATION_EXPONENT - 1.0D) * l);
        }

        /**
         * Treats the current state as part of a throw from the edge. A launch from end at speed
         * |acceleration|·stopTime peaks at distance d + v²/(2|a|) after stopTime seconds. The
         * current point lies t = |v|/|a| before that peak, so startTime moves back by stopTime − t
         * to place now on that path. Zero velocity uses start − end only for the sign, which makes
         * the current point the peak.
         */
        private void startSpringBack(int start, int end, int initialVelocity) {
            int velocity = initialVelocity == 0 ? start - end : initialVelocity;
            this.acceleration = velocity > 0 ? -2000.0F : 2000.0F;
            float t = (float) (-initialVelocity) / this.acceleration;
            float d = Math.abs(end - start);
            float d2 = initialVelocity * initialVelocity / 2.0F / Math.abs(this.acceleration);
            double d3 = d2 + d;
            d3 *= 2.0D;
            float stopTime = FloatMath.sqrt((float) (d3 / Math.abs(this.acceleration)));
            float diff = stopTime - t;
            float diff_ms = 1000.0F * diff;
            this.startTime -= (long) ((int) diff_ms);
            this.start = end;
            this.initialVelocity = (int) ((float) (-this.acceleration) * stopTime);
            this.startDeceleration();
        }

        /**
         * Handles a start outside the bounds. Moving further out, or not moving, leads to
         * startSpringBack. Moving back in with enough spline distance to pass the edge restarts
         * the fling over a widened range. Otherwise the axis eases straight to the edge.
         */
        public void startAfterEdge(int start, int min, int max, int velocity) {
            if (start > min && start < max) {
                Log.e("OverScroller", "startAfterEdge called from a valid position");
                this.finished = true;
            } else {
                boolean positive = start > max;
                int edge = positive ? max : min;
                int overDistance = start - edge;
                // True when the velocity points away from the range or is zero.
                boolean keepIncreasing = overDistance * velocity >= 0;
                if (keepIncreasing) {
                    this.startSpringBack(start, edge, velocity);
                } else {
                    double totalDistance = this.splineFlingDistance(velocity);
                    if (totalDistance > Math.abs(overDistance)) {
                        // Widens the bound on the start side to start, so the recursive startFling
                        // takes the in-range spline branch. Example: start −50 with bounds 0 and
                        // 1000 refling over −50 to 1000.
                        this.startFling(start, velocity, positive ? min : start, positive ? start : max, this.distance);
                    } else {
                        this.startDecelerationToEdge(start, edge);
                    }
                }
            }
        }

        /**
         * Starts mode 2 from start. The natural stopping distance is v²/(2|a|). If that exceeds
         * distance, the acceleration is strengthened so motion stops exactly at distance. Example:
         * v = 2000 with |a| = 2000 would travel 1000, but with distance 100 the acceleration
         * becomes −20000 and duration 100 ms.
         */
        private void startDeceleration() {
            float totalDistance = this.initialVelocity * this.initialVelocity / (2.0F * Math.abs(this.acceleration));
            float signVelocity = Math.signum((float) this.initialVelocity);
            if (totalDistance > (float) this.distance) {
                this.acceleration = -signVelocity * (float) this.initialVelocity * (float) this.initialVelocity / (2.0F * this.distance);
                totalDistance = this.distance;
            }

            this.distance = (int) totalDistance;
            this.mode = 2;
            this.finish = this.start + (int) (this.initialVelocity > 0 ? totalDistance : -totalDistance);
            this.duration = -(int) (1000.0F * (float) this.initialVelocity / this.acceleration);
        }

        /**
         * Chains to the next phase when the current one has run out, and returns false when motion
         * is over.
         */
        final boolean continueFling() {
            switch (this.mode) {
                case 0: // spline fling
                    // A fling clipped by adjustDuration reaches its bound while still moving, so
                    // it continues as a mode-2 deceleration from there at the current velocity. An
                    // unclipped fling simply ends.
                    if (this.duration < this.splineDuration) {
                        this.start = this.finish;
                        this.initialVelocity = (int) this.currVelocity;
                        this.acceleration = initialVelocity > 0 ? -2000.0F : 2000.0F;
                        // Moves the phase clock to where the expired phase ended, so elapsed time
                        // in update starts at zero.
                        this.startTime += (long) this.duration;
                        this.startDeceleration();
                        break;
                    }
                    return false;
                case 1: // spring back to edge
                    return false;
                case 2: // constant deceleration
                    this.startTime += (long) this.duration;
                    // After decelerating to a stop past the bound, the axis eases back from the
                    // stop point (finish) to the bound (start).
                    this.startDecelerationToEdge(this.finish, this.start);
                    break;
                default:
                    break;
            }
            // Evaluates the new phase right away so curr is current for this frame. update's
            // result is ignored here.
            this.update();
            return true;
        }

        /**
         * Returns false once elapsed time exceeds duration, leaving curr unchanged. Otherwise it
         * sets curr, measured from start, for the active phase.
         */
        final boolean update() {
            long time = AnimationUtils.currentAnimationTimeMillis();
            long currentTime = time - this.startTime;
            if (currentTime > (long) this.duration) {
                return false;
            } else {
                float distanceCoef = 0.0F;
                float velocityCoef = 0.0F;
                switch (this.mode) {
                    case 0: // spline fling
                        distanceCoef = 1.0F;
                        // Example: at t = 0.255 the index is 25, and position is interpolated
                        // halfway between samples 25 and 26. Past index 99 the fraction stays 1.
                        float t = (float) currentTime / (float) this.splineDuration;
                        int index = (int) (100.0F * t);
                        if (index < 100) {
                            float t_inf = (float) index / 100.0F;
                            float t_sup = (float) (index + 1) / 100.0F;
                            float d_inf = SPLINE_POSITION[index];
                            float d_sup = SPLINE_POSITION[index + 1];
                            velocityCoef = (d_sup - d_inf) / (t_sup - t_inf);
                            distanceCoef = d_inf + (t - t_inf) * velocityCoef;
                        }

                        distanceCoef *= (float) this.splineDistance;
                        velocityCoef *= (float) this.splineDistance;
                        // Slope in distance fraction per time fraction, scaled to units per
                        // millisecond, then ×1000 for units per second.
                        velocityCoef /= (float) this.splineDuration;
                        this.currVelocity = velocityCoef * 1000.0F;
                        break;
                    case 1: // spring back to edge
                        float t2 = (float) currentTime / (float) this.duration;
                        float t3 = t2 * t2;
                        float sign = Math.signum((float) this.initialVelocity);
                        // Smoothstep 3t² − 2t³ runs from 0 to the full distance in the direction
                        // of initialVelocity.
                        distanceCoef = sign * (float) this.distance * (3.0F * t3 - 2.0F * t2 * t3);
                        this.currVelocity = sign * (float) this.distance * 6.0F * (-t2 + t3);
                        break;
                    case 2: // constant deceleration
                        // t in seconds with v = v0 + a·t and x = v0·t + a·t²/2.
                        float t4 = (float) currentTime / 1000.0F;
                        this.currVelocity = (float) this.initialVelocity + this.acceleration * t4;
                        distanceCoef = (float) this.initialVelocity * t4 + this.acceleration * t4 * t4 / 2.0F;
                        break;
                }
                this.curr = this.start + (int) Math.round((double) distanceCoef);
                return true;
            }
        }
    }
}
