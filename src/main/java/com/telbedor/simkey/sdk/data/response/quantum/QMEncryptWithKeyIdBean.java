/*
 * Bundles the result of encrypting with a key chosen by id: the ciphertext, its length, the key id
 * string and a key handle. The single constructor sets all four, and each can then be replaced
 * separately through the setters; there is no empty constructor.
 */
package com.telbedor.simkey.sdk.data.response.quantum;

import java.util.Arrays;

/**
 * 根据keyId加密对象
 */
public class QMEncryptWithKeyIdBean {
    private byte[] cipher;
    private int cipherLen;
    private String keyId;
    /**
     * This is a primitive long, so unlike the Long handles in the group beans it can never be
     * null.
     */
    private long keyHandle;

    public QMEncryptWithKeyIdBean(byte[] cipher, int cipherLen, String keyId, long keyHandle) {
        this.cipher = cipher;
        this.cipherLen = cipherLen;
        this.keyId = keyId;
        this.keyHandle = keyHandle;
    }

    public byte[] getCipher() {
        return cipher;
    }

    public int getCipherLen() {
        return cipherLen;
    }

    public long getKeyHandle() {
        return keyHandle;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setCipher(byte[] cipher) {
        this.cipher = cipher;
    }

    public void setCipherLen(int cipherLen) {
        this.cipherLen = cipherLen;
    }

    public void setKeyHandle(long keyHandle) {
        this.keyHandle = keyHandle;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    @Override
    public String toString() {
        // keyId is printed inside quotes, so a null id shows as 'null'.
        return "QMEncryptWithKeyIdBean{" +
                "cipher=" + Arrays.toString(cipher) +
                ", cipherLen=" + cipherLen +
                ", keyId='" + keyId + '\'' +
                ", keyHandle=" + keyHandle +
                '}';
    }
}
