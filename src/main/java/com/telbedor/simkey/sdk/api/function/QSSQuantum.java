/*
 * Declares the SDK's quantum-key operations and a static qssInit that builds one process-wide
 * instance through QSSQuantumImp from an existing QSSKey. The methods that take a requestId return
 * nothing. By contrast, encryptSync, decryptSync and exportCipherKey return a QSSResponse.
 */
package com.telbedor.simkey.sdk.api.function;

import com.telbedor.simkey.sdk.base.QSSResponse;
import com.telbedor.simkey.sdk.callback.QSSQuantumCallback;
import com.telbedor.simkey.sdk.config.QssState;
import com.telbedor.simkey.sdk.data.bean.CipherKeyBean;
import com.telbedor.simkey.sdk.data.response.quantum.QMDecryptBean;
import com.telbedor.simkey.sdk.data.response.quantum.QMEncryptBean;
import com.telbedor.simkey.sdk.exception.RequestTimeException;
import com.telbedor.simkey.sdk.imp.function.QSSQuantumImp;
import com.telbedor.simkey.sdk.utils.EmptyUtil;

/**
 * QSS sdk
 *
 */
public abstract class QSSQuantum {

    /** 全局单例*/
    public static QSSQuantum mQSSQuantum;

    public static final String TAG = "SimKey-SDK-QSSQuantum";
    /**
     * Throws when either argument is empty; after the first successful call, later calls ignore
     * both arguments and return the stored instance, so a second callback is never registered.
     */
    public static QSSQuantum qssInit(QSSKey qssKey, QSSQuantumCallback callback) {
        if (EmptyUtil.isEmpty(qssKey) || EmptyUtil.isEmpty(callback)) {
            throw new RequestTimeException(QssState.REQUESTED_PARAMS_ERROR, "SIMQuantum create() 参数不能为空");
        }
        if (mQSSQuantum == null) {
            mQSSQuantum = QSSQuantumImp.getInstance(qssKey, callback);
        }
        return mQSSQuantum;
    }

    /**
     * The handle is a boxed Long here, while destroyQMKey takes a primitive long and so cannot be
     * passed null.
     */
    public abstract void doQMEncrypt(Long keyHandle, int mode, byte[] plaintext, String requestId);

    public abstract void doQMDecrypt(Long keyHandle, int mode, byte[] ciphertext, String requestId);

    public abstract void destroyQMKey(long keyHandle, String requestId);

    public abstract void getKeySource(String requestId);

    public abstract void getSimUniqueBusinessId(String requestId);

    public abstract void getRemainingKeysNumber(String requestId);

    public abstract void getSpmRegistLocation(String requestId);

    public abstract void getQMSimFillKeyInfo(String requestId);

    public abstract void genMacData(String peerAccount, byte[] useData, String requestId);

    /**
     * Takes only the data and the MAC, with no peer account, unlike genMacData.
     */
    public abstract void verifyMacData(byte[] userData, byte[] macData, String requestId);

    /**
     * Session keys are created and used for encryption by receiverId, but queried and used for
     * decryption by keyId.
     */
    public abstract void createSessionKey(String receiverId, String requestId);

    public abstract void querySessionKey(String keyId, String requestId);

    public abstract void sessionKeyEncrypt(String receiverId, byte[] data, String requestId);

    public abstract void sessionKeyDecrypt(String keyId, byte[] data, String requestId);

    /**
     * Same parameters as doQMEncrypt and doQMDecrypt, plus an externalKey string.
     */
    public abstract void qssDoEncrypt(Long keyHandle, String externalKey, int mode, byte[] plaintext, String requestId);

    public abstract void qssDoDecrypt(Long keyHandle, String externalKey, int mode, byte[] ciphertext, String requestId);

    /** GroupKey */
    public abstract void createGroupKey(Integer auth, String groupId, String requestId);

    /**
     * Group keys are queried and decrypted by key id, but encrypted by groupId.
     */
    public abstract void queryGroupKey(String groupKeyId, String requestId);

    public abstract void groupKeyEncrypt(byte[] data, String groupId, String requestId);

    public abstract void groupKeyDecrypt(String keyId, byte[] data, String requestId);

    /**
     * These synchronous forms also take a padding mode and an iv string, and they report the
     * outcome in the returned QSSResponse, where isSuccess is true only for code 0.
     */
    public abstract QSSResponse<QMEncryptBean> encryptSync(Long keyHandle, Integer cryptMode, Integer paddingMode, String iv, byte[] data);

    public abstract QSSResponse<QMDecryptBean> decryptSync(Long keyHandle, Integer cryptMode, Integer paddingMode, String iv, byte[] data);

    /**
     * Returns its result directly; unlike the request methods above it takes no requestId.
     */
    public abstract QSSResponse<CipherKeyBean> exportCipherKey(Long keyHandle, String publicKeyX, String publicKeyY);
}
