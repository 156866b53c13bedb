/*
 * Schedules a completion on one shared daemon timer thread and cancels the timer as soon as the
 * future completes by any means, so finished futures do not stay queued. The same future is
 * returned, not a new one, so stages already chained on it also see the timeout value.
 */
package com.telbedor.simkey.sdk.common.asyn;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * completeOnTimeout for Android releases before CompletableFuture had it: the future completes
 * normally with the given value once the time is up, unless it completed first. Never blocks.
 */
public class CompletableFutureTimeout {
    private static final ScheduledExecutorService DELAYER = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "simkey-timeout");
        thread.setDaemon(true);
        return thread;
    });

    public static <T> CompletableFuture<T> completeOnTimeout(T value, CompletableFuture<T> future, long timeout, TimeUnit unit) {
        // complete does nothing once the future has finished, so in a race with the real result
        // whichever arrives first wins.
        ScheduledFuture<?> timer = DELAYER.schedule(() -> future.complete(value), timeout, unit);
        // cancel(false) does not interrupt a timer task that is already running.
        future.whenComplete((result, error) -> timer.cancel(false));
        return future;
    }
}
