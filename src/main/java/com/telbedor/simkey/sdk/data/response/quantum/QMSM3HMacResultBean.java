/*
 * Holds an HMAC result as a byte array plus a separate length. Both are stored as given, with no
 * check of the length against the array size.
 */
package com.telbedor.simkey.sdk.data.response.quantum;

public class QMSM3HMacResultBean {
    private byte[] cipher;
    private int cipherLen;

    public QMSM3HMacResultBean(byte[] cipher, int cipherLen) {
        this.cipher = cipher;
        this.cipherLen = cipherLen;
    }

    public byte[] getCipher() {
        return cipher;
    }

    public int getCipherLen() {
        return cipherLen;
    }

    public void setCipher(byte[] cipher) {
        this.cipher = cipher;
    }

    public void setCipherLen(int cipherLen) {
        this.cipherLen = cipherLen;
    }
}
