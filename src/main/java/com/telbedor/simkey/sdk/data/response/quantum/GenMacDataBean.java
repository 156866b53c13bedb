/*
 * Holds the bytes produced by a MAC generation call, reachable both as a public field and through
 * the getter and setter.
 */
package com.telbedor.simkey.sdk.data.response.quantum;

import java.util.Arrays;

public class GenMacDataBean {
    public byte[] macData;

    public byte[] getMacData() {
        return macData;
    }

    public void setMacData(byte[] macData) {
        this.macData = macData;
    }

    @Override
    public String toString() {
        // Arrays.toString prints every byte of the array, and prints null when the array is null.
        return "GenMacDataBean{" +
                "macData=" + Arrays.toString(macData) +
                '}';
    }

    public GenMacDataBean(byte[] macData) {
        this.macData = macData;
    }
    public GenMacDataBean(){}
}
