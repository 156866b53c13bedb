/*
 * Integer status codes for the state of the SE service, with a lookup table that maps each code to
 * display text. getResultMsg wraps that text with the code in hex, and getToastMsg returns just
 * the text.
 */
package com.ralnelin.simkey.oma.data;

import java.util.HashMap;

public class OMAState {
    //默认状态，代表从未获取过状态
    public static final int OMA_STATUS_DEFAULT = -1;
    //正常使用
    public static final int OMA_OK = 0;
    //SEService没有初始化绑定
    public static final int OMA_SES_NULL = 101;
    //连接断开
    public static final int OMA_SES_OFF = 102;
    //无法获取Reader,手机不支持
    public static final int OMA_EMPTY_READERS = 103;
    //无法取得SIM类型的Reader，手机不支持
    public static final int OMA_EMPTY_SIM_READERS = 104;
    //SIM Reader无法连接，手机不支持
    public static final int OMA_SIM_READER_NOT = 105;
    //卡槽1不是量子sim或卡槽脱卡
    public static final int OMA_SIM_NOT_QUANTUM = 107;
    //量子sim连接失败，需要重启
    public static final int OMA_SIM_NEED_RESTART = 108;
    //打开通道失败，手机不支持
    public static final int OMA_OPEN_CHANNEL_FAIL_ACCESS_CONTROL_EXCEPTION = 109;
    //SEService服务异常，一般是重启手机解决
    public static final int OMA_SES_EXCEPTION = 110;
    //OMA状态获取超时
    public static final int OMA_STATUS_GET_TIMEOUT = 111;

    /**
     * The table is public and mutable and is filled once in the static block. No code is defined
     * for 106, so 106 takes the fallback paths.
     */
    public static final HashMap<Integer, String> RESULT = new HashMap<Integer, String>();

    static {
        RESULT.put(OMA_STATUS_DEFAULT, "OMA 状态仍未获取");
        RESULT.put(OMA_OK, "正常使用");
        RESULT.put(OMA_SES_NULL, "SEService没有初始化绑定");
        RESULT.put(OMA_SES_OFF, "SEService断开连接了");
        RESULT.put(OMA_EMPTY_READERS, "没有获取到Reader,手机不支持");
        RESULT.put(OMA_EMPTY_SIM_READERS, "没有获取到SIM Reader,手机不支持");
        RESULT.put(OMA_SIM_READER_NOT, "SIM Reader 不可用，手机不支持");
        RESULT.put(OMA_SIM_NOT_QUANTUM, "卡槽1不是量子SIM卡或卡槽脱卡");
        RESULT.put(OMA_SIM_NEED_RESTART, "量子SIM 连接失败，请尝试重启手机");
        RESULT.put(OMA_OPEN_CHANNEL_FAIL_ACCESS_CONTROL_EXCEPTION, "打开通道失败，手机不支持");
        RESULT.put(OMA_SES_EXCEPTION, "SEService 服务异常，请尝试重启手机");
        RESULT.put(OMA_STATUS_GET_TIMEOUT, "OMA 状态获取超时");

    }

    /**
     * The code is printed in upper-case hex. For example, 101 becomes 0x65, and -1 becomes
     * 0xFFFFFFFF because toHexString uses two's complement. Unknown codes get a fixed "no such
     * error code" text.
     */
    public static String getResultMsg(int status) {
        String result = "没有相应的错误码";
        if (RESULT.containsKey(status)) {
            result = RESULT.get(status);
        }
        return "SIM卡返回(0x" + Integer.toHexString(status).toUpperCase() + ")：" + result;
    }

    /**
     * Unlike getResultMsg, an unknown code gives an empty string and no code prefix is added.
     */
    public static String getToastMsg(int status) {
        String result = "";
        if (RESULT.containsKey(status)) {
            result = RESULT.get(status);
        }
        return result;
    }

}
