/*
 * Immutable settings made by a Builder that starts from defaults; outside this package the Builder
 * is reached only through Build, which needs a Context for the default path. The fields are
 * package-private so SpeedyLog reads them directly, and nothing is validated at build.
 */
package com.telbedor.simkey.sdk.common.log;

import android.content.Context;

/**
 * Settings of SpeedyLog: where the daily log files go, how much is buffered, how often the buffer
 * is written (ms), how many days of files are kept, how many calling methods a line names, whether
 * lines also go to logcat, and a hook that may take a line instead of the file.
 */
public class SpeedyLogConfig {
    /**
     * Returns true when it has handled the line itself; the line is then not written to the file.
     */
    public interface WriteData {
        boolean write(int level, String tag, String data);
    }

    final String path;
    final int buffSize;
    final int delay;
    final int day;
    final int methodCount;
    final boolean debug;
    final WriteData writeData;

    private SpeedyLogConfig(Builder builder) {
        path = builder.path;
        buffSize = builder.buffSize;
        delay = builder.delay;
        day = builder.day;
        methodCount = builder.methodCount;
        debug = builder.debug;
        writeData = builder.writeData;
    }

    /**
     * Each call returns a new builder with all defaults.
     */
    public static Builder Build(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private String path;
        /**
         * Defaults are a buffer of 64 × 1024 = 65536, counted in characters because it is compared
         * with the StringBuilder length, a 1000 ms flush delay, 7 days kept, no caller names, no
         * logcat output and no hook.
         */
        private int buffSize = 64 * 1024;
        private int delay = 1000;
        private int day = 7;
        private int methodCount = 0;
        private boolean debug = false;
        private WriteData writeData;

        Builder(Context context) {
            // The default folder is SpeedyLog under the app's private files directory, resolved
            // when the builder is made.
            path = context.getFilesDir().getAbsolutePath() + "/SpeedyLog";
        }

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public Builder buffSize(int buffSize) {
            this.buffSize = buffSize;
            return this;
        }

        /**
         * Must be above 0, because scheduleWithFixedDelay throws IllegalArgumentException for a
         * delay of zero or less when the first init schedules the flush.
         */
        public Builder delay(int delay) {
            this.delay = delay;
            return this;
        }

        /**
         * With 0, init deletes every entry last modified before that moment.
         */
        public Builder day(int day) {
            this.day = day;
            return this;
        }

        /**
         * Any value above 0 captures a stack trace for every line. The value caps how many caller
         * names follow the thread name.
         */
        public Builder methodCount(int methodCount) {
            this.methodCount = methodCount;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder writeData(WriteData writeData) {
            this.writeData = writeData;
            return this;
        }

        public SpeedyLogConfig build() {
            return new SpeedyLogConfig(this);
        }
    }
}
