/*
 * Wraps one key buffer in a public field, stored exactly as passed.
 */
package com.telbedor.simkey.sdk.data.bean;

public class DevOnlyKeyBean {
    /*
    本地设备加密和解密的密钥
     */
    public byte[] bytesKeyBuff;

    public DevOnlyKeyBean(byte[] bytesKeyBuff) {
        this.bytesKeyBuff = bytesKeyBuff;
    }
}
