// Stand-in for PeriodicTask of play-services-gcm, not the library: a task repeated every period,
// anywhere in the last flex seconds of each period.
package com.google.android.gms.gcm;

/**
 * Repeats every periodSeconds; build() refuses a period of zero or less, and a negative or unset
 * flex becomes the whole period.
 */
public class PeriodicTask extends Task {
    final long periodSeconds;
    final long flexSeconds;

    PeriodicTask(Builder builder) {
        super(builder);
        this.periodSeconds = builder.periodSeconds;
        this.flexSeconds = builder.flexSeconds < 0L ? builder.periodSeconds : builder.flexSeconds;
    }

    public static class Builder extends Task.Builder<Builder> {
        long periodSeconds = -1L;
        long flexSeconds = -1L;

        public Builder() {
        }

        @Override
        Builder self() {
            return this;
        }

        public Builder setPeriod(long periodSeconds) {
            this.periodSeconds = periodSeconds;
            return this;
        }

        public Builder setFlex(long flexSeconds) {
            this.flexSeconds = flexSeconds;
            return this;
        }

        public PeriodicTask build() {
            if (periodSeconds <= 0L) {
                throw new IllegalArgumentException("a periodic task needs a period");
            }
            return new PeriodicTask(this);
        }
    }
}
