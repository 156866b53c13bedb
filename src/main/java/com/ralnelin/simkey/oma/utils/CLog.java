/*
 * Static logging wrapper for the OMA layer that writes every level to logcat first, then appends
 * the same line to a file once init has set a path. The path is shared static state, so init must
 * run before any file output appears; until then only logcat receives messages.
 */
package com.ralnelin.simkey.oma.utils;

import android.content.Context;
import android.util.Log;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Log of the OMA layer: logcat, and also the file given to init when there is one.
 */
public class CLog {
    /**
     * Null until init, and a null path makes write skip file output.
     */
    private static String filePath;

    public static void init(Context context, String path) {
        filePath = path;
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
        write("I", tag, msg, null);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
        write("D", tag, msg, null);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
        write("W", tag, msg, null);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
        write("E", tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable error) {
        Log.e(tag, msg, error);
        write("E", tag, msg, error);
    }

    /**
     * Synchronized so lines from several threads do not interleave. The file is opened in append
     * mode on every call and gets the time in ms, the level letter, the tag and the message, then
     * the stack trace when there is one. Open and write failures are swallowed, so logging never
     * throws to the caller.
     */
    private static synchronized void write(String level, String tag, String msg, Throwable error) {
        if (filePath == null) return;
        try (PrintWriter out = new PrintWriter(new FileWriter(filePath, true))) {
            out.println(System.currentTimeMillis() + " " + level + "/" + tag + ": " + msg);
            if (error != null) error.printStackTrace(out);
        } catch (IOException ignored) {
        }
    }
}
