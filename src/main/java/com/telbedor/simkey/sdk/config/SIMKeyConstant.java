/*
 * Shared constants for the SDK, grouped into nested interfaces whose fields are implicitly public
 * static final: a log-tag prefix, function and business codes, security-mode numbers, an action
 * string, a transfer size limit and the flow-state codes. The receivers here report card changes
 * by passing FlowState codes to SimStateChangeListener.onSimStateChange.
 */
package com.telbedor.simkey.sdk.config;

public interface SIMKeyConstant {

    /**
     * Each class appends its simple name to this prefix to build its log tag, as the receivers'
     * TAG fields do.
     */
    String BaseTAG = "SimKey-SDK-";

    interface Functions {
        /**
         * Function codes run 1 to 7 with no gaps.
         */
        int SIMKEY = 1;
        int QUANTUM = 2;
        int CERTIFICATE = 3;
        int COMMAND = 4;
        int UNIFY_ID = 5;
        int PAGE_ID = 6;
        int SELF_ID = 7;
    }

    interface Business {
        /**
         * 电话
         */
        int CALL = 100001;
        /**
         * 即时聊天
         */
        int IM = 100002;
        /**
         * VPN
         */
        int VPN = 100003;
        /**
         * 证书
         */
        int CERT = 100004;
        /**
         * 离线口令验证
         */
        int OFFLINE = 100005;

        /**
         * QSS登录
         */
        int LOGIN = 100006;
        /**
         * 其他
         */
        int OTHER = 100007;
    }

    /**
     * 调用外部的接口传递的数据转换成 量子钥匙内部可识别的数据
     */
    interface Purpose {
        /**
         * Each internal purpose code is its Business counterpart minus 100000, e.g. Business.CALL
         * 100001 corresponds to Purpose.CALL 1.
         */
        int CALL = 1;
        int IM = 2;
        int VPN = 3;
    }

    interface Pivot {

        String BaseH5Url = "http://203.0.113.10:10061/simkey_h5/";

        String UpdateCode = "000000000";
        /**
         * Pivot与QuantumSIMKey交互的双方标示
         */
        int Receiver = 1;
        /**
         * Sender is 0 and Receiver is 1, so the two sides can be told apart by a single int.
         */
        int Sender = 0;

        int SimkeyAppType = 2;
        String SimkeyAppName = "QuantumApp";
        String CertificateAppName = "CertificateApp";
    }

    /**
     * Both permission strings below hold the same value.
     */
    interface SelfPermission {
        /**
         * Pivot服务端	需要提供访问本地服务的权限-应用内
         */
        String PivotServiceVisit ="android.permission.ACCESS_LOCATION_EXTRA_COMMANDS";
        /**
         * Pivot广播接收者 接收外部  广播需要的权限-跨应用
         */
        String PivotBroadcastReceive = "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS";

    }

    /**
     * 量子加解密安全方案模式定义。
     */
    interface EncryptSecurityMode{
        /**
         * The encryption modes are 2, 3 and 4, while the signing modes are 2, 3 and 5, so the two
         * sets overlap only in 2 and 3.
         */
        int MODE2 =2;
        int MODE3 =3;
        int MODE4 =4;
    }
    /**
     * 量子签名认证安全方案模式定义。
     */
    interface SignSecurityMode{
        int MODE2 =2;
        int MODE3 =3;
        int MODE5 =5;
    }


    /**
     * 活动广播action
     */
    interface Action{

        String Pivot_Ready ="com.telbedor.simkey.pivot.Ready";
    }

    /**
     * 数据加密传输的限制
     */
    interface Astrict {
        /**
         * 1024 * 1024 * 10 is evaluated in int arithmetic and then widened to long, giving
         * 10,485,760 bytes, well below the int limit.
         */
        long FILE_LIMIT = 1024 * 1024 *10;  //加密文件限制10M
    }


    /**
     * 上下文状态机 SimKey 的初始状态
     */
    interface FlowState {
        /**
         * At 1000 this value stays clear of the card-state codes 0 to 5 below, so it can never be
         * mistaken for one of them.
         */
        int TRY_BIND_SERVICE_OPPORTUNITY = 1000;

        /**
         * SIM卡准备完成状态
         */
        int SIM_STATE_READY = 0;

        /**
         * SIM卡无SIM卡状态
         */
        int SIM_STATE_ABSENT = 1;

        /**
         * SIM卡锁定状态
         */
        int SIM_STATE_PIN_REQUIRED = 2;

        /**
         * SIM卡未准备完成但也不是上面两个状态
         */
        int SIM_STATE_NOT_READY = 3;
        /**
         * 其他情况
         */
        int SIM_STATE_OTHER = 4;

        /**
         * 用户拒绝USB授权
         */
        int USB_STATE_PERMISSION_DENIED = 5;

    }
}
