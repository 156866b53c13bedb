/*
 * Status codes from checking the secure element service and its readers, each paired with a
 * user-facing message in the RESULT map that the static block fills. getResultMsg wraps the
 * message with the code in hex, while getToastMsg returns the bare message.
 */
package com.ralnelin.scmkey.oma.data;

import java.util.HashMap;

/**
 * OMA 检测状态的常量
 */

public class OMAState {
    /**
     * -1 means no status has been obtained yet, and 0 means the service is usable.
     */
    public final static int OMA_STATUS_DEFAULT = -1; // 未配置状态
    public final static int OMA_OK = 0;
    // 继承 SEServiceConnectedListener 状态
    public final static int OMA_SES_NULL = 101;         // onSEServiceConnected()未触发   服务-未重置联状态
    public final static int OMA_SES_OFF = 102;          // onSEServiceDisconnected()被触发 服务-离线状态
    // 初始化reader状态
    public final static int OMA_EMPTY_READERS = 103;    // 手机不支持omaReaders为空
    public final static int OMA_EMPTY_SIM_READERS = 104;// 手机不支持sim-正常omaReaders不为空，但是合适的reader为空
    public final static int OMA_SIM_READER_NOT = 105;   // reader不可以用 ，sim-存在omaReaders 且合适的reader存在，可能不存在，可能异常
    public final static int OMA_SIM_NOT_QUANTUM = 107;  // 卡槽异常 sim-存在omaReaders 且合适的reader存在，卡槽不是量子SIM卡
    public final static int OMA_SIM_NEED_RESTART = 108; // 卡槽异常 sim-存在omaReaders 且合适的reader存在，其他异常
    public final static int OMA_OPEN_CHANNEL_FAIL_ACCESS_CONTROL_EXCEPTION = 109;// 可能的原因是，由于签名问题，SEServiceConnected 虽然正常，但是 openLogicalChannel 时，异常。
    public final static int OMA_SES_EXCEPTION = 110;// 不可能出现的异常，避免因系统原因 SEServiceConnected 服务为空
    public final static int OMA_STATUS_GET_TIMEOUT = 111;  // OMA 状态获取超时
    /**
     * Static and mutable, filled once when the class loads and keyed by the codes above.
     */
    public final static HashMap<Integer, String> RESULT = new HashMap<>();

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

    public static String getResultMsg(int status) {
        String res;
        // Unknown codes still get a formatted string, with a fallback message.
        if (RESULT.containsKey(status)) {
            res = RESULT.get(status);
        } else {
            res = "没有相应的错误码";
        }
        // The code is shown in uppercase hex, e.g. 103 gives "0x67" and -1 gives "0xFFFFFFFF"
        // because toHexString treats the value as unsigned.
        return "SIM卡返回(0x" + Integer.toHexString(status).toUpperCase() + ")：" + res;
    }

    public static String getToastMsg(int status) {
        // Starts empty, so unknown codes yield an empty string rather than a fallback message.
        String res = "";
        if (RESULT.containsKey(status)) {
            res = RESULT.get(status);
        }
        return res;

    }
}
