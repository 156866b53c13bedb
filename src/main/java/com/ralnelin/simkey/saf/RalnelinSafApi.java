/*
 * Declares the Java side of a native cryptographic and device interface. The two static
 * SAF_InitSdk forms return nothing; every other method is an instance native method that returns
 * an int status, and its body comes from the libraries loaded in the static block. Inputs go in as
 * byte arrays with a separate int length, as Strings, or as long handles. Outputs come back in
 * caller-allocated arrays and in MyInt, MyLong, MyString or structure objects that the native side
 * can fill. Handles written into MyLong holders are later passed back as plain long values, and
 * the class itself holds no fields.
 */
package com.ralnelin.simkey.saf;

import android.content.Context;

import com.ralnelin.simkey.define.EccEnvelopedKeyBlob;
import com.ralnelin.simkey.define.KeyContainer;
import com.ralnelin.scmkey.define.MyInt;
import com.ralnelin.scmkey.define.MyLong;
import com.ralnelin.scmkey.define.MyString;
import com.ralnelin.simkey.define.QcAppInfo;
import com.ralnelin.simkey.define.QcConfigInfo;
import com.ralnelin.simkey.define.QcPublicKey;
import com.ralnelin.simkey.define.QcScmConfigInfo;
import com.ralnelin.simkey.define.SpmSourceInfo;
import com.ralnelin.simkey.define.UserCert;
import com.ralnelin.simkey.define.UserCertInfo;

/**
 * There is only the implicit public no-argument constructor, so a caller must create an instance
 * with new before calling any int-returning method; with no fields, the Java side keeps no
 * per-instance state.
 */
public class RalnelinSafApi {

    static {
        // This block runs once, on first use of the class. RalnelinUKey is loaded before RalnelinSafApi
        // so that it is already in the process when the second library loads. If either library is
        // absent, class initialisation fails with UnsatisfiedLinkError and no method here can be
        // called.
        System.loadLibrary("RalnelinUKey");
        System.loadLibrary("RalnelinSafApi");
    }

    /**
     * Static, so it can run before any instance exists, and unlike every other method here it
     * returns no status code.
     */
    public native static void SAF_InitSdk(Context context);
    /**
     * RalnelinSafSdk.initOMA calls this form, passing null as configStr when no configuration was
     * given.
     */
    public native static void SAF_InitSdk(Context context,String configStr);

    /**
     * The certificate length travels apart from pbCert and is not compared with pbCert.length on
     * the Java side; the ByIndex form below adds only an int position.
     */
    public native int SAF_AddCaCertificate(long hAppHandle, byte[] pbCert, int uiCertificateLen);

    public native int SAF_AddCaCertificateByIndex(long hAppHandle, int index, byte[] pbCert, int uiCertificateLen);

    public native int SAF_AddCrl(long hAppHandle, byte[] pbCrl, int uiCrlLen);

    public native int SAF_AddTrustedRootCaCertificate(long hAppHandle, byte[] pbCert, int uiCertificateLen);

    public native int SAF_Authorization(boolean bVerify, long hAppHandle, String uiAlgorithm, String uiAuthKeyId, String pbLicenceId, String pbRamdom, String pbSignature);

    /**
     * Works on an application handle and passes each PIN and the app name with an explicit length;
     * SAF_ChangeUsrPIN below takes a slot index string and no lengths, and both hand over a MyInt
     * so a value can be written back.
     */
    public native int SAF_ChangePin(long hAppHandle, int uiUsrType, String pOldPin, int uiOldPinLen, String pNewPin, int uiNewPinLen, String appName, int appNameLen, MyInt retry);

    public native int SAF_ChangeUsrPIN(String ucSlotIndex, String pOldPin, String pNewPin, MyInt retry);

    /**
     * pbCSR must be allocated by the caller before the call, because native code cannot resize a
     * Java array; uiCSRLen is a MyInt, so a length can come back with it.
     */
    public native int SAF_CreateCSR(long hAppHandle, byte[] pbDevInfo, int uiDevInfoLen, UserCertInfo pCertInfo, byte[] pbCSR, MyInt uiCSRLen);

    /**
     * The long written into phHashHandle has the type that SAF_HashUpdate, SAF_HashFinal and
     * SAF_DestroyHashObj take as hHashHandle; SAF_Hash is the one-call form with the same key and
     * key-ID inputs.
     */
    public native int SAF_CreateHashObj(MyLong phHashHandle, int sStartType, byte[] pbSM4Key, int keyLen, byte[] pbKeyID, int keyIdLen);

    /**
     * isImportCipher and isFromTEE are int flags here, while SAF_QcCreateGroupKey takes
     * isImportCipher as a boolean.
     */
    public native int SAF_CreateSymmKeyObj(long hAppHandle, MyLong phSymKey, String sAlgorithm, int ulAlgoID, byte[] pbKey, int keyLen, int isImportCipher, int isFromTEE);

    /**
     * SAF_PemToDerCert has the same shape in the other direction: an input array with an int
     * length, and an output array with a MyInt length.
     */
    public native int SAF_DerToPemCert(byte[] pbDerCert, int ulDerCertLen, byte[] pPemCert, MyInt ulPemCertLen);

    public native int SAF_DestroyHashObj(long hHashHandle);

    public native int SAF_DestroyKeyHandle(long hKeyHandle);

    public native int SAF_DestroySymmAlgoObj(long hAlgoHandle);

    /**
     * This decrypt call and both encrypt calls below take the same ulMode parameter, and each
     * writes into a caller array whose length travels in a MyInt.
     */
    public native int SAF_EccPrivateKeyDec(byte[] pbEccPriKey, int keyLen, int ulMode, byte[] pbCipher, int ulCipherLen, byte[] pbPlain, MyInt ulPlainLen);

    public native int SAF_EccPublicKeyEnc(byte[] pbEccPubKey, int keyLen, int ulMode, byte[] pbPlain, int ulPlainLen, byte[] pbCipher, MyInt ulCipherLen);

    public native int SAF_EccPublicKeyEncByCert(byte[] pbCert, int certLen, int ulMode, byte[] pbPlain, int ulPlainLen, byte[] pbCipher, MyInt ulCipherLen);

    /**
     * Names the key by container on the application handle instead of taking key bytes; the verify
     * calls below take public-key or certificate bytes and report only through the int status,
     * since their signature length is a plain int.
     */
    public native int SAF_EccSign(long hAppHandle, String csContainerName, int flag, int uiAlgID, byte[] pbData, int ucDataLen, byte[] pbSignature, MyInt ulSignatureLen);

    public native int SAF_EccVerifySign(byte[] pbEccPubKey, int keyLen, int uiAlgID, byte[] pbData, int ucDataLen, byte[] pbSignature, int ulSignatureLen);

    public native int SAF_EccVerifySignByCert(int uiAlgID, byte[] pbCert, int certLen, byte[] pbData, int ucDataLen, byte[] pbSignature, int ulSignatureLen);

    /**
     * Both arguments after the handle are holders, so one call can return a name and a size
     * together.
     */
    public native int SAF_EnumAppName(long hAppHandle, MyString szAppName, MyLong ulSize);

    /**
     * The UserCert array is fixed in size once allocated, so the caller must supply enough slots
     * before the call; SAF_EnumKeyContainerInfo follows the same array-plus-MyInt pattern.
     */
    public native int SAF_EnumCertificates(long hAppHandle, UserCert[] stUserCerts, MyInt ulUserCertsNum);

    public native int SAF_EnumKeyContainerInfo(long hAppHandle, KeyContainer[] stContainerInfo, MyInt ulContainerNum);

    public native int SAF_ExportCipherKey(long hKey, QcPublicKey Publickey, byte[] pbCipher, MyInt ulCipherLen);

    public native int SAF_ExportDevOnlyKey(long hAppHandle, byte[] pbKey, MyInt keyLen);

    public native int SAF_ExportKey(long hKey, byte[] pbKey, MyInt keyLen);

    public native int SAF_Finalize(long hAuthpackage);

    /**
     * Returns only a status and no key bytes; SAF_GetEccPublicKey and SAF_GetRsaPublicKey take the
     * same container name and algorithm id and write into a byte array. SAF_GenRsaKeyPair has the
     * same signature.
     */
    public native int SAF_GenEccKeyPair(long hAppHandle, String sContainerName, int ulAlgoId, int iskeyExchange, int ulbits, int isFromTEE);

    /**
     * The global form takes no handle, while SAF_GenRandomforDev ties the request to an
     * application handle; in both, ulRandomLen is passed apart from the buffer's own length.
     */
    public native int SAF_GenRandom(int ulRandomLen, byte[] Randombuffer);

    public native int SAF_GenRandomforDev(long hAppHandle, int ulRandomLen, byte[] Randombuffer);

    public native int SAF_GenRsaKeyPair(long hAppHandle, String sContainerName, int ulAlgoId, int iskeyExchange, int ulbits, int isFromTEE);

    /**
     * Writes both a cipher buffer and a handle in phKeyAgrHandle; SAF_ImportEncedKey writes a
     * handle through a parameter of the same name.
     */
    public native int SAF_GenerateKeyWithEPK(long hAppHandle, byte[] pbEccPubKey, int keyLen, byte[] pbCipher, MyInt ulCipherLen, MyLong phKeyAgrHandle);

    public native int SAF_GetAppPinInfo(long hAppHandle, String appName, MyString pinInfo);

    public native int SAF_GetCaCertificate(long hAppHandle, int uiIndex, byte[] pbCert, MyInt uiCertificateLen);

    /**
     * Gives a count through a MyInt, while SAF_GetCaCertificate takes an int index; the root CA
     * getters and both remove calls use the same int-index form.
     */
    public native int SAF_GetCaCertificateCount(long hAppHandle, MyInt uiCount);

    public native int SAF_GetCertificateInfo(long hAppHandle, byte[] pbCert, int certLen, int uiType, byte[] pbInfo, MyInt uiInfoLen);

    public native int SAF_GetCommInfo(long hAppHandle, MyString pName, byte[] pbValue, MyInt uiValueLen);

    public native int SAF_GetDevSN(long hAppHandle, MyString strDevSn);

    public native int SAF_GetEccPublicKey(long hAppHandle, String sContainerName, int ulAlgoId, int flag, byte[] pbKey, MyInt keyLen);

    /**
     * ulExtInfoLen is a plain int input, while ulOutDataLen is a MyInt, so only the output length
     * can come back.
     */
    public native int SAF_GetExtTypeInfo(long hAppHandle, byte[] pbEnvelopedData, int EnvelopedDataLen, int ExtType, byte[] pbExtInfo, int ulExtInfoLen, byte[] pbOutData, MyInt ulOutDataLen);

    public native int SAF_GetICCID(long hAppHandle, byte[] pbICCID, MyInt ulIccIDLen);

    public native int SAF_GetKeySource(MyInt keySource);

    /**
     * Returns its value in a MyLong, whereas the PIN-change and login calls use MyInt for their
     * retry values.
     */
    public native int SAF_GetPinRetryCount(long hAppHandle, String appName, int uiPinType, MyLong uiRetryCount);

    public native int SAF_GetRootCaCertificate(long hAppHandle, int uiIndex, byte[] pbCert, MyInt uiCertificateLen);

    public native int SAF_GetRootCaCertificateCount(long hAppHandle, MyInt uiCount);

    public native int SAF_GetRsaPublicKey(long hAppHandle, String sContainerName, int ulAlgoId, int flag, byte[] pbKey, MyInt keyLen);

    public native int SAF_GetSPMSourceInfo(long hAppHandle, SpmSourceInfo stSourceInfo);

    public native int SAF_GetVersion(MyString strVersion);

    public native int SAF_Hash(int ulAlgoId, byte[] pbSM4Key, int keyLen, byte[] pbKeyID, int KeyIDLen, byte[] pbData, int ulDataLen, byte[] pbHashData, MyInt ulHashDataLen);

    public native int SAF_HashFinal(long hHashHandle, byte[] pbHashData, MyInt ulHashDataLen);

    public native int SAF_HashUpdate(long hHashHandle, byte[] pbData, int ulDataLen);

    public native int SAF_ImportEccEnvelope(long hAppHandle, String keyExchangeName, int keyExchangeFlag, EccEnvelopedKeyBlob pEnvelopKeyBlob);

    public native int SAF_ImportEccKeyPair(long hAppHandle, String keyExchangeName, int keyExchangeFlag, byte[] pbKeyPair, int keyPairLen);

    public native int SAF_ImportEncedKey(long hAppHandle, byte[] pbKey, int keyLen, MyLong phKeyAgrHandle);

    /**
     * Writes a long of the type that SAF_Finalize and many SAF_Qc calls below take as
     * hAuthpackage.
     */
    public native int SAF_Initialize(MyLong phAuthPackage, int flag, QcConfigInfo pstConfig);

    /**
     * The app name and PIN are passed with int lengths beside the Strings, while SAF_Logout needs
     * only the handle and user type.
     */
    public native int SAF_Login(long hAppHandle, int uiUsrType, String appName, int appNameLen, String pPin, int uiPinLen, MyInt uiRetry);

    public native int SAF_Logout(long hAppHandle, int uiUsrType);

    /**
     * The one-call MAC form; SAF_MacUpdate and SAF_MacFinal take the same hKeyHandle to split the
     * input over several calls.
     */
    public native int SAF_Mac(long hKeyHandle, byte[] pbData, int ulDataLen, byte[] pbMac, MyInt ulMacLen);

    public native int SAF_MacFinal(long hKeyHandle, byte[] pbMac, MyInt ulMacLen);

    public native int SAF_MacUpdate(long hKeyHandle, byte[] pbData, int ulDataLen);

    public native int SAF_PemToDerCert(byte[] pbPemCert, int ulPemCertLen, byte[] pDerCert, MyInt ulDerCertLen);

    public native int SAF_PullKey(QcScmConfigInfo pstConfig);

    //全局函数
    public native int SAF_QcCheckIsCross(long hAuthpackage, String appID, MyInt isCross);

    public native int SAF_QcCheckPlatform(long hAuthpackage, String AppID, String appKey);

    /**
     * Writes a MyString and a session handle; SAF_QcQueryGroupKey and SAF_QcQuerySessionKey fetch
     * handles by appID into MyLong holders instead.
     */
    public native int SAF_QcCreateGroupKey(long hAuthpackage, boolean isImportCipher, MyString szGroupKey, int containerID, String szCryptoKey, MyLong hSessionKey);

    public native int SAF_QcCreateSessionKey(long hAuthpackage, QcAppInfo pstAppInfo, MyString pPubPriValue, MyLong hSessionKey);

    public native int SAF_QcCustom(String ucKey, String pucData);

    /**
     * Takes an original length besides the input length, plus an IV and its length; SAF_QcEncrypt
     * has the same parameter order.
     */
    public native int SAF_QcDecrypt(long hKeyHandle, int uiAlgoId, int decOriginLen, byte[] pucIn, int uiInputLen, byte[] pucIV, int uiIVLen, byte[] pucOut, MyInt uiOutputLen);

    /**
     * Takes raw key bytes and the auth package handle instead of a key handle;
     * SAF_QcEncryptWithExternalKey has the same parameter order.
     */
    public native int SAF_QcDecryptWithExternalKey(long hAuthpackage, byte[] key, int keyLen, int ulAlgoId, int decOriginLen, byte[] pbIV, int ulIVLen, byte[] pbEncData, int ulEncDataLen, byte[] pbDecData, MyInt pulDecDataLen);

    /**
     * Neither wrap form takes a handle: SAF_QcEncryptWithWrap takes pPriValue as an input String,
     * and this form hands it back in a MyString.
     */
    public native int SAF_QcDecryptWithWrap(byte[] pucIn, int uiInputLen, byte[] pucOut, MyInt uiOutputLen, MyString pPriValue);

    public native int SAF_QcDestoryKey(long hKey);

    /**
     * Takes a long array of handles for release in one call, instead of the single handle passed
     * to SAF_QcDestoryKey.
     */
    public native int SAF_QcDestoryKeyBulk(long[] pKeyBulk);

    public native int SAF_QcDetectPlatStatus(long hAuthpackage);

    public native int SAF_QcEncrypt(long hKeyHandle, int uiAlgoId, int uiOriginLen, byte[] pucIn, int uiInputLen, byte[] pucIV, int uiIVLen, byte[] pucOut, MyInt uiOutputLen);

    public native int SAF_QcEncryptWithExternalKey(long hAuthpackage, byte[] key, int keyLen, int ulAlgoId, int uiOriginLen, byte[] pbIV, int ulIVLen, byte[] pbEncData, int ulEncDataLen, byte[] pbDecData, MyInt pulDecDataLen);

    public native int SAF_QcEncryptWithWrap(String pPriValue, byte[] pucIn, int uiInputLen, byte[] pucOut, MyInt uiOutputLen);

    public native int SAF_QcGenerateIDData(long hAuthpackage, byte[] pbData, int ulDataLen, QcAppInfo pstAppInfo, byte[] pbExpData, MyInt exLen);

    public native int SAF_QcGetCspId(long hAuthpackage, MyString iccid, MyInt ulSize);

    public native int SAF_QcGetEcmID(long hAuthpackage, String appID, MyString ecmID);

    public native int SAF_QcGetStoreInfo(MyString pStoreInfo);

    /**
     * The key array has no length parameter, and ulDataLen is a MyInt beside pbData with no
     * separate output array.
     */
    public native int SAF_QcHmac(long hAuthpackage, int ulAlgoId, byte[] key, byte[] pbData, MyInt ulDataLen);

    /**
     * isGroup is a plain boolean input, while hGroupKey, isOwner and pMemberInfo are all holders
     * that can be filled by one call.
     */
    public native int SAF_QcLogin(long hAuthpackage, QcAppInfo pstAppInfo, String pPubPriValue, String AppID, boolean isGroup, MyLong hGroupKey, MyInt isOwner, MyString pMemberInfo);

    public native int SAF_QcLogout(long hAuthpackage);

    public native int SAF_QcQueryGroupKey(long hAuthpackage, String appID, MyLong hGroupKey);

    public native int SAF_QcQuerySessionKey(long hAuthpackage, String appID, MyLong hSessionKey);

    public native int SAF_QcSPMKeyInfo(long hAuthpackage, MyString keyInfo, MyInt infoLen, MyInt keyLen);

    public native int SAF_QcTokenExpire(long hAuthpackage, MyInt isExpire);

    public native int SAF_QcVerifyIDData(long hAuthpackage, byte[] pbData, int ulDataLen, byte[] pbSignedData, int ulSignedDataLen);

    public native int SAF_RemoveCaCertificate(long hAppHandle, int uiIndex);

    public native int SAF_RemoveRootCaCertificate(long hAppHandle, int uiIndex);

    /**
     * Same parameter order as SAF_EccSign: handle, container name, flag, algorithm id, data, then
     * the output signature with a MyInt length.
     */
    public native int SAF_RsaSign(long hAppHandle, String sContainerName, int flag, int ulAlgoId, byte[] pbData, int ulDataLen, byte[] pbSignedData, MyInt ulSignedDataLen);

    /**
     * The SM4 ECB pair takes raw key bytes with no handle; decrypt and encrypt have identical
     * shapes.
     */
    public native int SAF_SM4EcbDec(byte[] pcbKey, int keyLen, byte[] pbData, int ulDataLen, byte[] pbDecData, MyInt pulDecDataLen);

    public native int SAF_SM4EcbEnc(byte[] pcbKey, int keyLen, byte[] pbData, int ulDataLen, byte[] pbEncData, MyInt pulEncDataLen);

    /**
     * Pairs with SAF_GetAppPinInfo by appName; SAF_SaveCommInfo and SAF_GetCommInfo pair the same
     * way, though the getter's name arrives as a MyString holder.
     */
    public native int SAF_SaveAppPinInfo(long hAppHandle, String appName, String pinInfo);

    public native int SAF_SaveCommInfo(long hAppHandle, String pName, byte[] pbValue, int uiValueLen);

    /**
     * The one-call form; the Update and Final variants take the same hAlgoHandle, and Final takes
     * no input data. The encrypt trio below mirrors this one.
     */
    public native int SAF_SymmDecrypt(long hAlgoHandle, byte[] pbData, int ulDataLen, byte[] pbPlain, MyInt ulPlainLen);

    public native int SAF_SymmDecryptFinal(long hAlgoHandle, byte[] pbPlain, MyInt ulPlainLen);

    public native int SAF_SymmDecryptUpdate(long hAlgoHandle, byte[] pbData, int ulDataLen, byte[] pbPlain, MyInt ulPlainLen);

    public native int SAF_SymmEncrypt(long hAlgoHandle, byte[] pbData, int ulDataLen, byte[] pbCipher, MyInt ulCipherLen);

    public native int SAF_SymmEncryptFinal(long hAlgoHandle, byte[] pbCipher, MyInt ulCipherLen);

    public native int SAF_SymmEncryptUpdate(long hAlgoHandle, byte[] pbData, int ulDataLen, byte[] pbCipher, MyInt ulCipherLen);

    public native int SAF_UnblockUsrPIN(String ucSlotIndex, String ucAdminPIN, String ucNewPIN, MyInt ucRetryCount);

    public native int SAF_VerifyCertificate(long hAppHandle, byte[] pbCert, int certLen);

    public native int SAF_VerifyCertificateByCrl(long hAppHandle, byte[] pbCert, int certLen, byte[] pbCrl, int ulCrlLen);

    /**
     * Has the same parameters in the same order as SAF_EccVerifySignByCert, except that the
     * signature length is a MyInt here.
     */
    public native int SAF_VerifySignByCert(int uiAlgID, byte[] pbCert, int certLen, byte[] pbData, int ucDataLen, byte[] pbSignature, MyInt ulSignatureLen);

    // 后量子算法接口
    // ====================
    public native int SAF_dilithiumCryptoSign(byte[] pbSignature, MyInt pulSignatureLen, byte[] pbPlain, int ulPlainLen, byte[] Key, int keyLen, int flag);

    public native int SAF_dilithiumSignKeypair(byte[] pbSelfPublicKey, MyInt pulSelfPublicKeyLen, byte[] pbSelfPrivateKey, MyInt pulSelfPrivateKeyLen, int flag);

    /**
     * pbPlain is an output paired with a MyInt, so the plain data comes out of this call, which
     * takes only the signature and public key as inputs.
     */
    public native int SAF_dilithiumSignOpen(byte[] pbPlain, MyInt pulPlainLen, byte[] pbSignature, int ulSignatureLen, byte[] pbSelfPublicKey, int pulSelfPublicKeyLen, int flag);

    public native int SAF_kyber_crypto_kem_dec(byte[] pbNegotiatedSharedKey, MyInt ulNegotiatedSharedKeyLen, byte[] pbCiphertext, int ulCiphertextLen, byte[] pbAuthkeyPrivateKey, int pulAuthkeyPrivateKeyLen, int flag);

    /**
     * Both the ciphertext and the shared key are outputs; SAF_kyber_crypto_kem_dec takes that
     * ciphertext back with the private key and outputs only the shared key.
     */
    public native int SAF_kyber_crypto_kem_enc(byte[] pbCiphertext, MyInt pulCiphertextLen, byte[] pbNegotiatedSharedKey, MyInt pulNegotiatedSharedKeyLen, byte[] pbAuthkeyPublicKey, int pulAuthkeyPublicKeyLen, int flag);

    public native int SAF_kyber_crypto_kem_keypair(byte[] pbSelfPublicKey, MyInt pulSelfPublicKeyLen, byte[] pbSelfPrivateKey, MyInt pulSelfPrivateKeyLen, int flag);
}
