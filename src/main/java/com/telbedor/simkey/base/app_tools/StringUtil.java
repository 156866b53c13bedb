/*
 * Thin wrappers around ByteUtils for hex conversion, plus a phone check that returns false for
 * null before ValidatorUtil sees the value.
 */
package com.telbedor.simkey.base.app_tools;

import com.telbedor.simkey.sdk.utils.ByteUtils;
import com.telbedor.simkey.sdk.utils.ValidatorUtil;

/**
 * Hex text and phone number checks, on top of ByteUtils and ValidatorUtil.
 */
public class StringUtil {
    /**
     * Lower-case hex of len bytes from offset.
     */
    public static String byteArrayToHexString(byte[] data, int offset, int len) {
        // The slice is cut by ByteUtils.subByte before conversion, so checking offset and len is
        // left to it.
        return ByteUtils.bytesToHex(ByteUtils.subByte(data, offset, len));
    }

    public static byte[] hexString2Bytes(String hex) {
        return ByteUtils.hexToByteArray(hex);
    }

    public static boolean isValidPhoneNumber(String phone) {
        return phone != null && ValidatorUtil.isMobile(phone);
    }
}
