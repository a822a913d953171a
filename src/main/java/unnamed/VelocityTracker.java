/*
 * Estimates a one-axis velocity from timed position samples. addSample writes into a 20-slot ring
 * buffer, and after the first call index names the newest slot. computeVelocity walks back from
 * that slot and collects the recent, closely spaced samples. It then fits them by least squares or
 * by an impulse energy sum, as the strategy selects, scales the result by 1000 and clamps it to
 * plus or minus the given maximum.
 */
package unnamed;

public final class VelocityTracker {
    public final boolean differential;
    /**
     * Fewest collected samples the strategy needs, and with fewer computeVelocity returns 0.
     */
    public final int minSamples;
    public final TrackingStrategy strategy;
    private final int HISTORY_SIZE = 20;
    public final float[] positions;
    public final Sample[] samples;
    public final float[] scratch;
    public final float[] times;
    public int index;

    public VelocityTracker() {
        this(false, TrackingStrategy.Lsq2);
    }

    public VelocityTracker(boolean differential, TrackingStrategy strategy) {
        super();
        this.differential = differential;
        this.strategy = strategy;
        // Differential tracking is accepted only with the non-Lsq2 strategy, which the int
        // constructor selects.
        if(differential && strategy.equals(TrackingStrategy.Lsq2)) {
            Checks.failArgument("Lsq2 not (yet) supported for differential axes");
            throw null;
        }

        int ordinal = strategy.ordinal();
        // Ordinal 0 is the branch that computeVelocity fits by least squares and needs 3 samples,
        // and ordinal 1, the impulse branch, needs 2.
        if(ordinal == 0) {
            this.minSamples = 3;
        }
        else if(ordinal == 1) {
            this.minSamples = 2;
        }
        else {
            ExceptionThrower.throwUnreachable();
            throw null;
        }

        this.samples = new Sample[this.HISTORY_SIZE];
        this.positions = new float[this.HISTORY_SIZE];
        this.times = new float[this.HISTORY_SIZE];
        this.scratch = new float[3];
    }

    public VelocityTracker(int unused) {
        this(true, TrackingStrategy.Impulse);
    }

    public final void addSample(float position, long time) {
        // index moves before the write, so the first sample lands in slot 1, the twentieth in slot
        // 0, and the twenty-first overwrites slot 1.
        this.index = (this.index + 1) % this.HISTORY_SIZE;
        Sample sample = this.samples[this.index];
        // A Sample is created once per slot and then reused in place.
        if(sample == null) {
            sample = new Sample();
            sample.time = time;
            sample.position = position;
            this.samples[this.index] = sample;
            return;
        }

        sample.time = time;
        sample.position = position;
    }

    public final float computeVelocity(float maximumVelocity) {
        // A NaN maximum also fails this check, because NaN > 0 is false.
        if(!(maximumVelocity > 0.0f)) {
            Preconditions.failCheck("maximumVelocity should be a positive value. You specified=" + maximumVelocity);
        }

        int index = this.index;
        Sample newest = this.samples[index];
        float velocity;
        if(newest == null) {
            velocity = 0.0f;
        }
        else {
            int count = 0;
            Sample previous = newest;
            // walk the ring buffer backwards from the newest sample
            while(true) {
                Sample sample = this.samples[index];
                if(sample == null) {
                    break;
                }

                // age is measured from the newest sample and gap from previous, and the walk stops
                // at an empty slot, an age over 100 or a gap over 40 time units.
                float age = (float)(newest.time - sample.time);
                float gap = (float)Math.abs(sample.time - previous.time);
                // For a non-differential Impulse tracker, previous stays at newest, so gap equals
                // age; otherwise it follows the sample just read.
                previous = this.strategy != TrackingStrategy.Lsq2 && !this.differential ? newest : sample;
                if(age > 100.0f || gap > 40.0f) {
                    break;
                }

                this.positions[count] = sample.position;
                // Times are stored as negative ages, so the newest sample sits at 0 and older ones
                // are below it.
                this.times[count] = -age;
                // Steps backwards with wrap-around, so slot 0 is followed by slot 19.
                index = (index == 0 ? this.HISTORY_SIZE : index) - 1;
                ++count;
                // Caps the walk at the buffer size, so a full ring that is all in range is not
                // read twice.
                if(count >= this.HISTORY_SIZE) {
                    break;
                }
            }

            if(count >= this.minSamples) {
                int ordinal = this.strategy.ordinal();
                float perMillis;
                if(ordinal == 0) {
                    perMillis = 0.0f;
                    try {
                        // If the fit throws IllegalArgumentException, perMillis stays 0; otherwise
                        // scratch[1] is taken as the velocity.
                        PolyFit.fitLeastSquares(this.times, this.positions, count, this.scratch);
                        perMillis = this.scratch[1];
                    }
                    catch(IllegalArgumentException ignored) {
                    }
                }
                else if(ordinal == 1) {
                    // impulse strategy: accumulate kinetic energy between consecutive samples
                    int last = count - 1;
                    float nextTime = this.times[last];
                    float work = 0.0f;
                    for(int current = last; current > 0; current--) {
                        int prior = current - 1;
                        float priorTime = this.times[prior];
                        if(nextTime != priorTime) {
                            // Velocity of one pair is the position change over the time change, or
                            // for differential axes the negated prior position alone, and pairs
                            // with equal times are skipped.
                            float currentVelocity = (this.differential ? -this.positions[prior] : this.positions[current] - this.positions[prior]) / (nextTime - priorTime);
                            float delta = currentVelocity - Math.signum(work) * (float)Math.sqrt(Math.abs(work) * 2.0f);
                            work += Math.abs(currentVelocity) * delta;
                            if(current == last) {
                                // Only the first pair, the oldest, has its energy halved.
                                work *= 0.5f;
                            }
                        }

                        nextTime = priorTime;
                    }

                    // Inverts work = v*v/2 and keeps the sign. Example: work 0.5 gives 1, and work
                    // -2 gives -2.
                    perMillis = Math.signum(work) * (float)Math.sqrt(Math.abs(work) * 2.0f);
                }
                else {
                    ExceptionThrower.throwUnreachable();
                    return 0.0f;
                }

                // Example: perMillis 0.5 becomes 500.
                velocity = perMillis * 1000.0f;
            }
            else {
                velocity = 0.0f;
            }
        }

        // NaN becomes 0, and other values are clamped to the range from -maximumVelocity to
        // maximumVelocity. Example: -9000 with a maximum of 8000 returns -8000.
        if(velocity == 0.0f || Float.isNaN(velocity)) {
            velocity = 0.0f;
        }
        else if(velocity > 0.0f) {
            if(velocity > maximumVelocity) {
                velocity = maximumVelocity;
            }
        }
        else if(velocity < -maximumVelocity) {
            velocity = -maximumVelocity;
        }

        return velocity;
    }
}
