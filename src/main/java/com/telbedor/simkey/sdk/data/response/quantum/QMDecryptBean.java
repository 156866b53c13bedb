/*
 * Pairs a plaintext byte array with a separate length value. The constructor stores both as given,
 * and nothing checks that plainLen matches plain.length.
 */
package com.telbedor.simkey.sdk.data.response.quantum;

import java.util.Arrays;

public class QMDecryptBean {
    private byte[] plain;
    private int plainLen;

    public QMDecryptBean(byte[] plain, int plainLen) {
        this.plain = plain;
        this.plainLen = plainLen;
    }

    public byte[] getPlain() {
        return plain;
    }

    public int getPlainLen() {
        return plainLen;
    }

    public void setPlain(byte[] plain) {
        this.plain = plain;
    }

    public void setPlainLen(int plainLen) {
        this.plainLen = plainLen;
    }

    @Override
    public String toString() {
        // The whole array is printed, not just the first plainLen bytes, so any bytes past that
        // length appear too.
        return "QMDecryptBean{" +
                "plain=" + Arrays.toString(plain) +
                ", plainLen=" + plainLen +
                '}';
    }
}
