/*
 * Holds compile-time constants shared across the SDK: a fixed login key string, a phone-number key
 * name, a default certificate PIN, and settings for the log buffer, log timing, and the log, crash
 * and Logan directories.
 */
package com.telbedor.simkey.sdk.config;

public class ConfigConstant {
    public static final String loginFixedKey = "0123456789abcdef";
    public static final String phoneNum = "phoneNum";
    public static final String defaultCertPinCode = "12345678";

    // log
    public static final boolean SpeedyLogIsDebug = false; // 是否打印Logger
    public static final String SpeedyLogFilesDir = "/SIMKey";//日志缓存目录
    public static final int SpeedyLogMethodCount = 1; //调用栈数量
    /**
     * Evaluates to 131072.
     */
    public static final int SpeedyLogBuffSize = 128 * 1024;    // 容器大小
    public static final int SpeedyLogDelayTime = 100;   // 延迟
    public static final int SpeedyLogExpirationTime = 30;   // 过期时间

    public static final String CrashFilesDir = "/SIMKeyCrash";
    public static final String LoganFilesDir = "/SIMKeyLogan";

}
