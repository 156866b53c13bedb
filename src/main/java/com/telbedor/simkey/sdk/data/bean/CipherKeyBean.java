package com.telbedor.simkey.sdk.data.bean;

import java.util.Arrays;

/**
 * Holds the local encrypt/decrypt key. The caller's array is stored as is, not copied.
 */
public class CipherKeyBean {
    /*
    本机加密和解密的密钥
     */
    public byte[] bytesKeyBuff;

    public CipherKeyBean(byte[] bytesKeyBuff) {
        this.bytesKeyBuff = bytesKeyBuff;
    }

    @Override
    public String toString() {
        return "CipherKeyBean{" +
                "bytesKeyBuff=" + Arrays.toString(bytesKeyBuff) +
                '}';
    }
}
