package com.ralnelin.simkey.oma.utils;

/**
 * Hex text of APDUs, upper-case like the commands that SEUnifyOMApi sends.
 */
public class HexUtils {
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null) return null;
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) return null;
        StringBuilder out = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) out.append(String.format("%02X", b & 0xff));
        return out.toString();
    }
}
