/*
 * Holds one public int index, 0 by default, which toString prints.
 */
package com.telbedor.simkey.sdk.data.bean;

// 数据加密未定长
public class DataEncrypt {
    public int index;

    @Override
    public String toString() {
        return "DataEncrypt{" +
                "index=" + index +
                '}';
    }
}
