/*
 * Static init result codes start at -1 until set; the in-network error prefix is constant.
 */
package com.telbedor.simkey.sdk.config;

public class GlobalMemoryForInit {
    //0:正常
    public static int safQcLoginCode = -1;
    //0:正常
    public static int safInitializeCode = -1;
    //入网失败提示前缀
    public static final String inNetError = "入网失败，";
    //0:success
    public static int publicLoginCode = -1;
}
