// Stand-in for OneoffTask of play-services-gcm, not the library: a task run once, no earlier
// than the start of its execution window.
package com.google.android.gms.gcm;

public class OneoffTask extends Task {
    final long windowStartSeconds;
    final long windowEndSeconds;

    OneoffTask(Builder builder) {
        super(builder);
        this.windowStartSeconds = builder.windowStartSeconds;
        this.windowEndSeconds = builder.windowEndSeconds;
    }

    public static class Builder extends Task.Builder<Builder> {
        long windowStartSeconds = -1L;
        long windowEndSeconds = -1L;

        public Builder() {
        }

        @Override
        Builder self() {
            return this;
        }

        /** Seconds from now; the start becomes the WorkManager initial delay. */
        public Builder setExecutionWindow(long windowStartDelaySeconds, long windowEndDelaySeconds) {
            this.windowStartSeconds = windowStartDelaySeconds;
            this.windowEndSeconds = windowEndDelaySeconds;
            return this;
        }

        public OneoffTask build() {
            if (windowStartSeconds < 0L || windowEndSeconds < windowStartSeconds) {
                throw new IllegalArgumentException("bad execution window: " + windowStartSeconds + ".." + windowEndSeconds);
            }
            return new OneoffTask(this);
        }
    }
}
