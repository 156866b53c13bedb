/*
 * Pairs a ciphertext byte array with a separate cipherLen. Both are stored as passed, with no
 * check that the length equals cipher.length.
 */
package com.telbedor.simkey.sdk.data.response.quantum;

import java.util.Arrays;

/**
 * 加密对象
 */
public class QMEncryptBean {
    private byte[] cipher;
    private int cipherLen;

    public QMEncryptBean(byte[] cipher, int cipherLen) {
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

    @Override
    public String toString() {
        // Arrays.toString prints the full array whatever cipherLen says, and a null array prints
        // as null.
        return "QMEncryptBean{" +
                "cipher=" + Arrays.toString(cipher) +
                ", cipherLen=" + cipherLen +
                '}';
    }
}
