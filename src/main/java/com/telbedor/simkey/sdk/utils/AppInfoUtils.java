/*
 * Reads package data through PackageManager. getAppVersionName looks up the calling app and falls
 * back to an empty text. getSingInfo hashes the first APK content signer's certificate bytes with
 * the named MessageDigest algorithm and formats the digest byte by byte.
 */
package com.telbedor.simkey.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.util.Locale;

/**
 * The app's version name, and the digest of a package's signing certificate as the SDK's licence
 * check takes it: upper-case hex pairs joined by colons.
 */
public class AppInfoUtils {
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Returns "" when the package or its certificate cannot be read.
     */
    public static String getSingInfo(Context context, String packageName, String algorithm) {
        try {
            // GET_SIGNING_CERTIFICATES and signingInfo need API 28 or later. Any failure, such as
            // an unknown package or algorithm name, ends in the catch and gives "".
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNING_CERTIFICATES);
            if (info.signingInfo == null) return "";
            // Only the first signer is hashed, so with several signers the result reflects just
            // one of them.
            Signature[] signatures = info.signingInfo.getApkContentsSigners();
            if (signatures == null || signatures.length == 0) return "";
            byte[] digest = MessageDigest.getInstance(algorithm).digest(signatures[0].toByteArray());
            StringBuilder text = new StringBuilder();
            for (byte item : digest) {
                if (text.length() > 0) text.append(':');
                // item & 0xff turns a negative byte such as -1 into 255, printed "FF". A SHA-256
                // digest gives 32 pairs joined by 31 colons.
                text.append(String.format(Locale.ROOT, "%02X", item & 0xff));
            }
            return text.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
