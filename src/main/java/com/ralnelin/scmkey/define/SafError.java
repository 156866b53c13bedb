/*
 * Maps numeric status codes, reported by a SIM card and by a key-service platform, to Chinese
 * message text, and formats that text for display. Each code is a public int constant. The static
 * initializer fills the shared ERRORS map with one entry for each constant it names, and
 * getResultMsg reads that map to build a prefix, the hex code and the message. Lookups always see
 * a filled map, because calling getResultMsg or touching ERRORS first initializes the class, which
 * runs the field initializer and then the static block in source order. The codes fall into two
 * numeric families: 0x020000xx-style values and values in 0xA0000–0xAFFFF.
 */
package com.ralnelin.scmkey.define;

import java.util.HashMap;

/**
 * Declared abstract and holding only static members, so nothing here is instantiated; code uses
 * SafError.SAR_... and SafError.getResultMsg through the class name. Reading one of the int
 * constants does not by itself run the static initializer, because they are compile-time
 * constants, while touching ERRORS or calling getResultMsg does.
 */
public abstract class SafError {

    /**
     * Code-to-message table shared by the whole program, keyed by the boxed int code. This
     * declaration must stay textually above the static block, because static initializers run in
     * source order; below the block, every put would run against a null field and class
     * initialization would fail. It is a public, mutable HashMap, so an entry that other code adds
     * or removes changes what getResultMsg returns for every caller.
     */
    public static final HashMap<Integer, String> ERRORS = new HashMap<>();

    /**
     * Zero means success and lies outside both error ranges, but getResultMsg still formats it:
     * Integer.toHexString(0) is "0", so the text reads 0x0 followed by the success message.
     */
    public static final int SAR_Ok = 0x00000000;
    /**
     * Card-side codes have the form 0x02000000 plus a small offset, grouped by the third-lowest
     * hex digit: 0x020000xx for general failures, 0x020001xx for memory and timeout, 0x020003xx
     * for hash, RSA and certificate failures, and so on up to 0x020005xx.
     */
    public static final int SAR_UnknownErr = 0x02000001;
    public static final int SAR_NotSupportYetErr = 0x02000002;
    public static final int SAR_FileErr = 0x02000003;
    public static final int SAR_ProviderTypeErr = 0x02000004;
    public static final int SAR_LoadProviderErr = 0x02000005;
    public static final int SAR_LoadDevMngApiErr = 0x02000006;
    public static final int SAR_AlgoTypeErr = 0x02000007;
    public static final int SAR_NameLenErr = 0x02000008;
    public static final int SAR_KeyUsageErr = 0x02000009;
    /**
     * 0x02000010 is 16 above the base, not 10. After 0x02000009 the sequence skips 0x0A–0x0F, so
     * these values look like decimal counts but compare and print as hex.
     */
    public static final int SAR_ModulusLenErr = 0x02000010;
    public static final int SAR_NotInitializeErr = 0x02000011;
    public static final int SAR_ObjErr = 0x02000012;
    /**
     * A new block starts at 0x02000100. Integer.toHexString drops the leading zero of the prefix,
     * so getResultMsg shows this code as 0x2000100 rather than 0x02000100.
     */
    public static final int SAR_MemoryErr = 0x02000100;
    public static final int SAR_TimeoutErr = 0x02000101;
    public static final int SAR_IndataLenErr = 0x02000200;
    public static final int SAR_IndataErr = 0x02000201;
    public static final int SAR_GenRandErr = 0x02000300;
    public static final int SAR_HashObjErr = 0x02000301;
    public static final int SAR_HashErr = 0x02000302;
    public static final int SAR_GenRsaKeyErr = 0x02000303;
    public static final int SAR_RsaModulusLenErr = 0x02000304;
    public static final int SAR_CspImportPubKeyErr = 0x02000305;
    public static final int SAR_RsaEncErr = 0x02000306;
    public static final int SAR_RsaDecErr = 0x02000307;
    public static final int SAR_HashNotEqualErr = 0x02000308;
    public static final int SAR_KeyNotFoundErr = 0x02000309;
    public static final int SAR_CertNotFoundErr = 0x02000310;
    public static final int SAR_NotExportErr = 0x02000311;
    /**
     * Certificate codes resume at 0x02000316 after 0x02000311. No constant in this class has a
     * value from 0x02000312 to 0x02000315, so such a code would get the fallback text.
     */
    public static final int SAR_CertRevokedErr = 0x02000316;
    public static final int SAR_CertNotYetValidErr = 0x02000317;
    public static final int SAR_CertHasExpiredErr = 0x02000318;
    public static final int SAR_CertVerifyErr = 0x02000319;
    public static final int SAR_CertEncodeErr = 0x02000320;
    public static final int SAR_ImportCertErr = 0x02000321;
    public static final int SAR_DecryptPadErr = 0x02000400;
    public static final int SAR_MacLenErr = 0x02000401;
    public static final int SAR_KeyInfoTypeErr = 0x02000402;
    public static final int SAR_NotLogin = 0x02000403;
    /**
     * Codes in this block also pass through the hex letters. SAR_GetPinInfoErr (0x02000509) and
     * SAR_BufferTooSmall (0x02000510) are 7 apart, not 1, because 0x0200050A–0x0200050F lie
     * between them.
     */
    public static final int SAR_ReInitializeErr = 0x02000501;
    public static final int SAR_PinVerifyErr = 0x02000502;
    public static final int SAR_FileNotExist = 0x02000503;
    public static final int SAR_GenECCKeyErr = 0x02000504;
    public static final int SAR_OpenAppErr = 0x02000505;
    public static final int SAR_OpenConErr = 0x02000506;
    public static final int SAR_LoginErr = 0x02000507;
    public static final int SAR_ConfigErr = 0x02000508;
    public static final int SAR_GetPinInfoErr = 0x02000509;
    public static final int SAR_BufferTooSmall = 0x02000510;
    public static final int SAR_EccEncErr = 0x02000511;
    public static final int SAR_EccDecErr = 0x02000512;
    public static final int SAR_GenKeyErr = 0x02000513;
    public static final int SAR_InKeyErr = 0x02000514;
    public static final int SAR_EncInitErr = 0x02000515;
    public static final int SAR_DecInitErr = 0x02000516;
    public static final int SAR_MacInitErr = 0x02000517;
    public static final int SAR_SymmEncErr = 0x02000518;
    public static final int SAR_SymmDecErr = 0x02000519;
    public static final int SAR_MacErr = 0x02000520;
    public static final int SAR_InEccKeyErr = 0x02000521;
    public static final int SAR_ECCSignErr = 0x02000522;
    public static final int SAR_ECCVerifyErr = 0x02000523;
    public static final int SAR_ExportKeyErr = 0x02000524;
    public static final int SAR_GenCsrErr = 0x02000525;
    /**
     * Authentication and card-storage codes start at 0x02000531. The values 0x02000526–0x02000530
     * are not used by any constant here.
     */
    public static final int SAR_AuthDataErr = 0x02000531;
    public static final int SAR_AuthVerifyErr = 0x02000532;
    public static final int SAR_GetSecretDataErr = 0x02000533;
    public static final int SAR_SaveCommInfoErr = 0x02000534;
    public static final int SAR_GetCommInfoErr = 0x02000535;
    public static final int SAR_SaveAppPinInfoErr = 0x02000536;
    public static final int SAR_GetAppPinInfoErr = 0x02000537;

    /**
     * The highest card-side value. 0x02000599 minus 0x02000537 is 0x62, i.e. 98, so it stays clear
     * of the sequential block below it. Being above 0x02000000, it is also numerically larger than
     * every platform code.
     */
    public static final int SAR_SkfApiErr = 0x02000599;

    // 平台错误
    public static final int SAR_QcNotInit = 0xA0001;
    /**
     * Platform codes occupy 0xA0000–0xAFFFF. Some are written with leading zeros (0x000A0061) and
     * some without (0xA0002). Both spellings give the same int, so they share one key space in
     * ERRORS, and a new constant has to be checked numerically against both styles to avoid
     * reusing a value.
     */
    public static final int SAR_QcParamterError = 0xA0002;
    public static final int SAR_QcNetError = 0xA0003;
    public static final int SAR_QcTimestampError = 0xA0004;
    public static final int SAR_QcSpmConnectError = 0xA0005;
    public static final int SAR_QcSpmOpenAppError = 0xA0006;
    public static final int SAR_QcSpmOpenContainterError = 0xA0007;
    public static final int SAR_QcSpmVerifyError = 0xA0008;
    public static final int SAR_QcSpmExportPubkeyError = 0xA0009;
    public static final int SAR_QcSpmImportKeypairError = 0xA000A;
    public static final int SAR_QcSpmImportSessionkeyError = 0xA000B;
    public static final int SAR_QcSpmHashError = 0xA000C;
    public static final int SAR_QcSpmSignError = 0xA000D;
    public static final int SAR_QcSpmGetDevinfoError = 0xA000E;
    public static final int SAR_QcSpmIdError = 0xA000F;
    public static final int SAR_QcSendReqError = 0xA0010;
    public static final int SAR_QcRecvRespError = 0xA0011;
    public static final int SAR_QcParseRespError = 0xA0012;
    public static final int SAR_QcInvalidResp = 0xA0013;
    public static final int SAR_QcInvalidKeyId = 0xA0014;
    public static final int SAR_QcReqRespSnNotmatch = 0xA0015;
    public static final int SAR_QcAuthVerifyError = 0xA0020;
    public static final int SAR_QcAuthTokenError = 0xA0021;
    public static final int SAR_QcApplyTokenError = 0xA0022;
    public static final int SAR_QcGetSessionKeyFail = 0xA0023;
    public static final int SAR_QcInjectedKkeyNotEnough = 0xA0024;
    /**
     * Source order is not numeric order here: 0xA0027 is declared before 0xA0025 and 0xA0026.
     * Reading the list by position will not reveal a gap or a clash; compare the values
     * themselves.
     */
    public static final int SAR_QcKeyNotEnough = 0xA0027;
    public static final int SAR_QcSessionKeyNotExist = 0xA0025;
    public static final int SAR_QcDecryptKeyFail = 0xA0026;
    public static final int SAR_QcFindKeyError = 0xA0028;
    public static final int SAR_QcEccEncError = 0xA0029;
    public static final int SAR_QcKeyLenError = 0xA002A;
    public static final int SAR_QcAccountLoginAnotherDev = 0xA002B;
    public static final int SAR_QcApplykeyWithIdNotBind = 0xA002D;
    /**
     * From here the list mostly uses the eight-digit spelling. 0x000A0061 equals 0xA0061, and
     * getResultMsg prints it as 0xA0061 because toHexString drops leading zeros.
     */
    public static final int SAR_QcAuthTokenNull = 0x000A0061;
    public static final int SAR_QcLoginVerifyError = 0x000A0060;
    public static final int SAR_QcQueryInjectedError = 0x000A0062;
    public static final int SAR_QcInjectedKeyDataNull = 0x000A0064;
    public static final int SAR_QcInjectedKeyDataError = 0x000A0065;
    public static final int SAR_QcKeyNewDataError = 0x000A0066;
    public static final int SAR_QcPublicKeyError = 0x000A0067;
    public static final int SAR_QcQueryKeyIndataError = 0x000A0068;
    public static final int SAR_QcSessionIdDataError = 0x000A0069;
    public static final int SAR_QcKeyAuthError = 0x000A0070;
    public static final int SAR_QcAuthKeyDataError = 0x000A006C;
    public static final int SAR_QcAuthKeyResultError = 0x000A006D;
    public static final int SAR_QcGetKmsUrlError = 0x000A0072;
    public static final int SAR_QcKmsUrlError = 0x000A0073;
    public static final int SAR_QcCreateIdError = 0x000A006E;
    public static final int SAR_QcAPICallError = 0x000A0074;
    public static final int SAR_QcLoginAgain = 0x000A0075;
    public static final int SAR_QcAuthInfoError = 0x000A0076;
    public static final int SAR_QcGetSessionKeyError = 0x000A0077;
    public static final int SAR_QcHashError = 0x000A0078;
    public static final int SAR_QcQueryIndexError = 0x000A0079;
    public static final int SAR_QcGetFillKeyError = 0x000A007A;
    public static final int SAR_QcMongoError = 0x000A007B;
    public static final int SAR_QcMacAbError = 0x000A007C;
    public static final int SAR_QcCmspError = 0x000A007D;
    public static final int SAR_QcSessionIdError = 0x000A0080;
    public static final int SAR_QcSessionIdLenError  = 0x000A0082;
    public static final int SAR_QcSessionIdExist  = 0x000A0083;
    public static final int SAR_QcKeyNotFound  = 0x000A0084;
    public static final int SAR_QcGetKeyTimeout  = 0x000A0085;
    public static final int SAR_QcSessionKeyAuthError  = 0x000A0086;
    public static final int SAR_QcGroupKeyAuthError  = 0x000A0087;
    public static final int SAR_QcAuthUrlNotFound  = 0x000A0088;
    public static final int SAR_QcGroupAuthError  = 0x000A0089;
    /**
     * 0x000A00A0 and 0x000A00A1 are declared inside the 0x000A008x run, but numerically they come
     * after every 0x000A009x code.
     */
    public static final int SAR_QcGroupAuthChangeError  = 0x000A00A0;
    public static final int SAR_QcGroupAuthDataError  = 0x000A00A1;
    public static final int SAR_QcCoKeyDevSNerror  = 0x000A008A;
    public static final int SAR_QcCoSignDataError  = 0x000A008E;
    public static final int SAR_QcCoSignNotFound  = 0x000A0090;
    public static final int SAR_QcCoVerifyError  = 0x000A0091;
    public static final int SAR_QccCoDecryptNotFound  = 0x000A0093;
    public static final int SAR_QcCoDecryptError  = 0x000A0092;
    public static final int SAR_QcCoNewKeyDataError  = 0x000A0094;
    public static final int SAR_QcCoServiceNotEnabled  = 0x000A0095;
    public static final int SAR_QcCoGetFillKeyError  = 0x000A0096;
    public static final int SAR_QcKmsScmError  = 0x000A0097;
    /**
     * 0x000A008D belongs numerically between 0x000A008C and 0x000A008E, though it is declared at
     * the end of this run.
     */
    public static final int SAR_QcGenCoKeyNotFound  = 0x000A008D;

    /**第三方库载入失败*/
    public static final int SAR_Qc3rdPartyLibLoadError  = 0xA0E01;

    /**
     * Key-validity codes run from 0x000A00B9 to 0x000A00C1 and skip 0x000A00BF, which no constant
     * in this class uses.
     */
    public static final int SAR_QcKeyExpireError  = 0x000A00B9;
    public static final int SAR_QcUseKeyDataError  = 0x000A00BA;
    public static final int SAR_QcUseKeyDataAuthError  = 0x000A00BB;
    public static final int SAR_QcKeyAuthDataError  = 0x000A00BC;
    public static final int SAR_QcKeyDataError  = 0x000A00BD;
    public static final int SAR_QcValidPeriodError  = 0x000A00BE;
    public static final int SAR_QcValidPeriodDataError  = 0x000A00C0;
    public static final int SAR_QcValidPeriodDataIsNull  = 0x000A00C1;
    public static final int SAR_QcAuthKeyError  = 0x000A006A;
    public static final int SAR_QcAuthKeyUrlError  = 0x000A006B;
    public static final int SAR_QcAppIdNotDuplicateError  = 0x000A00A3;
    public static final int SAR_QcKeyTypeIsNull  = 0x000A00A2;
    public static final int SAR_QcGetMenuInfoError  = 0x000A00A4;
    public static final int SAR_QcKMAddressError  = 0x000A00A5;
    public static final int SAR_QcKeyApplyError  = 0x000A00A6;
    public static final int SAR_QcKeyApplyTimeout  = 0x000A00A7;
    public static final int SAR_QcKeysTypeError  = 0x000A00A8;
    public static final int SAR_QcRequestKeyTooMany  = 0x000A00A9;
    public static final int SAR_QcNoFillKeyRecord  = 0x000A00AA;
    public static final int SAR_QcRequestAgainError  = 0x000A00AB;
    public static final int SAR_QcFillKeyLenError  = 0x000A00AC;
    public static final int SAR_QcPublicProtoError  = 0x000A00AD;
    public static final int SAR_QcFillKeyAuthDataError  = 0x000A00B1;
    public static final int SAR_QcFillKeyDataAuthError  = 0x000A00AE;
    public static final int SAR_QcFillKeyPreChargError  = 0x000A00B0;
    public static final int SAR_QcFillKeyNoRecordError  = 0x000A00B3;
    public static final int SAR_QcTranslationEnableError  = 0x000A00B2;
    public static final int SAR_QcKeyUpdateIdDataError  = 0x000A00B8;
    public static final int SAR_QcQueryKeyDataLenError  = 0x000A00B5;
    public static final int SAR_QcFillKeyDataError  = 0x000A00B6;
    public static final int SAR_QcKeySNError  = 0x000A00B7;
    public static final int SAR_QcFillKeyUpdeteError  = 0x000A00B4;
    /**
     * Group-key codes drop back to the 0x000A002C–0x000A0050 range, numerically below most of the
     * constants declared above them.
     */
    public static final int SAR_QcGroupKeyApplyError  = 0x000A0030;
    public static final int SAR_QcGroupKeyNotExist  = 0x000A0031;
    public static final int SAR_QcApplykeyWithIdMacError  = 0x000A002C;
    public static final int SAR_QcCalcMacFailed  = 0x000A002E;
    public static final int SAR_QcGroupIdNotExist  = 0x000A0032;
    public static final int SAR_QcGroupIdInvalid  = 0x000A0033;
    public static final int SAR_QcGroupNotSupport  = 0x000A0034;
    public static final int SAR_QcGroupKeyNoAccess  = 0x000A0035;
    public static final int SAR_QcGroupMembersNoAccess  = 0x000A0036;
    public static final int SAR_QcGroupMembersUpdateError  = 0x000A0037;
    public static final int SAR_QcGroupMembersSaveError  = 0x000A0038;
    public static final int SAR_QcGroupMembersOverLimit  = 0x000A0039;
    public static final int SAR_QcSessionIdDuplicate  = 0x000A0040;
    public static final int SAR_QcCipherFormatInvalid  = 0x000A0050;

    /**
     * 0x000A0063 fills the slot between SAR_QcQueryInjectedError (0x000A0062) and
     * SAR_QcInjectedKeyDataNull (0x000A0064), although it is declared far from both.
     */
    public static final int SAR_QcQueryKeyDataError = 0x000A0063;
    public static final int SAR_QcAppIdIsNull = 0x000A00C7;
    public static final int SAR_QcKeyTypeError = 0x000A00DB;
    public static final int SAR_QcDataError = 0x000A00CB;
    public static final int SAR_QcGetQueryIDError = 0x000A00C4;
    public static final int SAR_QcQueryIDError = 0x000A00C5;
    public static final int SAR_QcAlgError = 0x000A00CA;
    public static final int SAR_QcSM2KeyError = 0x000A00C9;
    public static final int SAR_QcAuthCodeError = 0x000A008B;
    public static final int SAR_QcQueryAuthCodeError = 0x000A008C;
    public static final int SAR_QcCMSPTypeError = 0x000A00C6;
    public static final int SAR_QcCMSPUrlError = 0x000A00C8;
    public static final int SAR_QcGetSKeyError = 0x000A00CC;
    public static final int SAR_QcQueryKeyNoAccess = 0x000A00CD;
    public static final int SAR_QcCMSPAlgError = 0x000A00D0;
    public static final int SAR_QcKMGetKeyError = 0x000A00CE;
    public static final int SAR_QcKeyRelayDataError = 0x000A00D1;
    public static final int SAR_QcCMSPNotificationError = 0x000A00D2;
    public static final int SAR_QcCMSPKeyError = 0x000A00D3;
    public static final int SAR_QcGetSeKeyError = 0x000A00D4;
    public static final int SAR_QcSIDError = 0x000A00D5;
    public static final int SAR_QcQueryCrossKeyDataError = 0x000A00D7;
    public static final int SAR_QcGetCrossKeyError = 0x000A00D8;
    public static final int SAR_QcCrossKeyDataError = 0x000A00D6;
    public static final int SAR_QcCrossKeysDataError = 0x000A00D9;
    public static final int SAR_QcQueryKeyError = 0x000A00DA;
    public static final int SAR_QcTypeError = 0x000A00DD;
    public static final int SAR_QcError = 0x000A00DF;
    public static final int SAR_QcNoAccess = 0x000A00DE;
    public static final int SAR_QcAuthError = 0x000A00DC;
    public static final int SAR_QcGetTypeInfoError = 0x000A00E4;
    public static final int SAR_QcServiceNotActivate = 0x000A00E2;
    public static final int SAR_QcDuplicateError = 0x000A00E3;
    public static final int SAR_QcTypeDuplicateError = 0x000A00E1;
    public static final int SAR_QcCreateTokenError = 0x000A00E0;
    public static final int SAR_QcNotDuplicateError = 0x000A00E6;
    public static final int SAR_QcAccountToSIMError = 0x000A00E5;
    public static final int SAR_QcAccountTypeError = 0x000A00C3;
    public static final int SAR_QcAccountError = 0x000A00C2;
    public static final int SAR_QcFillKeyMigration = 0x000A00E8;

    /**
     * These three are the highest values in the 0xA0000–0xAFFFF range and serve as general memory,
     * unsupported and unknown failures. Card-side codes are still numerically larger.
     */
    public static final int SAR_QcMemoryError = 0xAFFFD;
    public static final int SAR_QcNotSupport = 0xAFFFE;
    public static final int SAR_QcUnknownError = 0xAFFFF;

    /** CSP库错误 */
    public static final int SAR_QcSpmTooMuch  = 0xA0E00;
    /**
     * CSP-library codes run 0xA0E00–0xA0E15. 0xA0E01 is declared further up as
     * SAR_Qc3rdPartyLibLoadError, so it is not in this list but still belongs to this block.
     */
    public static final int SAR_QcSpmDestroyed  = 0xA0E02;
    public static final int SAR_QcSpmRandomFail  = 0xA0E03;
    public static final int SAR_QcSpmReadFileError  = 0xA0E04;
    public static final int SAR_QcCipherHeadError  = 0xA0E05;
    /**
     * 0xA1001 lies outside the 0xA0Exx block it is declared in. Its map entry is added among the
     * platform messages, not with the other CSP entries; HashMap has no order, so placement
     * affects only readability.
     */
    public static final int SAR_QcSpmChangePinFailed  = 0xA1001;
    public static final int SAR_QcChangePinFail  = 0xA0E06;
    public static final int SAR_QcSpmHalted  = 0xA0E07;
    public static final int SAR_QcPeerNotFound  = 0xA0E08;
    public static final int SAR_QcRoleIllegal  = 0xA0E09;
    public static final int SAR_QcChargeInfoNotExist  = 0xA0E0A;
    public static final int SAR_QcEcmIllegal  = 0xA0E0B;
    public static final int SAR_QcMobileIllegal  = 0xA0E0C;
    public static final int SAR_QcCspMacFail  = 0xA0E0D;
    public static final int SAR_QcOtherCspError  = 0xA0E0E;
    public static final int SAR_QcApplySessionKeyIllega  = 0xA0E0F;
    public static final int SAR_QcSpmWriteFileError  = 0xA0E10;
    public static final int SAR_QcTokenExpire  = 0xA0E11;
    /**
     * 0xA0F01 also sits outside 0xA0Exx, between that block and 0xA1001.
     */
    public static final int SAR_QcReLoginErr  = 0xA0F01;
    public static final int SAR_QcCspMismatch  = 0xA0E12;
    public static final int SAR_QcFillKeyContentError  = 0xA0E13;
    /**
     * SAR_ConfigurationFileError and SAR_CalculationError lack the Qc infix but belong to the
     * 0xA0Exx range. SAR_ConfigErr (0x02000508) is a different code despite the similar meaning.
     */
    public static final int SAR_ConfigurationFileError  = 0xA0E14;
    public static final int SAR_CalculationError  = 0xA0E15;

    /**
     * Builds a display string for any int. It takes the message from ERRORS, or a fixed fallback
     * when the code has no entry, and prefixes the code in upper-case hex. For example,
     * SAR_QcNotInit (0xA0001) yields SIM卡返回(0xA0001)：未初始化, and an unlisted 5 yields
     * SIM卡返回(0x5)：没有相应的错误码. The result is never null, because string concatenation turns even a
     * null message into text.
     */
    public static String getResultMsg(int resultCode) {
        String msg = "";
        // containsKey is checked apart from get, so a code stored with a null message still counts
        // as known and prints as null. get alone could not tell that case from a missing key.
        if(ERRORS.containsKey(resultCode)) {
            msg = ERRORS.get(resultCode);
        } else {
            // Fallback for any code without an entry, including constants that the static block
            // does not put and arbitrary values from the card or platform.
            msg = "没有相应的错误码";
        }
        // Integer.toHexString reads the int as unsigned and omits leading zeros. So 0x02000001
        // prints as 0x2000001, and a negative code such as -1 prints as 0xFFFFFFFF. toUpperCase
        // makes letters match the constants' spelling, e.g. a000a becomes A000A.
        String resultCode16 = "0x" + Integer.toHexString(resultCode).toUpperCase();
        // The separator after the closing parenthesis is a full-width colon (U+FF1A). Code that
        // parses this text must match that character, not an ASCII colon.
        msg = "SIM卡返回(" + resultCode16 + ")：" + msg;
        return msg;

    }

    static {

        // Runs once, during class initialization, after ERRORS has been created. Each put pairs
        // one constant with its message. If two constants shared a value, the later put would
        // silently replace the earlier message. A constant not put here falls back to the generic
        // text in getResultMsg.
        ERRORS.put(SAR_Ok, "成功");
        ERRORS.put(SAR_UnknownErr, "异常错误");
        ERRORS.put(SAR_NotSupportYetErr, "不支持的服务或功能");
        ERRORS.put(SAR_FileErr, "文件操作错误");
        ERRORS.put(SAR_ProviderTypeErr, "导入服务提供者参数类型错误");
        ERRORS.put(SAR_LoadProviderErr, "导入服务提供者接口错误");
        ERRORS.put(SAR_LoadDevMngApiErr, "导入设备管理接口错误");
        ERRORS.put(SAR_AlgoTypeErr, "算法类型错误");
        ERRORS.put(SAR_NameLenErr, "名称长度错误");
        ERRORS.put(SAR_KeyUsageErr, "密钥用途错误");
        ERRORS.put(SAR_ModulusLenErr, "模的长度错误");
        ERRORS.put(SAR_NotInitializeErr, "未初始化");
        ERRORS.put(SAR_ObjErr, "对象错误");
        ERRORS.put(SAR_MemoryErr, "内存错误");
        ERRORS.put(SAR_TimeoutErr, "超时");
        ERRORS.put(SAR_IndataLenErr, "输入数据长度错误");
        ERRORS.put(SAR_IndataErr, "输入数据错误");
        ERRORS.put(SAR_GenRandErr, "生成随机数错误");
        ERRORS.put(SAR_HashObjErr, "HASH对象错误");
        ERRORS.put(SAR_HashErr, "HASH运算错误");
        ERRORS.put(SAR_GenRsaKeyErr, "产生RSA密钥错误");
        ERRORS.put(SAR_RsaModulusLenErr, "RSA密钥模长错误");
        ERRORS.put(SAR_CspImportPubKeyErr, "CSP服务导入公钥错误");
        ERRORS.put(SAR_RsaEncErr, "RSA加密错误");
        ERRORS.put(SAR_RsaDecErr, "RSA解密错误");
        ERRORS.put(SAR_HashNotEqualErr, "HASH值不相等");
        ERRORS.put(SAR_KeyNotFoundErr, "密钥未发现");
        ERRORS.put(SAR_CertNotFoundErr, "证书未发现");
        ERRORS.put(SAR_NotExportErr, "对象未导出");
        ERRORS.put(SAR_CertRevokedErr, "证书被吊销");
        ERRORS.put(SAR_CertNotYetValidErr, "证书未生效");
        ERRORS.put(SAR_CertHasExpiredErr, "证书已过期");
        ERRORS.put(SAR_CertVerifyErr, "证书验证错误");
        ERRORS.put(SAR_CertEncodeErr, "证书编码错误");
        ERRORS.put(SAR_ImportCertErr, "导入证书错误");
        ERRORS.put(SAR_DecryptPadErr, "解密时做补丁错误");
        ERRORS.put(SAR_MacLenErr, "MAC长度错误");
        ERRORS.put(SAR_KeyInfoTypeErr, "密钥类型错误");
        ERRORS.put(SAR_NotLogin, "没有进行登录认证");
        ERRORS.put(SAR_ReInitializeErr, "重复初始化");
        ERRORS.put(SAR_PinVerifyErr, "PIN口令错误");
        ERRORS.put(SAR_FileNotExist, "文件不存在");
        ERRORS.put(SAR_GenECCKeyErr, "产生ECC密钥错误");
        ERRORS.put(SAR_OpenAppErr, "打开应用错误");
        ERRORS.put(SAR_OpenConErr, "打开容器错误");
        ERRORS.put(SAR_LoginErr, "登录错误");
        ERRORS.put(SAR_ConfigErr, "配置文件错误");
        ERRORS.put(SAR_GetPinInfoErr, "获取PIN信息错误");

        // Entries for 0x02000510 onward. As with the constants, hex ordering means 0x02000510
        // follows 0x0200050F, not 0x02000509.
        ERRORS.put(SAR_BufferTooSmall, "接收缓冲区长度不足");
        ERRORS.put(SAR_EccEncErr, "ECC加密错误");
        ERRORS.put(SAR_EccDecErr, "ECC解密错误");
        ERRORS.put(SAR_GenKeyErr, "产生会话密钥失败");
        ERRORS.put(SAR_InKeyErr, "导入会话密码失败");
        ERRORS.put(SAR_EncInitErr, "加密初始化错误");
        ERRORS.put(SAR_DecInitErr, "解密初始化错误");
        ERRORS.put(SAR_MacInitErr, "消息鉴别码运算初始化失败");
        ERRORS.put(SAR_SymmEncErr, "对称加密错误");
        ERRORS.put(SAR_SymmDecErr, "对称解密错误");
        ERRORS.put(SAR_MacErr, "MAC计算错误");
        ERRORS.put(SAR_InEccKeyErr, "导入ECC密钥对失败");
        ERRORS.put(SAR_ECCSignErr, "ECC签名失败");
        ERRORS.put(SAR_ECCVerifyErr, "ECC验证失败");
        ERRORS.put(SAR_ExportKeyErr, "导出密钥失败");
        ERRORS.put(SAR_GenCsrErr, "生成CSR失败");
        ERRORS.put(SAR_AuthDataErr, "认证数据错误");
        ERRORS.put(SAR_AuthVerifyErr, "认证数据验证失败");
        ERRORS.put(SAR_GetSecretDataErr, "获取保密数据失败");

        // Card-storage and SKF entries close the card-side family; each of these keys is above
        // 0x02000530.
        ERRORS.put(SAR_SaveCommInfoErr, "卡内存储通信信息失败");
        ERRORS.put(SAR_GetCommInfoErr, "获取卡内通信信息失败");
        ERRORS.put(SAR_SaveAppPinInfoErr, "卡内存储AppPin失败");
        ERRORS.put(SAR_GetAppPinInfoErr, "获取卡内AppPin失败");
        ERRORS.put(SAR_SkfApiErr, "SKF接口获取失败");

        // Platform entries start here. Their order only loosely follows declaration order, and
        // order has no effect on lookup; only the pairing of key and message matters.
        ERRORS.put(SAR_QcNotInit, "未初始化");
        ERRORS.put(SAR_QcParamterError, "参数错误");
        ERRORS.put(SAR_QcNetError, "网络超时或者没有网络连接");
        ERRORS.put(SAR_QcTimestampError, "时间标签错误");
        ERRORS.put(SAR_QcSpmConnectError, "安全介质连接失败");
        ERRORS.put(SAR_QcSpmOpenAppError, "安全介质打开应用失败");
        ERRORS.put(SAR_QcSpmOpenContainterError, "安全介质打开容器失败");
        ERRORS.put(SAR_QcSpmVerifyError, "安全介质认证失败");
        ERRORS.put(SAR_QcSpmExportPubkeyError, "安全介质导出公钥失败");
        ERRORS.put(SAR_QcSpmImportKeypairError, "安全介质导入公私钥对失败");
        ERRORS.put(SAR_QcSpmImportSessionkeyError, "安全介质导入会话密钥失败");
        ERRORS.put(SAR_QcSpmHashError, "安全介质Hash运算失败");
        ERRORS.put(SAR_QcSpmSignError, "安全介质签名失败");
        ERRORS.put(SAR_QcSpmGetDevinfoError, "安全介质获取设备信息失败");
        ERRORS.put(SAR_QcSpmIdError, "安全介质ID错误，未找到对应ID信息");
        // The 0xA1001 entry is placed among platform messages although its value sits above the
        // CSP block.
        ERRORS.put(SAR_QcSpmChangePinFailed, "安全介质修改Pin码失败");
        ERRORS.put(SAR_QcSendReqError, "发送请求失败");
        ERRORS.put(SAR_QcRecvRespError, "接收响应失败");
        ERRORS.put(SAR_QcParseRespError, "解析响应失败");
        ERRORS.put(SAR_QcInvalidResp, "非法响应");
        ERRORS.put(SAR_QcInvalidKeyId, "非法密钥标识");
        ERRORS.put(SAR_QcReqRespSnNotmatch, "请求与响应序号不匹配");
        ERRORS.put(SAR_QcAuthVerifyError, "认证验签失败");
        ERRORS.put(SAR_QcAuthTokenError, "授权令牌非法/认证未通过");
        ERRORS.put(SAR_QcApplyTokenError, "申请密钥令牌无效");
        ERRORS.put(SAR_QcGetSessionKeyFail, "会话密钥申请失败");
        ERRORS.put(SAR_QcInjectedKkeyNotEnough, "充注密钥不足");
        ERRORS.put(SAR_QcKeyNotEnough, "密钥不足");
        ERRORS.put(SAR_QcSessionKeyNotExist, "会话密钥不存在");
        ERRORS.put(SAR_QcDecryptKeyFail, "解密密钥失败");
        ERRORS.put(SAR_QcFindKeyError, "密钥查找失败");
        ERRORS.put(SAR_QcEccEncError, "公钥加密数据失败");
        ERRORS.put(SAR_QcKeyLenError, "密钥长度错误");
        ERRORS.put(SAR_QcAccountLoginAnotherDev, "账号已经在另外设备登录");
        ERRORS.put(SAR_QcApplykeyWithIdNotBind, "指定密钥申请未绑定");
        // These keys use constants spelled with leading zeros. In the map they are the same ints
        // as the short spellings, so 0x000A0061 and 0xA0061 would collide.
        ERRORS.put(SAR_QcAuthTokenNull, "token为空");
        ERRORS.put(SAR_QcLoginVerifyError, "登录验签失败");
        ERRORS.put(SAR_QcQueryInjectedError, "查询充注记录失败");
        ERRORS.put(SAR_QcInjectedKeyDataNull, "密钥充注参数存在为空");
        ERRORS.put(SAR_QcInjectedKeyDataError, "密钥充注参数校验失败");
        ERRORS.put(SAR_QcKeyNewDataError, "密钥新增参数校验失败");
        ERRORS.put(SAR_QcPublicKeyError, "保护公钥参数校验失败");
        ERRORS.put(SAR_QcQueryKeyIndataError, "密钥查询参数校验失败");
        ERRORS.put(SAR_QcSessionIdDataError, "会话id参数校验失败");
        ERRORS.put(SAR_QcAuthKeyDataError, "密钥鉴权参数异常");
        ERRORS.put(SAR_QcAuthKeyResultError, "密钥鉴权结果失败");
        ERRORS.put(SAR_QcKmsUrlError, "密服平台地址错误，需要重新入网认证");
        ERRORS.put(SAR_QcGetKmsUrlError, "获取密服平台地址失败");
        ERRORS.put(SAR_QcCreateIdError, "生成id参数异常");
        ERRORS.put(SAR_QcAPICallError, "接口调用失败");
        ERRORS.put(SAR_QcLoginAgain, "请重新登录");
        ERRORS.put(SAR_QcAuthInfoError, "认证信息校验失败");
        ERRORS.put(SAR_QcGetSessionKeyError, "接收会话密钥失败 服务id有错误 请检查");
        ERRORS.put(SAR_QcHashError, "接收会话密钥 hash一致性校验错误");
        ERRORS.put(SAR_QcQueryIndexError, "密钥查询索引长度和超出");
        ERRORS.put(SAR_QcGetFillKeyError, "获取充注密钥失败");
        ERRORS.put(SAR_QcMongoError, "mongo查询异常");
        ERRORS.put(SAR_QcMacAbError, "校验值macAb验证失败");
        ERRORS.put(SAR_QcSessionIdError, "会话密钥新增会话id和系统id不匹配！");
        ERRORS.put(SAR_QcSessionIdLenError, "会话id密钥长度超出最大限制");
        ERRORS.put(SAR_QcSessionIdExist, "会话id已存在");
        ERRORS.put(SAR_QcKeyNotFound, "查询无此密钥");
        ERRORS.put(SAR_QcGetKeyTimeout, "密钥拉取超时");
        ERRORS.put(SAR_QcSessionKeyAuthError, "单对单密钥鉴权不通过！");
        ERRORS.put(SAR_QcGroupKeyAuthError, "群组密钥鉴权不通过！");
        ERRORS.put(SAR_QcAuthUrlNotFound, "群组密钥配置鉴权地址查询为空！");
        ERRORS.put(SAR_QcGroupAuthError, "群组密钥鉴权异常！");
        ERRORS.put(SAR_QcGroupAuthChangeError, "群组密钥鉴权更新参数id不能为空！");
        ERRORS.put(SAR_QcGroupAuthDataError, "群组密钥鉴权配置参数检查失败！");
        ERRORS.put(SAR_QcCoKeyDevSNerror, "获取协同密钥序列号异常");
        ERRORS.put(SAR_QcCoSignDataError, "协同签名参数校验失败");
        ERRORS.put(SAR_QcCoSignNotFound, "接口调用失败，未找到coSign实现方法");
        ERRORS.put(SAR_QcCoVerifyError, "协同验签失败");
        ERRORS.put(SAR_QccCoDecryptNotFound, "接口调用失败，未找到coDecrypt实现方法");
        ERRORS.put(SAR_QcCoDecryptError, "协同解密参数校验失败");
        ERRORS.put(SAR_QcCoNewKeyDataError, "协同密钥参数校验失败");
        ERRORS.put(SAR_QcCoServiceNotEnabled, "协同服务未开启");
        ERRORS.put(SAR_QcCoGetFillKeyError, "拉取充注密钥失败，参数不一致");
        ERRORS.put(SAR_QcKmsScmError, "密服平台错误");
        ERRORS.put(SAR_QcGenCoKeyNotFound, "接口调用失败，未找到genCoKey实现方法");
        // 0xA0E01 is put here, away from the other 0xA0Exx entries further down; lookup is
        // unaffected.
        ERRORS.put(SAR_Qc3rdPartyLibLoadError, "第三方库载入失败");
        ERRORS.put(SAR_QcKeyExpireError, "密钥有效期超出最大限制！");
        ERRORS.put(SAR_QcUseKeyDataError, "密钥操作参数为空！");
        ERRORS.put(SAR_QcUseKeyDataAuthError, "密钥操作参数校验失败！");
        ERRORS.put(SAR_QcKeyDataError, "密钥参数异常！");
        ERRORS.put(SAR_QcValidPeriodDataIsNull, "有效期和有效期单位参数存在为空！");
        ERRORS.put(SAR_QcKeyTypeIsNull, "密钥类型不存在！");
        ERRORS.put(SAR_QcAuthKeyError, "密钥鉴权失败");
        ERRORS.put(SAR_QcAuthKeyUrlError, "密钥鉴权url未配置");
        ERRORS.put(SAR_QcAppIdNotDuplicateError, "群组密钥鉴权配置AppId不能重复绑定！");
        ERRORS.put(SAR_QcGetMenuInfoError, "调用门户获取菜单信息异常！");
        ERRORS.put(SAR_QcKMAddressError, "KM资源寻址接口(otn)异常！");
        ERRORS.put(SAR_QcKeyApplyError, "跨域密钥申请异常！");
        ERRORS.put(SAR_QcKeyApplyTimeout, "跨域密钥申请超时！");
        ERRORS.put(SAR_QcKeysTypeError, "请检查会话密钥批量申请keyType值不正确！");
        // The message states a limit of 20 session keys per batch request. This class only reports
        // the code and checks no such count.
        ERRORS.put(SAR_QcRequestKeyTooMany, "批量申请会话密钥一次最多不能超过20条！");
        ERRORS.put(SAR_QcNoFillKeyRecord, "在线充注密钥启用失败，无预充注记录！");
        ERRORS.put(SAR_QcRequestAgainError, "在线充注密钥启用失败，重复启用且查无上次记录！");
        // The message states that fill-key length must be a multiple of 16; as with the batch
        // limit, no length is checked here.
        ERRORS.put(SAR_QcFillKeyLenError, "参数密钥充注长度应为16倍数！");
        ERRORS.put(SAR_QcPublicProtoError, "公钥proto反序列化失败！");
        ERRORS.put(SAR_QcFillKeyAuthDataError, "密钥预充注认证校验值不通过！");
        ERRORS.put(SAR_QcFillKeyDataAuthError, "密钥充注参数校验失败！");
        ERRORS.put(SAR_QcFillKeyPreChargError, "密钥预充注参数校验失败！");
        ERRORS.put(SAR_QcFillKeyNoRecordError, "充注密钥启用失败，无预充注记录！");
        ERRORS.put(SAR_QcTranslationEnableError, "充注密钥启用失败，密钥已启用！");
        ERRORS.put(SAR_QcKeyUpdateIdDataError, "密钥批量新增参数校验失败！");
        ERRORS.put(SAR_QcQueryKeyDataLenError, "密钥查询索引长度和超出！");
        ERRORS.put(SAR_QcFillKeyDataError, "密钥充注参数异常！");
        ERRORS.put(SAR_QcKeySNError, "密钥索引偏差超出范围！");
        ERRORS.put(SAR_QcFillKeyUpdeteError, "密钥更新参数校验失败！");
        ERRORS.put(SAR_QcQueryKeyError, "会话密钥查询 无密钥数据！");
        ERRORS.put(SAR_QcGroupKeyApplyError, "组密钥申请失败");
        ERRORS.put(SAR_QcGroupKeyNotExist, "组密钥不存在");
        ERRORS.put(SAR_QcApplykeyWithIdMacError, "指定密钥申请MAC校验失败");
        ERRORS.put(SAR_QcCalcMacFailed, "MAC计算失败");
        ERRORS.put(SAR_QcGroupIdNotExist, "组密钥标识不存在");
        ERRORS.put(SAR_QcGroupIdInvalid, "组密钥标识不可用");
        ERRORS.put(SAR_QcGroupNotSupport, "不支持组密钥场景");
        ERRORS.put(SAR_QcGroupKeyNoAccess, "无权限获取组密钥");
        ERRORS.put(SAR_QcGroupMembersNoAccess, "无权限修改组成员");
        ERRORS.put(SAR_QcGroupMembersUpdateError, "组成员变更失败");
        ERRORS.put(SAR_QcGroupMembersSaveError, "组成员保存失败");
        ERRORS.put(SAR_QcGroupMembersOverLimit, "组成员超出上限");
        ERRORS.put(SAR_QcSessionIdDuplicate, "会话ID重复");
        ERRORS.put(SAR_QcCipherFormatInvalid, "密文数据格式不正确");
        // Entries for the 0x000A0063 and 0x000A006x–0x000A00Ex constants declared after the
        // group-key block.
        ERRORS.put(SAR_QcQueryKeyDataError, "密钥查询参数校验失败");
        ERRORS.put(SAR_QcKeyAuthDataError, "密钥鉴权参数校验失败！");
        ERRORS.put(SAR_QcAppIdIsNull, "会话密钥新增 应用id不能为空！");
        ERRORS.put(SAR_QcTypeError, "会话密钥新增 密钥类型为空！");
        ERRORS.put(SAR_QcDataError, "会话密钥新增 参数校验失败！");
        ERRORS.put(SAR_QcQueryIDError, "会话密钥查询 请求凭证有误！");
        ERRORS.put(SAR_QcGetQueryIDError, "会话密钥查询 生成查询凭证失败！");
        ERRORS.put(SAR_QcAlgError, "会话密钥新增 运算模式有误！");
        ERRORS.put(SAR_QcSM2KeyError, "非对称密钥新增失败！");
        ERRORS.put(SAR_QcAuthCodeError, "授权码不允许为空");
        ERRORS.put(SAR_QcQueryAuthCodeError, "查询授权码信息失败");
        ERRORS.put(SAR_QcCMSPKeyError, "密钥拉取 调用cmsp密钥中继通知返回失败！");
        ERRORS.put(SAR_QcCmspError, "会话密钥新增 cmsp路由计算异常");
        ERRORS.put(SAR_QcCMSPTypeError, "会话密钥新增 路由类型错误！");
        ERRORS.put(SAR_QcCMSPUrlError, "会话密钥新增 路由地址有误！");
        ERRORS.put(SAR_QcGetSKeyError, "接收会话密钥 密钥块为空！");
        ERRORS.put(SAR_QcQueryKeyNoAccess, "会话密钥查询 用户无权限！");
        ERRORS.put(SAR_QcKMGetKeyError, "会话密钥新增 km拉取密钥为空！");
        ERRORS.put(SAR_QcCMSPAlgError, "会话密钥新增 cmsp路由计算为空！");
        ERRORS.put(SAR_QcKeyRelayDataError, "密钥中继通知 参数校验失败！");
        ERRORS.put(SAR_QcCMSPNotificationError, "密钥拉取 调用cmsp密钥通知异常！");
        ERRORS.put(SAR_QcGetSeKeyError, "密钥拉取失败！");
        ERRORS.put(SAR_QcSIDError, "会话id格式不正确 请检查！");
        ERRORS.put(SAR_QcQueryCrossKeyDataError, "跨域密钥获取参数校验失败！");
        ERRORS.put(SAR_QcGetCrossKeyError, "跨域密钥记录获取失败！");
        ERRORS.put(SAR_QcCrossKeyDataError, "跨域密钥申请参数校验失败！");
        ERRORS.put(SAR_QcCrossKeysDataError, "跨域密钥批量申请参数校验失败！");
        ERRORS.put(SAR_QcKeyTypeError, "密钥类型参数为空！");
        ERRORS.put(SAR_QcError, "系统错误！");
        ERRORS.put(SAR_QcNoAccess, "访问无权限！");
        ERRORS.put(SAR_QcAuthError, "会话密钥新增 是否鉴权错误！");
        ERRORS.put(SAR_QcGetTypeInfoError, "根据账号获取介质信息失败！");
        ERRORS.put(SAR_QcServiceNotActivate, "业务未开通！");
        ERRORS.put(SAR_QcDuplicateError, "用户介质绑定失败！");
        ERRORS.put(SAR_QcTypeDuplicateError, "介质已被绑定！");
        ERRORS.put(SAR_QcCreateTokenError, "令牌创建失败！");
        ERRORS.put(SAR_QcNotDuplicateError, "介质未绑定账号！");
        ERRORS.put(SAR_QcAccountToSIMError, "用户一个账号只能绑定一个SIM卡！");
        ERRORS.put(SAR_QcAccountTypeError, "会话密钥新增 账号类型错误！");
        ERRORS.put(SAR_QcAccountError, "会话密钥新增 用户账号为空！");
        ERRORS.put(SAR_QcFillKeyMigration, "介质已迁移");
        ERRORS.put(SAR_QcValidPeriodError, "有效期参数校验失败！");
        ERRORS.put(SAR_QcValidPeriodDataError, "有效期单位参数校验失败！");
        // These three messages, for all-zero, all-F or deleted fill-key ciphertext, bad
        // configuration content and on-card calculation failure, describe card-side conditions
        // even though their codes are in the 0xA0Exx range.
        ERRORS.put(SAR_QcFillKeyContentError, "充注密钥密文内容错误（全0、全F、被删除）");
        ERRORS.put(SAR_ConfigurationFileError, "配置文件内容错误（全0、全F）");
        ERRORS.put(SAR_CalculationError, "卡内计算错误");
        // Catch-all platform entries for 0xAFFFD–0xAFFFF; an unmapped code gets the generic
        // fallback instead, not one of these.
        ERRORS.put(SAR_QcMemoryError, "内存分配错误");
        ERRORS.put(SAR_QcNotSupport, "不支持算法或接口");
        ERRORS.put(SAR_QcUnknownError, "其他错误（未知错误）");

        // CSP-library entries for the 0xA0Exx block; 0xA0E01 is already in the map from the
        // earlier put.
        ERRORS.put(SAR_QcSpmTooMuch, "安全介质数量过多");
        ERRORS.put(SAR_QcSpmDestroyed, "已经销卡");
        ERRORS.put(SAR_QcSpmRandomFail, "安全介质生成随机数失败");
        ERRORS.put(SAR_QcSpmReadFileError, "安全介质读取文件出错");
        ERRORS.put(SAR_QcCipherHeadError, "密文头部格式错误");
        ERRORS.put(SAR_QcChangePinFail, "修改安全介质PIN码失败");
        ERRORS.put(SAR_QcSpmHalted, "已经停机");
        ERRORS.put(SAR_QcPeerNotFound, "对端设备不存在");
        ERRORS.put(SAR_QcRoleIllegal, "请求主被叫角色非法");
        ERRORS.put(SAR_QcChargeInfoNotExist, "安全介质对应的充注信息不存在");
        ERRORS.put(SAR_QcEcmIllegal, "交换密码机非法");
        ERRORS.put(SAR_QcMobileIllegal, "终端设备非法");
        ERRORS.put(SAR_QcCspMacFail, "密服平台MAC计算失败");
        ERRORS.put(SAR_QcOtherCspError, "密服平台其他错误");
        ERRORS.put(SAR_QcApplySessionKeyIllega, "会话密钥申请信息非法");
        ERRORS.put(SAR_QcCspMismatch, "密服平台地址不匹配");
        ERRORS.put(SAR_QcSpmWriteFileError, "安全介质写入文件出错");
        // The last entries, 0xA0F01 and 0xA0E11. Because getResultMsg is a static method of this
        // class, a call to it cannot return a message until this whole block has finished.
        ERRORS.put(SAR_QcReLoginErr, "重复登录");
        ERRORS.put(SAR_QcTokenExpire, "TOKEN过期了");
    }

}
