/*
 * Posts every file that Logan lists as one octet-stream body to Logan.uploadUrl, with the files
 * concatenated oldest first, then hands the status code and response body to the callback. The
 * work runs on a new thread, and so does the callback, not on the caller's thread. The singleton
 * holds no state of its own. Logan.uploadUrl is read when sendLogan is called, so it must be set
 * before that call.
 */
package com.telbedor.simkey.app_logan;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

/**
 * Uploads Logan's log files to Logan.uploadUrl in the background and reports the server's answer.
 */
public class LogAgent {
    /**
     * Volatile so that double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile LogAgent sInstance;

    public interface SendLogCallback {
        /** code is the HTTP status, or -1 when the upload could not be made. */
        void onLogSendCompleted(int code, byte[] data);
    }

    public static LogAgent getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LogAgent.class) {
                if (sInstance == null) {
                    sInstance = new LogAgent();
                }
            }
        }
        return sInstance;
    }

    public void sendLogan(String account, SendLogCallback callback) {
        // Read once before the thread starts, so a later change to uploadUrl does not affect an
        // upload already under way.
        String url = Logan.uploadUrl;
        new Thread(() -> {
            int code = -1;
            byte[] body = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/octet-stream");
                // A null account is sent as an empty header value rather than being left out.
                connection.setRequestProperty("account", account == null ? "" : account);
                try (OutputStream out = connection.getOutputStream()) {
                    for (File file : Logan.files()) Files.copy(file.toPath(), out);
                }
                code = connection.getResponseCode();
                // For codes of 400 and above the body comes from the error stream. That stream may
                // be null, and body then ends up as an empty array.
                try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                     ByteArrayOutputStream data = new ByteArrayOutputStream()) {
                    if (in != null) {
                        byte[] chunk = new byte[4096];
                        for (int n; (n = in.read(chunk)) != -1; ) data.write(chunk, 0, n);
                    }
                    body = data.toByteArray();
                }
                connection.disconnect();
            } catch (Exception ignored) {
            }
            // Any exception is swallowed. If it came before the response code was read, code stays
            // -1; if it came before the body was read, body stays null. The callback is called
            // after either outcome.
            callback.onLogSendCompleted(code, body);
        }, "logan-upload").start();
    }
}
