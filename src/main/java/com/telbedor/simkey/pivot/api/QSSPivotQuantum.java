/*
 * Declares the abstract API for quantum-key services and hands out one shared implementation
 * through create, which takes it from QSSPivotQuantumImp on first use and caches it in a static
 * field. The abstract methods cover space and channel queries, SM3 HMAC, MAC generation and
 * checking, and token expiry. They also cover login and logout by client id, creating and querying
 * group and session keys, encrypting and decrypting with group keys, session keys, quantum key
 * indices and general keys, cipher-key export and SIM number lookup. Every method returns a typed
 * bean wrapped in QSSResponse, and all but getKeySource and exportCipherKey declare
 * RequiredParamException.
 */
package com.telbedor.simkey.pivot.api;

import android.content.Context;

import com.telbedor.simkey.pivot.api.imp.QSSPivotQuantumImp;
import com.telbedor.simkey.sdk.base.QSSResponse;
import com.telbedor.simkey.sdk.data.bean.CipherKeyBean;
import com.telbedor.simkey.sdk.data.response.quantum.DestoryQMKeyBean;
import com.telbedor.simkey.sdk.data.response.quantum.GenMacDataBean;
import com.telbedor.simkey.sdk.data.response.quantum.KeySourceBean;
import com.telbedor.simkey.sdk.data.response.quantum.LogOutBean;
import com.telbedor.simkey.sdk.data.response.quantum.LoginBean;
import com.telbedor.simkey.sdk.data.response.quantum.QMDecryptBean;
import com.telbedor.simkey.sdk.data.response.quantum.QMEncryptBean;
import com.telbedor.simkey.sdk.data.response.quantum.QMEncryptWithKeyIdBean;
import com.telbedor.simkey.sdk.data.response.quantum.QMGroupEncryptWithKeyIdBean;
import com.telbedor.simkey.sdk.data.response.quantum.QMGroupKeyBean;
import com.telbedor.simkey.sdk.data.response.quantum.QMKeyBean;
import com.telbedor.simkey.sdk.data.response.quantum.QMSM3HMacResultBean;
import com.telbedor.simkey.sdk.data.response.quantum.QMSSpaceAppInfoBean;
import com.telbedor.simkey.sdk.data.response.quantum.QMSimFillKeyInfoBean;
import com.telbedor.simkey.sdk.data.response.quantum.SimAccountId;
import com.telbedor.simkey.sdk.data.response.quantum.SpmSourceInfoBean;
import com.telbedor.simkey.sdk.data.response.quantum.TokenExpireBean;
import com.telbedor.simkey.sdk.data.response.quantum.VerifyMacDataBean;
import com.telbedor.simkey.sdk.exception.RequiredParamException;

/**
 * Related methods order their parameters differently, so positional calls need care. genMacData
 * takes userId, data, keyId and a String algorithm, while verifyMacData takes data, a byte[]
 * algorithm, userId and keyId. groupKeyEncrypt puts groupId before clientId and keyId last.
 * sessionKeyEncrypt and sessionKeyDecrypt put the payload second and keyId last. doQMEncrypt and
 * qssDoEncrypt take the key index first and the IV after the payload. Here getSimNumId declares
 * RequiredParamException, but the getSimNumId in QSSKeyPivot does not.
 */
public abstract class QSSPivotQuantum {

    /**
     * This cache is separate from the one in QSSKeyPivot, so creating one API object does not
     * create the other. It stays null until the first create call here.
     */
    private static QSSPivotQuantum mQSSPivotQuantum = null;

    /**
     * 创建QSSPivotQuantum对象
     *
     * @return QSSPivotQuantum
     */
    public static QSSPivotQuantum create(Context context) {
        // Because of the null check, only the first call reaches QSSPivotQuantumImp.getInstance
        // and the Context given then is the one used. Later calls get the cached object whatever
        // Context they pass.
        if (mQSSPivotQuantum == null) {
            // The result of getInstance is stored as it is; if it were null, the next create call
            // would ask again.
            mQSSPivotQuantum = QSSPivotQuantumImp.getInstance(context);
        }

        // All callers after the first share this object and whatever state its implementation
        // holds.
        return mQSSPivotQuantum;
    }

    /**
     * 获取QMSSpaceAppInfoBean，用以保存设置空间信息
     *
     * @return QMSSpaceAppInfoBean
     */
    public abstract QSSResponse<QMSSpaceAppInfoBean> getSimSpaceAppsMessage() throws RequiredParamException;

    /**
     * 获取渠道配置信息
     *
     * @return KeySourceBean
     */
    public abstract QSSResponse<KeySourceBean> getKeySource();

    /**
     * 获取SM3HMac接口
     *
     * @param data, kIndex
     *
     * @return QMSM3HMacResultBean
     */
    public abstract QSSResponse<QMSM3HMacResultBean> getSM3HMac(String data, Long kIndex) throws RequiredParamException;

    /**
     * 验证mac数据接口
     *
     * @param data, algorithm, userId, keyId
     *
     * @return VerifyMacDataBean
     */
    public abstract QSSResponse<VerifyMacDataBean> verifyMacData(
            byte[] data, byte[] algorithm, String userId, String keyId) throws RequiredParamException;

    /**
     * 生成Mac接口
     *
     * @param userId, keyId, algorithm, data
     *
     * @return GenMacDataBean
     */
    public abstract QSSResponse<GenMacDataBean> genMacData(
            String userId,
            byte[] data,
            String keyId,
            String algorithm) throws RequiredParamException;

    /**
     * 卡秘钥聚合, 查询一次tokenExpire接口
     *
     * @param userId
     *
     * @return TokenExpireBean
     */
    public abstract QSSResponse<TokenExpireBean> getTokenExpire(final String userId) throws RequiredParamException;


    /**
     * 创建或清空量子秘钥
     *
     * @param groupId, userId
     *
     * @return DestoryQMKeyBean
     */
    public abstract QSSResponse<DestoryQMKeyBean> destroyQMKey(long groupId,
            final String userId) throws RequiredParamException;

    /**
     * guomi login
     *
     * @param clientId
     */
    public abstract QSSResponse<LoginBean> login(final String clientId) throws RequiredParamException;

    /**
     * 检查kms状态
     *
     * @param userId
     */
    public abstract QSSResponse<QMSimFillKeyInfoBean> getQMSimFillKeyInfo(final String userId) throws RequiredParamException;

    /**
     * 创建群组秘钥
     *
     * @param clientId, groupName,keyLength
     */
    public abstract QSSResponse<QMGroupKeyBean> createGroupKey(String clientId, String groupName,
            final int keyLength) throws RequiredParamException;

    /**
     * 获取群组秘钥信息
     *
     * @param clientId, groupId
     */
    public abstract QSSResponse<QMGroupKeyBean> queryGroupKey(String clientId, String groupId) throws RequiredParamException;

    /**
     * 创建session key
     *
     * @param clientId, peerId
     */
    public abstract QSSResponse<QMKeyBean> createSessionKey(String clientId, String peerId) throws RequiredParamException;

    /**
     * 查询session key
     *
     * @param clientId, peerId
     */
    public abstract QSSResponse<QMKeyBean> querySessionKey(String clientId, String peerId) throws RequiredParamException;

    /**
     * 应用层群组秘钥加密
     *
     * @param clientId, groupId,algorithm, keyId, plainText
     */
    public abstract QSSResponse<QMGroupEncryptWithKeyIdBean> groupKeyEncrypt(String groupId,
            String clientId, final int algorithm, byte[] plainText, String keyId) throws RequiredParamException;

    /**
     * 应用层群组秘钥解密
     *
     * @param keyId, cipherText, qmsName
     */
    public abstract QSSResponse<QMDecryptBean> groupKeyDecrypt(String keyId, byte[] cipherText,
            String qmsName) throws RequiredParamException;

    /**
     * 卡秘钥聚合, exportCipherKey接口
     */
    public abstract QSSResponse<CipherKeyBean> exportCipherKey(final Long keyType,
            String userId, String tag);


    /**
     * 应用层 会话密钥加密
     *
     * @param clientId, keyId, peerId, plainText
     */
    public abstract QSSResponse<QMEncryptWithKeyIdBean> sessionKeyEncrypt(String clientId,
            byte[] plainText, String peerId, String keyId) throws RequiredParamException;

    /**
     * 应用层 会话密钥解密
     *
     * @param clientId, keyId, peerId, cipherText
     */
    public abstract QSSResponse<QMDecryptBean> sessionKeyDecrypt(String clientId, byte[] cipherText
            , String peerId, String keyId) throws RequiredParamException;

    /**
     * 量子秘钥加密
     *
     * @param keyId, clientId, algorithm, mode, plainText, iv
     */
    public abstract QSSResponse<QMEncryptBean> doQMEncrypt(final Long keyId,
            final int algorithm, final int mode,
            byte[] plainText,
            byte[] iv,
            String clientId) throws RequiredParamException;

    /**
     * 量子秘钥解密
     *
     * @param keyIndex, clientId, algorithm, mode, encrypedData, iv
     */
    public abstract QSSResponse<QMDecryptBean> doQMDecrypt(final Long keyIndex,
            final int algorithm, final int mode, byte[] encrypedData,
            byte[] iv, String clientId) throws RequiredParamException;

    /**
     * 退出接口
     *
     * @param clientId
     */
    public abstract QSSResponse<LogOutBean> logOut(String clientId) throws RequiredParamException;

    /**
     * 获取注册渠道机构信息
     *
     * @param clientId
     */
    public abstract QSSResponse<SpmSourceInfoBean> getSpmRegistLocation(String clientId) throws RequiredParamException;


    /**
     * 通用密钥加密
     *
     * @param keyId, tag, algorithm, keyPurpose, plainText, iv, keyVersion
     */
    public abstract QSSResponse<QMEncryptBean> qssDoEncrypt(final Long keyId,
            final String tag,
            final int algorithm,
            final int keyPurpose,
            byte[] plainText,
            byte[] iv,
            String keyVersion) throws RequiredParamException;


    /**
     * 通用密钥解密
     *
     * @param keyIndex, tag, algorithm, keyPurpose, encrypedData, iv, keyVersion
     */
    public abstract QSSResponse<QMDecryptBean> qssDoDecrypt(final Long keyIndex,
            final String tag,
            final int algorithm, final int keyPurpose, byte[] encrypedData,
            byte[] iv, String keyVersion) throws RequiredParamException;


    /**
     * sim卡秘钥聚合 获取SIM卡号接口
     *
     * @return SimAccountId
     */
    public abstract QSSResponse<SimAccountId> getSimNumId() throws RequiredParamException;
}
