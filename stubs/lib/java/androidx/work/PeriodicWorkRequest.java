/*
 * Stand-in for androidx.work (work-runtime, served only by Google's repository): the members that
 * the SDK calls. WorkManager runs enqueued periodic work on its own background thread, right away
 * and then once a period, until it is cancelled.
 */
package androidx.work;

import java.util.concurrent.TimeUnit;

/** Work repeated once a period; 15 minutes is the shortest period. */
public final class PeriodicWorkRequest extends WorkRequest {
    public static final long MIN_PERIODIC_INTERVAL_MILLIS = 15 * 60 * 1000L;
    final long intervalMillis;

    private PeriodicWorkRequest(Builder builder) {
        super(builder.workerClass);
        intervalMillis = builder.intervalMillis;
    }

    public static final class Builder {
        private final Class<? extends ListenableWorker> workerClass;
        private final long intervalMillis;

        public Builder(Class<? extends ListenableWorker> workerClass, long repeatInterval, TimeUnit repeatIntervalTimeUnit) {
            this.workerClass = workerClass;
            // Shorter periods are raised to 15 minutes as in the library, which also logs a
            // warning that this stub skips.
            intervalMillis = Math.max(MIN_PERIODIC_INTERVAL_MILLIS, repeatIntervalTimeUnit.toMillis(repeatInterval));
        }

        public PeriodicWorkRequest build() {
            return new PeriodicWorkRequest(this);
        }
    }
}
