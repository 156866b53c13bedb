/*
 * Defines the integer status codes that the SDK's layers return, grouped by where they come from,
 * and turns any such code into readable text. The named constants are what callers compare results
 * against. The static RESULT map pairs codes with Chinese messages and is filled once, in the
 * static block, when the class loads. getResultMsg puts the code in uppercase hexadecimal in front
 * of the message, and getToastMsg returns the message alone. Both methods read only the map, so a
 * code that has a constant but no map entry still gets the fallback text or an empty string.
 */
package com.telbedor.simkey.sdk.config;

import java.util.HashMap;

/**
 * Every member is static, so callers reach codes and lookups through the class name. An instance
 * made with the default constructor carries no state.
 */
public class QssState {

    // ************* 绑定基带返回的状态码 BEGIN ***************
    public static final int BIND_PIVOT_SUCCESS = 0;
    /**
     * BIND_PIVOT_FAIL is -1 and, unlike the success value 0 above, has no RESULT entry.
     * getToastMsg(-1) therefore returns an empty string, and getResultMsg(-1) shows 0xFFFFFFFF
     * with the fallback text.
     */
    public static final int BIND_PIVOT_FAIL = -1;
    /**
     * 200002 and 200003 share the decimal band of the business codes below but match none of them,
     * and neither has a RESULT message.
     */
    public static final int BIND_MULTI_PIVOT_FAIL = 200002;
    public static final int BIND_PIVOT_DISCONNECT = 200003;

    // ************* 绑定基带返回的状态码 END   ***************


    // *************           业务状态码 BEGIN ***************
    public static final int BUSINESS_OK = 0;
    /**
     * Business codes are decimal values from 200001 upward, and BUSINESS_OK shares 0 with the
     * other success constants, so a zero result reads the same whichever group it came from.
     * START_PIVOT_FAIL has no RESULT entry, but every code from PIN_ERROR through
     * BUSINESS_CONFIG_CHANGE has one.
     */
    public static final int START_PIVOT_FAIL = 200001;
    /**
     * Worked example: 200007 is 0x30D47, so getResultMsg(200007) yields SIM卡返回(0x30D47)： followed
     * by the re-enter-PIN text. PIN_FAIL (200008) instead reports the PIN as no longer valid.
     */
    public static final int PIN_ERROR = 200007;
    public static final int PIN_FAIL = 200008;
    public static final int CACHE_TOKEN_NULL = 200009;
    public static final int BUSINESS_LOGIN_KEY_HANDLE_NULL = 200012;
    public static final int BUSINESS_TOKEN_ALREADY_EXISTED = 200013;
    public static final int BUSINESS_TOKEN_NULL = 200014;
    public static final int BUSINESS_SIM_NO_CERT = 200015;
    public static final int BUSINESS_FACE_UPLOAD_FAIL = 200016;
    public static final int BUSINESS_FACE_VERIFY_FAIL = 200017;
    /**
     * The _PRIVATE and _PUBLIC pairs differ in the follow-up their RESULT texts name: 200019
     * points to the account-binding call and 200022 to the verification-code login call.
     */
    public static final int BUSINESS_GET_PHONE_AND_HASH_FAIL_PRIVATE = 200019;
    public static final int BUSINESS_SET_PHONE_AND_HASH_FAIL_PRIVATE = 200020;
    public static final int BUSINESS_CHECK_PHONE_NUM_FAIL = 200021;
    public static final int BUSINESS_GET_PHONE_AND_HASH_FAIL_PUBLIC = 200022;
    public static final int BUSINESS_SET_PHONE_AND_HASH_FAIL_PUBLIC = 200023;
    public static final int BUSINESS_NO_CARD = 200025;
    public static final int BUSINESS_CHECK_PHONE_NUM_FAIL_NO_SIM_1 = 200026;
    public static final int BUSINESS_ERROR_GET_ICCID = 200028;
    public static final int BUSINESS_ERROR_SCAN_PLATFORM_ERROR = 200029;
    public static final int BUSINESS_ERROR_CODE_ERROR = 200030;
    public static final int BUSINESS_ERROR_CHANGE_CARD = 200032;
    public static final int BUSINESS_SAF_NOT_SUPPORT = 200033;
    public static final int BUSINESS_CONFIG_CHANGE = 200034;

    /**
     * 700002 stands outside the 2000xx business band, and its RESULT text reports a failed network
     * request.
     */
    public static final int BUSINESS_ENTERPRISE_RGANIZATION_ERROR2 = 700002;

    // *************           业务状态码 END ***************

    // *************           Server 错误码 BEGIN ***************
    public static final int SERVER_APP_NEED_UPDATE_VERSION = 200010;
    /**
     * 200010 and 200011 have no RESULT entry, so both show only the fallback text. They sit
     * between business codes 200009 and 200012, so a new code in this band must be checked against
     * every group in the class, not just its own.
     */
    public static final int SERVER_APP_NEED_UPDATE_VERSION_FORCE = 200011;
    // *************           Server 错误码 END   ***************

    // *************           SAF基带返回的状态码 BEGIN ***************
    public static final int PIVOT_SAF_OK = 0;
    /**
     * -11 is the only negative key in RESULT. getResultMsg(-11) shows 0xFFFFFFF5 because
     * Integer.toHexString prints the two's-complement bits.
     */
    public static final int PIVOT_ASYN_TIMEOUT = -11;
    // *************           SAF基带返回的状态码 END ***************
    // *************           注册完cmtp的状态码 BEGIN ***************
    public static final int LINK_REGISTER_OK = 0;
    // 还没有start
    public static final int LINK_NOT_STARTED = 500000;
    // cmtp 半链接，未连接
    public static final int LINK_RUNNING = 500001;
    // socket注册失败
    public static final int LINK_FAIL = 500002;
    // 还没有socket注册
    public static final int LINK_NOT_REGISTER = 500003;
    // 注册魔法数失败
    public static final int LINK_REGISTER_FAIL = 500004;
    // 注册魔法数中
    public static final int LINK_REGISTER_RUNNING = 500005;
    // 断链
    public static final int LINK_DISCONNECT = 500006;
    // *************           注册完cmtp的状态码 END ***************

    // *************           取文件哈希状态码 BEGIN ***************
    // hash的文件文件大于100M
    public static final int HASH_FILE_LARGER_100 = 200005;

    // *************           取文件哈希状态码 END   ***************
    // *************           获取安全芯片个数状态码 BEGIN ***************
    // PIVOT没有注册到服务
    public static final int PIVOT_NO_REGISTER = 300002;
    // 试图关闭服务的时候）没有开启服务
    public static final int REQUESTED_ERROR_OFF = 300001;

    // -------------------请求错误码：业务基带请求 BEGIN---------------------------
    // 请求错误异常
    public static final int PIVOT_REQUESTED_ERROR1 = 600001;
    // 应用TOKEN异常
    public static final int PIVOT_REQUESTED_ERROR2 = 600002;
    // 请求错误异常
    public static final int PIVOT_REQUESTED_ERROR3 = 600003;
    // 请求异常异常
    public static final int PIVOT_REQUESTED_EXCEPTION = 599999;
    /**
     * 600004 is declared after 599999, out of numeric order, and its message is the last entry the
     * static block puts into RESULT.
     */
    public static final int PIVOT_CRYPTO_OUT_OF_MEMORY = 600004;// 超出可用内存
    // -------------------请求错误码：业务基带请求 END---------------------------

    // 请求时，参数检查异常
    public static final int REQUESTED_PARAMS_ERROR = 400000;
    // 请求时，服务连接异常
    public static final int REQUESTED_LINK_ERROR = 400001;
    // 请求时，文件读取异常
    public static final int REQUESTED_IO_ERROR = 400002;

    /**
     * REGISTER_NOT_INIT (200006) and HASH_FILE_LARGER_100 (200005) are declared apart from the
     * business block but share its decimal band, and both have RESULT messages.
     */
    public static final int REGISTER_NOT_INIT = 200006;

    /**
     * The OMA codes run from 101 to 108 with 106 unused, and none equals any other code in the
     * class. Each has a RESULT message that is longer than the inline note here.
     */
    public static final int OMA_EMPTY_READERS = 103; // 蓝牙卡/没有SE服务/手机不支持
    public static final int OMA_EMPTY_SIM_READERS = 104; // 手机不支持
    public static final int OMA_SES_NULL = 101; // SEService没有初始化绑定
    public static final int OMA_SES_OFF = 102; // SEService断开连接了
    public static final int OMA_SIM_READER_NOT = 105; // 没发现SimReler
    public static final int OMA_SIM_NOT_QUANTUM = 107; // 插入的卡不是QSS_TYPE
    public static final int OMA_SIM_NEED_RESTART = 108;// 需要重启，业务异常


    // *************              接口返回码 BEGIN ***************
    // 成功
    public static final int AIDL_IS_OK = 0;

    /**
     * SAR_Ok shares 0 with AIDL_IS_OK and the other success constants. RESULT maps 0 to the
     * success text, so both lookups return a non-empty message for it.
     */
    public static final int SAR_Ok = 0;

    /* 算法相关错误码和状态码*/

    public static final int SAR_AlgoTypeErr = 0X02000007;
    /* 文件操作相关错误码和状态码*/
    public static final int SAR_FileErr = 0X02000003;


    /* 设备状态 未知错误 */
    public static final int	SAR_UnknownErr = 0X02000001;

    public static final int	SAR_NotSupportYetErr = 0X02000002;//不    支持的服务或功能

    public static final int	SAR_LoadProviderErr = 0X02000005;

    public static final int	SAR_ProviderTypeErr = 0X02000004;

    public static final int	SAR_LoadDevMngApiErr = 0X02000006;

    public static final int	SAR_NameLenErr = 0X02000008;

    public static final int	SAR_KeyUsageErr = 0X02000009;

    /**
     * SAR constants are hexadecimal literals whose low digits read like decimal counters.
     * SAR_ModulusLenErr, 0x02000010, is 33554448 and lies 7 above SAR_KeyUsageErr (0x02000009,
     * 33554441), not 1, so any range test must use the hex values.
     */
    public static final int	SAR_ModulusLenErr	= 0X02000010;

    public static final int	SAR_NotInitializeErr	= 0X02000011;

    public static final int	SAR_ObjErr	= 0X02000012;

    /* 内存相关错误码 */
    public static final int	SAR_MemoryErr = 0X02000100;

    /**
     * SAR_TimeoutErr is a separate value from PIVOT_ASYN_TIMEOUT (-11), so a timeout check that
     * compares with one constant does not match the other.
     */
    public static final int	SAR_TimeoutErr = 0X02000101;


    /* 数据缓冲区相关错误码 */
    public static final int	SAR_IndataLenErr = 0X02000200;

    public static final int	SAR_IndataErr = 0X02000201;

    /* 签名验签算法相关错误码 */
    public static final int	SAR_GenRandErr = 0X02000300;

    public static final int	SAR_HashObjErr = 0X02000301;

    public static final int	SAR_HashErr	= 0X02000302;

    public static final int	SAR_GenRsaKeyErr = 0X02000303;

    public static final int	SAR_RsaModulusLenErr = 0X02000304;

    public static final int	SAR_CspImportPubKeyErr = 0X02000305;

    /* 加解密及密钥算法相关错误码 */
    public static final int	SAR_RsaEncErr = 0X02000306;

    public static final int	SAR_RsaDecErr = 0X02000307;

    public static final int	SAR_HashNotEqualErr	= 0X02000308;

    public static final int	SAR_KeyNotFoundErr	= 0X02000309;

    public static final int	SAR_CertNotFoundErr = 0X02000310;


    public static final int	SAR_NotExportErr = 0X02000311;

    /* 证书相关错误码 */
    public static final int	SAR_CertRevokedErr	= 0X02000316;

    public static final int	SAR_CertNotYetValidErr	= 0X02000317;

    public static final int	SAR_CertHasExpiredErr	= 0X02000318;

    public static final int	SAR_CertVerifyErr	= 0X02000319;

    /**
     * RESULT also holds 0x02000321, directly after this code, but no constant names it, so callers
     * can only compare it by literal value.
     */
    public static final int	SAR_CertEncodeErr	= 0X02000320;

    public static final int	SAR_DecryptPadErr	= 0X02000400;

    /* 对称加解密相关错误码 */
    public static final int	SAR_MacLenErr	= 0X02000401;

    public static final int	SAR_KeyInfoTypeErr	= 0X02000402;

    public static final int	SAR_NotLogin	= 0X02000403;

    /* PIN 权限管理相关错误码 */
    public static final int	SAR_ReInitializeErr	= 0X02000501;


    public static final int	SAR_PinVerifyErr	= 0X02000502;

    public static final int	SAR_FileNotExist	= 0X02000503;

    public static final int	SAR_GenECCKeyErr	= 0X02000504;

    /* 开关相关错误 */
    public static final int	SAR_OpenAppErr	= 0X02000505;

    public static final int	SAR_OpenConErr	= 0X02000506;

    /* 登录相关错误 */
    public static final int	SAR_LoginErr	= 0X02000507;

    /* 配置文件相关错误 */
    public static final int	SAR_ConfigErr = 0X02000508;

    public static final int	SAR_GetPinInfoErr	= 0X02000509;

    /* 非对称算法相关错误 */
    public static final int	SAR_BufferTooSmall	= 0X02000510;

    public static final int	SAR_EccEncErr	= 0X02000511;

    public static final int	SAR_EccDecErr	= 0X02000512;

    public static final int	SAR_GenKeyErr	= 0X02000513;

    /* 对称算法相关错误 */
    public static final int	SAR_InKeyErr	= 0X02000514;


    public static final int	SAR_EncInitErr	= 0X02000515;

    public static final int	SAR_DecInitErr	= 0X02000516;

    /* 摘要算法相关错误 */
    public static final int	SAR_MacInitErr	= 0X02000517;

    /* 对称算法相关错误 */
    public static final int	SAR_SymmEncErr	= 0X02000518;

    public static final int	SAR_SymmDecErr	= 0X02000519;

    public static final int	SAR_MacErr	= 0X02000520;

    public static final int	SAR_InEccKeyErr	= 0X02000521;

    public static final int	SAR_ECCSignErr	= 0X02000522;

    public static final int	SAR_ECCVerifyErr	= 0X02000523;

    public static final int	SAR_ExportKeyErr	= 0X02000524;

    public static final int	SAR_GenCsrErr	= 0X02000525;

    public static final int	SAR_AuthDataErr	= 0X02000531;

    public static final int	SAR_AuthVerifyErr	= 0X02000532;

    /**
     * SAR_SkfApiErr, 0x02000599, is the highest value in the 0x0200 family. RESULT also holds
     * 0x02000533 to 0x02000537, which have no constants.
     */
    public static final int	SAR_SkfApiErr	= 0X02000599;



    /**
     * The SAR_Qc codes carry the 0x000A prefix, so they are far smaller numbers than the 0x0200
     * family: SAR_QcNotInit is 655361, while SAR_NotInitializeErr is 33554449. Both map to the
     * same not-initialized text, so getToastMsg cannot tell them apart, and only getResultMsg's
     * hex (0xA0001 versus 0x2000011) can.
     */
    public static final int SAR_QcNotInit = 0x000A0001;
    public static final int SAR_QcParamterError = 0x000A0002;
    public static final int SAR_QcNetError = 0x000A0003;
    public static final int SAR_QcTimestampError = 0x000A0004;
    public static final int SAR_QcSpmConnectError = 0x000A0005;
    public static final int SAR_QcSpmOpenAppError = 0x000A0006;
    public static final int SAR_QcSpmOpenContainterError = 0x000A0007;
    public static final int SAR_QcSpmVerifyError = 0x000A0008;
    public static final int SAR_QcSpmExportPubkeyError = 0x000A0009;
    public static final int SAR_QcSpmImportKeypairError = 0x000A000A;
    public static final int SAR_QcSpmImportSessionkeyError = 0x000A000B;
    public static final int SAR_QcSpmHashError = 0x000A000C;
    public static final int SAR_QcSpmSignError = 0x000A000D;
    public static final int SAR_QcSpmGetDevinfoError = 0x000A000E;
    public static final int SAR_QcSpmIdError = 0x000A000F;
    public static final int SAR_QcSendReqError = 0x000A0010;
    public static final int SAR_QcRecvRespError = 0x000A0011;
    public static final int SAR_QcParseRespError = 0x000A0012;
    public static final int SAR_QcInvalidResp = 0x000A0013;
    public static final int SAR_QcInvalidKeyId = 0x000A0014;
    public static final int SAR_QcReqRespSnNotmatch = 0x000A0015;
    /**
     * Values jump from 0x000A0015 to 0x000A0020, and RESULT has no entries in that gap.
     */
    public static final int SAR_QcAuthVerifyError = 0x000A0020;
    public static final int SAR_QcAuthTokenError = 0x000A0021;
    public static final int SAR_QcApplyTokenError = 0x000A0022;
    public static final int SAR_QcGetSessionKeyFail = 0x000A0023;
    public static final int SAR_QcInjectedKkeyNotEnough = 0x000A0024;
    public static final int SAR_QcSessionKeyNotExist = 0x000A0025;
    public static final int SAR_QcDecryptKeyFail = 0x000A0026;
    public static final int SAR_QcKeyNotEnough = 0x000A0027;
    public static final int SAR_QcFindKeyError = 0x000A0028;
    public static final int SAR_QcEccEncError = 0x000A0029;
    public static final int SAR_QcKeyLenError = 0x000A002A;

    /**
     * 0x000A002F is skipped between SAR_QcCalcMacFailed and SAR_QcGroupKeyApplyError. 0x000A0040
     * has a RESULT message but no constant.
     */
    public static final int SAR_QcAccountLoginAnotherDev = 0x000A002B;
    public static final int SAR_QcApplykeyWithIdMacError = 0x000A002C;
    public static final int SAR_QcApplykeyWithIdNotBind = 0x000A002D;
    public static final int SAR_QcCalcMacFailed = 0x000A002E;
    public static final int SAR_QcGroupKeyApplyError = 0x000A0030;
    public static final int SAR_QcGroupKeyNotExist = 0x000A0031;
    public static final int SAR_QcGroupIdNotExist = 0x000A0032;
    public static final int SAR_QcGroupIdInvalid = 0x000A0033;
    public static final int SAR_QcGroupNotSupport = 0x000A0034;
    public static final int SAR_QcGroupKeyNoAccess = 0x000A0035;
    public static final int SAR_QcGroupMembersNoAccess = 0x000A0036;
    public static final int SAR_QcGroupMembersUpdateError = 0x000A0037;
    public static final int SAR_QcGroupMembersSaveError = 0x000A0038;
    public static final int SAR_QcGroupMembersOverLimit = 0x000A0039;
    public static final int SAR_QcCipherFormatInvalid = 0x000A0050;


    /**
     * This block is not in numeric order: SAR_QcOtherCspError (0x0E0E) comes before
     * SAR_QcCspMacFail (0x0E0D), and SAR_QcSpmChangePinFailed lies outside the block at
     * 0x000A1001.
     */
    public static final int SAR_QcSpmTooMuch= 0x000A0E00;
    public static final int SAR_Qc3rdPartyLibLoadError= 0x000A0E01;
    public static final int SAR_QcSpmDestroyed= 0x000A0E02;
    public static final int SAR_QcSpmRandomFail= 0x000A0E03;
    public static final int SAR_QcSpmReadFileError= 0x000A0E04;
    public static final int SAR_QcCipherHeadError= 0x000A0E05;
    public static final int SAR_QcChangePinFail= 0x000A0E06;
    /**
     * SAR_QcChangePinFail (0x000A0E06) and SAR_QcSpmChangePinFailed (0x000A1001) both stand for a
     * failed PIN change with differently worded texts. Code looking for that failure has to
     * compare with both.
     */
    public static final int SAR_QcSpmChangePinFailed= 0x000A1001;
    public static final int SAR_QcSpmHalted= 0x000A0E07;
    public static final int SAR_QcPeerNotFound= 0x000A0E08;
    public static final int SAR_QcRoleIllegal= 0x000A0E09;
    public static final int SAR_QcChargeInfoNotExist= 0x000A0E0A;
    public static final int SAR_QcEcmIllegal= 0x000A0E0B;
    public static final int SAR_QcMobileIllegal= 0x000A0E0C;
    public static final int SAR_QcOtherCspError= 0x000A0E0E;
    public static final int SAR_QcCspMacFail= 0x000A0E0D;
    public static final int SAR_QcCspMismatch= 0x000A0E12;

    public static final int SAR_QcTokenExpire= 0x000A0E11;
    public static final int SAR_QcSpmWriteFileError= 0x000A0E10;
    public static final int SAR_QcApplySessionKeyIllega= 0x000A0E0F;

    public static final int SAR_QDNS_ConstantError= 0x000A0073;

    /**
     * The three highest 0x000A values, with low halves 0xFFFD to 0xFFFF, carry the general
     * memory-allocation, unsupported-algorithm-or-interface and unknown-error texts.
     */
    public static final int SAR_QcMemoryError= 0x000AFFFD;
    public static final int SAR_QcNotSupport= 0x000AFFFE;
    public static final int SAR_QcUnknownError= 0x000AFFFF;
    /**
     * SAR_QcReLoginErr, 0x000A0F01, is the only constant in the 0x0F00 range, and RESULT maps it
     * to a repeated-login text.
     */
    public static final int SAR_QcReLoginErr= 0x000A0F01;


    /**
     * Looks the code up in RESULT and formats it as SIM卡返回(0x<HEX>)：<message>, using a full-width
     * colon. The hex comes from Integer.toHexString, which drops leading zeros and gives
     * two's-complement digits for negatives. So 0x02000502 prints as 0x2000502 with the PIN error
     * text, 0 prints as 0x0 with the success text, and decimal codes also appear in hex (101 shows
     * as 0x65). The result is never null.
     */
    public static String getResultMsg(int result) {
        // This fallback stays when the code has no entry. Every stored value is a non-null string,
        // so the message part is never empty.
        String msg = "没有相应的错误码";
        // containsKey and get box the int, and Integer.equals compares values, so lookups work for
        // codes outside the small Integer cache, such as 0x02000502.
        if (RESULT.containsKey(result)) {
            msg = RESULT.get(result);
        }

        StringBuffer text = new StringBuffer("SIM卡返回(");
        // toUpperCase changes only the hex letters a to f. The 0x prefix is concatenated outside
        // that call, so it stays lowercase.
        text.append("0x" + Integer.toHexString(result).toUpperCase() + ")").append(
                "：" + msg);
        return text.toString();
    }

    /**
     * Returns the stored message with no code prefix, or an empty string when the code has no
     * entry, so an empty result marks an unknown code. Codes that have constants but no entry give
     * an empty string: -1, 200001, 200002, 200003, 200010, 200011, 300002 and the 5000xx link
     * codes.
     */
    public static String getToastMsg(int result) {
        String msg = "";
        if (RESULT.containsKey(result)) {
            msg = RESULT.get(result);
        }
        return msg;
    }

    /**
     * The map is public and mutable, so other code can add or replace messages at run time, and
     * both lookup methods see such changes. It must stay declared above the static block, which
     * uses it by simple name: Java rejects that forward reference, and static initializers run in
     * textual order.
     */
    public static final HashMap<Integer, String> RESULT = new HashMap<Integer, String>();

    static {
        // The static block runs once during class initialization, before any static method can
        // run, so the lookups always see the full table. A put with a key that is already present
        // replaces the earlier text, so check for the key before adding an entry.
        RESULT.put(0X0, "成功");
        RESULT.put(0X02000001, "异常错误");
        RESULT.put(0X02000002, "不支持的服务或功能");
        RESULT.put(0X02000003, "文件操作错误");
        RESULT.put(0X02000004, "导入服务提供者参数类型错误");
        RESULT.put(0X02000005, "导入服务提供者接口错误");
        RESULT.put(0X02000006, "导入设备管理接口错误");
        RESULT.put(0X02000007, "算法类型错误");
        RESULT.put(0X02000008, "名称长度错误");
        RESULT.put(0X02000009, "密钥用途错误");
        RESULT.put(0X02000010, "模的长度错误");
        RESULT.put(0X02000011, "未初始化");
        RESULT.put(0X02000012, "对象错误");
        RESULT.put(0X02000100, "内存错误");
        RESULT.put(0X02000101, "超时");
        RESULT.put(0X02000200, "输入数据长度错误");
        RESULT.put(0X02000201, "输入数据错误");
        RESULT.put(0X02000300, "生成随机数错误");
        RESULT.put(0X02000301, "HASH对象错误");
        RESULT.put(0X02000302, "HASH运算错误");
        RESULT.put(0X02000303, "产生RSA密钥错误");
        RESULT.put(0X02000304, "RSA密钥模长错误");
        RESULT.put(0X02000305, "CSP服务导入公钥错误");
        RESULT.put(0X02000306, "RSA加密错误");
        RESULT.put(0X02000307, "RSA解密错误");
        RESULT.put(0X02000308, "HASH值不相等");
        RESULT.put(0X02000309, "密钥未发现");
        RESULT.put(0X02000310, "证书未发现");
        RESULT.put(0X02000311, "对象未导出");
        RESULT.put(0X02000316, "证书被吊销");
        RESULT.put(0X02000317, "证书未生效");
        RESULT.put(0X02000318, "证书已过期");
        RESULT.put(0X02000319, "证书验证错误");
        RESULT.put(0X02000320, "证书编码错误");
        RESULT.put(0X02000321, "导入证书错误");
        RESULT.put(0X02000400, "解密时做补丁错误");
        RESULT.put(0X02000401, "MAC长度错误");
        RESULT.put(0X02000402, "密钥类型错误");
        RESULT.put(0X02000403, "没有进行登录认证");
        RESULT.put(0X02000501, "重复初始化");
        RESULT.put(0X02000502, "PIN口令错误");
        RESULT.put(0X02000503, "文件不存在");
        RESULT.put(0X02000504, "产生ECC密钥错误");
        RESULT.put(0X02000505, "打开应用错误");
        RESULT.put(0X02000506, "打开容器错误");
        RESULT.put(0X02000507, "登录错误");
        RESULT.put(0X02000508, "配置文件错误");
        RESULT.put(0X02000509, "获取PIN信息错误");
        RESULT.put(0X02000510, "接收缓冲区长度不足");
        RESULT.put(0X02000511, "ECC加密错误");
        RESULT.put(0X02000512, "ECC解密错误");
        RESULT.put(0X02000513, "产生会话密钥失败");
        RESULT.put(0X02000514, "导入会话密码失败");
        RESULT.put(0X02000515, "加密初始化错误");
        RESULT.put(0X02000516, "解密初始化错误");
        RESULT.put(0X02000517, "消息鉴别码运算初始化失败");
        RESULT.put(0X02000518, "对称加密错误");
        RESULT.put(0X02000519, "对称解密错误");
        RESULT.put(0X02000520, "MAC计算错误");
        RESULT.put(0X02000521, "导入ECC密钥对失败");
        RESULT.put(0X02000522, "ECC签名失败");
        RESULT.put(0X02000523, "ECC验证失败");
        RESULT.put(0X02000524, "导出密钥失败");
        RESULT.put(0X02000525, "生成CSR失败");
        RESULT.put(0X02000531, "认证数据错误");
        RESULT.put(0X02000532, "认证数据验证失败");
        RESULT.put(0X02000533, "获取保密数据失败");
        RESULT.put(0X02000534, "卡内存储通信信息失败");
        RESULT.put(0X02000535, "获取卡内通信信息失败");
        RESULT.put(0X02000536, "卡内存储AppPin失败");
        RESULT.put(0X02000537, "获取卡内AppPin失败");
        RESULT.put(0X02000599, "SKF接口获取失败");
        RESULT.put(0X000A0001, "未初始化");
        RESULT.put(0X000A0002, "参数错误");
        RESULT.put(0X000A0003, "网络超时或者没有网络连接");
        RESULT.put(0X000A0004, "时间标签错误");
        RESULT.put(0X000A0005, "安全介质连接失败");
        RESULT.put(0X000A0006, "安全介质打开应用失败");
        RESULT.put(0X000A0007, "安全介质打开容器失败");
        RESULT.put(0X000A0008, "安全介质认证失败");
        RESULT.put(0X000A0009, "安全介质导出公钥失败");
        RESULT.put(0X000A000A, "安全介质导入公私钥对失败");
        RESULT.put(0X000A000B, "安全介质导入会话密钥失败");
        RESULT.put(0X000A000C, "安全介质Hash运算失败");
        RESULT.put(0X000A000D, "安全介质签名失败");
        RESULT.put(0X000A000E, "安全介质获取设备信息失败");
        RESULT.put(0X000A000F, "安全介质ID错误，未找到对应ID信息");
        // 0x000A1001 sits among the 0x000A00xx entries. Insertion order has no effect on HashMap
        // lookups; only the key matters.
        RESULT.put(0X000A1001, "安全介质修改Pin码失败");
        RESULT.put(0X000A0010, "发送请求失败");
        RESULT.put(0X000A0011, "接收响应失败");
        RESULT.put(0X000A0012, "解析响应失败");
        RESULT.put(0X000A0013, "非法响应");
        RESULT.put(0X000A0014, "非法密钥标识");
        RESULT.put(0X000A0015, "请求与响应序号不匹配");
        RESULT.put(0X000A0020, "认证验签失败");
        RESULT.put(0X000A0021, "授权令牌非法/认证未通过");
        RESULT.put(0X000A0022, "申请密钥令牌无效");
        RESULT.put(0X000A0023, "会话密钥申请失败");
        RESULT.put(0X000A0024, "充注密钥不足");
        RESULT.put(0X000A0025, "会话密钥不存在");
        RESULT.put(0X000A0026, "解密密钥失败");
        RESULT.put(0X000A0027, "密钥不足");
        RESULT.put(0X000A0028, "密钥查找失败");
        RESULT.put(0X000A0029, "公钥加密数据失败");
        RESULT.put(0X000A002A, "密钥长度错误");
        RESULT.put(0X000A002B, "账号已经在另外设备登录");
        RESULT.put(0X000A002C, "指定密钥申请MAC校验失败");
        RESULT.put(0X000A002D, "指定密钥申请未绑定");
        RESULT.put(0X000A002E, "MAC计算失败");
        RESULT.put(0X000A0030, "组密钥申请失败");
        RESULT.put(0X000A0031, "组密钥不存在");
        RESULT.put(0X000A0032, "组密钥标识不存在");
        RESULT.put(0X000A0033, "组密钥标识不可用");
        RESULT.put(0X000A0034, "不支持组密钥场景");
        RESULT.put(0X000A0035, "无权限获取组密钥");
        RESULT.put(0X000A0036, "无权限修改组成员");
        RESULT.put(0X000A0037, "组成员变更失败");
        RESULT.put(0X000A0038, "组成员保存失败");
        RESULT.put(0X000A0039, "组成员超出上限");
        // 0x000A0040 has a message here but no named constant.
        RESULT.put(0X000A0040, "会话ID重复");
        RESULT.put(0X000A0050, "密文数据格式不正确");
        RESULT.put(0X000A0E00, "安全介质数量过多");
        RESULT.put(0X000A0E01, "第三方库载入失败");
        RESULT.put(0X000A0E02, "已经销卡");
        RESULT.put(0X000A0E03, "安全介质生成随机数失败");
        RESULT.put(0X000A0E04, "安全介质读取文件出错");
        RESULT.put(0X000A0E05, "密文头部格式错误");
        RESULT.put(0X000A0E06, "修改安全介质PIN码失败");
        RESULT.put(0X000A0E07, "已经停机");
        RESULT.put(0X000A0E08, "对端设备不存在");
        RESULT.put(0X000A0E09, "请求主被叫角色非法");
        RESULT.put(0X000A0E0A, "安全介质对应的充注信息不存在");
        RESULT.put(0X000A0E0B, "交换密码机非法");
        RESULT.put(0X000A0E0C, "终端设备非法");
        RESULT.put(0X000A0E0D, "密服平台MAC计算失败");
        RESULT.put(0X000A0E0E, "密服平台其他错误");
        RESULT.put(0X000A0E0F, "会话密钥申请信息非法");
        RESULT.put(0X000A0E10, "安全介质写入文件出错");
        RESULT.put(0X000A0F01, "重复登录");
        RESULT.put(0X000A0E11, "TOKEN过期了");
        RESULT.put(0X000A0E12, "密服平台地址不匹配");
        // 0x000A0E13 to 0x000A0E15 have messages but no constants, so callers can only handle them
        // as raw values.
        RESULT.put(0X000A0E13, "充注密钥密文内容错误（全0、全F、被删除）");
        RESULT.put(0X000A0E14, "配置文件内容错误（全0、全F）");
        RESULT.put(0X000A0E15, "卡内计算错误");
        RESULT.put(0X000AFFFD, "内存分配错误");
        RESULT.put(0X000AFFFE, "不支持算法或接口");
        RESULT.put(0X000AFFFF, "其他错误（未知错误）");
        // From here to 0x000A0096 the entries have no named constants in this class and can only
        // be reached through the lookup methods with a raw code.
        RESULT.put(0X000A0060, "登录验签失败");
        RESULT.put(0X000A0061, "token为空");
        RESULT.put(0X000A0062, "查询充注记录失败");
        RESULT.put(0X000A0063, "密钥查询参数校验失败");
        RESULT.put(0X000A0064, "密钥充注参数存在为空");
        RESULT.put(0X000A0065, "密钥充注参数校验失败");
        RESULT.put(0X000A0066, "密钥新增参数校验失败");
        RESULT.put(0X000A0067, "保护公钥参数校验失败");
        // 0x000A0068 carries the same text as 0x000A0063, so getToastMsg returns identical strings
        // for both, and only getResultMsg's hex tells them apart.
        RESULT.put(0X000A0068, "密钥查询参数校验失败");
        RESULT.put(0X000A0069, "会话id参数校验失败");
        RESULT.put(0X000A006A, "密钥鉴权失败");
        RESULT.put(0X000A006B, "密钥鉴权url未配置");
        RESULT.put(0X000A006C, "密钥鉴权参数异常");
        RESULT.put(0X000A006D, "密钥鉴权结果失败");
        RESULT.put(0X000A0072, "获取密服平台地址失败");
        RESULT.put(0X000A0073, "密服平台地址错误，需要重新入网认证");
        RESULT.put(0X000A006E, "生成id参数异常");
        RESULT.put(0X000A0074, "接口调用失败");
        RESULT.put(0X000A0075, "请重新登录");
        RESULT.put(0X000A0076, "认证信息校验失败");
        RESULT.put(0X000A0077, "接收会话密钥失败 服务id有错误 请检查");
        RESULT.put(0X000A0078, "接收会话密钥 hash一致性校验错误");
        // This text differs from the one for 0x000A00B5 only by that entry's trailing exclamation
        // mark.
        RESULT.put(0X000A0079, "密钥查询索引长度和超出");
        RESULT.put(0X000A007A, "获取充注密钥失败");
        RESULT.put(0X000A007B, "mongo查询异常");
        RESULT.put(0X000A007C, "校验值macAb验证失败");
        RESULT.put(0X000A007D, "会话密钥新增 cmsp路由计算异常");
        RESULT.put(0X000A0080, "会话密钥新增会话id和系统id不匹配！");
        RESULT.put(0X000A0082, "会话id密钥长度超出最大限制");
        RESULT.put(0X000A0083, "会话id已存在");
        RESULT.put(0X000A0084, "查询无此密钥");
        RESULT.put(0X000A0085, "密钥拉取超时");
        RESULT.put(0X000A0086, "单对单密钥鉴权不通过！");
        RESULT.put(0X000A0087, "群组密钥鉴权不通过！");
        RESULT.put(0X000A0088, "群组密钥配置鉴权地址查询为空！");
        RESULT.put(0X000A0089, "群组密钥鉴权异常！");
        RESULT.put(0X000A00A0, "群组密钥鉴权更新参数id不能为空！");
        RESULT.put(0X000A00A1, "群组密钥鉴权配置参数检查失败！");
        RESULT.put(0X000A00A2, "密钥类型不存在！");
        RESULT.put(0X000A00A3, "群组密钥鉴权配置AppId不能重复绑定！");
        RESULT.put(0X000A00A4, "调用门户获取菜单信息异常！");
        RESULT.put(0X000A00A5, "KM资源寻址接口(otn)异常！");
        RESULT.put(0X000A00A6, "跨域密钥申请异常！");
        RESULT.put(0X000A00A7, "跨域密钥申请超时！");
        RESULT.put(0X000A00A8, "请检查会话密钥批量申请keyType值不正确！");
        // The limit of 20 named in this message is only text; nothing in this class enforces it.
        RESULT.put(0X000A00A9, "批量申请会话密钥一次最多不能超过20条！");
        RESULT.put(0X000A00AA, "在线充注密钥启用失败，无预充注记录！");
        RESULT.put(0X000A00AB, "在线充注密钥启用失败，重复启用且查无上次记录！");
        RESULT.put(0X000A00AC, "参数密钥充注长度应为16倍数！");
        RESULT.put(0X000A00AD, "公钥proto反序列化失败！");
        RESULT.put(0X000A00AE, "密钥充注参数校验失败！");
        RESULT.put(0X000A00B0, "密钥预充注参数校验失败！");
        RESULT.put(0X000A00B1, "密钥预充注认证校验值不通过！");
        RESULT.put(0X000A00B2, "充注密钥启用失败，密钥已启用！");
        RESULT.put(0X000A00B3, "充注密钥启用失败，无预充注记录！");
        RESULT.put(0X000A00B4, "密钥更新参数校验失败！");
        RESULT.put(0X000A00B5, "密钥查询索引长度和超出！");
        RESULT.put(0X000A00B6, "密钥充注参数异常！");
        RESULT.put(0X000A00B7, "密钥索引偏差超出范围！");
        RESULT.put(0X000A00B8, "密钥批量新增参数校验失败！");
        RESULT.put(0X000A00B9, "密钥有效期超出最大限制！");
        RESULT.put(0X000A00BA, "密钥操作参数为空！");
        RESULT.put(0X000A00BB, "密钥操作参数校验失败！");
        RESULT.put(0X000A00BC, "密钥鉴权参数校验失败！");
        RESULT.put(0X000A00BD, "密钥参数异常！");
        RESULT.put(0X000A00BE, "有效期参数校验失败！");
        RESULT.put(0X000A00C0, "有效期单位参数校验失败！");
        RESULT.put(0X000A00C1, "有效期和有效期单位参数存在为空！");
        RESULT.put(0X000A00C2, "会话密钥新增 用户账号为空！");
        RESULT.put(0X000A00C3, "会话密钥新增 账号类型错误！");
        RESULT.put(0X000A00C4, "会话密钥查询 生成查询凭证失败！");
        RESULT.put(0X000A00C5, "会话密钥查询 请求凭证有误！");
        RESULT.put(0X000A00C6, "会话密钥新增 路由类型错误！");
        RESULT.put(0X000A00C7, "会话密钥新增 应用id不能为空！");
        RESULT.put(0X000A00C8, "会话密钥新增 路由地址有误！");
        RESULT.put(0X000A00C9, "非对称密钥新增失败！");
        RESULT.put(0X000A00CA, "会话密钥新增 运算模式有误！");
        RESULT.put(0X000A00CB, "会话密钥新增 参数校验失败！");
        RESULT.put(0X000A00CC, "接收会话密钥 密钥块为空！");
        RESULT.put(0X000A00CD, "会话密钥查询 用户无权限！");
        RESULT.put(0X000A00CE, "会话密钥新增 km拉取密钥为空！");
        RESULT.put(0X000A00D0, "会话密钥新增 cmsp路由计算为空！");
        RESULT.put(0X000A00D1, "密钥中继通知 参数校验失败！");
        RESULT.put(0X000A00D2, "密钥拉取 调用cmsp密钥通知异常！");
        RESULT.put(0X000A00D3, "密钥拉取 调用cmsp密钥中继通知返回失败！");
        RESULT.put(0X000A00D4, "密钥拉取失败！");
        RESULT.put(0X000A00D5, "会话id格式不正确 请检查！");
        RESULT.put(0X000A00D6, "跨域密钥申请参数校验失败！");
        RESULT.put(0X000A00D7, "跨域密钥获取参数校验失败！");
        RESULT.put(0X000A00D8, "跨域密钥记录获取失败！");
        RESULT.put(0X000A00D9, "跨域密钥批量申请参数校验失败！");
        RESULT.put(0X000A00DA, "会话密钥查询 无密钥数据！");
        RESULT.put(0X000A00DB, "密钥类型参数为空！");
        RESULT.put(0X000A00DC, "会话密钥新增 是否鉴权错误！");
        RESULT.put(0X000A00DD, "会话密钥新增 密钥类型为空！");
        RESULT.put(0X000A00DE, "访问无权限！");
        RESULT.put(0X000A00DF, "系统错误！");
        RESULT.put(0X000A00E0, "令牌创建失败！");
        RESULT.put(0X000A00E1, "介质已被绑定！");
        RESULT.put(0X000A00E2, "业务未开通！");
        RESULT.put(0X000A00E3, "用户介质绑定失败！");
        RESULT.put(0X000A00E4, "根据账号获取介质信息失败！");
        RESULT.put(0X000A00E5, "用户一个账号只能绑定一个SIM卡！");
        RESULT.put(0X000A00E6, "介质未绑定账号！");
        RESULT.put(0X000A008A, "获取协同密钥序列号异常");
        RESULT.put(0X000A008B, "授权码不允许为空");
        RESULT.put(0X000A008C, "查询授权码信息失败");
        RESULT.put(0X000A008D, "接口调用失败，未找到genCoKey实现方法");
        RESULT.put(0X000A008E, "协同签名参数校验失败");
        RESULT.put(0X000A0090, "接口调用失败，未找到coSign实现方法");
        RESULT.put(0X000A0091, "协同验签失败");
        RESULT.put(0X000A0092, "协同解密参数校验失败");
        RESULT.put(0X000A0093, "接口调用失败，未找到coDecrypt实现方法");
        RESULT.put(0X000A0094, "协同密钥参数校验失败");
        RESULT.put(0X000A0095, "协同服务未开启");
        RESULT.put(0X000A0096, "拉取充注密钥失败，参数不一致");
        // Decimal keys from here on pair with the decimal constants above. 300001 has an entry,
        // but PIVOT_NO_REGISTER (300002) does not.
        RESULT.put(400000, "请求时参数检查异常");
        RESULT.put(400001, "请求时服务连接异常");
        RESULT.put(400002, "请求时文件读取异常");
        RESULT.put(300001, "接口请求连接异常");
        RESULT.put(200005, "Hash文件不能大于100M");
        RESULT.put(200006, "注册时初始化失败");
        RESULT.put(200007, "PIN码错误，重新输入PIN码");
        RESULT.put(200008, "PIN码失效，进入量子安全盾中“数字证书模块”进行PIN码找回");
        RESULT.put(200009, "无缓存token");
        // The texts stored for 599999 and the 6000xx keys are what both methods return for these
        // codes, whatever the constants' inline notes say.
        RESULT.put(599999, "请求异步任务发生了Exception");
        RESULT.put(600001, "应用句柄为空");
        RESULT.put(600002, "密服平台令牌token为空");
        // The %d placeholder is stored as it is. Neither lookup method formats it, so it appears
        // literally in both results.
        RESULT.put(600003, "请求参数%d非法");
        RESULT.put(-11, "异步请求超时");
        RESULT.put(700002, "网络请求失败");
        RESULT.put(200012, "密钥句柄为空，请先获取登录密钥句柄");
        RESULT.put(200013, "登录token已存在，已登录");
        RESULT.put(200014, "登录token为空，请先登录");
        RESULT.put(200015, "SIM卡内部不存在证书应用空间，需要联系厂家进行创建");
        RESULT.put(200016, "人脸信息上传失败");
        RESULT.put(200017, "人脸信息校验失败");
        RESULT.put(200019, "从手机内获取手机号或Hash值失败，请调用绑定账号接口");
        RESULT.put(200020, "设置账号及Hash值失败");
        RESULT.put(200021, "手机号校验失败");
        RESULT.put(200022, "从手机内获取手机号或Hash值失败，请调用验证码登录接口");
        RESULT.put(200023, "公网验证码验证失败");
        RESULT.put(200025, "未检测到介质");
        RESULT.put(200026, "手机号校验失败，卡槽1无SIM卡");
        RESULT.put(200028, "获取ICCID失败");
        // OMA keys run from 101 to 108 with 106 absent, and each text here is longer than the
        // inline note on its constant.
        RESULT.put(101, "SEService没有初始化绑定");
        RESULT.put(102, "SEService断开连接了");
        RESULT.put(103, "没有获取到Reader，手机不支持");
        RESULT.put(104, "没有获取到SIM Reader，手机不支持");
        RESULT.put(105, "SIM Reader 不可用，手机不支持");
        RESULT.put(107, "卡槽1不是量子SIM卡");
        RESULT.put(108, "量子SIM 连接失败，请尝试重启手机");
        RESULT.put(200029, "平台类型不符，请确认二维码信息");
        RESULT.put(200030, "二维码信息有误，请确认二维码信息");
        // The text says the local token is cleared when a new SIM card is inserted; nothing in
        // this class clears it.
        RESULT.put(200032, "插入新的sim卡，清除本地token");
        RESULT.put(200033, "SAF不支持");
        RESULT.put(200034, "配置改变，请先调用去初始化");
        // The last put: 600004 carries the text for a file too large to encrypt or decrypt within
        // available memory.
        RESULT.put(600004, "加解密文件过大，超出可分配内存");
    }
}
