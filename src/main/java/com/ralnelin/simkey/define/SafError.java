/*
 * Gives int result codes names as constants in two numeric ranges and keeps a text description for
 * each listed code. The ERRORS table is filled once, when the class is first initialised, and it
 * is keyed by plain decimal literals rather than by the constants. A constant and its table entry
 * agree only because the two numbers are equal, so a constant can be found in the table by
 * converting its hex value to decimal. getResultMsg is the only method. It reads the table and
 * builds a display string that holds the code in upper-case hex, with the matching description or
 * a fixed fallback text.
 */
package com.ralnelin.simkey.define;

import java.util.HashMap;

/**
 * Holds only static members, so it is never used as an instance. Being abstract, it cannot be
 * created with new, but it can still be extended. Callers use it as SafError.SAR_xxx,
 * SafError.ERRORS and SafError.getResultMsg(code).
 */
public abstract class SafError {
    //通用错误码
    public static final int SAR_Ok =                            0x00000000; // 成功，没有错误发生
    /**
     * Every constant in this first block is 0x02000000 plus a small low part, so all of them share
     * the high 16 bits 0x0200. For example, 0x02000001 = 33554432 + 1 = 33554433, which is the key
     * this code is stored under in the table.
     */
    public static final int SAR_UnknownErr =                    0x02000001; // 异常错误
    public static final int SAR_NotSupportYetErr =              0x02000002; // 不支持的服务
    public static final int SAR_FileErr =                       0x02000003; // 文件操作错误
    public static final int SAR_ProviderTypeErr =               0x02000004; // 导入服务提供者参数类型错误
    public static final int SAR_LoadProviderErr =               0x02000005; // 导入服务提供者接口错误
    public static final int SAR_LoadDevMngApiErr =              0x02000006; // 导入设备管理接口错误
    public static final int SAR_AlgoTypeErr =                   0x02000007; // 算法类型错误
    public static final int SAR_NameLenErr =                    0x02000008; // 名称长度错误
    public static final int SAR_KeyUsageErr =                   0x02000009; // 密钥用途错误
    /**
     * The hex value that follows 0x02000009 is 0x02000010, so the decimal values jump by 7 here,
     * not by 1: 33554441, then 33554448. To find a table entry, convert the whole hex value to
     * decimal, not the trailing digits read as decimal.
     */
    public static final int SAR_ModulusLenErr =                 0x02000010; // 模的长度错误
    public static final int SAR_NotInitializeErr =              0x02000011; // 未初始化
    public static final int SAR_ObjErr =                        0x02000012; // 对象错误
    /**
     * The low parts form clusters that start at 0x100, 0x200, 0x300, 0x400 and 0x500. This
     * cluster's first value is 0x02000100 = 33554432 + 256 = 33554688.
     */
    public static final int SAR_MemoryErr =                     0x02000100; // 内存错误
    public static final int SAR_TimeoutErr =                    0x02000101; // 超时
    /**
     * 0x02000200 = 33554432 + 512 = 33554944, which is the key for this value and the one after
     * it.
     */
    public static final int SAR_IndataLenErr =                  0x02000200; // 输入数据长度错误
    public static final int SAR_IndataErr =                     0x02000201; // 输入数据错误
    /**
     * 0x02000300 = 33554432 + 768 = 33555200. This cluster runs up to 0x321. No constant here uses
     * the low parts 0x312 to 0x315.
     */
    public static final int SAR_GenRandErr =                    0x02000300; // 生成随机数错误
    public static final int SAR_HashObjErr =                    0x02000301; // HASH 对象错误
    public static final int SAR_HashErr =                       0x02000302; // HASH 运算错误
    public static final int SAR_GenRsaKeyErr =                  0x02000303; // 产生 RSA 密钥错误
    public static final int SAR_RsaModulusLenErr =              0x02000304; // RSA 密钥模长错误
    public static final int SAR_CspImportPubKeyErr =            0x02000305; // CSP 服务导入公钥错误
    public static final int SAR_RsaEncErr =                     0x02000306; // RSA 加密错误
    public static final int SAR_RsaDecErr =                     0x02000307; // RSA 解密错误
    public static final int SAR_HashNotEqualErr =               0x02000308; // HASH 值不相等
    public static final int SAR_KeyNotFoundErr =                0x02000309; // 密钥未发现
    /**
     * 0x02000310 = 33555200 + 16 = 33555216, which is 7 above the key of 0x02000309, because the
     * hex digits roll over from 9 to 10.
     */
    public static final int SAR_CertNotFoundErr =               0x02000310; // 证书未发现
    public static final int SAR_NotExportErr =                  0x02000311; // 对象未导出
    public static final int SAR_CertRevokedErr =                0x02000316; // 证书被吊销
    public static final int SAR_CertNotYetValidErr =            0x02000317; // 证书未生效
    public static final int SAR_CertHasExpiredErr =             0x02000318; // 证书已过期
    public static final int SAR_CertVerifyErr =                 0x02000319; // 证书验证错误
    public static final int SAR_CertEncodeErr =                 0x02000320; // 证书编码错误
    public static final int SAR_ImportCertErr =                 0x02000321; // 导入证书错误
    /**
     * 0x02000400 = 33554432 + 1024 = 33555456. This cluster holds four values, 0x400 to 0x403.
     */
    public static final int SAR_DecryptPadErr =                 0x02000400; // 解密时做补丁错误
    public static final int SAR_MacLenErr =                     0x02000401; // MAC 长度错误
    public static final int SAR_KeyInfoTypeErr =                0x02000402; // 密钥类型错误
    public static final int SAR_NotLogin =                      0x02000403; // 没有进行登录认证
    /**
     * No constant uses 0x02000500. The 0x500 cluster starts at 0x501 = 33554432 + 1281 = 33555713.
     */
    public static final int SAR_ReInitializeErr =               0x02000501; // 重复初始化
    public static final int SAR_PinVerifyErr =                  0x02000502; // PIN 口令错误
    public static final int SAR_FileNotExist =                  0x02000503; // 文件不存在
    public static final int SAR_GenECCKeyErr =                  0x02000504; // 产生 ECC 密钥错误
    public static final int SAR_OpenAppErr =                    0x02000505; // 打开应用错误
    public static final int SAR_OpenConErr =                    0x02000506; // 打开容器错误
    public static final int SAR_LoginErr =                      0x02000507; // 登录错误
    public static final int SAR_ConfigErr =                     0x02000508; // 配置文件错误
    public static final int SAR_GetPinInfoErr =                 0x02000509; // 获取PIN信息错误
    /**
     * 0x02000510 = 33555712 + 16 = 33555728. As with the earlier cluster, the value after ...509
     * is ...510, not ...50A.
     */
    public static final int SAR_BufferTooSmall =                0x02000510; // 接收缓冲区长度不足
    public static final int SAR_EccEncErr =                     0x02000511; // ECC 加密错误
    public static final int SAR_EccDecErr =                     0x02000512; // ECC 解密错误
    public static final int SAR_GenKeyErr =                     0x02000513; // 产生会话密钥失败
    public static final int SAR_InKeyErr =                      0x02000514; // 导入会话密码失败
    public static final int SAR_EncInitErr =                    0x02000515; // 加密初始化错误
    public static final int SAR_DecInitErr =                    0x02000516; // 解密初始化错误
    public static final int SAR_MacInitErr =                    0x02000517; // 消息鉴别码运算初始化失败
    public static final int SAR_SymmEncErr =                    0x02000518; // 对称加密错误
    public static final int SAR_SymmDecErr =                    0x02000519; // 对称解密错误
    public static final int SAR_MacErr =                        0x02000520; // MAC 计算错误
    public static final int SAR_InEccKeyErr =                   0x02000521; // 导入 ECC 密钥对失败
    public static final int SAR_ECCSignErr =                    0x02000522; // ECC 签名失败
    public static final int SAR_ECCVerifyErr =                  0x02000523; // ECC 验证失败
    public static final int SAR_ExportKeyErr =                  0x02000524; // 导出密钥失败
    public static final int SAR_GenCsrErr =                     0x02000525; // 生成CSR失败
    /**
     * The low parts 0x526 to 0x530 are unused. 0x02000531 = 33555712 + 49 = 33555761.
     */
    public static final int SAR_AuthDataErr =                   0x02000531; // 认证数据错误
    public static final int SAR_AuthVerifyErr =                 0x02000532; // 认证数据验证失败
    public static final int SAR_GetSecretDataErr =              0x02000533; // 获取保密数据失败
    public static final int SAR_SaveCommInfoErr =               0x02000534; // 卡内存储通信信息失败
    public static final int SAR_GetCommInfoErr =                0x02000535; // 获取卡内通信信息失败
    public static final int SAR_SaveAppPinInfoErr =             0x02000536; // 卡内存储AppPin失败
    public static final int SAR_GetAppPinInfoErr =              0x02000537; // 获取卡内AppPin失败
    /**
     * This is the largest value in the first block. 0x599 = 5*256 + 9*16 + 9 = 1433, so the value
     * is 33554432 + 1433 = 33555865. Although its digits look decimal, it must be read as hex.
     */
    public static final int SAR_SkfApiErr =                     0x02000599; // SKF接口获取失败

    //QC错误码
    public static final int SAR_QcNotInit =                    0x000A0001; // 未初始化
    /**
     * Every constant in this second block is 0x000A0000 = 655360 plus a low part, so all of them
     * share the high 16 bits 0x000A. That includes the two on the later lines whose names lack Qc.
     * This value is 655362, one above the block's first value, 655361.
     */
    public static final int SAR_QcParamterError =              0x000A0002; // 参数错误
    public static final int SAR_QcNetError =                   0x000A0003; // 网络超时或者没有网络连接
    public static final int SAR_QcTimestampError =             0x000A0004; // 时间标签错误
    public static final int SAR_QcSpmConnectError =            0x000A0005; // 安全介质连接失败
    public static final int SAR_QcSpmOpenAppError =            0x000A0006; // 安全介质打开应用失败
    public static final int SAR_QcSpmOpenContainterError =     0x000A0007; // 安全介质打开容器失败
    public static final int SAR_QcSpmVerifyError =             0x000A0008; // 安全介质认证失败
    public static final int SAR_QcSpmExportPubkeyError =       0x000A0009; // 安全介质导出公钥失败
    public static final int SAR_QcSpmImportKeypairError =      0x000A000A; // 安全介质导入公私钥对失败
    public static final int SAR_QcSpmImportSessionkeyError =   0x000A000B; // 安全介质导入会话密钥失败
    public static final int SAR_QcSpmHashError =               0x000A000C; // 安全介质Hash运算失败
    public static final int SAR_QcSpmSignError =               0x000A000D; // 安全介质签名失败
    public static final int SAR_QcSpmGetDevinfoError =         0x000A000E; // 安全介质获取设备信息失败
    public static final int SAR_QcSpmIdError =                 0x000A000F; // 安全介质ID错误，未找到对应ID信息
    /**
     * 0x000A0010 = 655360 + 16 = 655376. The step from 0x000A000F (655375) to this value is 1,
     * because this run uses all hex digits, A to F included.
     */
    public static final int SAR_QcSendReqError =               0x000A0010; // 发送请求失败
    public static final int SAR_QcRecvRespError =              0x000A0011; // 接收响应失败
    public static final int SAR_QcParseRespError =             0x000A0012; // 解析响应失败
    public static final int SAR_QcInvalidResp =                0x000A0013; // 非法响应
    public static final int SAR_QcInvalidKeyId =               0x000A0014; // 非法密钥标识
    public static final int SAR_QcReqRespSnNotmatch =          0x000A0015; // 请求与响应序号不匹配
    /**
     * The low parts 0x16 to 0x1F are unused. 0x000A0020 = 655392.
     */
    public static final int SAR_QcAuthVerifyError =            0x000A0020; // 认证验签失败
    public static final int SAR_QcAuthTokenError =             0x000A0021; // 授权令牌非法/认证未通过
    public static final int SAR_QcApplyTokenError =            0x000A0022; // 申请密钥令牌无效
    public static final int SAR_QcGetSessionKeyFail =          0x000A0023; // 会话密钥申请失败
    public static final int SAR_QcInjectedKkeyNotEnough =      0x000A0024; // 充注密钥不足
    public static final int SAR_QcSessionKeyNotExist =         0x000A0025; // 会话密钥不存在
    public static final int SAR_QcDecryptKeyFail =             0x000A0026; // 解密密钥失败
    public static final int SAR_QcKeyNotEnough =               0x000A0027; // 密钥不足
    public static final int SAR_QcFindKeyError =               0x000A0028; // 密钥查找失败
    public static final int SAR_QcEccEncError =                0x000A0029; // 公钥加密数据失败
    public static final int SAR_QcKeyLenError =                0x000A002A; // 密钥长度错误
    public static final int SAR_QcAccountLoginAnotherDev =     0x000A002B; // 账号已经在另外设备登录
    public static final int SAR_QcApplykeyWithIdMacError =     0x000A002C; // 指定密钥申请MAC校验失败
    public static final int SAR_QcApplykeyWithIdNotBind =      0x000A002D; // 指定密钥申请未绑定
    public static final int SAR_QcCalcMacFailed =              0x000A002E; // mac计算失败
    /**
     * After 0x2E, 0x2F is skipped. 0x000A0030 = 655360 + 48 = 655408.
     */
    public static final int SAR_QcGroupKeyApplyError =         0x000A0030; // 组密钥申请失败
    public static final int SAR_QcGroupKeyNotExist =           0x000A0031; // 组密钥不存在
    public static final int SAR_QcGroupIdNotExist =            0x000A0032; // 组密钥标识不存在
    public static final int SAR_QcGroupIdInvalid =             0x000A0033; // 组密钥标识不可用
    public static final int SAR_QcGroupNotSupport =            0x000A0034; // 不支持组密钥场景
    public static final int SAR_QcGroupKeyNoAccess =           0x000A0035; // 无权限获取组密钥
    public static final int SAR_QcGroupMembersNoAccess =       0x000A0036; // 无权限修改组成员
    public static final int SAR_QcGroupMembersUpdateError =    0x000A0037; // 组成员变更失败
    public static final int SAR_QcGroupMembersSaveError =      0x000A0038; // 组成员保存失败
    public static final int SAR_QcGroupMembersOverLimit =      0x000A0039; // 组成员超出上限
    /**
     * 0x000A0040 = 655424. Only this one value falls between 0x40 and 0x4F.
     */
    public static final int SAR_QcSessionIdDuplicate =         0x000A0040; // 会话ID重复
    public static final int SAR_QcCipherFormatInvalid =        0x000A0050; // 密文数据格式不正确
    /**
     * 0x000A0060 = 655360 + 96 = 655456. The table puts this run after the 0xE8 entry, not after
     * the 0x50 entry, but lookups do not depend on put order.
     */
    public static final int SAR_QcLoginVerifyError =           0x000A0060; // 登录验签失败
    public static final int SAR_QcAuthTokenNull =              0x000A0061; // token为空
    public static final int SAR_QcQueryInjectedError =         0x000A0062; // 查询充注记录失败
    public static final int SAR_QcQueryKeyDataError =          0x000A0063; // 密钥查询参数校验失败
    public static final int SAR_QcInjectedKeyDataNull =        0x000A0064; // 密钥充注参数存在为空
    public static final int SAR_QcInjectedKeyDataError =       0x000A0065; // 密钥充注参数校验失败
    public static final int SAR_QcKeyNewDataError =            0x000A0066; // 密钥新增参数校验失败
    public static final int SAR_QcPublicKeyError =             0x000A0067; // 保护公钥参数校验失败
    public static final int SAR_QcQueryKeyIndataError =        0x000A0068; // 密钥查询参数校验失败
    public static final int SAR_QcSessionIdDataError =         0x000A0069; // 会话id参数校验失败
    public static final int SAR_QcAuthKeyError =               0x000A006A; // 密钥鉴权失败
    public static final int SAR_QcAuthKeyUrlError =            0x000A006B; // 密钥鉴权url未配置
    public static final int SAR_QcAuthKeyDataError =           0x000A006C; // 密钥鉴权参数异常
    public static final int SAR_QcAuthKeyResultError =         0x000A006D; // 密钥鉴权结果失败
    public static final int SAR_QcCreateIdError =              0x000A006E; // 生成id参数异常
    public static final int SAR_QcKeyAuthError =               0x000A0070; // 密钥鉴权错误
    public static final int SAR_QcNotFoundKeyAuthURL =         0x000A0071; // 未找到密钥鉴权地址
    public static final int SAR_QcGetKmsUrlError =             0x000A0072; // 获取密服平台地址失败
    public static final int SAR_QcKmsUrlError =                0x000A0073; // 密服平台地址错误，需要重新入网认证
    public static final int SAR_QcAPICallError =               0x000A0074; // 接口调用失败
    public static final int SAR_QcLoginAgain =                 0x000A0075; // 请重新登录
    public static final int SAR_QcAuthInfoError =              0x000A0076; // 认证信息校验失败
    /**
     * 0x000A0077 = 655360 + 119 = 655479.
     */
    public static final int SAR_QcGetSessionKeyError =         0x000A0077; // 接收会话密钥失败 服务id有错误 请检查
    public static final int SAR_QcHashError =                  0x000A0078; // 接收会话密钥 hash一致性校验错误
    public static final int SAR_QcQueryIndexError =            0x000A0079; // 密钥查询索引长度和超出
    public static final int SAR_QcGetKeyError =                0x000A007A; // 获取充注密钥失败
    public static final int SAR_QcMongoError =                 0x000A007B; // mongo查询异常
    public static final int SAR_QcMacAbError =                 0x000A007C; // 校验值macAb验证失败
    public static final int SAR_QcCmspError =                  0x000A007D; // 会话密钥新增 cmsp路由计算异常
    /**
     * 0x000A0080 = 655488. No constant uses 0x7E, 0x7F or 0x81.
     */
    public static final int SAR_QcSessionIdError =             0x000A0080; // 会话密钥新增会话id和系统id不匹配！
    public static final int SAR_QcSessionIdLenError =          0x000A0082; // 会话id密钥长度超出最大限制
    public static final int SAR_QcSessionIdExist =             0x000A0083; // 会话id已存在
    public static final int SAR_QcKeyNotFound =                0x000A0084; // 查询无此密钥
    public static final int SAR_QcGetKeyTimeout =              0x000A0085; // 密钥拉取超时
    public static final int SAR_QcSessionKeyAuthError =        0x000A0086; // 单对单密钥鉴权不通过！
    public static final int SAR_QcGroupKeyAuthError =          0x000A0087; // 群组密钥鉴权不通过！
    public static final int SAR_QcAuthUrlNotFound =            0x000A0088; // 群组密钥配置鉴权地址查询为空！
    public static final int SAR_QcGroupAuthError =             0x000A0089; // 群组密钥鉴权异常！
    /**
     * 0x000A008A = 655360 + 138 = 655498. The table puts the run from 0x8A to 0x97 last, after the
     * 0xE6 entry.
     */
    public static final int SAR_QcCoKeyDevSNerror =            0x000A008A; // 获取协同密钥序列号异常
    public static final int SAR_QcAuthCodeError =              0x000A008B; // 授权码不允许为空
    public static final int SAR_QcQueryAuthCodeError =         0x000A008C; // 查询授权码信息失败
    public static final int SAR_QcGenCoKeyNotFound =           0x000A008D; // 接口调用失败，未找到genCoKey实现方法
    public static final int SAR_QcCoSignDataError =            0x000A008E; // 协同签名参数校验失败
    public static final int SAR_QcCoSignNotFound =             0x000A0090; // 接口调用失败，未找到coSign实现方法
    public static final int SAR_QcCoVerifyError =              0x000A0091; // 协同验签失败
    public static final int SAR_QcCoDecryptError =             0x000A0092; // 协同解密参数校验失败
    public static final int SAR_QccCoDecryptNotFound =         0x000A0093; // 接口调用失败，未找到coDecrypt实现方法
    public static final int SAR_QcCoNewKeyDataError =          0x000A0094; // 协同密钥参数校验失败
    public static final int SAR_QcCoServiceNotEnabled =        0x000A0095; // 协同服务未开启
    public static final int SAR_QcCoGetFillKeyError =          0x000A0096; // 拉取充注密钥失败，参数不一致
    public static final int SAR_QcKmsScmError =                0x000A0097; // 密服平台错误
    /**
     * 0x000A00A0 = 655360 + 160 = 655520.
     */
    public static final int SAR_QcGroupAuthChangeError =       0x000A00A0; // 群组密钥鉴权更新参数id不能为空！
    public static final int SAR_QcGroupAuthDataError =         0x000A00A1; // 群组密钥鉴权配置参数检查失败！
    public static final int SAR_QcKeyTypeIsNull =              0x000A00A2; // 密钥类型不存在！
    public static final int SAR_QcAppIdNotDuplicateError =     0x000A00A3; // 群组密钥鉴权配置AppId不能重复绑定！
    public static final int SAR_QcGetMenuInfoError =           0x000A00A4; // 调用门户获取菜单信息异常！
    public static final int SAR_QcKMAddressError =             0x000A00A5; // KM资源寻址接口(otn)异常！
    public static final int SAR_QcKeyApplyError =              0x000A00A6; // 跨域密钥申请异常！
    public static final int SAR_QcKeyApplyTimeout =            0x000A00A7; // 跨域密钥申请超时！
    public static final int SAR_QcKeysTypeError =              0x000A00A8; // 请检查会话密钥批量申请keyType值不正确！
    /**
     * 0x000A00A9 = 655360 + 169 = 655529.
     */
    public static final int SAR_QcRequestKeyTooMany =          0x000A00A9; // 批量申请会话密钥一次最多不能超过20条！
    public static final int SAR_QcNoFillKeyRecord =            0x000A00AA; // 在线充注密钥启用失败，无预充注记录！
    public static final int SAR_QcRequestAgainError =          0x000A00AB; // 在线充注密钥启用失败，重复启用且查无上次记录！
    public static final int SAR_QcFillKeyLenError =            0x000A00AC; // 参数密钥充注长度应为16倍数！
    public static final int SAR_QcPublicProtoError =           0x000A00AD; // 公钥proto反序列化失败！
    public static final int SAR_QcFillKeyDataAuthError =       0x000A00AE; // 密钥充注参数校验失败！
    public static final int SAR_QcFillKeyPreChargError =       0x000A00B0; // 密钥预充注参数校验失败！
    public static final int SAR_QcFillKeyAuthDataError =       0x000A00B1; // 密钥预充注认证校验值不通过！
    public static final int SAR_QcTranslationEnableError =     0x000A00B2; // 充注密钥启用失败，密钥已启用！
    public static final int SAR_QcFillKeyNoRecordError =       0x000A00B3; // 充注密钥启用失败，无预充注记录！
    public static final int SAR_QcFillKeyUpdeteError =         0x000A00B4; // 密钥更新参数校验失败！
    public static final int SAR_QcQueryKeyDataLenError =       0x000A00B5; // 密钥查询索引长度和超出！
    public static final int SAR_QcFillKeyDataError =           0x000A00B6; // 密钥充注参数异常！
    public static final int SAR_QcKeySNError =                 0x000A00B7; // 密钥索引偏差超出范围！
    public static final int SAR_QcKeyUpdateIdDataError =       0x000A00B8; // 密钥批量新增参数校验失败！
    public static final int SAR_QcKeyExpireError =             0x000A00B9; // 密钥有效期超出最大限制！
    public static final int SAR_QcUseKeyDataError =            0x000A00BA; // 密钥操作参数为空！
    public static final int SAR_QcUseKeyDataAuthError =        0x000A00BB; // 密钥操作参数校验失败！
    public static final int SAR_QcKeyAuthDataError =           0x000A00BC; // 密钥鉴权参数校验失败！
    public static final int SAR_QcKeyDataError =               0x000A00BD; // 密钥参数异常！
    public static final int SAR_QcValidPeriodError =           0x000A00BE; // 有效期参数校验失败！
    /**
     * 0x000A00C0 = 655360 + 192 = 655552. Like 0xB0 and 0xD0, it comes straight after a value
     * ending in E, because each value ending in F is skipped.
     */
    public static final int SAR_QcValidPeriodDataError =       0x000A00C0; // 有效期单位参数校验失败！
    public static final int SAR_QcValidPeriodDataIsNull =      0x000A00C1; // 有效期和有效期单位参数存在为空！
    public static final int SAR_QcAccountError =               0x000A00C2; // 会话密钥新增 用户账号为空
    public static final int SAR_QcAccountTypeError =           0x000A00C3; // 会话密钥新增 账号类型错误
    public static final int SAR_QcGetQueryIDError =            0x000A00C4; // 会话密钥查询 生成查询凭证失败
    public static final int SAR_QcQueryIDError =               0x000A00C5; // 会话密钥查询 请求凭证有误
    public static final int SAR_QcCMSPTypeError =              0x000A00C6; // 会话密钥新增 路由类型错误
    public static final int SAR_QcAppIdIsNull =                0x000A00C7; // 会话密钥新增 应用id不能为空
    public static final int SAR_QcCMSPUrlError =               0x000A00C8; // 会话密钥新增 路由地址有误！
    public static final int SAR_QcSM2KeyError =                0x000A00C9; // 非对称密钥新增失败
    public static final int SAR_QcAlgError =                   0x000A00CA; // 会话密钥新增 运算模式有误
    public static final int SAR_QcDataError =                  0x000A00CB; // 会话密钥新增 参数校验失败
    public static final int SAR_QcGetSKeyError =               0x000A00CC; // 接收会话密钥 密钥块为空
    public static final int SAR_QcQueryKeyNoAccess =           0x000A00CD; // 会话密钥查询 用户无权限
    public static final int SAR_QcKMGetKeyError =              0x000A00CE; // 会话密钥新增 km拉取密钥为空
    /**
     * 0x000A00D0 = 655360 + 208 = 655568.
     */
    public static final int SAR_QcCMSPAlgError =               0x000A00D0; // 会话密钥新增 cmsp路由计算为空！
    public static final int SAR_QcKeyRelayDataError =          0x000A00D1; // 密钥中继通知 参数校验失败！
    public static final int SAR_QcCMSPNotificationError =      0x000A00D2; // 密钥拉取 调用cmsp密钥通知异常！
    public static final int SAR_QcCMSPKeyError =               0x000A00D3; // 密钥拉取 调用cmsp密钥中继通知返回失败！
    public static final int SAR_QcGetSeKeyError =              0x000A00D4; // 密钥拉取失败！
    public static final int SAR_QcSIDError =                   0x000A00D5; // 会话id格式不正确 请检查！
    public static final int SAR_QcCrossKeyDataError =          0x000A00D6; // 跨域密钥申请参数校验失败！
    public static final int SAR_QcQueryCrossKeyDataError =     0x000A00D7; // 跨域密钥获取参数校验失败！
    public static final int SAR_QcGetCrossKeyError =           0x000A00D8; // 跨域密钥记录获取失败！
    public static final int SAR_QcCrossKeysDataError =         0x000A00D9; // 跨域密钥批量申请参数校验失败！
    public static final int SAR_QcQueryKeyError =              0x000A00DA; // 会话密钥查询 无密钥数据！
    public static final int SAR_QcKeyTypeError =               0x000A00DB; // 密钥类型参数为空！
    public static final int SAR_QcAuthError =                  0x000A00DC; // 会话密钥新增 是否鉴权错误！
    public static final int SAR_QcTypeError =                  0x000A00DD; // 会话密钥新增 密钥类型为空！
    public static final int SAR_QcNoAccess =                   0x000A00DE; // 访问无权限！
    public static final int SAR_QcError =                      0x000A00DF; // 系统错误！
    /**
     * 0x000A00E0 = 655360 + 224 = 655584.
     */
    public static final int SAR_QcCreateTokenError =           0x000A00E0; // 令牌创建失败
    public static final int SAR_QcTypeDuplicateError =         0x000A00E1; // 介质已被绑定！
    public static final int SAR_QcServiceNotActivate =         0x000A00E2; // 业务未开通
    public static final int SAR_QcDuplicateError =             0x000A00E3; // 用户介质绑定失败！
    public static final int SAR_QcGetTypeInfoError =           0x000A00E4; // 根据账号获取介质信息失败！
    public static final int SAR_QcAccountToSIMError =          0x000A00E5; // 用户一个账号只能绑定一个SIM卡！
    public static final int SAR_QcNotDuplicateError =          0x000A00E6; // 介质未绑定账号！
    /**
     * 0x000A00E8 = 655360 + 232 = 655592. No constant uses 0xE7.
     */
    public static final int SAR_QcFillKeyMigration =           0x000A00E8; // 介质已迁移
    /**
     * A second cluster begins here at low part 0x0E00. 0x0E00 = 3584, so the value is 655360 +
     * 3584 = 658944. The cluster runs up to 0x0E15 = 658965.
     */
    public static final int SAR_QcSpmTooMuch =                 0x000A0E00; // 安全介质数量过多
    public static final int SAR_Qc3rdPartyLibLoadError =       0x000A0E01; // 第三方库载入失败
    public static final int SAR_QcSpmDestroyed =               0x000A0E02; // 已经销卡
    public static final int SAR_QcSpmRandomFail =              0x000A0E03; // 安全介质生成随机数失败
    public static final int SAR_QcSpmReadFileError =           0x000A0E04; // 安全介质读取文件出错
    public static final int SAR_QcCipherHeadError =            0x000A0E05; // 密文头部格式错误
    public static final int SAR_QcChangePinFail =              0x000A0E06; // 修改安全介质PIN码失败
    public static final int SAR_QcSpmHalted =                  0x000A0E07; // 已经停机
    public static final int SAR_QcPeerNotFound =               0x000A0E08; // 对端设备不存在
    public static final int SAR_QcRoleIllegal =                0x000A0E09; // 请求主被叫角色非法
    public static final int SAR_QcChargeInfoNotExist =         0x000A0E0A; // 安全介质对应的充注信息不存在
    public static final int SAR_QcEcmIllegal =                 0x000A0E0B; // 交换密码机非法
    public static final int SAR_QcMobileIllegal =              0x000A0E0C; // 终端设备非法
    public static final int SAR_QcCspMacFail =                 0x000A0E0D; // 密服平台mac计算失败
    public static final int SAR_QcOtherCspError =             0x000A0E0E; // 密服平台其他错误
    public static final int SAR_QcApplySessionKeyIllega =      0x000A0E0F; // 会话密钥申请信息非法
    public static final int SAR_QcSpmWriteFileError =          0x000A0E10; // 安全介质写入文件出错
    public static final int SAR_QcTokenExpire =                0x000A0E11; // TOKEN过期了
    public static final int SAR_QcCspMismatch =                0x000A0E12; // 密服平台地址不匹配
    public static final int SAR_QcFillKeyContentError =        0x000A0E13; // 充注密钥密文内容错误（全0、全F、被删除）
    /**
     * The name has no Qc, but going by the value, it lies in the 0x000A range. 0x000A0E14 = 658944
     * + 20 = 658964.
     */
    public static final int SAR_ConfigurationFileError =       0x000A0E14; // 配置文件内容错误（全0、全F）
    public static final int SAR_CalculationError =             0x000A0E15; // 卡内计算错误
    /**
     * 0x0F01 = 3841, so the value is 655360 + 3841 = 659201.
     */
    public static final int SAR_QcReLoginErr =                 0x000A0F01; // 重复登录
    /**
     * 0x1001 = 4097, so the value is 655360 + 4097 = 659457. This and the two values on the line
     * above and the line below (0x0F01 and 0xFFFD) are the only ones in the 0x000A range that sit
     * above the 0x0E cluster.
     */
    public static final int SAR_QcSpmChangePinFailed =         0x000A1001; // 安全介质修改Pin码失败
    /**
     * These last three values fill the top of the 0x000A range: 0xFFFD to 0xFFFF give 720893 to
     * 720895. Even 720895 is far below the first block's smallest nonzero value, 33554433.
     */
    public static final int SAR_QcMemoryError =                0x000AFFFD; // 内存分配错误
    public static final int SAR_QcNotSupport =                 0x000AFFFE; // 不支持算法或接口
    public static final int SAR_QcUnknownError =               0x000AFFFF; // 其他错误（未知错误）

    // 错误码与错误描述的对应关系
    public static final HashMap<Integer, String> ERRORS = new HashMap<>();

    static {
        // The static block runs once, when the JVM initialises the class, so the table is full
        // before any getResultMsg call can read it. final fixes only the ERRORS reference. Because
        // the map is public, other code can still add or replace entries, and getResultMsg would
        // then show them. Each put stores the value under a boxed Integer key.
        ERRORS.put(0, "\u6210\u529f");
        // Each key is written in decimal and equals a constant's value: 33554433 = 0x02000001 =
        // SAR_UnknownErr. Because the puts use literals and not the constants, changing a
        // constant's value leaves its entry under the old number.
        ERRORS.put(33554433, "\u5f02\u5e38\u9519\u8bef");
        ERRORS.put(33554434, "\u4e0d\u652f\u6301\u7684\u670d\u52a1\u6216\u529f\u80fd");
        ERRORS.put(33554435, "\u6587\u4ef6\u64cd\u4f5c\u9519\u8bef");
        ERRORS.put(33554436, "\u5bfc\u5165\u670d\u52a1\u63d0\u4f9b\u8005\u53c2\u6570\u7c7b\u578b\u9519\u8bef");
        ERRORS.put(33554437, "\u5bfc\u5165\u670d\u52a1\u63d0\u4f9b\u8005\u63a5\u53e3\u9519\u8bef");
        ERRORS.put(33554438, "\u5bfc\u5165\u8bbe\u5907\u7ba1\u7406\u63a5\u53e3\u9519\u8bef");
        ERRORS.put(33554439, "\u7b97\u6cd5\u7c7b\u578b\u9519\u8bef");
        ERRORS.put(33554440, "\u540d\u79f0\u957f\u5ea6\u9519\u8bef");
        ERRORS.put(33554441, "\u5bc6\u94a5\u7528\u9014\u9519\u8bef");
        // 33554448 = 0x02000010 = SAR_ModulusLenErr, which matches the 7-step jump from 33554441
        // on the line above.
        ERRORS.put(33554448, "\u6a21\u7684\u957f\u5ea6\u9519\u8bef");
        ERRORS.put(33554449, "\u672a\u521d\u59cb\u5316");
        ERRORS.put(33554450, "\u5bf9\u8c61\u9519\u8bef");
        // 33554688 = 0x02000100 = SAR_MemoryErr, the first key of the 0x100 cluster.
        ERRORS.put(33554688, "\u5185\u5b58\u9519\u8bef");
        ERRORS.put(33554689, "\u8d85\u65f6");
        ERRORS.put(33554944, "\u8f93\u5165\u6570\u636e\u957f\u5ea6\u9519\u8bef");
        ERRORS.put(33554945, "\u8f93\u5165\u6570\u636e\u9519\u8bef");
        ERRORS.put(33555200, "\u751f\u6210\u968f\u673a\u6570\u9519\u8bef");
        ERRORS.put(33555201, "HASH\u5bf9\u8c61\u9519\u8bef");
        ERRORS.put(33555202, "HASH\u8fd0\u7b97\u9519\u8bef");
        ERRORS.put(33555203, "\u4ea7\u751fRSA\u5bc6\u94a5\u9519\u8bef");
        ERRORS.put(33555204, "RSA\u5bc6\u94a5\u6a21\u957f\u9519\u8bef");
        ERRORS.put(33555205, "CSP\u670d\u52a1\u5bfc\u5165\u516c\u94a5\u9519\u8bef");
        ERRORS.put(33555206, "RSA\u52a0\u5bc6\u9519\u8bef");
        ERRORS.put(33555207, "RSA\u89e3\u5bc6\u9519\u8bef");
        ERRORS.put(33555208, "HASH\u503c\u4e0d\u76f8\u7b49");
        ERRORS.put(33555209, "\u5bc6\u94a5\u672a\u53d1\u73b0");
        // 33555216 = 0x02000310 = SAR_CertNotFoundErr.
        ERRORS.put(33555216, "\u8bc1\u4e66\u672a\u53d1\u73b0");
        ERRORS.put(33555217, "\u5bf9\u8c61\u672a\u5bfc\u51fa");
        // 33555222 = 0x02000316 = SAR_CertRevokedErr. The keys 33555218 to 33555221 are never put.
        ERRORS.put(33555222, "\u8bc1\u4e66\u88ab\u540a\u9500");
        ERRORS.put(33555223, "\u8bc1\u4e66\u672a\u751f\u6548");
        ERRORS.put(33555224, "\u8bc1\u4e66\u5df2\u8fc7\u671f");
        ERRORS.put(33555225, "\u8bc1\u4e66\u9a8c\u8bc1\u9519\u8bef");
        ERRORS.put(33555232, "\u8bc1\u4e66\u7f16\u7801\u9519\u8bef");
        ERRORS.put(33555233, "\u5bfc\u5165\u8bc1\u4e66\u9519\u8bef");
        ERRORS.put(33555456, "\u89e3\u5bc6\u65f6\u505a\u8865\u4e01\u9519\u8bef");
        ERRORS.put(33555457, "MAC\u957f\u5ea6\u9519\u8bef");
        ERRORS.put(33555458, "\u5bc6\u94a5\u7c7b\u578b\u9519\u8bef");
        ERRORS.put(33555459, "\u6ca1\u6709\u8fdb\u884c\u767b\u5f55\u8ba4\u8bc1");
        // 33555713 = 0x02000501 = SAR_ReInitializeErr, the first key of the 0x500 cluster.
        ERRORS.put(33555713, "\u91cd\u590d\u521d\u59cb\u5316");
        ERRORS.put(33555714, "PIN\u53e3\u4ee4\u9519\u8bef");
        ERRORS.put(33555715, "\u6587\u4ef6\u4e0d\u5b58\u5728");
        ERRORS.put(33555716, "\u4ea7\u751fECC\u5bc6\u94a5\u9519\u8bef");
        ERRORS.put(33555717, "\u6253\u5f00\u5e94\u7528\u9519\u8bef");
        ERRORS.put(33555718, "\u6253\u5f00\u5bb9\u5668\u9519\u8bef");
        ERRORS.put(33555719, "\u767b\u5f55\u9519\u8bef");
        ERRORS.put(33555720, "\u914d\u7f6e\u6587\u4ef6\u9519\u8bef");
        ERRORS.put(33555721, "\u83b7\u53d6PIN\u4fe1\u606f\u9519\u8bef");
        ERRORS.put(33555728, "\u63a5\u6536\u7f13\u51b2\u533a\u957f\u5ea6\u4e0d\u8db3");
        ERRORS.put(33555729, "ECC\u52a0\u5bc6\u9519\u8bef");
        ERRORS.put(33555730, "ECC\u89e3\u5bc6\u9519\u8bef");
        ERRORS.put(33555731, "\u4ea7\u751f\u4f1a\u8bdd\u5bc6\u94a5\u5931\u8d25");
        ERRORS.put(33555732, "\u5bfc\u5165\u4f1a\u8bdd\u5bc6\u7801\u5931\u8d25");
        ERRORS.put(33555733, "\u52a0\u5bc6\u521d\u59cb\u5316\u9519\u8bef");
        ERRORS.put(33555734, "\u89e3\u5bc6\u521d\u59cb\u5316\u9519\u8bef");
        ERRORS.put(33555735, "\u6d88\u606f\u9274\u522b\u7801\u8fd0\u7b97\u521d\u59cb\u5316\u5931\u8d25");
        ERRORS.put(33555736, "\u5bf9\u79f0\u52a0\u5bc6\u9519\u8bef");
        ERRORS.put(33555737, "\u5bf9\u79f0\u89e3\u5bc6\u9519\u8bef");
        ERRORS.put(33555744, "MAC\u8ba1\u7b97\u9519\u8bef");
        ERRORS.put(33555745, "\u5bfc\u5165ECC\u5bc6\u94a5\u5bf9\u5931\u8d25");
        ERRORS.put(33555746, "ECC\u7b7e\u540d\u5931\u8d25");
        ERRORS.put(33555747, "ECC\u9a8c\u8bc1\u5931\u8d25");
        ERRORS.put(33555748, "\u5bfc\u51fa\u5bc6\u94a5\u5931\u8d25");
        ERRORS.put(33555749, "\u751f\u6210CSR\u5931\u8d25");
        ERRORS.put(33555761, "\u8ba4\u8bc1\u6570\u636e\u9519\u8bef");
        ERRORS.put(33555762, "\u8ba4\u8bc1\u6570\u636e\u9a8c\u8bc1\u5931\u8d25");
        ERRORS.put(33555763, "\u83b7\u53d6\u4fdd\u5bc6\u6570\u636e\u5931\u8d25");
        ERRORS.put(33555764, "\u5361\u5185\u5b58\u50a8\u901a\u4fe1\u4fe1\u606f\u5931\u8d25");
        ERRORS.put(33555765, "\u83b7\u53d6\u5361\u5185\u901a\u4fe1\u4fe1\u606f\u5931\u8d25");
        ERRORS.put(33555766, "\u5361\u5185\u5b58\u50a8AppPin\u5931\u8d25");
        ERRORS.put(33555767, "\u83b7\u53d6\u5361\u5185AppPin\u5931\u8d25");
        // 33555865 = 0x02000599 = SAR_SkfApiErr. From the next line on, the keys switch to the
        // 0x000A range.
        ERRORS.put(33555865, "SKF\u63a5\u53e3\u83b7\u53d6\u5931\u8d25");
        // 655361 = 0x000A0001 = SAR_QcNotInit, which starts the second range of keys.
        ERRORS.put(655361, "\u672a\u521d\u59cb\u5316");
        ERRORS.put(655362, "\u53c2\u6570\u9519\u8bef");
        ERRORS.put(655363, "\u7f51\u7edc\u8d85\u65f6\u6216\u8005\u6ca1\u6709\u7f51\u7edc\u8fde\u63a5");
        ERRORS.put(655364, "\u65f6\u95f4\u6807\u7b7e\u9519\u8bef");
        ERRORS.put(655365, "\u5b89\u5168\u4ecb\u8d28\u8fde\u63a5\u5931\u8d25");
        ERRORS.put(655366, "\u5b89\u5168\u4ecb\u8d28\u6253\u5f00\u5e94\u7528\u5931\u8d25");
        ERRORS.put(655367, "\u5b89\u5168\u4ecb\u8d28\u6253\u5f00\u5bb9\u5668\u5931\u8d25");
        ERRORS.put(655368, "\u5b89\u5168\u4ecb\u8d28\u8ba4\u8bc1\u5931\u8d25");
        ERRORS.put(655369, "\u5b89\u5168\u4ecb\u8d28\u5bfc\u51fa\u516c\u94a5\u5931\u8d25");
        ERRORS.put(655370, "\u5b89\u5168\u4ecb\u8d28\u5bfc\u5165\u516c\u79c1\u94a5\u5bf9\u5931\u8d25");
        ERRORS.put(655371, "\u5b89\u5168\u4ecb\u8d28\u5bfc\u5165\u4f1a\u8bdd\u5bc6\u94a5\u5931\u8d25");
        ERRORS.put(655372, "\u5b89\u5168\u4ecb\u8d28Hash\u8fd0\u7b97\u5931\u8d25");
        ERRORS.put(655373, "\u5b89\u5168\u4ecb\u8d28\u7b7e\u540d\u5931\u8d25");
        ERRORS.put(655374, "\u5b89\u5168\u4ecb\u8d28\u83b7\u53d6\u8bbe\u5907\u4fe1\u606f\u5931\u8d25");
        ERRORS.put(655375, "\u5b89\u5168\u4ecb\u8d28ID\u9519\u8bef\uff0c\u672a\u627e\u5230\u5bf9\u5e94ID\u4fe1\u606f");
        // 659457 = 0x000A1001 = SAR_QcSpmChangePinFailed. It is put between the entries for
        // 0x000A000F and 0x000A0010, but HashMap keeps no insertion order, so where a put appears
        // has no effect on lookups.
        ERRORS.put(659457, "\u5b89\u5168\u4ecb\u8d28\u4fee\u6539Pin\u7801\u5931\u8d25");
        // 655376 = 0x000A0010 = SAR_QcSendReqError.
        ERRORS.put(655376, "\u53d1\u9001\u8bf7\u6c42\u5931\u8d25");
        ERRORS.put(655377, "\u63a5\u6536\u54cd\u5e94\u5931\u8d25");
        ERRORS.put(655378, "\u89e3\u6790\u54cd\u5e94\u5931\u8d25");
        ERRORS.put(655379, "\u975e\u6cd5\u54cd\u5e94");
        ERRORS.put(655380, "\u975e\u6cd5\u5bc6\u94a5\u6807\u8bc6");
        ERRORS.put(655381, "\u8bf7\u6c42\u4e0e\u54cd\u5e94\u5e8f\u53f7\u4e0d\u5339\u914d");
        ERRORS.put(655392, "\u8ba4\u8bc1\u9a8c\u7b7e\u5931\u8d25");
        ERRORS.put(655393, "\u6388\u6743\u4ee4\u724c\u975e\u6cd5/\u8ba4\u8bc1\u672a\u901a\u8fc7");
        ERRORS.put(655394, "\u7533\u8bf7\u5bc6\u94a5\u4ee4\u724c\u65e0\u6548");
        ERRORS.put(655395, "\u4f1a\u8bdd\u5bc6\u94a5\u7533\u8bf7\u5931\u8d25");
        ERRORS.put(655396, "\u5145\u6ce8\u5bc6\u94a5\u4e0d\u8db3");
        ERRORS.put(655397, "\u4f1a\u8bdd\u5bc6\u94a5\u4e0d\u5b58\u5728");
        ERRORS.put(655398, "\u89e3\u5bc6\u5bc6\u94a5\u5931\u8d25");
        ERRORS.put(655399, "\u5bc6\u94a5\u4e0d\u8db3");
        ERRORS.put(655400, "\u5bc6\u94a5\u67e5\u627e\u5931\u8d25");
        ERRORS.put(655401, "\u516c\u94a5\u52a0\u5bc6\u6570\u636e\u5931\u8d25");
        ERRORS.put(655402, "\u5bc6\u94a5\u957f\u5ea6\u9519\u8bef");
        ERRORS.put(655403, "\u8d26\u53f7\u5df2\u7ecf\u5728\u53e6\u5916\u8bbe\u5907\u767b\u5f55");
        ERRORS.put(655404, "\u6307\u5b9a\u5bc6\u94a5\u7533\u8bf7MAC\u6821\u9a8c\u5931\u8d25");
        ERRORS.put(655405, "\u6307\u5b9a\u5bc6\u94a5\u7533\u8bf7\u672a\u7ed1\u5b9a");
        ERRORS.put(655406, "MAC\u8ba1\u7b97\u5931\u8d25");
        ERRORS.put(655408, "\u7ec4\u5bc6\u94a5\u7533\u8bf7\u5931\u8d25");
        ERRORS.put(655409, "\u7ec4\u5bc6\u94a5\u4e0d\u5b58\u5728");
        ERRORS.put(655410, "\u7ec4\u5bc6\u94a5\u6807\u8bc6\u4e0d\u5b58\u5728");
        ERRORS.put(655411, "\u7ec4\u5bc6\u94a5\u6807\u8bc6\u4e0d\u53ef\u7528");
        ERRORS.put(655412, "\u4e0d\u652f\u6301\u7ec4\u5bc6\u94a5\u573a\u666f");
        ERRORS.put(655413, "\u65e0\u6743\u9650\u83b7\u53d6\u7ec4\u5bc6\u94a5");
        ERRORS.put(655414, "\u65e0\u6743\u9650\u4fee\u6539\u7ec4\u6210\u5458");
        ERRORS.put(655415, "\u7ec4\u6210\u5458\u53d8\u66f4\u5931\u8d25");
        ERRORS.put(655416, "\u7ec4\u6210\u5458\u4fdd\u5b58\u5931\u8d25");
        ERRORS.put(655417, "\u7ec4\u6210\u5458\u8d85\u51fa\u4e0a\u9650");
        ERRORS.put(655424, "\u4f1a\u8bddID\u91cd\u590d");
        ERRORS.put(655440, "\u5bc6\u6587\u6570\u636e\u683c\u5f0f\u4e0d\u6b63\u786e");
        // 658944 = 0x000A0E00 = SAR_QcSpmTooMuch, which starts the 0x0E cluster.
        ERRORS.put(658944, "\u5b89\u5168\u4ecb\u8d28\u6570\u91cf\u8fc7\u591a");
        ERRORS.put(658945, "\u7b2c\u4e09\u65b9\u5e93\u8f7d\u5165\u5931\u8d25");
        ERRORS.put(658946, "\u5df2\u7ecf\u9500\u5361");
        ERRORS.put(658947, "\u5b89\u5168\u4ecb\u8d28\u751f\u6210\u968f\u673a\u6570\u5931\u8d25");
        ERRORS.put(658948, "\u5b89\u5168\u4ecb\u8d28\u8bfb\u53d6\u6587\u4ef6\u51fa\u9519");
        ERRORS.put(658949, "\u5bc6\u6587\u5934\u90e8\u683c\u5f0f\u9519\u8bef");
        ERRORS.put(658950, "\u4fee\u6539\u5b89\u5168\u4ecb\u8d28PIN\u7801\u5931\u8d25");
        ERRORS.put(658951, "\u5df2\u7ecf\u505c\u673a");
        ERRORS.put(658952, "\u5bf9\u7aef\u8bbe\u5907\u4e0d\u5b58\u5728");
        ERRORS.put(658953, "\u8bf7\u6c42\u4e3b\u88ab\u53eb\u89d2\u8272\u975e\u6cd5");
        ERRORS.put(658954, "\u5b89\u5168\u4ecb\u8d28\u5bf9\u5e94\u7684\u5145\u6ce8\u4fe1\u606f\u4e0d\u5b58\u5728");
        ERRORS.put(658955, "\u4ea4\u6362\u5bc6\u7801\u673a\u975e\u6cd5");
        ERRORS.put(658956, "\u7ec8\u7aef\u8bbe\u5907\u975e\u6cd5");
        ERRORS.put(658957, "\u5bc6\u670d\u5e73\u53f0MAC\u8ba1\u7b97\u5931\u8d25");
        ERRORS.put(658958, "\u5bc6\u670d\u5e73\u53f0\u5176\u4ed6\u9519\u8bef");
        ERRORS.put(658959, "\u4f1a\u8bdd\u5bc6\u94a5\u7533\u8bf7\u4fe1\u606f\u975e\u6cd5");
        ERRORS.put(658960, "\u5b89\u5168\u4ecb\u8d28\u5199\u5165\u6587\u4ef6\u51fa\u9519");
        // 659201 = 0x000A0F01 = SAR_QcReLoginErr. It is put between the entries for 0x0E10 and
        // 0x0E11.
        ERRORS.put(659201, "\u91cd\u590d\u767b\u5f55");
        ERRORS.put(658961, "TOKEN\u8fc7\u671f\u4e86");
        ERRORS.put(658962, "\u5bc6\u670d\u5e73\u53f0\u5730\u5740\u4e0d\u5339\u914d");
        // The string argument continues on the next line as a single literal, so it is stored as
        // one value.
        ERRORS.put(658963,
                "\u5145\u6ce8\u5bc6\u94a5\u5bc6\u6587\u5185\u5bb9\u9519\u8bef\uff08\u51680\u3001\u5168F\u3001\u88ab\u5220\u9664\uff09");
        // 658964 = 0x000A0E14 = SAR_ConfigurationFileError.
        ERRORS.put(658964, "\u914d\u7f6e\u6587\u4ef6\u5185\u5bb9\u9519\u8bef\uff08\u51680\u3001\u5168F\uff09");
        ERRORS.put(658965, "\u5361\u5185\u8ba1\u7b97\u9519\u8bef");
        // 720893 to 720895 are 0x000AFFFD to 0x000AFFFF, the three largest keys in the second
        // range.
        ERRORS.put(720893, "\u5185\u5b58\u5206\u914d\u9519\u8bef");
        ERRORS.put(720894, "\u4e0d\u652f\u6301\u7b97\u6cd5\u6216\u63a5\u53e3");
        ERRORS.put(720895, "\u5176\u4ed6\u9519\u8bef\uff08\u672a\u77e5\u9519\u8bef\uff09");
        // 655592 = 0x000A00E8 = SAR_QcFillKeyMigration. After it, the puts go back to the low
        // 0x00xx values, starting at 0x60.
        ERRORS.put(655592, "\u4ecb\u8d28\u5df2\u8fc1\u79fb");
        // 655456 = 0x000A0060 = SAR_QcLoginVerifyError.
        ERRORS.put(655456, "\u767b\u5f55\u9a8c\u7b7e\u5931\u8d25");
        ERRORS.put(655457, "token\u4e3a\u7a7a");
        ERRORS.put(655458, "\u67e5\u8be2\u5145\u6ce8\u8bb0\u5f55\u5931\u8d25");
        ERRORS.put(655459, "\u5bc6\u94a5\u67e5\u8be2\u53c2\u6570\u6821\u9a8c\u5931\u8d25");
        ERRORS.put(655460, "\u5bc6\u94a5\u5145\u6ce8\u53c2\u6570\u5b58\u5728\u4e3a\u7a7a");
        ERRORS.put(655461, "\u5bc6\u94a5\u5145\u6ce8\u53c2\u6570\u6821\u9a8c\u5931\u8d25");
        ERRORS.put(655462, "\u5bc6\u94a5\u65b0\u589e\u53c2\u6570\u6821\u9a8c\u5931\u8d25");
        ERRORS.put(655463, "\u4fdd\u62a4\u516c\u94a5\u53c2\u6570\u6821\u9a8c\u5931\u8d25");
        ERRORS.put(655464, "\u5bc6\u94a5\u67e5\u8be2\u53c2\u6570\u6821\u9a8c\u5931\u8d25");
        ERRORS.put(655465, "\u4f1a\u8bddid\u53c2\u6570\u6821\u9a8c\u5931\u8d25");
        ERRORS.put(655466, "\u5bc6\u94a5\u9274\u6743\u5931\u8d25");
        ERRORS.put(655467, "\u5bc6\u94a5\u9274\u6743url\u672a\u914d\u7f6e");
        ERRORS.put(655468, "\u5bc6\u94a5\u9274\u6743\u53c2\u6570\u5f02\u5e38");
        ERRORS.put(655469, "\u5bc6\u94a5\u9274\u6743\u7ed3\u679c\u5931\u8d25");
        // 655474 = 0x000A0072 is put before 655470 = 0x000A006E. Put order is irrelevant, since
        // each key is distinct.
        ERRORS.put(655474, "\u83b7\u53d6\u5bc6\u670d\u5e73\u53f0\u5730\u5740\u5931\u8d25");
        ERRORS.put(655475,
                "\u5bc6\u670d\u5e73\u53f0\u5730\u5740\u9519\u8bef\uff0c\u9700\u8981\u91cd\u65b0\u5165\u7f51\u8ba4\u8bc1");
        ERRORS.put(655470, "\u751f\u6210id\u53c2\u6570\u5f02\u5e38");
        ERRORS.put(655476, "\u63a5\u53e3\u8c03\u7528\u5931\u8d25");
        ERRORS.put(655477, "\u8bf7\u91cd\u65b0\u767b\u5f55");
        ERRORS.put(655478, "\u8ba4\u8bc1\u4fe1\u606f\u6821\u9a8c\u5931\u8d25");
        ERRORS.put(655479,
                "\u63a5\u6536\u4f1a\u8bdd\u5bc6\u94a5\u5931\u8d25 \u670d\u52a1id\u6709\u9519\u8bef \u8bf7\u68c0\u67e5");
        ERRORS.put(655480, "\u63a5\u6536\u4f1a\u8bdd\u5bc6\u94a5 hash\u4e00\u81f4\u6027\u6821\u9a8c\u9519\u8bef");
        ERRORS.put(655481, "\u5bc6\u94a5\u67e5\u8be2\u7d22\u5f15\u957f\u5ea6\u548c\u8d85\u51fa");
        ERRORS.put(655482, "\u83b7\u53d6\u5145\u6ce8\u5bc6\u94a5\u5931\u8d25");
        ERRORS.put(655483, "mongo\u67e5\u8be2\u5f02\u5e38");
        ERRORS.put(655484, "\u6821\u9a8c\u503cmacAb\u9a8c\u8bc1\u5931\u8d25");
        ERRORS.put(655485, "\u4f1a\u8bdd\u5bc6\u94a5\u65b0\u589e cmsp\u8def\u7531\u8ba1\u7b97\u5f02\u5e38");
        // 655488 = 0x000A0080 = SAR_QcSessionIdError.
        ERRORS.put(655488,
                "\u4f1a\u8bdd\u5bc6\u94a5\u65b0\u589e\u4f1a\u8bddid\u548c\u7cfb\u7edfid\u4e0d\u5339\u914d\uff01");
        ERRORS.put(655490, "\u4f1a\u8bddid\u5bc6\u94a5\u957f\u5ea6\u8d85\u51fa\u6700\u5927\u9650\u5236");
        ERRORS.put(655491, "\u4f1a\u8bddid\u5df2\u5b58\u5728");
        ERRORS.put(655492, "\u67e5\u8be2\u65e0\u6b64\u5bc6\u94a5");
        ERRORS.put(655493, "\u5bc6\u94a5\u62c9\u53d6\u8d85\u65f6");
        ERRORS.put(655494, "\u5355\u5bf9\u5355\u5bc6\u94a5\u9274\u6743\u4e0d\u901a\u8fc7\uff01");
        ERRORS.put(655495, "\u7fa4\u7ec4\u5bc6\u94a5\u9274\u6743\u4e0d\u901a\u8fc7\uff01");
        ERRORS.put(655496, "\u7fa4\u7ec4\u5bc6\u94a5\u914d\u7f6e\u9274\u6743\u5730\u5740\u67e5\u8be2\u4e3a\u7a7a\uff01");
        ERRORS.put(655497, "\u7fa4\u7ec4\u5bc6\u94a5\u9274\u6743\u5f02\u5e38\uff01");
        // 655520 = 0x000A00A0 = SAR_QcGroupAuthChangeError.
        ERRORS.put(655520,
                "\u7fa4\u7ec4\u5bc6\u94a5\u9274\u6743\u66f4\u65b0\u53c2\u6570id\u4e0d\u80fd\u4e3a\u7a7a\uff01");
        ERRORS.put(655521, "\u7fa4\u7ec4\u5bc6\u94a5\u9274\u6743\u914d\u7f6e\u53c2\u6570\u68c0\u67e5\u5931\u8d25\uff01");
        ERRORS.put(655522, "\u5bc6\u94a5\u7c7b\u578b\u4e0d\u5b58\u5728\uff01");
        ERRORS.put(655523,
                "\u7fa4\u7ec4\u5bc6\u94a5\u9274\u6743\u914d\u7f6eAppId\u4e0d\u80fd\u91cd\u590d\u7ed1\u5b9a\uff01");
        ERRORS.put(655524, "\u8c03\u7528\u95e8\u6237\u83b7\u53d6\u83dc\u5355\u4fe1\u606f\u5f02\u5e38\uff01");
        ERRORS.put(655525, "KM\u8d44\u6e90\u5bfb\u5740\u63a5\u53e3(otn)\u5f02\u5e38\uff01");
        ERRORS.put(655526, "\u8de8\u57df\u5bc6\u94a5\u7533\u8bf7\u5f02\u5e38\uff01");
        ERRORS.put(655527, "\u8de8\u57df\u5bc6\u94a5\u7533\u8bf7\u8d85\u65f6\uff01");
        ERRORS.put(655528,
                "\u8bf7\u68c0\u67e5\u4f1a\u8bdd\u5bc6\u94a5\u6279\u91cf\u7533\u8bf7keyType\u503c\u4e0d\u6b63\u786e\uff01");
        // 655529 = 0x000A00A9 = SAR_QcRequestKeyTooMany.
        ERRORS.put(655529,
                "\u6279\u91cf\u7533\u8bf7\u4f1a\u8bdd\u5bc6\u94a5\u4e00\u6b21\u6700\u591a\u4e0d\u80fd\u8d85\u8fc720\u6761\uff01");
        ERRORS.put(655530,
                "\u5728\u7ebf\u5145\u6ce8\u5bc6\u94a5\u542f\u7528\u5931\u8d25\uff0c\u65e0\u9884\u5145\u6ce8\u8bb0\u5f55\uff01");
        ERRORS.put(655531,
                "\u5728\u7ebf\u5145\u6ce8\u5bc6\u94a5\u542f\u7528\u5931\u8d25\uff0c\u91cd\u590d\u542f\u7528\u4e14\u67e5\u65e0\u4e0a\u6b21\u8bb0\u5f55\uff01");
        ERRORS.put(655532, "\u53c2\u6570\u5bc6\u94a5\u5145\u6ce8\u957f\u5ea6\u5e94\u4e3a16\u500d\u6570\uff01");
        ERRORS.put(655533, "\u516c\u94a5proto\u53cd\u5e8f\u5217\u5316\u5931\u8d25\uff01");
        ERRORS.put(655534, "\u5bc6\u94a5\u5145\u6ce8\u53c2\u6570\u6821\u9a8c\u5931\u8d25\uff01");
        ERRORS.put(655536, "\u5bc6\u94a5\u9884\u5145\u6ce8\u53c2\u6570\u6821\u9a8c\u5931\u8d25\uff01");
        ERRORS.put(655537, "\u5bc6\u94a5\u9884\u5145\u6ce8\u8ba4\u8bc1\u6821\u9a8c\u503c\u4e0d\u901a\u8fc7\uff01");
        ERRORS.put(655538, "\u5145\u6ce8\u5bc6\u94a5\u542f\u7528\u5931\u8d25\uff0c\u5bc6\u94a5\u5df2\u542f\u7528\uff01");
        ERRORS.put(655539,
                "\u5145\u6ce8\u5bc6\u94a5\u542f\u7528\u5931\u8d25\uff0c\u65e0\u9884\u5145\u6ce8\u8bb0\u5f55\uff01");
        ERRORS.put(655540, "\u5bc6\u94a5\u66f4\u65b0\u53c2\u6570\u6821\u9a8c\u5931\u8d25\uff01");
        ERRORS.put(655541, "\u5bc6\u94a5\u67e5\u8be2\u7d22\u5f15\u957f\u5ea6\u548c\u8d85\u51fa\uff01");
        ERRORS.put(655542, "\u5bc6\u94a5\u5145\u6ce8\u53c2\u6570\u5f02\u5e38\uff01");
        ERRORS.put(655543, "\u5bc6\u94a5\u7d22\u5f15\u504f\u5dee\u8d85\u51fa\u8303\u56f4\uff01");
        ERRORS.put(655544, "\u5bc6\u94a5\u6279\u91cf\u65b0\u589e\u53c2\u6570\u6821\u9a8c\u5931\u8d25\uff01");
        ERRORS.put(655545, "\u5bc6\u94a5\u6709\u6548\u671f\u8d85\u51fa\u6700\u5927\u9650\u5236\uff01");
        ERRORS.put(655546, "\u5bc6\u94a5\u64cd\u4f5c\u53c2\u6570\u4e3a\u7a7a\uff01");
        ERRORS.put(655547, "\u5bc6\u94a5\u64cd\u4f5c\u53c2\u6570\u6821\u9a8c\u5931\u8d25\uff01");
        ERRORS.put(655548, "\u5bc6\u94a5\u9274\u6743\u53c2\u6570\u6821\u9a8c\u5931\u8d25\uff01");
        ERRORS.put(655549, "\u5bc6\u94a5\u53c2\u6570\u5f02\u5e38\uff01");
        ERRORS.put(655550, "\u6709\u6548\u671f\u53c2\u6570\u6821\u9a8c\u5931\u8d25\uff01");
        // 655552 = 0x000A00C0 = SAR_QcValidPeriodDataError.
        ERRORS.put(655552, "\u6709\u6548\u671f\u5355\u4f4d\u53c2\u6570\u6821\u9a8c\u5931\u8d25\uff01");
        ERRORS.put(655553,
                "\u6709\u6548\u671f\u548c\u6709\u6548\u671f\u5355\u4f4d\u53c2\u6570\u5b58\u5728\u4e3a\u7a7a\uff01");
        ERRORS.put(655554, "\u4f1a\u8bdd\u5bc6\u94a5\u65b0\u589e \u7528\u6237\u8d26\u53f7\u4e3a\u7a7a\uff01");
        ERRORS.put(655555, "\u4f1a\u8bdd\u5bc6\u94a5\u65b0\u589e \u8d26\u53f7\u7c7b\u578b\u9519\u8bef\uff01");
        ERRORS.put(655556,
                "\u4f1a\u8bdd\u5bc6\u94a5\u67e5\u8be2 \u751f\u6210\u67e5\u8be2\u51ed\u8bc1\u5931\u8d25\uff01");
        ERRORS.put(655557, "\u4f1a\u8bdd\u5bc6\u94a5\u67e5\u8be2 \u8bf7\u6c42\u51ed\u8bc1\u6709\u8bef\uff01");
        ERRORS.put(655558, "\u4f1a\u8bdd\u5bc6\u94a5\u65b0\u589e \u8def\u7531\u7c7b\u578b\u9519\u8bef\uff01");
        ERRORS.put(655559, "\u4f1a\u8bdd\u5bc6\u94a5\u65b0\u589e \u5e94\u7528id\u4e0d\u80fd\u4e3a\u7a7a\uff01");
        ERRORS.put(655560, "\u4f1a\u8bdd\u5bc6\u94a5\u65b0\u589e \u8def\u7531\u5730\u5740\u6709\u8bef\uff01");
        ERRORS.put(655561, "\u975e\u5bf9\u79f0\u5bc6\u94a5\u65b0\u589e\u5931\u8d25\uff01");
        ERRORS.put(655562, "\u4f1a\u8bdd\u5bc6\u94a5\u65b0\u589e \u8fd0\u7b97\u6a21\u5f0f\u6709\u8bef\uff01");
        ERRORS.put(655563, "\u4f1a\u8bdd\u5bc6\u94a5\u65b0\u589e \u53c2\u6570\u6821\u9a8c\u5931\u8d25\uff01");
        ERRORS.put(655564, "\u63a5\u6536\u4f1a\u8bdd\u5bc6\u94a5 \u5bc6\u94a5\u5757\u4e3a\u7a7a\uff01");
        ERRORS.put(655565, "\u4f1a\u8bdd\u5bc6\u94a5\u67e5\u8be2 \u7528\u6237\u65e0\u6743\u9650\uff01");
        ERRORS.put(655566, "\u4f1a\u8bdd\u5bc6\u94a5\u65b0\u589e km\u62c9\u53d6\u5bc6\u94a5\u4e3a\u7a7a\uff01");
        // 655568 = 0x000A00D0 = SAR_QcCMSPAlgError.
        ERRORS.put(655568, "\u4f1a\u8bdd\u5bc6\u94a5\u65b0\u589e cmsp\u8def\u7531\u8ba1\u7b97\u4e3a\u7a7a\uff01");
        ERRORS.put(655569, "\u5bc6\u94a5\u4e2d\u7ee7\u901a\u77e5 \u53c2\u6570\u6821\u9a8c\u5931\u8d25\uff01");
        ERRORS.put(655570, "\u5bc6\u94a5\u62c9\u53d6 \u8c03\u7528cmsp\u5bc6\u94a5\u901a\u77e5\u5f02\u5e38\uff01");
        ERRORS.put(655571,
                "\u5bc6\u94a5\u62c9\u53d6 \u8c03\u7528cmsp\u5bc6\u94a5\u4e2d\u7ee7\u901a\u77e5\u8fd4\u56de\u5931\u8d25\uff01");
        ERRORS.put(655572, "\u5bc6\u94a5\u62c9\u53d6\u5931\u8d25\uff01");
        ERRORS.put(655573, "\u4f1a\u8bddid\u683c\u5f0f\u4e0d\u6b63\u786e \u8bf7\u68c0\u67e5\uff01");
        ERRORS.put(655574, "\u8de8\u57df\u5bc6\u94a5\u7533\u8bf7\u53c2\u6570\u6821\u9a8c\u5931\u8d25\uff01");
        ERRORS.put(655575, "\u8de8\u57df\u5bc6\u94a5\u83b7\u53d6\u53c2\u6570\u6821\u9a8c\u5931\u8d25\uff01");
        ERRORS.put(655576, "\u8de8\u57df\u5bc6\u94a5\u8bb0\u5f55\u83b7\u53d6\u5931\u8d25\uff01");
        ERRORS.put(655577, "\u8de8\u57df\u5bc6\u94a5\u6279\u91cf\u7533\u8bf7\u53c2\u6570\u6821\u9a8c\u5931\u8d25\uff01");
        ERRORS.put(655578, "\u4f1a\u8bdd\u5bc6\u94a5\u67e5\u8be2 \u65e0\u5bc6\u94a5\u6570\u636e\uff01");
        ERRORS.put(655579, "\u5bc6\u94a5\u7c7b\u578b\u53c2\u6570\u4e3a\u7a7a\uff01");
        ERRORS.put(655580, "\u4f1a\u8bdd\u5bc6\u94a5\u65b0\u589e \u662f\u5426\u9274\u6743\u9519\u8bef\uff01");
        ERRORS.put(655581, "\u4f1a\u8bdd\u5bc6\u94a5\u65b0\u589e \u5bc6\u94a5\u7c7b\u578b\u4e3a\u7a7a\uff01");
        ERRORS.put(655582, "\u8bbf\u95ee\u65e0\u6743\u9650\uff01");
        ERRORS.put(655583, "\u7cfb\u7edf\u9519\u8bef\uff01");
        // 655584 = 0x000A00E0 = SAR_QcCreateTokenError.
        ERRORS.put(655584, "\u4ee4\u724c\u521b\u5efa\u5931\u8d25\uff01");
        ERRORS.put(655585, "\u4ecb\u8d28\u5df2\u88ab\u7ed1\u5b9a\uff01");
        ERRORS.put(655586, "\u4e1a\u52a1\u672a\u5f00\u901a\uff01");
        ERRORS.put(655587, "\u7528\u6237\u4ecb\u8d28\u7ed1\u5b9a\u5931\u8d25\uff01");
        ERRORS.put(655588, "\u6839\u636e\u8d26\u53f7\u83b7\u53d6\u4ecb\u8d28\u4fe1\u606f\u5931\u8d25\uff01");
        ERRORS.put(655589, "\u7528\u6237\u4e00\u4e2a\u8d26\u53f7\u53ea\u80fd\u7ed1\u5b9a\u4e00\u4e2aSIM\u5361\uff01");
        ERRORS.put(655590, "\u4ecb\u8d28\u672a\u7ed1\u5b9a\u8d26\u53f7\uff01");
        // 655498 = 0x000A008A = SAR_QcCoKeyDevSNerror. The run from 0x8A to 0x97 is put here,
        // after 0xE6.
        ERRORS.put(655498, "\u83b7\u53d6\u534f\u540c\u5bc6\u94a5\u5e8f\u5217\u53f7\u5f02\u5e38");
        ERRORS.put(655499, "\u6388\u6743\u7801\u4e0d\u5141\u8bb8\u4e3a\u7a7a");
        ERRORS.put(655500, "\u67e5\u8be2\u6388\u6743\u7801\u4fe1\u606f\u5931\u8d25");
        ERRORS.put(655501,
                "\u63a5\u53e3\u8c03\u7528\u5931\u8d25\uff0c\u672a\u627e\u5230genCoKey\u5b9e\u73b0\u65b9\u6cd5");
        ERRORS.put(655502, "\u534f\u540c\u7b7e\u540d\u53c2\u6570\u6821\u9a8c\u5931\u8d25");
        ERRORS.put(655504, "\u63a5\u53e3\u8c03\u7528\u5931\u8d25\uff0c\u672a\u627e\u5230coSign\u5b9e\u73b0\u65b9\u6cd5");
        ERRORS.put(655505, "\u534f\u540c\u9a8c\u7b7e\u5931\u8d25");
        ERRORS.put(655506, "\u534f\u540c\u89e3\u5bc6\u53c2\u6570\u6821\u9a8c\u5931\u8d25");
        ERRORS.put(655507,
                "\u63a5\u53e3\u8c03\u7528\u5931\u8d25\uff0c\u672a\u627e\u5230coDecrypt\u5b9e\u73b0\u65b9\u6cd5");
        ERRORS.put(655508, "\u534f\u540c\u5bc6\u94a5\u53c2\u6570\u6821\u9a8c\u5931\u8d25");
        ERRORS.put(655509, "\u534f\u540c\u670d\u52a1\u672a\u5f00\u542f");
        ERRORS.put(655510, "\u62c9\u53d6\u5145\u6ce8\u5bc6\u94a5\u5931\u8d25\uff0c\u53c2\u6570\u4e0d\u4e00\u81f4");
        // 655511 = 0x000A0097 = SAR_QcKmsScmError, the last put. Nothing else in this class writes
        // to ERRORS, because getResultMsg only reads it.
        ERRORS.put(655511, "\u5bc6\u670d\u5e73\u53f0\u9519\u8bef");
    }

    // 拼出带十六进制错误码的描述，未知错误码使用默认描述
    public static String getResultMsg(int code) {
        // Reads the shared table built by the static block. The first call that touches this class
        // runs that block, so the lookup below sees the full table.
        // Every value put into ERRORS is a non-null literal, so containsKey alone decides the
        // outcome. Any code without an entry, including negative ints, gets the fixed default text
        // instead of null. Both lookups box the code the same way, and HashMap compares keys with
        // equals, so the Integer cache plays no part.
        String msg = ERRORS.containsKey(code) ? ERRORS.get(code)
                : "\u6ca1\u6709\u76f8\u5e94\u7684\u9519\u8bef\u7801";
        // Integer.toHexString drops leading zeros and gives lower-case digits, which toUpperCase
        // then raises. For example, 0x000A0E14 gives "a0e14", which becomes "A0E14", so the text
        // shows 0xA0E14. 0x02000001 shows as 0x2000001 and SAR_Ok shows as 0x0. A negative code
        // shows in two's complement: -1 gives FFFFFFFF. The description, whether found or the
        // fallback, always follows the fixed separator.
        return "SIM\u5361\u8fd4\u56de(0x" + Integer.toHexString(code).toUpperCase() + ")\uff1a" + msg;
    }
}
