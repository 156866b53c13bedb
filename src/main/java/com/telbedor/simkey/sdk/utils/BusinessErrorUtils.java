package com.telbedor.simkey.sdk.utils;

public class BusinessErrorUtils {

    /**
     * 判断量子授权错误
     */
    public static boolean isQuantumError(int errorcode) {
        // Only these three exact codes match; every other value gives false.
        return 655394 == errorcode || 655393 == errorcode || 658961 == errorcode;
    }


    /**
     * 判断SIM卡授权错误
     */
    public static boolean isSimError(int errorcode) {
        return 658948 == errorcode;
    }
}
