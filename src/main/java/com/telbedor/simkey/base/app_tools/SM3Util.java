/*
 * Hashes a string's default-charset bytes with the BouncyCastle SM3 digest and returns a hex
 * string built from part of the 32-byte result.
 */
package com.telbedor.simkey.base.app_tools;

import org.bouncycastle.crypto.digests.SM3Digest;

public class SM3Util
{

    /**
     * SM3 哈希算法
     *
     * @param pwd String
     */
    public static String getLocalKey(String pwd)
    {

        byte[] msg = pwd.getBytes();
        SM3Digest sm3 = new SM3Digest();
        sm3.update(msg, 0, msg.length);
        byte[] sp3Dig = new byte[sm3.getDigestSize()];
        sm3.doFinal(sp3Dig, 0);

        return StringUtil.byteArrayToHexString(sp3Dig, 0, 16);

    }
}
