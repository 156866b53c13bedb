/*
 * Holds a raw key buffer in a public field. toString prints a fixed mask instead of the bytes,
 * showing only whether a key is set.
 */
package com.telbedor.simkey.sdk.data.bean;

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
                "bytesKeyBuff=" + (bytesKeyBuff == null ? "null" : "******") +
                '}';
    }
}
