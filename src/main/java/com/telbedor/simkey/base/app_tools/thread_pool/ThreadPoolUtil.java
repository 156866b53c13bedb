/*
 * A lazily created singleton that hands out executors and carries the timeouts callers use when
 * waiting on them. Each getter builds a new executor on every call, so two calls never share
 * threads, and the caller owns the pool it gets and must keep and shut it down. All threads are
 * daemon threads with a simkey- prefix, so they never keep the process alive.
 */
package com.telbedor.simkey.base.app_tools.thread_pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's executors and how long a caller waits on each. A drain loop (syncSingle, syncMulti)
 * never shares a pool with the work it waits on (single, init, cached). Init and login run one
 * after the other inside the app's 90 s wait, so each work timeout stays well below that.
 */
public class ThreadPoolUtil {
    private static volatile ThreadPoolUtil sInstance;

    /**
     * The work timeouts of 40 s, 40 s and 60 s are all shorter than the 85 s drain timeouts. Init
     * and login back to back take 40 s + 40 s = 80 s, which is under the app's 90 s.
     */
    public final long initExecutorTimeOut = 40;
    public final TimeUnit initExecutorTimeOutUnit = TimeUnit.SECONDS;
    public final long simplexExecutorTimeOut = 40;
    public final TimeUnit simplexExecutorTimeOutUnit = TimeUnit.SECONDS;
    public final long multiExecutorTimeOut = 60;
    public final TimeUnit multiExecutorTimeOutUnit = TimeUnit.SECONDS;
    public final long syncSimplexExecutorTimeOut = 85;
    public final TimeUnit syncSimplexExecutorTimeOutUnit = TimeUnit.SECONDS;
    public final long syncMultiExecutorTimeOut = 85;
    public final TimeUnit syncMultiExecutorTimeOutUnit = TimeUnit.SECONDS;

    public static ThreadPoolUtil getInstance() {
        if (sInstance == null) {
            synchronized (ThreadPoolUtil.class) {
                if (sInstance == null) {
                    sInstance = new ThreadPoolUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * The name prefix shows each pool's role in thread dumps and in SpeedyLog lines, which record
     * the thread name.
     */
    private static ThreadFactory named(String name) {
        return runnable -> {
            Thread thread = new Thread(runnable, "simkey-" + name);
            thread.setDaemon(true);
            return thread;
        };
    }

    /** Encrypt and decrypt work. */
    public ExecutorService getCachedThreadPool() {
        // A cached pool grows without a bound, adding a thread whenever none is idle, and drops
        // threads that have been idle for 60 s.
        return Executors.newCachedThreadPool(named("multi"));
    }

    /** Login, session key and other single work. */
    public ExecutorService getSingleThreadPool() {
        // One thread runs tasks in the order they were submitted, so single work is serialized
        // within this pool.
        return Executors.newSingleThreadExecutor(named("simplex"));
    }

    /** The single drain loop. */
    public ExecutorService getSyncSingleThreadPool() {
        return Executors.newSingleThreadExecutor(named("sync-simplex"));
    }

    /** Module init and finalize. */
    public ExecutorService getInitThreadPool() {
        return Executors.newSingleThreadExecutor(named("init"));
    }

    /** The multi drain loop. */
    public ExecutorService getSyncMultiThreadPool() {
        return Executors.newSingleThreadExecutor(named("sync-multi"));
    }
}
