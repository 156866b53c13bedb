/*
 * Holds one public int index, 0 by default, which toString prints.
 */
package com.telbedor.simkey.sdk.data.bean;

// 数据解密未定长
public class DataDecrypt {
    public int index;

    @Override
    public String toString() {
        return "DataDecrypt{" +
                "index=" + index +
                '}';
    }
}
