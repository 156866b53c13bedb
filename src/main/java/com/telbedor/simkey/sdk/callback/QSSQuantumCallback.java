/*
 * Receives the results of quantum key operations, split in the body into two groups: calls that go
 * through the cloud, such as session and group key creation, lookup and negotiated encryption, and
 * local calls such as MAC work, key destruction and data encryption. Every method takes a
 * QSSResponse typed with a bean for its operation, so an implementer gets one typed result per
 * callback. Extending the empty QSSBaseCallback lets an implementation be stored or passed
 * wherever that base type is accepted.
 */
package com.telbedor.simkey.sdk.callback;

import com.telbedor.simkey.sdk.base.QSSResponse;
import com.telbedor.simkey.sdk.data.bean.CryptKeyBean;
import com.telbedor.simkey.sdk.data.bean.DataDecrypt;
import com.telbedor.simkey.sdk.data.bean.DataEncrypt;
import com.telbedor.simkey.sdk.data.bean.DeCryptKey;
import com.telbedor.simkey.sdk.data.bean.DestroyQMKey;
import com.telbedor.simkey.sdk.data.bean.FillKeyInfo;
import com.telbedor.simkey.sdk.data.bean.GroupKey;
import com.telbedor.simkey.sdk.data.bean.QMKeyWithIdBean;
import com.telbedor.simkey.sdk.data.bean.SessionKey;
import com.telbedor.simkey.sdk.data.bean.SimUniqueBusinessId;
import com.telbedor.simkey.sdk.data.response.quantum.GenMacDataBean;
import com.telbedor.simkey.sdk.data.response.quantum.KeySourceBean;
import com.telbedor.simkey.sdk.data.response.quantum.QMSSpaceAppInfoBean;
import com.telbedor.simkey.sdk.data.response.quantum.SpmSourceInfoBean;
import com.telbedor.simkey.sdk.data.response.quantum.VerifyMacDataBean;

/**
 * Several callbacks share result types: the session and group encrypt callbacks both take
 * CryptKeyBean, and the two decrypt callbacks both take DeCryptKey. Create and query take
 * SessionKey for sessions and GroupKey for groups. The four data encrypt/decrypt callbacks also
 * receive a byte array beside the response.
 */
public interface QSSQuantumCallback extends QSSBaseCallback {
    /**
     * 指定量子空间下获取剩余密钥数接口返回值。
     */
    void onGetRemainingKeysNumberResult(QSSResponse<QMSSpaceAppInfoBean.SingleApp> resultBean);

    /**
     * 设备当前所联网SPM信息接口返回值
     */
    void onGetSpmRegistLocationCallback(QSSResponse<SpmSourceInfoBean> resultBean);

    // 云端接口

    /**
     * 从SPM获取密钥接口返回值
     */
    void onGetSPMKeyResult(QSSResponse<QMKeyWithIdBean> resultBean);

    /**
     * 创建会话密钥 返回值
     */
    void onCreateSessionKeyCallback(QSSResponse<SessionKey> resultBean);

    /**
     * 查询会话密钥 返回值
     */
    void onQuerySessionKeyCallback(QSSResponse<SessionKey> resultBean);

    /**
     * 创建群组密钥 返回值
     */
    void onCreateGroupKeyCallback(QSSResponse<GroupKey> resultBean);

    /**
     * 查询群组密钥 返回值
     */
    void onQueryGroupKeyCallback(QSSResponse<GroupKey> resultBean);

    /**
     * 群组密钥协商加密 返回值
     */
    void onGroupKeyEncryptCallback(QSSResponse<CryptKeyBean> resultBean);

    /**
     * 群组密钥协商解密 返回值
     */
    void onGroupKeyDecryptCallback(QSSResponse<DeCryptKey> resultBean);

    /**
     * 会话密钥协商加密 返回值
     */
    void onSessionKeyEncryptCallback(QSSResponse<CryptKeyBean> resultBean);

    /**
     * 会话密钥协商解密 返回值
     */
    void onSessionKeyDecryptCallback(QSSResponse<DeCryptKey> resultBean);


    // 本地接口

    /**
     * 第三方应用自行控制量子密钥接口返回值。
     */
    void onGetKeySourceCallback(QSSResponse<KeySourceBean> resultBean);

    /**
     * 销毁一组已经取回的量子密钥接口返回值。
     */
    void onDestroyQMKeyCallback(QSSResponse<DestroyQMKey> resultBean);

    /**
     * 基于Sim卡计算mac值接口返回值。
     */
    void onGenMacDataCallback(QSSResponse<GenMacDataBean> resultBean);

    /**
     * 校验mac值接口返回值
     */
    void onVerifyMacDataCallback(QSSResponse<VerifyMacDataBean> resultBean);


    /**
     * 使用填充的量子密钥进行加密接口返回值。
     */
    void onQSSDoEncryptCallback(QSSResponse<DataEncrypt> resultBean, byte[] arrays);

    /**
     * 使用填充的量子密钥进行解密接口返回值。
     */
    void onQSSDoDecryptCallback(QSSResponse<DataDecrypt> resultBean, byte[] arrays);


    /**
     * 使用量子密钥进行加密接口返回值。
     */
    void onDoQMEncryptCallback(QSSResponse<DataEncrypt> resultBean, byte[] arrays);

    /**
     * 使用量子密钥进行解密接口返回值。
     */
    void onDoQMDecryptCallback(QSSResponse<DataDecrypt> resultBean, byte[] arrays);

    /**
     * 获取SIM唯一业务ID返回值
     */
    void onGetSimUniqueBusinessIdCallback(QSSResponse<SimUniqueBusinessId> unique);

    /**
     * 获取SIM填充密钥信息返回值
     */
    void onGetQMSimFillKeyInfoCallback(QSSResponse<FillKeyInfo> fillKeyInfo);
}
