/*
 * Collects the integer codes shared across the key-module code: limits, account and handle kinds,
 * algorithm and mode identifiers, certificate selectors and post-quantum sizes. Interface fields
 * are implicitly public static final compile-time constants, so callers copy the values in when
 * they compile and must be rebuilt after any change. Several families reuse the same numbers, so a
 * value only means something against the family its parameter expects.
 */
package com.ralnelin.scmkey.define;

public interface GlobalConst {

    int MAX_RSA_MODULUS_LEN       = 256;
    int MAX_RSA_EXPONENT_LEN      = 4;

    /**
     * Name limits differ by object: a container name may reach 64 and an application name only 16,
     * while file and container counts share the limit of 32.
     */
    int MAX_FILE_NAME_LEN         = 32;
    int MAX_APPLICATION_NAME_LEN  = 16;
    int MAX_CONTAINER_NAME_LEN    = 64;
    int MAX_FILE_COUNT            = 32;
    int MAX_CONTAINER_COUNT       = 32;
    int MAX_SPI_BUF               = 1500;    // SPI一次最大传输长度

    int MAX_APPLICATION_PIN_RETRY = 10;
    int APPLICATION_PIN_LEN       = 8;

    int MAX_IV_LEN                = 32;      // 初始向量最大长度

    /**
     * All four access values fit in one byte. SECURE_ANYONE_ACCOUNT has every bit set (0xFF) and
     * SECURE_NEVER_ACCOUNT has none.
     */
    int SECURE_NEVER_ACCOUNT      = 0x00;
    int SECURE_ANYONE_ACCOUNT     = 0xFF;
    int SECURE_USER_ACCOUNT       = 0x10;
    int SECURE_ADM_ACCOUNT        = 0x01;

    /**
     * ADMIN_TYPE and USER_TYPE (0 and 1) are a different family from AUTH_AS_ADMIN and
     * AUTH_AS_USER (0x10 and 0x11). USER_TYPE also equals SECURE_ADM_ACCOUNT numerically.
     */
    int ADMIN_TYPE                = 0x00;
    int USER_TYPE                 = 0x01;

    /*************************************************
    Description:            // 可信密码模块接口相关常量定义
    *************************************************/
    int DEV_ABSENT_STATE          = 0x00000000;		    // 设备不存在状态
    int DEV_PRESENT_STATE         = 0x00000001;		    // 设备存在状态
    int DEV_UNKNOW_STATE          = 0x00000002;		    // 设备未知状态

    int TYPE_HANDLE_DEVICE        = 0x00000001;    // 设备句柄
    int TYPE_HANDLE_APPLICATION   = 0x00000002;    // 应用句柄
    /**
     * HASH and MAC share 0x5, so the value alone cannot tell those two handles apart. Two equal
     * constants also cannot both be case labels in one switch.
     */
    int TYPE_HANDLE_CONTAINER     = 0x00000003;    // 容器句柄
    int TYPE_HANDLE_KEY           = 0x00000004;    // 密钥句柄
    int TYPE_HANDLE_HASH          = 0x00000005;    // HASH对象句柄
    int TYPE_HANDLE_MAC           = 0x00000005;    // MAC对象句柄
    int TYPE_HANDLE_AGREEKEY      = 0x00000006;    // 协商密钥句柄


    /**
     * AUTH_AS_ADMIN (0x10) equals SECURE_USER_ACCOUNT numerically, so only context separates the
     * two.
     */
    int AUTH_AS_ADMIN             = 0x10;
    int AUTH_AS_USER              = 0x11;
    int FLAG_AUTHED               = 0x5A;

    /**
     * Each cipher-mode code is written as a literal but equals its algorithm base ORed with its
     * mode bit. For example, SGD_SM1_ECB is 0x100 | 0x001 = 0x101 and SGD_SM4_MAC is 0x400 | 0x010
     * = 0x410. Masking with 0xFF00 therefore recovers the algorithm and masking with 0x00FF
     * recovers the mode.
     */
    int SGD_SM1_ECB               = 0x00000101;		//SM1算法ECB加密模式
    int SGD_SM1_CBC               = 0x00000102;		//SM1算法CBC加密模式
    int SGD_SSF33_ECB            =  0x00000201;      //SSF33算法ECB加密模式
    int SGD_SSF33_CBC             = 0x00000202;      //SSF33算法CBC加密模式
    int SGD_SM4_ECB               = 0x00000401;      //SM4算法ECB加密模式
    int SGD_SM4_CBC               = 0x00000402;      //SM4算法CBC加密模式
    int SGD_SM1_CFB               = 0x00000104;      //SM1算法CFB加密模式
    int SGD_SM1_OFB               = 0x00000108;      //SM1算法OFB加密模式
    int SGD_SM1_MAC               = 0x00000110;      //SM1算法MAC运算
    int SGD_SSF33_CFB            = 0x00000204;      //SSF33算法CFB加密模式
    int SGD_SSF33_OFB            = 0x00000208;      //SSF33算法OFB加密模式
    int SGD_SSF33_MAC             = 0x00000210;     //SSF33算法MAC运算
    int SGD_SM4_CFB               = 0x00000404;     //SM4算法CFB加密模式
    int SGD_SM4_OFB               = 0x00000408;     //SM4算法OFB加密模式
    int SGD_SM4_MAC               = 0x00000410;     //SM4算法MAC运算
    /**
     * Algorithm bases are single bits above the mode bits. SGD_SM1, SGD_SSF33 and SGD_SM4 equal
     * SGD_PK_SIGN, SGD_PK_DH and SGD_PK_ENC numerically.
     */
    int SGD_SM1                  =  (0x00000100);       //256
    int SGD_SSF33                =  (0x00000200);       //512
    int SGD_SM4                  =  (0x00000400);       //1024
    int SGD_ZUC                  =  (0x00000800);       //2048

    /**
     * SGD_ZUC_EEA3 is SGD_ZUC | SGD_EEA3 (0x800 | 0x1 = 0x801), and SGD_ZUC_EIA3 is built the same
     * way with SGD_EIA3.
     */
    int SGD_ZUC_EEA3             =  0x00000801;
    int SGD_ZUC_EIA3             =  0x00000802;

    /**
     * Hash identifiers are the single bits 0x1, 0x2 and 0x4, the same values as SGD_ECB, SGD_CBC
     * and SGD_CFB.
     */
    int SGD_SM3					= 0x00000001;    //SM3密码杂凑算法
    int SGD_SHA1					= 0x00000002;   //SHA1密码杂凑算法
    int SGD_SHA256					= 0x00000004;   //SHA256密码杂凑算法

    /**
     * SGD_RSA_SIGN and SGD_RSA_ENC are SGD_RSA ORed with SGD_PK_SIGN and SGD_PK_ENC: 0x10000 |
     * 0x100 = 0x10100 and 0x10000 | 0x400 = 0x10400.
     */
    int SGD_RSA					= 0x00010000;   //RSA算法
    int SGD_RSA_SIGN				= 0x00010100;   //RSA签名算法
    int SGD_RSA_ENC				= 0x00010400;   //RSA加密解密算法
    int SGD_SM2			        = 0x00020100;   //SM2椭圆曲线密码算法

    int SGD_SM2_1				= 0x00020200;   //SM2密码算法加密签名
    int SGD_SM2_2				= 0x00020400;   //SM2密码算法密钥交换协议
    int SGD_SM2_3				= 0x00020800;   //SM2密码算法加密解密

    int SGD_PK_ENC				= 0x00000400;   //加密解密算法
    int SGD_PK_SIGN				= 0x00000100;   //签名验签算法
    int SGD_PK_DH					= 0x00000200;   //密钥交换协议


    int SGD_CBC             = 0x00000002;      // CBC运算方式
    int SGD_ECB             = 0x00000001;      // ECB运算方式
    int SGD_CFB             = 0x00000004;      // CFB运算方式
    int SGD_OFB             = 0x00000008;      // OFB运算方式
    int SGD_MAC             = 0x00000010;      // MAC

    /**
     * These reuse 1 and 2, the same values as SGD_ECB/SGD_SM3 and SGD_CBC/SGD_SHA1.
     */
    int SGD_EEA3				= 0x00000001;
    int SGD_EIA3				= 0x00000002;

    /**
     * Property selectors skip 3 and 4, and SGD_CERT_SIGN_AGORITHM sits apart at 0x81, so a loop
     * cannot simply count up from 1.
     */
    int SGD_CERT_VERSION            = 0x00000001;	// 证书版本
    int SGD_CERT_SERIAL             = 0x00000002;	// 证书序列号
    int SGD_CERT_ISSUER             = 0x00000005;	// 证书颁发者信息
    int SGD_CERT_VALID_TIME         = 0x00000006;	// 证书有效期
    int SGD_CERT_SUBJECT            = 0x00000007;	// 证书持有者信息
    int SGD_CERT_DER_PUBLIC_KEY     = 0x00000008;	// 证书公钥信息
    int SGD_CERT_DER_EXTENSIONS     = 0x00000009;	// 证书扩展项信息
    int SGD_CERT_SIGN_AGORITHM      = 0x00000081;   //证书签名算法

    // 当dwPropId为SGD_CERT_ISSUER或SGD_CERT_SUBJECT时返回如下数值
    int SGD_CERT_ISSUER_CN          = 0x00000021;	// 颁发者CN
    int SGD_CERT_ISSUER_O           = 0x00000022;   // 颁发者O
    int SGD_CERT_ISSUER_OU          = 0x00000023;   // 颁发者OU

    /**
     * Issuer sub-fields use the 0x2_ range and subject sub-fields the 0x3_ range, so the high
     * nibble tells them apart. Only the subject has an EMAIL entry.
     */
    int SGD_CERT_SUBJECT_CN         = 0x00000031;	// 持有者CN
    int SGD_CERT_SUBJECT_O          = 0x00000032;   // 持有者O
    int SGD_CERT_SUBJECT_OU         = 0x00000033;   // 持有者OU
    int SGD_CERT_SUBJECT_EMAIL      = 0x00000034;   // 持有者EMAIL




    /**
     * Extension selectors run without gaps from 0x11 to 0x1C, twelve values. The first equals
     * AUTH_AS_USER.
     */
    int SGD_EXT_AUTHORITYKEYIDENTIFIER_INFO		= 0x00000011;	//颁发者密钥标识符
    int SGD_EXT_SUBJECTKEYIDENTIFIER_INFO          = 0x00000012;//持有者密钥标识符
    int SGD_EXT_KEYUSAGE_INFO                          = 0x00000013;//密钥用途
    int SGD_EXT_PRIVATEKEYUSAGEPERIOD_INFO		= 0x00000014;	//私钥有效期
    int SGD_EXT_CERTIFICATEPOLICIES_INFO                        = 0x00000015;	//证书策略标识符
    int SGD_EXT_POLICYMAPPINGS_INFO         	= 0x00000016;	//策略映射
    int SGD_EXT_BASICCONSTRAINTS_INFO			= 0x00000017;	//基本限制
    int SGD_EXT_POLICYCONSTRAINTS_INFO                  = 0x00000018;//策略限制
    int SGD_EXT_EXTKEYUSAGE_INFO                          = 0x00000019;	//扩展密钥用途
    int SGD_EXT_CRLDISTRIBUTIONPOINTS_INFO               = 0x0000001A;//CRL分发点
    int SGD_EXT_NETSCAPE_CERT_TYPE_INFO        = 0x0000001B;	//Netscape中的证书类型
    int SGD_EXT_SELFDEFINED_EXTENSION_INFO               = 0x0000001C;//自定义扩展项


    /**
     * Each Kyber public-key size is 384 × mode + 32 bytes (mode 2: 768 + 32 = 800). Each
     * secret-key size adds 384 × mode + 64 to that (mode 2: 800 + 768 + 64 = 1632).
     */
    int KYBER_MODE2     = 2;
    int KYBER_MODE3     = 3;
    int KYBER_MODE4     = 4;

    int KYBER_CRYPTO_BYTES                          = 32;
    int KYBER_PUBLICKEYBYTES_MODE_2                 = 800;
    int KYBER_SECRETKEYBYTES_MODE_2                 = 1632;
    int KYBER_CIPHERTEXTBYTES_MODE_2                = 768;
    int KYBER_PUBLICKEYBYTES_MODE_3                 = 1184;
    int KYBER_SECRETKEYBYTES_MODE_3                 = 2400;
    int KYBER_CIPHERTEXTBYTES_MODE_3                = 1088;
    /**
     * In mode 4 the public key and the ciphertext are both 1568 bytes, so their lengths alone
     * cannot tell them apart.
     */
    int KYBER_PUBLICKEYBYTES_MODE_4                 = 1568;
    int KYBER_SECRETKEYBYTES_MODE_4                 = 3168;
    int KYBER_CIPHERTEXTBYTES_MODE_4                = 1568;


    /**
     * Dilithium modes are 2, 3 and 5 with no 4, so a table indexed by mode meets a gap.
     * CRYPTO_BYTES varies per mode here, unlike the single Kyber value.
     */
    int DILITHIUM_MODE2     = 2;
    int DILITHIUM_MODE3     = 3;
    int DILITHIUM_MODE5     = 5;

    int DILITHIUM_PUBLICKEYBYTES_MODE_2             = 1312;
    int DILITHIUM_PUBLICKEYBYTES_MODE_3             = 1952;
    int DILITHIUM_PUBLICKEYBYTES_MODE_5             = 2592;
    int DILITHIUM_SECRETKEYBYTES_MODE_2             = 2528;
    int DILITHIUM_SECRETKEYBYTES_MODE_3             = 4000;
    int DILITHIUM_SECRETKEYBYTES_MODE_5             = 4864;
    int DILITHIUM_CRYPTO_BYTES_MODE_2               = 2420;
    int DILITHIUM_CRYPTO_BYTES_MODE_3               = 3293;
    int DILITHIUM_CRYPTO_BYTES_MODE_5               = 4595;


}
