/*
 * Holds the static configuration that LogAgent shares. init stores the config, makes sure the
 * cache and log folders exist, and reports INIT_SUCCESS or INIT_FAILED through the optional
 * listener and, when debug is on, through logcat. setDebug and setOnLoganProtocolStatus must be
 * called before init to see its status. files lists the log folder for upload.
 */
package com.telbedor.simkey.app_logan;

import android.util.Log;

import java.io.File;

/**
 * The SDK's encrypted log store: init prepares its folders, and the log files under the
 * configured path are what LogAgent uploads to uploadUrl.
 */
public class Logan {
    public static final int INIT_SUCCESS = -1010;
    public static final int INIT_FAILED = -1011;

    public static String uploadUrl;
    private static LoganConfig config;
    private static boolean debug;
    private static OnLoganProtocolStatus statusListener;

    public interface OnLoganProtocolStatus {
        void loganProtocolStatus(String cmd, int code);
    }

    public static void init(LoganConfig loganConfig) {
        config = loganConfig;
        // The non-short-circuit | always calls mkdirs, which returns false for a folder that
        // already exists, and isDirectory makes that case count as ready. Both folders must
        // succeed for INIT_SUCCESS.
        boolean ready = new File(loganConfig.cachePath).isDirectory() | new File(loganConfig.cachePath).mkdirs();
        ready &= new File(loganConfig.path).isDirectory() | new File(loganConfig.path).mkdirs();
        status("clogan_init", ready ? INIT_SUCCESS : INIT_FAILED);
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void setOnLoganProtocolStatus(OnLoganProtocolStatus listener) {
        statusListener = listener;
    }

    /** The log files, oldest first; none before init. */
    static File[] files() {
        // Only plain files are listed. listFiles returns null for a missing or unreadable folder,
        // and that case and a missing config both give an empty array.
        File[] files = config == null ? null : new File(config.path).listFiles(File::isFile);
        if (files == null) return new File[0];
        java.util.Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        return files;
    }

    private static void status(String cmd, int code) {
        if (debug) Log.d("Logan", cmd + " " + code);
        if (statusListener != null) statusListener.loganProtocolStatus(cmd, code);
    }
}
