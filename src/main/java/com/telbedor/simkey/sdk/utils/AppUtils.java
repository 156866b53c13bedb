/*
 * Reads the calling app's label, version name and version code. When the package info cannot be
 * found, the helper returns null and the getters fall back to "" and -1.
 */
package com.telbedor.simkey.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's label and version, for the SDK's log.
 */
public class AppUtils {
    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // versionName itself may be null when the manifest sets none, and it is then returned as
        // null.
        return info == null ? "" : info.versionName;
    }

    public static long getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // getLongVersionCode needs API 28 and holds versionCodeMajor in the high 32 bits and
        // versionCode in the low 32 bits.
        return info == null ? -1 : info.getLongVersionCode();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
