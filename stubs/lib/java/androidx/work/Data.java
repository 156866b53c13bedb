/*
 * Stand-in for androidx.work (work-runtime, served only by Google's repository): the members that
 * the SDK calls. WorkManager runs enqueued periodic work on its own background thread, right away
 * and then once a period, until it is cancelled.
 */
package androidx.work;

import java.util.HashMap;
import java.util.Map;

/** Key-value output of a worker. */
public final class Data {
    private final Map<String, Object> values;

    private Data(Map<String, Object> values) {
        this.values = values;
    }

    public static final class Builder {
        private final Map<String, Object> values = new HashMap<>();

        public Builder putString(String key, String value) {
            values.put(key, value);
            return this;
        }

        /**
         * This build has no size limit, unlike WorkManager's, which throws IllegalStateException
         * on oversized data.
         */
        public Data build() {
            return new Data(new HashMap<>(values));
        }
    }
}
