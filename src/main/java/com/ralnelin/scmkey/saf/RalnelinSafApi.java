/*
 * Declares the Java half of a JNI bridge. Each method here is native, with its body in the library
 * that the static initializer loads. The class has no fields, so any state kept between calls
 * lives on the native side. Handles travel as plain longs: calls such as SAF_Initialize,
 * SAF_QcLogin, SAF_CreateHashObj and SAF_CreateSymmKeyObj write one into a MyLong, and other calls
 * take a long of the same kind by value. Byte buffers are allocated by the caller and filled in
 * place, and no Java code here enforces any order of calls.
 */
package com.ralnelin.scmkey.saf;

import android.content.Context;

import com.ralnelin.scmkey.define.EccEnvelopedKeyBlob;
import com.ralnelin.scmkey.define.KeyContainer;
import com.ralnelin.scmkey.define.MyInt;
import com.ralnelin.scmkey.define.MyLong;
import com.ralnelin.scmkey.define.MyString;
import com.ralnelin.scmkey.define.QcAppInfo;
import com.ralnelin.scmkey.define.QcConfigInfo;
import com.ralnelin.scmkey.define.QcPublicKey;
import com.ralnelin.scmkey.define.QcScmConfigInfo;
import com.ralnelin.scmkey.define.QcSessionKeyInfo;
import com.ralnelin.scmkey.define.UserCert;
import com.ralnelin.scmkey.define.UserCertInfo;
import com.ralnelin.simkey.define.SpmSourceInfo;

/**
 * JNI bindings to the native RalnelinSafApi library. Every method except SAF_InitSdk needs an
 * instance. Each returns an int status, and results come back through the MyInt, MyLong and
 * MyString holders, because a callee cannot write to a Java int, long or String argument.
 */
public class RalnelinSafApi {

    static {
        // Runs once, when the class is initialized, so the library is loaded before any native
        // method here can run. If the library cannot be found, loadLibrary throws
        // UnsatisfiedLinkError out of the initializer. Every later attempt to use the class then
        // fails with NoClassDefFoundError. On Android the name maps to the file
        // libRalnelinSafApi.so.
        System.loadLibrary("RalnelinSafApi");
    }

    /**
     * Being static, the native function receives the class rather than an instance. Because
     * SAF_InitSdk is overloaded, JNI naming tells the two apart only by the long symbol form that
     * encodes argument types. Adding, removing or retyping an overload therefore changes which
     * symbols the library must export, and a mismatch surfaces as UnsatisfiedLinkError at call
     * time.
     */
    public static native void SAF_InitSdk(Context context);
    /**
     * This overload takes a file path (the one CLog writes to), which RalnelinSafSdk may pass as null.
     */
    public static native void SAF_InitSdk(Context context,String filename);
    /**
     * app_handle is a MyLong output, and its name and type match the long app_handle taken by
     * SAF_QcLogout, SAF_QcCreateSessionKey and SAF_QcQuerySessionKey. retry_num and stOtp are
     * further holders, and imei is passed as a plain flag.
     */
    public  native int SAF_QcLogin(long dev_handle, QcAppInfo app_info, String username, String pass, boolean imei, MyLong app_handle, MyInt retry_num, MyString stOtp);
    public  native int SAF_QcLogout(long app_handle);
    public  native int SAF_QcGetEcmID(long dev_handle, String appname, MyString stEcmID);
    public  native int SAF_QcTokenExpire(long dev_handle,MyInt expire_time);
    public native int SAF_GetVersion(MyString ver);
    public native int SAF_QcCreateSessionKey(long app_handle,QcAppInfo app_info,MyString app_uuid,MyLong session_key_handle);
    public native int SAF_QcQuerySessionKey(long app_handle,String sSessionkey_uuid,MyLong session_key_handle);
    public native int SAF_QcGetCspId(long dev_handle,MyString cspid,MyInt cspid_len);
    /**
     * Unlike most methods here, Input_data comes with no length argument, so the native side can
     * learn its size only from the array itself. Mac is filled in place, and Mac_len is its
     * holder.
     */
    public native int SAF_QcHmac(long session_key_handle,int Mac_alg,byte[] Input_data,byte[]Mac,MyInt Mac_len);
    public native int SAF_QcCreateGroupKey(long dev_handle,boolean is_update,MyString szMangerSign,int keyType,String cDeviceList,MyLong keyhandle);
    public native int SAF_QcDestoryKey(long qc_Handle);
    /**
     * No count argument accompanies handle_list, so the array's own length is the only count the
     * native side receives.
     */
    public native int SAF_QcDestoryKeyBulk(long[] handle_list);
    public native int SAF_QcQueryGroupKey(long keyseed, String cDeviceList, MyLong keyhandle);
    public native int SAF_QcEncryptWithWrap(String devlist, byte[] cipher_key, int cipher_key_len,byte[] plain_key, MyInt plain_key_len);
    public native int SAF_QcDecryptWithWrap(byte[] cipher_key, int cipher_key_len, byte[] plain_key, MyInt plain_key_len, MyString devlist);
    public native int SAF_QcEncrypt(long qc_handle,int alg, int mode, byte[] iv, int iv_len, byte[] plain_data, int plain_data_length,byte[] cipher_data, MyInt cipher_data_leng);
    public native int SAF_QcDecrypt(long qc_handle, int alg, int mode, byte[] iv, int iv_len, byte[] cipher_data, int cipher_data_len, byte[] plain_data, MyInt plain_data_len);
    public native int SAF_QcCustom(String szFunction, String szData);
    /**
     * Takes the same MyInt holder as the rest of this class; the simkey side shares these
     * holders.
     */
    public native int SAF_QcEncryptWithExternalKey (long dev_handle, byte[] key, int key_len, int alg, int mode, byte[] iv,int iv_len, byte[] ori_data, int ori_data_len, byte[] enc_data, com.ralnelin.scmkey.define.MyInt enc_data_len) ;
    public native int SAF_QcDecryptWithExternalKey (long dev_handle, byte[] key, int key_len, int alg, int mode, byte[] iv, int iv_len, byte[] enc_data, int enc_data_len, byte[] dec_plain, com.ralnelin.scmkey.define.MyInt dec_plain_len);
    public native int SAF_EnumAppName(long dev_handle,MyString szNameList, MyLong ulSize);
    public native int SAF_QcCheckPlatform (long dev_handle, String Devlist, String platform);
    /**
     * isCross is the same scmkey MyInt holder as the rest of this class.
     */
    public native int SAF_QcCheckIsCross (long dev_handle, String Devlist, com.ralnelin.scmkey.define.MyInt isCross) ;
    public native int SAF_QcSPMKeyInfo(long qc_handle, MyString key_Info, MyInt key_Info_Len, MyInt ExpireTime);
	public native int SAF_GetDevSN(long dev_handle,MyString devSN);
    public native int SAF_QcDetectPlatStatus(long dev_handle);
    /**
     * app_info comes from the simkey package. This QcAppInfo is a different type from the one
     * used by SAF_QcLogin.
     */
    public native int SAF_QcGenerateIDData(long qc_handle,byte[] data_In,int dataIn_Len,com.ralnelin.simkey.define.QcAppInfo app_info,byte[]SignData_Out,com.ralnelin.scmkey.define.MyInt signdata_len);
    /**
     * Data_Out's capacity is passed as a plain int rather than a holder. Unlike the holder-based
     * methods, no written length can come back to Java through it.
     */
    public native int SAF_QcVerifyIDData(long dev_handle,byte[] signData_In,int Signdata_In_len,byte[]Data_Out,int data_outlen);
    public native int SAF_GetCommInfo(long dev_handle, MyString pstrCommName, byte[] pbtInfo, MyInt pulInfoLen);
    public native int SAF_SaveCommInfo (long dev_handle, String pstrCommName, byte[] pbtInfo, int pulInfoLen);

    /**
     * dev_handle is a MyLong output here, while SAF_Finalize and most methods below take
     * dev_handle as a plain long of the same type. init_method and config_info are passed through
     * as given.
     */
    public native int SAF_Initialize(MyLong dev_handle, int init_method, QcConfigInfo config_info);
    public native int SAF_Finalize(long dev_handle);
    public native int SAF_GenRandom(int pulRandomLen, byte[] pucRandom);
    public native int SAF_GenRandomforDev(long dev_handle,int pulRandomLen, byte[] pucRandom);
    /**
     * The native side can fill elements of the caller's KeyContainer array but cannot grow it, so
     * the array's length caps how many entries can come back. pulContainerInfoCount is the holder
     * for the count.
     */
    public native int SAF_EnumKeyContainerInfo(long dev_handle, KeyContainer[] pKeyContainerInfo, MyInt pulContainerInfoCount);
    /**
     * Writes a hash-object handle into phHashObj, and SAF_HashUpdate, SAF_HashFinal and
     * SAF_DestroyHashObj each take a long hHashObj of that kind. pbID and pbContent carry explicit
     * lengths, so a length may differ from the array size, for example ulIdLen 16 with a 32-byte
     * pbID.
     */
    public native int SAF_CreateHashObj(MyLong phHashObj, int ulAlgId, byte[] pbID, int ulIdLen, byte[] pbContent, int ulContentLen);
    public native int SAF_DestroyHashObj(long hHashObj);
    public native int SAF_HashUpdate(long hHashObj, byte[] pbData, int ulDataLen);
    public native int SAF_HashFinal(long hHashObj, byte[] pbHashData, MyInt pulHashLen);
    public native int SAF_GetExtTypeInfo(long dev_handle,byte[]ExtType,int ExtType_len,int DataType,byte[]DataIn,int DataIn_len,byte[]DataOut,MyInt DataOut_len);
    public native int SAF_GenerateKeyWithEPK(long dev_handle, byte[] pbEncPublicKeyBlob, int ulEncPuKeyBlobLen, byte[] pbPublicKeyBlob, MyInt ulPublicKeyBlobLen, MyLong phKeyHandle);
    public native int SAF_ImportEncedKey(long dev_handle, byte[] pbPublicKeyBlob, int ulPublicKeyBlobLen, MyLong phKeyHandle);
    public native int SAF_ExportKey(long qc_handle, byte[] pbPublicKeyBlob, MyInt ulPublicKeyBlobLen);
    public native int SAF_DestroyKeyHandle(long qc_hKeyHandle);
    public native int SAF_ExportCipherKey(long pk_handle, QcPublicKey ac_public, byte[] cipher_key, MyInt ck_len);
    public native int SAF_ExportDevOnlyKey (long pk_handle, byte[] DevOnlyKey, MyInt pulDevOnlyKeyLen);
    public native int SAF_GetICCID (long dev_handle, byte[] item, MyInt item_len);
    public native int SAF_PullKey(QcScmConfigInfo pOrder);
    /**
     * Unlike the other calls that produce handles, this one returns key_handle in a
     * caller-allocated byte array rather than a MyLong. Its capacity is therefore fixed by the
     * caller before the call.
     */
    public  native int SAF_QcApplyKeyBuffWithSessionID(long dev_handle, int key_type, QcAppInfo app_info, QcSessionKeyInfo session_key_info, byte[] key_handle);
    public native int SAF_GetAppPinInfo(long dev_handle, String appname, MyString pinInfo);
    public native int SAF_SaveAppPinInfo(long dev_handle, String appname, String pinInfo);

    /**
     * stSpmsourceinfo is passed as an object reference, so any field the native side sets on it is
     * visible to the caller after the call returns.
     */
    public native int SAF_GetSPMSourceInfo(long dev_handle,SpmSourceInfo stSpmsourceinfo);
    /**
     * This takes the shared MyInt holder.
     */
    public native int SAF_GetKeySource(com.ralnelin.scmkey.define.MyInt pbtKeySource);
    public native int SAF_QcGetStoreInfo(MyString store_info);
    /**
     * phSymmKey receives a handle of the kind that the SAF_Symm* and SAF_Mac* methods take as long
     * hSymmKey. scenarioType and bGenral are passed as plain ints.
     */
    public native int SAF_CreateSymmKeyObj(long appHandle, MyLong phSymmKey, String szKeyName, int ulAlgId, byte[] pbKey, int ulLen, int scenarioType, int bGenral);
    public native int SAF_DestroySymmAlgoObj(long hKeyHandle);
    /**
     * The Update and Final pairs sit beside one-shot SAF_SymmEncrypt and SAF_SymmDecrypt. Each
     * writes into a caller-allocated output array and reports the written length through its MyInt
     * holder.
     */
    public native int SAF_SymmEncryptUpdate(long hSymmKey, byte[] pbData, int ulDataLen, byte[] pbEncryptedData,MyInt pulEncryptedLen);
    public native int SAF_SymmEncryptFinal(long hSymmKey, byte[] pbEncryptedData,MyInt pulEncrytpedLen);
    public native int SAF_SymmDecryptUpdate(long hSymmKey, byte[] pbEncryptData, int ulEncryptDataLen, byte[] pbData, MyInt pulDataLen);
    public native int SAF_SymmDecryptFinal(long hSymmKey, byte[] pbData, MyInt ulDataLen) ;
    public native int SAF_SymmEncrypt(long hSymmKey, byte[] pbData, int ulDataLen, byte[] pbEncryptedData,MyInt pulEncryptedLen) ;
    public native int SAF_SymmDecrypt(long hSymmKey, byte[] pbEncryptData, int ulEncryptDataLen, byte[] pbData, MyInt pulDataLen);

    /**
     * The MAC calls take the same hSymmKey kind of handle as the symmetric cipher calls, which
     * comes from SAF_CreateSymmKeyObj.
     */
    public native int SAF_MacUpdate(long hSymmKey, byte[] pbData, int ulDataLen);
    public native int SAF_MacFinal(long hSymmKey, byte[] pbMac, MyInt pulMacLen);
    public native int SAF_Mac(long hSymmKey, byte[] pbData, int ulDataLen, byte[] pbMac, MyInt pulMacLen) ;

    public native int SAF_ImportEccKeyPair(long dev_handle, String key_name, int key_type,byte[] key_data,int key_len);
    public native int SAF_ImportEccEnvelope(long dev_handle, String key_name, int key_type,EccEnvelopedKeyBlob blob);

    public  native int SAF_DerToPemCert(byte[] pbDerCert,int ulDerCertLen,byte[] pbPemCert,MyInt pulPemCertLen);
    public native int SAF_PemToDerCert(byte[] pbPemCert,int ulPemCertLen,byte[] pbDerCert,MyInt pulDerCertLen);
    public  native int SAF_Authorization(boolean bIsProductMode,long nKeyID,String szPackageName,String szFingerPrint,String szSignature,String szCert,String szExtra);
    public  native int SAF_GetRootCaCertificateCount(long dev_handle,MyInt ulCount);
    public  native int SAF_GetRootCaCertificate(long dev_handle, int ulIndex, byte[] pbCert, MyInt pulCertLen);
    public native int SAF_GetCaCertificateCount(long dev_handle,MyInt ulCount);
    public  native int SAF_GetCaCertificate(long dev_handle, int ulIndex, byte[] pbCert, MyInt pulCertLen);
    public native int SAF_GetCertificateInfo(long dev_handle, byte[] pbCert, int ulCertLen, int ulType, byte[] pbInfo, MyInt pulInfoLen);
    /**
     * As with SAF_EnumKeyContainerInfo, the caller's UserCert array cannot be grown by the native
     * side, so its length bounds the entries returned. counts is the holder.
     */
    public native int SAF_EnumCertificates(long dev_handle, UserCert[] certs, MyInt counts);
    public native int SAF_VerifySignByCert(int ulAlgId, byte[] pbCert, int pulCertLen, byte[] pbData, int pbDataLen, byte[] pbSign, MyInt pulSignLen);
    public native int SAF_ChangePin(long dev_handle, int ulUserRole,String oldPin,int oldReTryNum, String newPin, int newReTryNum, String devlist, int paramLen, MyInt retryCount);
    public native int SAF_Logout(long dev_handle, int ulUserRole);
    public native int SAF_GetPinRetryCount(long dev_handle, String pinRef, int ulUserRole, MyLong retryCount);
    public native int SAF_CreateCSR(long dev_handle, byte[] pbKeyIdentifier,int ulIdentifierLen, UserCertInfo pstCertInfo, byte[] pbCsr, MyInt pulCsrLen);
    public native int SAF_AddTrustedRootCaCertificate(long dev_handle, byte[] pbCert, int pulCertLen);
    public native int SAF_VerifyCertificateByCrl (long dev_handle, byte[] pbCert, int pulCertLen,byte[] pbCrl, int pulCrlLen);
    public native int SAF_AddCrl (long dev_handle, byte[] pbCrl, int ulCrlLen) ;
    public native int SAF_RemoveRootCaCertificate(long dev_handle, int ulIndex);
    public native int SAF_RemoveCaCertificate(long dev_handle, int ulIndex);
    public native int SAF_AddCaCertificate(long dev_handle, byte[] pbCert, int pulCertLen) ;
    public native int SAF_AddCaCertificateByIndex(long dev_handle, int ulIndex, byte[] pbCert, int pulCertLen);
    public native int SAF_VerifyCertificate(long dev_handle,byte[] pbCert,int pulCertLen);
    public native int SAF_RsaSign(long qc_handle, String key_name, int key_type, int sign_alg, byte[] hash_data, int hash_data_len, byte[] sign_data, MyInt sign_data_len);
    /**
     * Takes no device or app handle, unlike SAF_ChangePin and SAF_GetPinRetryCount. The only
     * inputs are the three Strings, with retry_num as the output holder.
     */
    public native int SAF_ChangeUsrPIN(String old_userpwd,String new_userpwd,String cert_dn,MyInt retry_num);
    public   native int SAF_UnblockUsrPIN(String admin_pwd,String new_userpwd,String cert_dn,MyInt pUlRetryCount);
    /**
     * Each output key array has its own holder, so the sizes of publicKey and privateKey are
     * reported separately. options is passed as a plain int.
     */
    public  native int SAF_kyber_crypto_kem_keypair(byte[] publicKey, MyInt publicKey_len, byte[] privateKey, MyInt privateKey_len, int options);
    public native int SAF_kyber_crypto_kem_enc(byte[] ciphertext,MyInt ciphertext_len,  byte[] sharedSecret,MyInt sharedSecret_len,  byte[] publicKey, int publicKey_len,  int options);
    public native int SAF_kyber_crypto_kem_dec(byte[] sharedSecret,MyInt sharedSecret_len,  byte[] ciphertext,int ciphertext_len,  byte[] privateKey, int privateKey_len,  int options);

    public native int SAF_dilithiumSignKeypair (byte[] publicKey, MyInt publicKey_len, byte[] privateKey, MyInt privateKey_len, int options);
    /**
     * Here signature is the input and plain_data, with its holder, is the output, which is the
     * reverse of SAF_dilithiumCryptoSign.
     */
    public native int SAF_dilithiumSignOpen (byte[] plain_data, MyInt plain_data_len,  byte[] signature, int signature_len,  byte[] publicKey, int publicKey_len,  int options);
    public native int SAF_dilithiumCryptoSign(byte[] signature, MyInt signature_len,  byte[] plain_data, int plain_data_len,  byte[] privateKey, int privateKey_len,  int options);

    public  native int SAF_GenRsaKeyPair(long qc_handle, String key_name, int key_type, int params, int key_usage, int pwd_len);
    public  native int SAF_GenEccKeyPair(long hAppHandle, String szKeyName, int ulPinID, int ulAlgId, int ulKeyUsage, int ulPwdLen);
    public native int  SAF_EccVerifySignByCert(int ulAlgID, byte[] pbCert, int ulCertLen,byte[] pbData, int ulDataLen,byte[] pbSignature,int ulSigLen);
    public native int SAF_GetEccPublicKey (long qc_handle, String key_name, int ulPinID, int ulKeyUsage, byte[] pOutPubKey, MyInt pulPubKeyLen) ;
    public native int SAF_GetRsaPublicKey(long qc_handle, String key_name, int ulPinID, int ulKeyUsage, byte[] pOutPubKey, MyInt pulPubKeyLen);
    public native int SAF_EccPublicKeyEncByCert(byte[] pbCert, int ulCertLen, int ulAlgId,  byte[] pbData, int ulDataLen, byte[] pbEncryptData, MyInt pulEncryptDataLen);
    public native int SAF_EccPrivateKeyDec(byte[] pOutPubKey,int pulPubKeyLen,int ulPinID,byte[] encdata,int enclen,byte[] pbData,MyInt pulDataLen) ;
    public native int SAF_SM4EcbEnc(byte[] sm4key,int sm4keylen,byte[] encdata,int enclen,byte[] pbData,MyInt pulDataLen) ;
    public native int SAF_SM4EcbDec(byte[] sm4key,int sm4keylen,byte[] encdata,int enclen,byte[] pbData,MyInt pulDataLen) ;
    public native int SAF_EccSign(long qc_handle, String key_name, int key_type, int sign_alg, byte[] hash_data, int hash_data_len, byte[] sign_data, MyInt sign_data_len);
    public  native int SAF_EccVerifySign(byte[] pOutPubKey,int ulPinID,int ulKeyUsage,byte[]pbData,int ulDataLen,byte[]pbSignature,int ulSigLen) ;
    /**
     * id and cas_key are extra inputs, each with its own length beside input_data. out_hash is
     * filled in place, and hash_data is the MyInt holder for the written length.
     */
    public native int SAF_Hash(int method, byte[] input_data, int inputdata_len, byte[] id, int id_len, byte[] cas_key, int caskey_len, byte[] out_hash, MyInt hash_data);
    public native int SAF_EccPublicKeyEnc(byte[] pOutPubKey,int ulPinID,int ulKeyUsage,byte[]pbData,int ulDataLen,byte[]pbEncryptdata,MyInt pulEncryptdataLen) ;

    /**
     * pwd and uri are Strings, yet each also comes with an explicit int length. The native side
     * receives those ints independently of the String lengths, and err_num is the holder.
     */
    public native int SAF_Login(long qc_handle, int user_role, String pwd, int pwd_len, String uri, int uri_len, MyInt err_num);


}
