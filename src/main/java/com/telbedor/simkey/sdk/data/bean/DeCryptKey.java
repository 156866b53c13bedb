/*
 * Mutable holder whose setter stores the array reference as given, without copying it.
 */
package com.telbedor.simkey.sdk.data.bean;

/**
 * The plain bytes of a session or group key decryption.
 */
public class DeCryptKey {
    private byte[] plainData;

    public DeCryptKey() {

    }

    public void setPlainData(byte[] plainData) {
        this.plainData = plainData;
    }
}
