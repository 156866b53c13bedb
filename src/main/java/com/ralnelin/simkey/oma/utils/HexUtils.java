/*
 * Converts between hex text and bytes through ByteUtils, passing null through unchanged in both
 * directions.
 */
package com.ralnelin.simkey.oma.utils;

import com.telbedor.simkey.sdk.utils.ByteUtils;

import java.util.Locale;

/**
 * Hex text of APDUs, upper-case like the commands that SEUnifyOMApi sends.
 */
public class HexUtils {
    public static byte[] hexStringToBytes(String hex) {
        return hex == null ? null : ByteUtils.hexToByteArray(hex);
    }

    public static String bytesToHexString(byte[] bytes) {
        // Upper-cased with Locale.ROOT so the result does not depend on the device locale.
        return bytes == null ? null : ByteUtils.bytesToHex(bytes).toUpperCase(Locale.ROOT);
    }
}
