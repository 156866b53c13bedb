/*
 * Every public logging method funnels into log, which builds one line and appends it to a shared
 * buffer. flush swaps the text out under the buffer lock and appends it to today's file. Flushes
 * come from a fixed-delay task on one daemon thread that the first init starts, and also inline on
 * the logging thread when the buffer reaches buffSize. Each call reads config once into a local,
 * so a concurrent init cannot switch settings halfway through a line.
 */
package com.telbedor.simkey.sdk.common.log;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's log. Lines are buffered and appended to one file a day (yyyy-MM-dd.log) under the
 * configured path, every delay ms or as soon as the buffer is full; files older than the kept days
 * are deleted at init. Messages are taken as they are; only the form with arguments formats.
 * Never throws, and logs nothing before init.
 */
public class SpeedyLog {
    private static final String DEFAULT_TAG = "SpeedyLog";
    private static final DateTimeFormatter LINE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS", Locale.ROOT);
    /**
     * Shared by all threads and guarded by its own monitor; flush empties it.
     */
    private static final StringBuilder buffer = new StringBuilder();
    /**
     * Volatile so that logging threads see the config set by init without taking the class lock.
     */
    private static volatile SpeedyLogConfig config;
    /**
     * Created only by the first init. Later inits keep the first delay even when they pass a
     * different one.
     */
    private static ScheduledExecutorService writer;

    public static synchronized void init(SpeedyLogConfig logConfig) {
        config = logConfig;
        File folder = new File(logConfig.path);
        folder.mkdirs();
        File[] files = folder.listFiles();
        // With day 7, entries last modified more than 7 × 24 h before now are deleted. Every entry
        // in the folder is checked, not only .log files.
        long oldest = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(logConfig.day);
        if (files != null) for (File file : files) if (file.lastModified() < oldest) file.delete();
        if (writer == null) {
            writer = Executors.newSingleThreadScheduledExecutor(runnable -> {
                Thread thread = new Thread(runnable, "speedy-log");
                thread.setDaemon(true);
                return thread;
            });
            // The first flush comes one delay after init, and each later one starts delay ms after
            // the previous one ends, so slow writes never overlap.
            writer.scheduleWithFixedDelay(SpeedyLog::flush, logConfig.delay, logConfig.delay, TimeUnit.MILLISECONDS);
        }
    }

    public static void i(String msg) {
        log(Log.INFO, DEFAULT_TAG, msg);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void i(String tag, String format, Object... args) {
        log(Log.INFO, tag, format(format, args));
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    public static void e(String tag, String msg, Throwable error) {
        // Log.getStackTraceString gives an empty text for a null throwable, so the message then
        // ends with a bare newline.
        log(Log.ERROR, tag, msg + '\n' + Log.getStackTraceString(error));
    }

    /**
     * Masks all but the first three and the last four characters: "13812345678" gives
     * "138****5678".
     */
    public static String sensitiveLoggingInterceptor(String text) {
        // Texts of seven characters or fewer come back unmasked, since three plus four would show
        // them whole. "12345678" gives "123*5678".
        if (text == null || text.length() <= 7) return text;
        StringBuilder masked = new StringBuilder(text.substring(0, 3));
        for (int i = 3; i < text.length() - 4; i++) masked.append('*');
        return masked.append(text.substring(text.length() - 4)).toString();
    }

    private static String format(String format, Object... args) {
        try {
            // Locale.ROOT keeps number formatting the same on every device. A bad pattern or an
            // argument mismatch logs the pattern itself, so "%d" with "x" logs "%d".
            return String.format(Locale.ROOT, format, args);
        } catch (IllegalFormatException e) {
            return format;
        }
    }

    private static void log(int level, String tag, String msg) {
        SpeedyLogConfig logConfig = config;
        if (logConfig == null) return;
        try {
            // Logcat output depends only on debug and happens even when the hook then takes the
            // line.
            if (logConfig.debug) Log.println(level, tag, msg);
            // The hook receives the bare message, without time, level letter, thread or caller
            // names. A hook that throws loses that line instead of throwing to the caller.
            if (logConfig.writeData != null && logConfig.writeData.write(level, tag, msg)) return;
            // The level letter is "VDIWEA" at index level − 2, clamped to 0..5. Log.INFO is 4,
            // which gives index 2 and 'I'; any level below 2 gives 'V' and any above 7 gives 'A'.
            StringBuilder line = new StringBuilder()
                    .append(LINE_TIME.format(LocalDateTime.now()))
                    .append(' ').append("VDIWEA".charAt(Math.max(0, Math.min(5, level - 2))))
                    .append('/').append(tag).append(' ').append(Thread.currentThread().getName());
            if (logConfig.methodCount > 0) {
                // A stack trace is captured only when methodCount is above 0. With methodCount 2
                // the line names stack[2] and stack[3], the caller and the caller's caller.
                StackTraceElement[] stack = new Throwable().getStackTrace();
                // stack[0] is log, stack[1] the public method, stack[2] the caller
                for (int i = 2; i < Math.min(stack.length, 2 + logConfig.methodCount); i++) {
                    line.append(' ').append(stack[i].getClassName()).append('.').append(stack[i].getMethodName());
                }
            }
            line.append(": ").append(msg).append('\n');
            boolean full;
            // The size check reads the length in the same lock as the append. flush runs after the
            // lock is released, so the file write does not hold the buffer while other threads
            // log.
            synchronized (buffer) {
                buffer.append(line);
                full = buffer.length() >= logConfig.buffSize;
            }
            if (full) flush();
        } catch (RuntimeException ignored) {
        }
    }

    private static void flush() {
        SpeedyLogConfig logConfig = config;
        String text;
        synchronized (buffer) {
            // Returns early when the buffer is empty, so a quiet timer tick touches no file.
            if (logConfig == null || buffer.length() == 0) return;
            text = buffer.toString();
            buffer.setLength(0);
        }
        // The file is named from the flush time, not the time of each line, so lines buffered just
        // before midnight can land in the next day's file.
        File file = new File(logConfig.path, LocalDate.now() + ".log");
        // The class lock serializes appends between the timer thread and a logging thread that
        // filled the buffer, and also against init, which is synchronized on the same class.
        synchronized (SpeedyLog.class) {
            // Recreates the folder if it is missing. An IOException drops this batch, which has
            // already left the buffer.
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file, true)) {
                out.write(text.getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
            }
        }
    }
}
