/*
 * Collects the integer constants shared across the package: handle kinds, device states, access
 * rights, PIN types, algorithm identifiers built from bit flags, certificate and extension field
 * selectors, and post-quantum key sizes. As interface fields they are implicitly public, static
 * and final, so each one is a compile-time constant even though final is not written.
 */
package com.ralnelin.simkey.define;

public interface GlobalConst {
    public static int TYPE_HANDLE_DEVICE = 1;
    public static int TYPE_HANDLE_APPLICATION = 2;
    public static int TYPE_HANDLE_CONTAINER = 3;
    public static int TYPE_HANDLE_KEY = 4;
    public static int TYPE_HANDLE_HASH = 5;
    public static int TYPE_HANDLE_MAC = 5;
    public static int TYPE_HANDLE_AGREEKEY = 6;

    /**
     * Device presence states, with the distinct values 0, 1 and 2.
     */
    public static int DEV_ABSENT_STATE = 0x00000000;
    public static int DEV_PRESENT_STATE = 0x00000001;
    public static int DEV_UNKNOW_STATE = 0x00000002;

    /**
     * Access-rights values. SGD_ANYONE_ACCOUNT, 0xFF, includes both the user bit 0x10 and the
     * admin bit 0x01.
     */
    public static int SECURE_NEVER_ACCOUNT = 0x00000000;
    public static int SECURE_USER_ACCOUNT = 0x00000010;
    public static int SECURE_ADM_ACCOUNT = 0x00000001;
    public static int SECURE_ANYONE_ACCOUNT = 0x000000FF;

    /**
     * PIN type selectors, 0 for admin and 1 for user, separate from the AUTH_AS values below.
     */
    public static int ADMIN_TYPE = 0;
    public static int USER_TYPE = 1;
    public static int AUTH_AS_ADMIN = 0x00000010;
    public static int AUTH_AS_USER = 0x00000011;
    public static int APPLICATION_PIN_LEN = 8;

    public static int FLAG_AUTHED = 0x0000005A;
    public static int MAX_APPLICATION_NAME_LEN = 16;
    public static int MAX_APPLICATION_PIN_RETRY = 10;
    public static int MAX_IV_LEN = 32;

    public static int MAX_RSA_MODULUS_LEN = 256;
    public static int MAX_RSA_EXPONENT_LEN = 4;
    public static int MAX_CONTAINER_COUNT = 32;

    public static int MAX_FILE_NAME_LEN = 32;
    public static int MAX_CONTAINER_NAME_LEN = 64;

    public static int MAX_FILE_COUNT = 32;
    /**
     * Public-key usage bits, each a separate single bit so they can be ORed together, as
     * SGD_RSA_SIGN does below.
     */
    public static int SGD_PK_SIGN = 0x00000100;
    public static int SGD_PK_DH = 0x00000200;
    public static int SGD_PK_ENC = 0x00000400;

    public static int SGD_SM3 = 0x00000001;
    public static int SGD_SHA1 = 0x00000002;
    public static int SGD_SHA256 = 0x00000004;
    public static int SGD_SM4 = 0x00000400;
    public static int SGD_ZUC = 0x00000800;

    public static int SGD_SM1 = 0x00000100;
    /**
     * SGD_ECB and the other mode bits are declared further down. Interface fields with constant
     * initializers are constant variables, so the forward reference still yields the right value:
     * SGD_SM1_CBC is 0x100 | 0x2 = 0x102.
     */
    public static int SGD_SM1_ECB = (SGD_SM1 | GlobalConst.SGD_ECB);
    public static int SGD_SM1_CBC = (SGD_SM1 | GlobalConst.SGD_CBC);
    public static int SGD_SM1_CFB = (SGD_SM1 | GlobalConst.SGD_CFB);
    public static int SGD_SM1_OFB = (SGD_SM1 | GlobalConst.SGD_OFB);
    public static int SGD_SM1_MAC = (SGD_SM1 | GlobalConst.SGD_MAC);

    public static int SGD_SSF33 = 0x00000200;
    /**
     * Same pattern on the 0x200 base, so SGD_SSF33_MAC is 0x200 | 0x10 = 0x210.
     */
    public static int SGD_SSF33_ECB = (SGD_SSF33 | GlobalConst.SGD_ECB);
    public static int SGD_SSF33_CBC = (SGD_SSF33 | GlobalConst.SGD_CBC);
    public static int SGD_SSF33_CFB = (SGD_SSF33 | GlobalConst.SGD_CFB);
    public static int SGD_SSF33_OFB = (SGD_SSF33 | GlobalConst.SGD_OFB);
    public static int SGD_SSF33_MAC = (SGD_SSF33 | GlobalConst.SGD_MAC);

    /**
     * For example, SGD_SM4_OFB works out to 0x400 | 0x8 = 0x408.
     */
    public static int SGD_SM4_ECB = (SGD_SM4 | GlobalConst.SGD_ECB);
    public static int SGD_SM4_CBC = (SGD_SM4 | GlobalConst.SGD_CBC);
    public static int SGD_SM4_CFB = (SGD_SM4 | GlobalConst.SGD_CFB);
    public static int SGD_SM4_OFB = (SGD_SM4 | GlobalConst.SGD_OFB);
    public static int SGD_SM4_MAC = (SGD_SM4 | GlobalConst.SGD_MAC);

    /**
     * ZUC is combined with its own two low bits, giving 0x801 for EEA3 and 0x802 for EIA3.
     */
    public static int SGD_ZUC_EEA3 = (SGD_ZUC | GlobalConst.SGD_EEA3);
    public static int SGD_ZUC_EIA3 = (SGD_ZUC | GlobalConst.SGD_EIA3);

    public static int SGD_SM2 = 0x00020100;
    public static int SGD_SM2_1 = 0x00020200;
    public static int SGD_SM2_2 = 0x00020400;
    public static int SGD_SM2_3 = 0x00020800;

    public static int SGD_RSA = 0x00010000;
    /**
     * 0x10000 | 0x100 = 0x10100 for signing, and 0x10000 | 0x400 = 0x10400 for encryption.
     */
    public static int SGD_RSA_SIGN = (SGD_RSA | SGD_PK_SIGN);
    public static int SGD_RSA_ENC = (SGD_RSA | SGD_PK_ENC);

    /**
     * Mode flags stay in the low bits, below the 0x100-and-higher algorithm bits, so ORing a mode
     * onto an algorithm never changes the algorithm bits.
     */
    public static int SGD_ECB = 0x00000001;
    public static int SGD_CBC = 0x00000002;
    public static int SGD_CFB = 0x00000004;
    public static int SGD_OFB = 0x00000008;
    public static int SGD_MAC = 0x00000010;

    /**
     * These reuse 1 and 2 from the block-mode values and are combined only with SGD_ZUC above.
     */
    public static int SGD_EEA3 = 0x00000001;
    public static int SGD_EIA3 = 0x00000002;

    /**
     * Selectors for certificate fields. Issuer name parts use 33 to 35 and subject name parts use
     * 49 to 52, apart from the top-level field numbers 1 to 9 and the signature-algorithm value
     * 129.
     */
    public static int SGD_CERT_VERSION = 1;
    public static int SGD_CERT_SERIAL = 2;
    public static int SGD_CERT_ISSUER = 5;
    public static int SGD_CERT_ISSUER_CN = 33;//CN
    public static int SGD_CERT_ISSUER_O = 34;//ON|O
    public static int SGD_CERT_ISSUER_OU = 35;//OU
    public static int SGD_CERT_VALID_TIME = 6;
    public static int SGD_CERT_SUBJECT = 7;
    public static int SGD_CERT_SUBJECT_CN = 49;//CN
    public static int SGD_CERT_SUBJECT_O = 50;//ON|O
    public static int SGD_CERT_SUBJECT_OU = 51;//OU
    public static int SGD_CERT_SUBJECT_EMAIL = 52;
    public static int SGD_CERT_DER_PUBLIC_KEY = 8;
    public static int SGD_CERT_DER_EXTENSIONS = 9;
    public static int SGD_CERT_SIGN_AGORITHM = 129;//Mode_sign

    /**
     * Extension selectors run consecutively from 17 to 28 and do not overlap the certificate field
     * selectors above.
     */
    public static int SGD_EXT_AUTHORITYKEYIDENTIFIER_INFO = 17;
    public static int SGD_EXT_SUBJECTKEYIDENTIFIER_INFO = 18;
    public static int SGD_EXT_KEYUSAGE_INFO = 19; //"2.5.29.15"
    public static int SGD_EXT_PRIVATEKEYUSAGEPERIOD_INFO = 20; //"2.5.29.16"
    public static int SGD_EXT_CERTIFICATEPOLICIES_INFO = 21; 	//"2.5.29.32 "
    public static int SGD_EXT_POLICYMAPPINGS_INFO = 22; 		//"2.5.29.33 "
    public static int SGD_EXT_BASICCONSTRAINTS_INFO = 23;
    public static int SGD_EXT_POLICYCONSTRAINTS_INFO = 24;
    public static int SGD_EXT_EXTKEYUSAGE_INFO = 25;
    public static int SGD_EXT_CRLDISTRIBUTIONPOINTS_INFO = 26; 	//"2.5.29.31 "
    public static int SGD_EXT_NETSCAPE_CERT_TYPE_INFO = 27;    //"2.16.840.1.113730.1.1"
    public static int SGD_EXT_SELFDEFINED_EXTENSION_INFO = 28;

    /**
     * Dilithium modes 2, 3 and 5. Each mode is followed by its public key, secret key and
     * CRYPTO_BYTES sizes in bytes, for sizing buffers.
     */
    public static int DILITHIUM_MODE2 = 2;
    public static int DILITHIUM_MODE3 = 3;
    public static int DILITHIUM_MODE5 = 5;

    public static int DILITHIUM_PUBLICKEYBYTES_MODE_2 = 1312;
    public static int DILITHIUM_SECRETKEYBYTES_MODE_2 = 2528;
    public static int DILITHIUM_CRYPTO_BYTES_MODE_2 = 2420;

    public static int DILITHIUM_PUBLICKEYBYTES_MODE_3 = 1952;
    public static int DILITHIUM_SECRETKEYBYTES_MODE_3 = 4000;
    public static int DILITHIUM_CRYPTO_BYTES_MODE_3 = 3293;

    public static int DILITHIUM_PUBLICKEYBYTES_MODE_5 = 2592;
    public static int DILITHIUM_SECRETKEYBYTES_MODE_5 = 4864;
    public static int DILITHIUM_CRYPTO_BYTES_MODE_5 = 4595;

    /**
     * Kyber modes 2, 3 and 4 with their key and ciphertext byte sizes. In mode 4 the public key
     * and the ciphertext are the same size, 1568.
     */
    public static int KYBER_MODE2 = 2;
    public static int KYBER_MODE3 = 3;
    public static int KYBER_MODE4 = 4;

    public static int KYBER_PUBLICKEYBYTES_MODE_2 = 800;
    public static int KYBER_SECRETKEYBYTES_MODE_2 = 1632;
    public static int KYBER_CIPHERTEXTBYTES_MODE_2 = 768;

    public static int KYBER_PUBLICKEYBYTES_MODE_3 = 1184;
    public static int KYBER_SECRETKEYBYTES_MODE_3 = 2400;
    public static int KYBER_CIPHERTEXTBYTES_MODE_3 = 1088;

    public static int KYBER_PUBLICKEYBYTES_MODE_4 = 1568;
    public static int KYBER_SECRETKEYBYTES_MODE_4 = 3168;
    public static int KYBER_CIPHERTEXTBYTES_MODE_4 = 1568;

    public static int KYBER_CRYPTO_BYTES = 32;
    public static int MAX_SPI_BUF = 1500;
}
