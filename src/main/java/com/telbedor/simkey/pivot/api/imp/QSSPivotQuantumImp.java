/*
 * Wraps a native SAF API, taken from GlobalMemory, in methods that return QSSResponse for quantum
 * key work: login and logout, creating and querying group and session keys, encryption and
 * decryption, HMAC, identity data and information queries. Most methods look up the token stored
 * in GlobalMemory for a qmsName and check it with GDTokenUtils.isLegalToken. They then call one
 * SAF function that fills MyInt, MyLong or MyString out-holders, and pair the return code with its
 * SafError.ERRORS message; many also pass failures to SimManager.interceptQuantumError. The
 * composite encrypt and decrypt methods obtain a key handle, run doQMEncrypt or doQMDecrypt with
 * the shared default mode, padding and IV, then call destroyQMKey, which also drops the handle
 * from RelatedManager's map. GlobalMemory must already hold the SAF API before the first
 * getInstance call, because the singleton captures it once.
 */
package com.telbedor.simkey.pivot.api.imp;

import android.content.Context;

import com.telbedor.simkey.sdk.utils.ByteUtils;
import com.telbedor.simkey.pivot.api.QSSPivotQuantum;
import com.telbedor.simkey.pivot.data.SIMAppEntity;
import com.telbedor.simkey.sdk.base.QSSResponse;
import com.telbedor.simkey.sdk.common.cache.LocalCache;
import com.telbedor.simkey.sdk.common.log.SpeedyLog;
import com.telbedor.simkey.sdk.config.GlobalMemory;
import com.telbedor.simkey.sdk.config.GlobalMemoryForInit;
import com.telbedor.simkey.sdk.config.QssState;
import com.telbedor.simkey.sdk.core.domain.RelatedManager;
import com.telbedor.simkey.sdk.core.domain.SimManager;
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
import com.telbedor.simkey.sdk.utils.EmptyUtil;
import com.telbedor.simkey.sdk.utils.GDTokenUtils;
import com.google.gson.Gson;
import com.ralnelin.scmkey.define.MyInt;
import com.ralnelin.scmkey.define.MyLong;
import com.ralnelin.scmkey.define.MyString;
import com.ralnelin.simkey.define.QcAppInfo;
import com.ralnelin.simkey.define.QcPublicKey;
import com.ralnelin.simkey.define.SafError;
import com.ralnelin.simkey.define.SpmSourceInfo;
import com.ralnelin.simkey.saf.RalnelinSafApi;

import lombok.SneakyThrows;

/**
 * 量子硬件管理
 */
public final class QSSPivotQuantumImp extends QSSPivotQuantum {
    /**
     * Prefix on every SpeedyLog line this class writes.
     */
    private static final String TAG = "SimKey-SDK-QSSPivotQuantumImp";
    /**
     * Read from GlobalMemory once, in the constructor, and never reassigned. The singleton keeps
     * using this object even if GlobalMemory later holds a different SAF API.
     */
    private final RalnelinSafApi qssApi;
    /**
     * Context from the first getInstance call. It is handed to isLegalToken and
     * SimManager.getInstance; contexts given on later calls are ignored.
     */
    private final Context mContext;
    /**
     * volatile so that the double-checked locking in getInstance never lets another thread see a
     * reference whose fields are not yet written.
     */
    private static volatile QSSPivotQuantumImp sInstance = null;

    // 默认模式:
    public static byte[] defaultIV = new byte[]{0x24, (byte) 0xd1, (byte) 0xfb, (byte) 0xc3, (byte) 0xfd, 0x00, 0x2e, 0x48,
            (byte) 0xe5, (byte) 0xda, (byte) 0xf9, 0x21, (byte) 0xbf, (byte) 0xa9, 0x6a, (byte) 0xf6};
    /**
     * groupKeyDecrypt, sessionKeyDecrypt, groupKeyEncrypt and sessionKeyEncrypt read defaultMode,
     * defaultPaddingMode and defaultIV at call time. Data encrypted by one of them only decrypts
     * with the others while all three values stay the same between the two calls.
     */
    public static int defaultMode = 1026;
    /**
     * Passed as paddingMode to SAF_QcEncrypt and SAF_QcDecrypt by the four composite methods.
     */
    public static int defaultPaddingMode = 1;

    /**
     * Double-checked locking: the unsynchronized null test skips the lock once the instance
     * exists, and the second test inside the lock stops two racing threads from both constructing
     * it.
     */
    public static QSSPivotQuantumImp getInstance(Context context) {
        if (null == sInstance) {
            synchronized (QSSPivotQuantumImp.class) {
                if (null == sInstance) {
                    sInstance = new QSSPivotQuantumImp(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private QSSPivotQuantumImp(Context context) {
        this.mContext = context;
        this.qssApi = GlobalMemory.getInstance().getSimApi();
    }

    /**
     * 组密钥解密
     *
     * @param keyId   密钥ID
     * @param source  数据
     * @param qmsName qms 包名
     * @return 解密的数据
     */
    @Override
    public QSSResponse<QMDecryptBean> groupKeyDecrypt(String keyId, byte[] source, String qmsName) {
        SpeedyLog.i(TAG, "组密钥解密入参: keyId->" + keyId + ", qmsName->" + qmsName);
        // Each qmsName has its own token in GlobalMemory, so every call must use the qmsName under
        // which login stored it.
        Long appToken = GlobalMemory.getInstance().getNetInQMSServerToken(qmsName);
        // Checks the token before any SAF call. This and most other methods pass true with the
        // context and qmsName; getTokenExpire and logOut pass false and nulls.
        GDTokenUtils.isLegalToken(appToken, true, mContext, qmsName);
        MyLong phGroupKey = new MyLong();
        // Looks up the group key by its id and writes the native key handle into phGroupKey.
        int ret = qssApi.SAF_QcQueryGroupKey(appToken, keyId, phGroupKey);
        SpeedyLog.i(TAG, "查询组密钥结果: " + ret + ", groupHandle: " + phGroupKey.value);
        // A failed lookup is reported to SimManager but does not end the method: decryption and
        // destroy still run with whatever value phGroupKey holds.
        if (0 != ret) {
            SimManager.getInstance(mContext).interceptQuantumError(qmsName, ret);
        }
        // The returned code and message are those of the decryption, not of the key query above.
        QSSResponse<QMDecryptBean> response = doQMDecrypt(phGroupKey.value, defaultMode, defaultPaddingMode, defaultIV, source, qmsName);
        // Runs after decryption whatever its result, so the handle is destroyed and removed from
        // RelatedManager. The destroy result is discarded.
        destroyQMKey(phGroupKey.value, qmsName);
        return response;
    }

    /**
     * 会话密钥解密
     *
     * @param keyId       密钥ID
     * @param source      数据
     * @param requestMark 应用层填入
     * @param qmsName     qms 包名
     * @return 解密的数据
     */
    @Override
    public QSSResponse<QMDecryptBean> sessionKeyDecrypt(String keyId, byte[] source, String requestMark, String qmsName) {
        // Same sequence as groupKeyDecrypt, but the key is looked up as a session key.
        SpeedyLog.i(TAG, "会话密钥解密入参: keyId->" + keyId + ", qmsName->" + qmsName);
        Long appToken = GlobalMemory.getInstance().getNetInQMSServerToken(qmsName);
        GDTokenUtils.isLegalToken(appToken, true, mContext, qmsName);
        MyLong phSessionKey = new MyLong();
        // keyId here is the session id that sessionKeyEncrypt or createSessionKey got from
        // SAF_QcCreateSessionKey.
        int ret = qssApi.SAF_QcQuerySessionKey(appToken, keyId, phSessionKey);
        SpeedyLog.i(TAG, "查询会话密钥结果: " + ret + ", keyHandle: " + phSessionKey.value);
        if (0 != ret) {
            SimManager.getInstance(mContext).interceptQuantumError(qmsName, ret);
        }
        // requestMark goes into doQMDecrypt's last parameter, which that method never reads.
        QSSResponse<QMDecryptBean> response = doQMDecrypt(phSessionKey.value, defaultMode, defaultPaddingMode, defaultIV, source, requestMark);
        // The session handle is destroyed once the plaintext has been produced.
        destroyQMKey(phSessionKey.value, qmsName);
        return response;
    }


    /**
     * 组密钥加密
     *
     * @param qmsName      qms 包名
     * @param groupKeyName 密钥名称
     * @param authType     对称密钥令牌
     * @param source       加密的数据
     * @param mSessionId   会话标识
     * @return QMGroupEncryptBean
     */
    @Override
    public QSSResponse<QMGroupEncryptWithKeyIdBean> groupKeyEncrypt(String qmsName, String groupKeyName, int authType, byte[] source, String mSessionId) {
        // Creates a fresh group key, encrypts with it, destroys its handle, and returns the key id
        // so group members can later decrypt through groupKeyDecrypt.
        SpeedyLog.i(TAG, "组密钥加密入参: qmsName->" + qmsName + ", groupId->" + groupKeyName + ", sessionId->, auth->" + authType);
        // token
        Long appToken = GlobalMemory.getInstance().getNetInQMSServerToken(qmsName);
        GDTokenUtils.isLegalToken(appToken, true, mContext, qmsName);
        MyLong phGroupKey = new MyLong();
        MyString pkcGroupKeyID = new MyString();
        // Starts as null; after SAF_QcCreateGroupKey returns, the new group key id is read from
        // this holder.
        pkcGroupKeyID.value = null;
        // Any non-zero authType becomes true. The literal 0 and groupKeyName are passed through
        // unchanged.
        int ret = qssApi.SAF_QcCreateGroupKey(appToken, authType != 0, pkcGroupKeyID, 0, groupKeyName, phGroupKey);
        SpeedyLog.i(TAG, "创建组密钥结果: " + ret + ", groupKeyId: " + pkcGroupKeyID.value + ", groupHandle: " + phGroupKey.value);
        // Encrypts with the class defaults. mSessionId lands in doQMEncrypt's unused last
        // parameter.
        QSSResponse<QMEncryptBean> response = doQMEncrypt(phGroupKey.value, defaultMode, defaultPaddingMode, defaultIV, source, mSessionId);
        destroyQMKey(phGroupKey.value, qmsName);
        // The bean reports phGroupKey.value even though destroyQMKey has already run on it. It
        // also carries the new key id and the trimmed ciphertext.
        QMGroupEncryptWithKeyIdBean bean = new QMGroupEncryptWithKeyIdBean(phGroupKey.value, pkcGroupKeyID.value, response.getData().getCipher(), response.getData().getCipherLen());
        // Code and message come from the encryption step; a creation failure shows only through
        // the interceptQuantumError call below.
        QSSResponse<QMGroupEncryptWithKeyIdBean> result = new QSSResponse<>(bean, response.getCode(), response.getMsg());
        // A creation error is reported after encryption and destroy have already run.
        if (0 != ret) {
            SimManager.getInstance(mContext).interceptQuantumError(qmsName, ret);
        }
        return result;
    }

    /**
     * 会话密钥加密
     *
     * @param receiver    接收者id
     * @param source      加密的数据
     * @param requestMark 应用层填入
     * @param qmsName     qms 包名
     * @return QMEncryptWithKeyIdBean
     */
    @Override
    public QSSResponse<QMEncryptWithKeyIdBean> sessionKeyEncrypt(String receiver, byte[] source, String requestMark, String qmsName) {
        // Creates a session key bound to the receiver, encrypts the source with it, and destroys
        // the handle before returning.
        SpeedyLog.i(TAG, "会话密钥加密入参: receiverId->" + receiver + ", requestMark->" + requestMark);
        // token
        Long appToken = GlobalMemory.getInstance().getNetInQMSServerToken(qmsName);
        GDTokenUtils.isLegalToken(appToken, true, mContext, qmsName);
        // appInfo
        QcAppInfo appInfo = new QcAppInfo();
        // AppType 2 is used for every QcAppInfo built in this class. Here the receiver string
        // fills both the account and phone fields.
        appInfo.AppType = 2;
        appInfo.AppAccount = receiver;
        appInfo.PhoneNumber = receiver;
        MyString mSessionId = new MyString();
        mSessionId.value = null;
        MyLong phSessionKey = new MyLong();
        // SAF fills mSessionId with the new session id and phSessionKey with its handle.
        int ret = qssApi.SAF_QcCreateSessionKey(appToken, appInfo, mSessionId, phSessionKey);
        SpeedyLog.i(TAG, "创建会话密钥结果: " + ret + ", keyHandle: " + phSessionKey.value+"，mSessionId："+mSessionId);
        // requestMark goes into doQMEncrypt's last parameter, which that method never reads.
        QSSResponse<QMEncryptBean> response = doQMEncrypt(phSessionKey.value, defaultMode, defaultPaddingMode, defaultIV, source, requestMark);
        destroyQMKey(phSessionKey.value, qmsName);
        // mSessionId.value is returned so the caller can later pass it as the keyId of
        // sessionKeyDecrypt or querySessionKey.
        QMEncryptWithKeyIdBean bean = new QMEncryptWithKeyIdBean(response.getData().getCipher(),
                response.getData().getCipherLen(), mSessionId.value, phSessionKey.value);
        QSSResponse<QMEncryptWithKeyIdBean> result = new QSSResponse<>(bean, response.getCode(), response.getMsg());
        // Like groupKeyEncrypt, a key-creation error is reported only after encryption has been
        // tried.
        if (0 != ret) {
            SimManager.getInstance(mContext).interceptQuantumError(qmsName, ret);
        }
        return result;
    }

    /**
     * 获取云加密量子卡信息
     *
     * @return QMSimFillKeyInfoBean
     */
    @Override
    public QSSResponse<QMSimFillKeyInfoBean> getQMSimFillKeyInfo(String qmsName) {
        // The three out-holders receive the key info string, its expiration value and its
        // derivation limit.
        MyString keyInfo = new MyString();
        MyInt expirationDate = new MyInt();
        MyInt keyDerivationLimit = new MyInt();
        Long appToken = GlobalMemory.getInstance().getNetInQMSServerToken(qmsName);
        GDTokenUtils.isLegalToken(appToken, true, mContext, qmsName);
        int ret = qssApi.SAF_QcSPMKeyInfo(appToken, keyInfo, expirationDate, keyDerivationLimit);
        // The bean is built even on failure, taking whatever values the holders kept.
        QMSimFillKeyInfoBean bean = new QMSimFillKeyInfoBean(keyInfo.value, expirationDate.value, keyDerivationLimit.value);
        QSSResponse<QMSimFillKeyInfoBean> result = new QSSResponse<>(bean, ret, SafError.ERRORS.get(ret));
        // Failure is judged by QSSResponse.isSuccess on the SAF code, and SimManager is then told
        // about it.
        if (!result.isSuccess()) {
            SimManager.getInstance(mContext).interceptQuantumError(qmsName, ret);
        }
        return result;
    }

    /**
     * 查询量子服务器登录 token 的状态
     *
     * @param qmsName qms 包名
     * @return TokenExpireBean
     */
    @Override
    public QSSResponse<TokenExpireBean> getTokenExpire(String qmsName) {
        MyInt tokenStatus = new MyInt();
        Long appToken = GlobalMemory.getInstance().getNetInQMSServerToken(qmsName);
        // Passes false and nulls, unlike the other token checks, and failures are not sent to
        // SimManager. A caller can therefore ask about an expired token.
        GDTokenUtils.isLegalToken(appToken, false, null, null);
        // SAF writes the token's status code into tokenStatus.
        int ret = qssApi.SAF_QcTokenExpire(appToken, tokenStatus);
        TokenExpireBean bean = new TokenExpireBean(tokenStatus.value);
        return new QSSResponse<>(bean, ret, SafError.ERRORS.get(ret));
    }

    /**
     * 获取密钥来源
     *
     * @return KeySourceBean
     */
    @Override
    public QSSResponse<KeySourceBean> getKeySource() {
        MyInt keySource = new MyInt();
        // Needs no token or handle; the SAF call fills keySource directly.
        int ret = qssApi.SAF_GetKeySource(keySource);
        KeySourceBean bean = new KeySourceBean();
        // keySource is copied only on success; otherwise the bean keeps its default value.
        if (0 == ret) {
            bean.setKeySource(keySource.value);
        }
        return new QSSResponse<>(bean, ret, SafError.ERRORS.get(ret));
    }


    /**
     * 获取 sm3hamc 值
     *
     * @param pszQmKeyID      随机数  QCID0000XXXXXXXXXX
     * @param phKey           密钥
     * @return QMSM3HMacResultBean
     */
    @Override
    public QSSResponse<QMSM3HMacResultBean> getSM3HMac(String pszQmKeyID, Long phKey) {
        // Needs no token. The caller must pass a key handle from an earlier create or query call.
        SpeedyLog.i(TAG, "getSM3HMac：target->" + pszQmKeyID + "  keyHandle->" + phKey);
        // Uses the platform default charset to turn the key id string into the message bytes.
        byte[] targetBuff = pszQmKeyID.getBytes();
        // SM3 produces a 32-byte digest, so 32 bytes is exactly enough for the HMAC.
        byte[] macBuff = new byte[32];
        // In-out length: 32 tells SAF how big the buffer is, and SAF overwrites it with the length
        // it wrote.
        MyInt macBuffLen = new MyInt(32);
        // The literal 1 is passed to SAF unchanged.
        int ret = qssApi.SAF_QcHmac(phKey, 1, targetBuff, macBuff, macBuffLen);
        SpeedyLog.i(TAG, "getSM3HMac结果：" + ret);
        // The bean holds the whole 32-byte buffer along with the reported length; the buffer is
        // not trimmed.
        QMSM3HMacResultBean bean = new QMSM3HMacResultBean(macBuff, macBuffLen.value);
        return new QSSResponse<>(bean, ret, SafError.ERRORS.get(ret));
    }


    /**
     * 获取 卡号id
     *
     * @return SimAccountId
     */
    @SneakyThrows
    @Override
    public QSSResponse<SimAccountId> getSimNumId() {
        // Receives the device serial number that SAF reports.
        MyString devSN = new MyString();
        // Uses the app handle, not a per-QMS token, so this works before any QMS login.
        Long appToken = GlobalMemory.getInstance().getAppHandle();
        // -1L means GlobalMemory holds no app handle. @SneakyThrows lets the checked
        // RequiredParamException escape without a throws clause.
        if (appToken == -1L) {
            throw new RequiredParamException(QssState.PIVOT_REQUESTED_ERROR1, SafError.ERRORS.get(QssState.PIVOT_REQUESTED_ERROR1));
        }
        int ret = qssApi.SAF_GetDevSN(appToken, devSN);
        SimAccountId simAccountId = new SimAccountId(devSN.value);
        return new QSSResponse<>(simAccountId, ret, SafError.ERRORS.get(ret));
    }

    /**
     * 量子登录
     *
     * @return Result
     */
    @SneakyThrows
    @Override
    public QSSResponse<LoginBean> login(String qmsAppName) {
        // Cleared at the start so a code left by an earlier attempt is not read as this attempt's
        // result. Every exit below writes a new value: 600001, the authorization code, or the
        // login code.
        GlobalMemoryForInit.safQcLoginCode = -1;
        Long appHandle = GlobalMemory.getInstance().getAppHandle();
        if (appHandle == -1L) {
            // The same code is stored for the init flow and carried by the exception.
            GlobalMemoryForInit.safQcLoginCode = 600001;
            throw new RequiredParamException(600001, QssState.RESULT.get(600001));
        }
        // 生成应用信息
        SIMAppEntity saf_app = GlobalMemory.getInstance().getSelfApp();
        // Authorization is remembered per package plus quantum name. For example, package "a.b"
        // and quantum name "Q" give the key "a.b_Q".
        String appKey = saf_app.getAppPackage() + "_" + saf_app.getQuantumName();
        // Apps already recorded in GlobalMemory skip SAF_Authorization, so it runs only the first
        // time for each app key.
        if (GlobalMemory.getInstance().getAuthorizationApp(appKey)) {
            SpeedyLog.i(TAG, appKey + " 应用已有入网记录，无需鉴权");
        } else {
            SpeedyLog.i(TAG, appKey + " 应用第一次入网，需要鉴权");
            SpeedyLog.i(TAG, "SAF_Authorization入参：" + saf_app);
            // Sends the app's identity to SAF: quantum name, organization code, package, SHA1 and
            // app key.
            int ret = qssApi.SAF_Authorization(true, appHandle, saf_app.getQuantumName(), saf_app.getOrganizationCode(),
                    saf_app.getAppPackage(), saf_app.getAppSHA1(), saf_app.getAppKey());
            SpeedyLog.i(TAG, "SAF_Authorization结果：" + ret);
            // On failure, login stops before SAF_QcLogin and returns LoginBean(-1L, 0) with the
            // authorization code. It also stores that code as the in-net state.
            if (ret != 0) {
                GlobalMemoryForInit.safQcLoginCode = ret;
                GlobalMemory.getInstance().setInNetState(ret);
                return new QSSResponse<>(new LoginBean(-1L, 0), ret, SafError.ERRORS.get(ret));
            } else {
                // The app key is recorded only after success, so a failed authorization is tried
                // again on the next login.
                GlobalMemory.getInstance().setAuthorizationApp(appKey);
            }
        }
        // 检查 token
        Long appToken = GlobalMemory.getInstance().getNetInQMSServerToken(qmsAppName);
        SpeedyLog.i(TAG, "appToken " + appToken);
        // If the cached token for this QMS needs logging out, logOut runs first. A
        // RequiredParamException from its token check is logged and swallowed, and the finally
        // message is logged in both cases.
        if (GDTokenUtils.tokenNeedLogOut(appToken)) {
            try {
                logOut(qmsAppName);
            } catch (RequiredParamException exception) {
                SpeedyLog.i(TAG, "login logOut " + exception.getMessage());
                exception.printStackTrace();
            } finally {
                SpeedyLog.i(TAG, "login logOut success");
            }
        }
        String pin = GlobalMemory.getInstance().getPin();
        // A missing PIN becomes an empty string, so SAF_QcLogin always receives a non-null PIN.
        if (null == pin) {
            pin = "";
        }
        // The log only shows whether a PIN exists; its value is masked.
        SpeedyLog.i(TAG, "pin = " + (pin.isEmpty() ? "" : "******"));
        MyLong sessionHandle = new MyLong();
        MyInt expireDay = new MyInt();
        MyString gdToken = new MyString();
        QcAppInfo appInfo = new QcAppInfo();
        appInfo.AppType = 2;
        String simPhoneNumber = GlobalMemory.getInstance().getAccount();
        // The IMEI field carries the account hash, and the lines below fill appId, IP and the
        // phone fields from GlobalMemory.
        appInfo.IMEI = GlobalMemory.getInstance().getAccountHash();
        appInfo.appId = GlobalMemory.getInstance().getAppId();
        // The IP field carries the secret service URL, not an address taken from the device.
        appInfo.IP = GlobalMemory.getInstance().getSecretServiceUrl();
        appInfo.PhoneNumber = simPhoneNumber;
        appInfo.AppAccount = simPhoneNumber;
        // The configuration flag getNeedShowFirstLogin becomes the needResetSM4 argument of
        // SAF_QcLogin.
        boolean needResetSM4 = GlobalMemory.getInstance().getSimKeyConfig().getNeedShowFirstLogin();
        SpeedyLog.i(TAG, "QMS入网开始");
        SpeedyLog.i(TAG, "QMS入网 appInfo.AppType: " + appInfo.AppType);
        SpeedyLog.i(TAG, "QMS入网 appInfo.IMEI: " + appInfo.IMEI);
        SpeedyLog.i(TAG, "QMS入网 appInfo.appId: " + appInfo.appId);
        SpeedyLog.i(TAG, "QMS入网 appInfo.IP: " + appInfo.IP);
        SpeedyLog.i(TAG, "QMS入网 appInfo.PhoneNumber: " + appInfo.PhoneNumber);
        SpeedyLog.i(TAG, "QMS入网 appInfo.AppAccount: " + appInfo.AppAccount);
        // SAF fills the session handle, the expire day and the gd token. Its return code becomes
        // the whole result.
        int ret = qssApi.SAF_QcLogin(appHandle, appInfo, qmsAppName, pin,
                needResetSM4, sessionHandle, expireDay, gdToken);
        // Set before the response is built, so init code sees the login outcome whether it
        // succeeded or failed.
        GlobalMemoryForInit.safQcLoginCode = ret;
        SpeedyLog.i(TAG, "QMS入网返回  qmsAppName->" + qmsAppName + "   结果->" + ret);
        LoginBean bean = new LoginBean(sessionHandle.value, expireDay.value);
        QSSResponse<LoginBean> result = new QSSResponse<>(bean, ret, SafError.ERRORS.get(ret));
        // The gd token is cached under qmsAppName only on success, which keeps an earlier cached
        // token after a failed login.
        if (result.isSuccess()) {
            LocalCache.getInstance().setGdToken(qmsAppName, gdToken.value);
        }
        // Runs for every SAF_QcLogin result, success or failure.
        GlobalMemory.getInstance().setInNetState(ret);
        return result;
    }

    /**
     * 量子退出
     *
     * @param qmsName 结束登录的qms app Name 缓存标签
     * @return LogOutBean
     */
    @Override
    public QSSResponse<LogOutBean> logOut(String qmsName) throws RequiredParamException {
        Long appToken = GlobalMemory.getInstance().getNetInQMSServerToken(qmsName);
        // Uses the non-reporting token check; if it throws, the declared RequiredParamException
        // reaches the caller, and login catches it there.
        GDTokenUtils.isLegalToken(appToken, false, null, null);

        // Ends the QMS session for this qmsName's token. The bean carries nothing, so only the
        // code and message matter.
        int ret = qssApi.SAF_QcLogout(appToken);
        LogOutBean bean = new LogOutBean();
        return new QSSResponse<>(bean, ret, SafError.ERRORS.get(ret));
    }

    /**
     * 加密方法
     *
     * @param phSessionKey key 密钥HashMac
     * @param source       原始数据
     * @return QMEncryptBean
     */
    @Override
    public QSSResponse<QMEncryptBean> doQMEncrypt(Long phSessionKey, int mode, int paddingMode, byte[] IV, byte[] source, String qmsName) {
        // SAF reports the real ciphertext length here.
        MyInt dwCipherLen = new MyInt();
        // Leaves 32 bytes of room beyond the input for padding. For example, a 20-byte source gets
        // a 52-byte buffer, which is then trimmed to the reported length. source must not be null,
        // since its length is read.
        byte[] cipher = new byte[source.length + 32];
        int ivLen = 0;
        // A null IV is allowed and is passed with length 0.
        if (IV != null) {
            ivLen = IV.length;
        }
        SpeedyLog.i(TAG, "加密keyHandle：" + phSessionKey);
        int ret = qssApi.SAF_QcEncrypt(phSessionKey, mode, paddingMode, IV, ivLen, source, source.length, cipher, dwCipherLen);
        // The buffer is trimmed to the reported length even when ret is an error. qmsName is never
        // read by this method.
        byte[] cipherByte = ByteUtils.subByte(cipher, 0, dwCipherLen.value);
        SpeedyLog.i(TAG, "加密结果：" + ret);
        QMEncryptBean bean = new QMEncryptBean(cipherByte, dwCipherLen.value);
        return new QSSResponse<>(bean, ret, SafError.ERRORS.get(ret));
    }

    /**
     * 解密方法
     *
     * @param phSessionKey key 密钥HashMac
     * @param data         待解密的数据
     * @return QMDecryptBean
     */
    @Override
    public QSSResponse<QMDecryptBean> doQMDecrypt(Long phSessionKey, int mode, int paddingMode, byte[] IV, byte[] data, String qmsName) {
        MyInt dwPlainLen = new MyInt();
        // Sized to the ciphertext length; the result is trimmed to dwPlainLen afterwards.
        byte[] plain = new byte[data.length];
        int ivLen = 0;
        // A null IV is passed through with length 0.
        if (IV != null) {
            ivLen = IV.length;
        }
        SpeedyLog.i(TAG, "解密keyHandle：" + phSessionKey);
        int ret = qssApi.SAF_QcDecrypt(phSessionKey, mode, paddingMode, IV, ivLen, data, data.length, plain, dwPlainLen);
        SpeedyLog.i(TAG, "解密result：" + ret);
        // Keeps only the bytes SAF reported as plaintext. qmsName is never read here.
        plain = ByteUtils.subByte(plain, 0, dwPlainLen.value);
        QMDecryptBean bean = new QMDecryptBean(plain, dwPlainLen.value);
        return new QSSResponse<>(bean, ret, SafError.ERRORS.get(ret));
    }

    /**
     * 导出会话密钥密文
     *
     * @param keyHandle  密钥句柄
     * @param publicKeyX 公钥 X
     * @param publicKeyY 公钥 Y
     * @return CipherKeyBean
     */
    @Override
    public QSSResponse<CipherKeyBean> exportCipherKey(Long keyHandle, String publicKeyX, String publicKeyY) {
        // Exports the session key wrapped under the given public key, which is passed as X and Y
        // coordinate strings.
        SpeedyLog.i(TAG, "导出会话密钥密文: keyHandle->" + keyHandle + ", publicKeyX->" + publicKeyX + ", publicKeyY->" + publicKeyY);
        // Fixed 256-byte output buffer; the real length comes back in keyBuffLen.
        byte[] keyBuff = new byte[256];
        MyInt keyBuffLen = new MyInt();
        QcPublicKey publicKey = new QcPublicKey();
        publicKey.X = publicKeyX;
        publicKey.Y = publicKeyY;
        int ret = qssApi.SAF_ExportCipherKey(keyHandle, publicKey, keyBuff, keyBuffLen);
        SpeedyLog.i(TAG, "导出会话密钥密文 result：" + ret + ", iKeyBuffLen:" + keyBuffLen.value);
        // Trimmed to the length SAF reported.
        byte[] cipherKey = ByteUtils.subByte(keyBuff, 0, keyBuffLen.value);
        CipherKeyBean bean = new CipherKeyBean(cipherKey);
        return new QSSResponse<>(bean, ret, SafError.ERRORS.get(ret));
    }

    /**
     * 使用externalKey 进行解密
     *
     * @param phSessionKey 密钥Mac
     * @param externalKey  外部密钥
     * @param IV           初始向量
     * @param data         待解密的数据
     * @param qmsName      qmsName
     * @return QMDecryptBean
     */
    @Override
    public QSSResponse<QMDecryptBean> qssDoDecrypt(Long phSessionKey, String externalKey, int mode, int paddingMode, byte[] IV, byte[] data, String qmsName) {
        // Same flow as doQMDecrypt, except that SAF also receives an external key together with
        // the key handle.
        MyInt dwPlainLen = new MyInt();
        byte[] plain = new byte[data.length];
        int ivLen = 0;
        if (IV != null) {
            ivLen = IV.length;
        }
        SpeedyLog.i(TAG, "解密keyHandle：" + phSessionKey);
        // The external key's bytes use the platform default charset.
        int ret = qssApi.SAF_QcDecryptWithExternalKey(phSessionKey, externalKey.getBytes(), externalKey.length(), mode, paddingMode, IV, ivLen, data,
                data.length, plain, dwPlainLen);
        SpeedyLog.i(TAG, "解密result：" + ret);
        // Trimmed to the reported plaintext length; qmsName is never read.
        plain = ByteUtils.subByte(plain, 0, dwPlainLen.value);
        QMDecryptBean bean = new QMDecryptBean(plain, dwPlainLen.value);
        return new QSSResponse<>(bean, ret, SafError.ERRORS.get(ret));

    }

    /**
     * 使用externalKey 进行加密
     *
     * @param phSessionKey 密钥Mac
     * @param externalKey  外部密钥
     * @param IV           初始向量
     * @param data         待加密的数据
     * @param qmsName      qmsName
     * @return QMEncryptBean
     */
    @Override
    public QSSResponse<QMEncryptBean> qssDoEncrypt(Long phSessionKey, String externalKey, int mode, int paddingMode, byte[] IV, byte[] data, String qmsName) {
        // Same buffer rule as doQMEncrypt: the input length plus 32, trimmed to the reported
        // length.
        MyInt dwCipherLen = new MyInt();
        byte[] cipher = new byte[data.length + 32];
        int ivLen = 0;
        if (IV != null) {
            ivLen = IV.length;
        }
        SpeedyLog.i(TAG, "加密keyHandle：" + phSessionKey);
        // The external key's bytes go to SAF together with the key handle, mode, padding and IV.
        int ret = qssApi.SAF_QcEncryptWithExternalKey(phSessionKey, externalKey.getBytes(), externalKey.length(), mode, paddingMode, IV, ivLen, data,
                data.length, cipher, dwCipherLen);
        byte[] cipherByte = ByteUtils.subByte(cipher, 0, dwCipherLen.value);
        SpeedyLog.i(TAG, "加密结果：" + ret);
        QMEncryptBean bean = new QMEncryptBean(cipherByte, dwCipherLen.value);
        return new QSSResponse<>(bean, ret, SafError.ERRORS.get(ret));
    }

    /**
     * 生成身份认证数据
     *
     * @param receiverId  应用层填入
     * @param requestMark 应用层填入
     * @return GenMacDataBean
     */
    @Override
    public QSSResponse<GenMacDataBean> genMacData(String receiverId, byte[] requestMark, String identmessage, String qmsName) {
        // Builds identity data for receiverId over the requestMark bytes; verifyMacData checks
        // such data.
        SpeedyLog.i(TAG, "生成身份认证数据入参: receiverId->" + receiverId + ", requestMark->" + identmessage);
        // token
        Long appToken = GlobalMemory.getInstance().getNetInQMSServerToken(qmsName);
        GDTokenUtils.isLegalToken(appToken, true, mContext, qmsName);
        // Fixed 144-byte buffer that SAF fills.
        byte[] pSignBuff = new byte[144];//将生成身份鉴别信息转为hmac打包后的数据
        MyInt dwSignLen = new MyInt();
        QcAppInfo appInfo = new QcAppInfo();
        // Identifies the receiver the same way sessionKeyEncrypt does: AppType 2, with the id used
        // as both account and phone.
        appInfo.AppType = 2;
        appInfo.AppAccount = receiverId;
        appInfo.PhoneNumber = receiverId;
        // identmessage is only logged; requestMark is the data SAF signs.
        int ret = qssApi.SAF_QcGenerateIDData(appToken, requestMark, requestMark.length, appInfo, pSignBuff, dwSignLen);
        SpeedyLog.d(TAG, "生成身份认证数据 result = " + ret);
        // The bean gets the whole 144-byte buffer; dwSignLen is not applied.
        GenMacDataBean bean = new GenMacDataBean(pSignBuff);
        return new QSSResponse<>(bean, ret, SafError.ERRORS.get(ret));
    }

    /**
     * 验证身份认证数据
     *
     * @param requestMark  应用层填入
     * @param requestMac 应用层填入
     * @return VerifyMacDataBean
     */
    @Override
    public QSSResponse<VerifyMacDataBean> verifyMacData(byte[] requestMark, byte[] requestMac, String identmessage, String qmsName) {
        SpeedyLog.i(TAG, "验证身份认证数据入参: "+" requestMark->" + identmessage+"  qmsName->" + qmsName);
        // token
        Long appToken = GlobalMemory.getInstance().getNetInQMSServerToken(qmsName);
        GDTokenUtils.isLegalToken(appToken, true, mContext, qmsName);
        // Both arrays are passed with their full lengths, so neither may be null.
        int ret = qssApi.SAF_QcVerifyIDData(appToken, requestMark, requestMark.length, requestMac, requestMac.length);
        // The data counts as verified only when SAF returns 0.
        VerifyMacDataBean bean = new VerifyMacDataBean(ret == 0);
        return new QSSResponse<>(bean, ret, SafError.ERRORS.get(ret));
    }

    /**
     * 获取 qms 存储信息
     * @return QMSSpaceAppInfoBean
     */
    @SneakyThrows
    @Override
    public QSSResponse<QMSSpaceAppInfoBean> getSimSpaceAppsMessage() {
        //获取应用存储信息
        MyString storeInfo = new MyString();
        // Checks the app handle, although SAF_QcGetStoreInfo does not take it as an argument.
        Long appToken = GlobalMemory.getInstance().getAppHandle();
        if (appToken == -1L) {
            // This exception takes its message from QssState.RESULT, while getSimNumId uses
            // SafError.ERRORS for the same code.
            throw new RequiredParamException(QssState.PIVOT_REQUESTED_ERROR1, QssState.RESULT.get(QssState.PIVOT_REQUESTED_ERROR1));
        }
        int ret = qssApi.SAF_QcGetStoreInfo(storeInfo);
        QMSSpaceAppInfoBean spaceAppInfo = new QMSSpaceAppInfoBean();
        // The JSON is parsed only on success and only when it is non-empty; otherwise an empty
        // QMSSpaceAppInfoBean is returned.
        if (ret == 0) {
            if (!EmptyUtil.isEmpty(storeInfo.value)) {
                Gson gson = new Gson();
                spaceAppInfo = gson.fromJson(storeInfo.value, QMSSpaceAppInfoBean.class);
            }
        }
        return new QSSResponse<>(spaceAppInfo, ret, SafError.ERRORS.get(ret));
    }

    /**
     * 创建组密钥
     * @param qmsName qmsName
     * @param groupKeyName 密钥名称
     * @param authType 对称密钥令牌
     * @return {#QMGroupKeyBean}
     */
    @Override
    public QSSResponse<QMGroupKeyBean> createGroupKey(String qmsName, String groupKeyName, int authType) {
        // Creates a group key the same way groupKeyEncrypt does, but does not destroy the handle.
        // Releasing it with destroyQMKey is left to the caller.
        SpeedyLog.i(TAG, "创建组密钥入参: qmsName->" + qmsName + ", groupId->" + groupKeyName + ", auth->" + authType);
        // token
        Long appToken = GlobalMemory.getInstance().getNetInQMSServerToken(qmsName);
        GDTokenUtils.isLegalToken(appToken, true, mContext, qmsName);
        MyLong phGroupKey = new MyLong();
        MyString pkcGroupKeyID = new MyString();
        pkcGroupKeyID.value = null;
        // A non-zero authType becomes true. SAF writes the new key id into pkcGroupKeyID and the
        // handle into phGroupKey.
        int ret = qssApi.SAF_QcCreateGroupKey(appToken, authType != 0, pkcGroupKeyID, 0, groupKeyName, phGroupKey);
        SpeedyLog.i(TAG, "创建组密钥结果: " + ret + ", groupKeyId: " + pkcGroupKeyID.value + ", groupHandle: " + phGroupKey.value);
        // Returns both the handle, for encrypting, and the id, which queryGroupKey and
        // groupKeyDecrypt take.
        QMGroupKeyBean bean = new QMGroupKeyBean(phGroupKey.value, pkcGroupKeyID.value);
        QSSResponse<QMGroupKeyBean> response = new QSSResponse<>(bean, ret, SafError.ERRORS.get(ret));
        if (!response.isSuccess()) {
            SimManager.getInstance(mContext).interceptQuantumError(qmsName, ret);
        }
        return response;
    }

    /**
     * 查询组密钥
     * @param keyID 密钥ID
     * @param qmsName qms 包名
     * @return {#QMGroupKeyBean}
     */
    @Override
    public QSSResponse<QMGroupKeyBean> queryGroupKey(String keyID, String qmsName) {
        // Looks up an existing group key by id and returns its handle without destroying it.
        SpeedyLog.i(TAG, "查询组密钥入参: keyId->" + keyID + ", qmsName->" + qmsName);
        Long appToken = GlobalMemory.getInstance().getNetInQMSServerToken(qmsName);
        GDTokenUtils.isLegalToken(appToken, true, mContext, qmsName);
        MyLong groupHandle = new MyLong();
        int ret = qssApi.SAF_QcQueryGroupKey(appToken, keyID, groupHandle);
        SpeedyLog.i(TAG, "查询组密钥结果: " + ret + ", groupHandle: " + groupHandle.value);
        // The bean repeats the caller's keyID next to the handle SAF returned.
        QMGroupKeyBean bean = new QMGroupKeyBean(groupHandle.value, keyID);
        QSSResponse<QMGroupKeyBean> response = new QSSResponse<>(bean, ret, SafError.ERRORS.get(ret));
        if (!response.isSuccess()) {
            SimManager.getInstance(mContext).interceptQuantumError(qmsName, ret);
        }
        return response;

    }

    /**
     * 创建会话密钥
     *
     * @param phone 电话号码
     * @param qmsName qms 包名
     * @return QMKeyBean
     */
    @Override
    public QSSResponse<QMKeyBean> createSessionKey(String phone, String qmsName) {
        // Creates a session key for a phone number and returns its handle and session id without
        // destroying the handle.
        SpeedyLog.i(TAG, "创建会话密钥入参: phoneNum->" + phone + ", qmsName->" + qmsName);
        // token
        Long appToken = GlobalMemory.getInstance().getNetInQMSServerToken(qmsName);
        GDTokenUtils.isLegalToken(appToken, true, mContext, qmsName);
        QcAppInfo appInfo = new QcAppInfo();
        appInfo.AppType = 2;
        appInfo.AppAccount = phone;
        appInfo.PhoneNumber = phone;
        MyString mSessionId = new MyString();
        mSessionId.value = null;
        MyLong phSessionKey = new MyLong();
        // The new session id and key handle come back through the two out-holders.
        int ret = qssApi.SAF_QcCreateSessionKey(appToken, appInfo, mSessionId, phSessionKey);
        SpeedyLog.i(TAG, "创建会话密钥结果: " + ret + ", keyHandle: " + phSessionKey.value);

        // The session id is what querySessionKey later takes as its sessionId.
        QMKeyBean bean = new QMKeyBean(phSessionKey.value, mSessionId.value);
        QSSResponse<QMKeyBean> response = new QSSResponse<>(bean, ret, SafError.ERRORS.get(ret));
        if (!response.isSuccess()) {
            SimManager.getInstance(mContext).interceptQuantumError(qmsName, ret);
        }
        return response;
    }

    /**
     * 查询会话密钥
     *
     * @param sessionId 验证ID
     * @param qmsName qms 包名
     */
    @Override
    public QSSResponse<QMKeyBean> querySessionKey(String sessionId, String qmsName) {
        // Gets a handle for an existing session id; the handle is left for the caller to destroy.
        SpeedyLog.i(TAG, "查询会话密钥入参: keyId->" + sessionId + ", qmsName->" + qmsName);
        Long appToken = GlobalMemory.getInstance().getNetInQMSServerToken(qmsName);
        GDTokenUtils.isLegalToken(appToken, true, mContext, qmsName);
        MyLong phSessionKey = new MyLong();
        int ret = qssApi.SAF_QcQuerySessionKey(appToken, sessionId, phSessionKey);
        SpeedyLog.i(TAG, "查询会话密钥结果: " + ret + ", keyHandle: " + phSessionKey.value);
        // The bean repeats the caller's sessionId next to the handle SAF returned.
        QMKeyBean bean = new QMKeyBean(phSessionKey.value, sessionId);
        QSSResponse<QMKeyBean> response = new QSSResponse<>(bean, ret, SafError.ERRORS.get(ret));
        if (!response.isSuccess()) {
            SimManager.getInstance(mContext).interceptQuantumError(qmsName, ret);
        }
        return response;
    }

    /**
     * 获取SPM注册位置
     *
     * @param qmsName qms 包名
     * @return SpmSourceInfoBean
     */
    @Override
    public QSSResponse<SpmSourceInfoBean> getSpmRegistLocation(String qmsName) {
        // Requires a valid token for qmsName, then SAF fills spmSourceInfo.
        SpeedyLog.i(TAG, "qmsName = " + qmsName);
        SpmSourceInfo spmSourceInfo = new SpmSourceInfo();
        Long appToken = GlobalMemory.getInstance().getNetInQMSServerToken(qmsName);
        GDTokenUtils.isLegalToken(appToken, true, mContext, qmsName);
        int ret = qssApi.SAF_GetSPMSourceInfo(appToken, spmSourceInfo);
        SpmSourceInfoBean bean = new SpmSourceInfoBean();
        // The KMS id, KMS name and region code are copied only on success; otherwise the bean
        // keeps its defaults.
        if (0 == ret) {
            bean.setKmsId(spmSourceInfo.kmsId);
            bean.setKmsName(spmSourceInfo.kmsName);
            bean.setRegionCode(spmSourceInfo.regionCode);
        }
        return new QSSResponse<>(bean, ret, SafError.ERRORS.get(ret));
    }

    /**
     * 销毁qmskey
     *
     * @param keyHandle 待销毁
     * @return DestoryQMKeyBean
     */
    @Override
    public QSSResponse<DestoryQMKeyBean> destroyQMKey(long keyHandle, String qmsName) {
        // Releases the native key handle; qmsName is never read here.
        int ret = qssApi.SAF_QcDestoryKey(keyHandle);
        DestoryQMKeyBean bean = new DestoryQMKeyBean();
        QSSResponse<DestoryQMKeyBean> result = new QSSResponse<>(bean, ret, SafError.ERRORS.get(ret));
        // The handle leaves RelatedManager's session-key map only when SAF reports success, so a
        // failed destroy keeps its entry.
        if (ret == 0) {
            //销毁后，移出缓存
            RelatedManager.getInstance().delSessionKeyHandleArrayMap(keyHandle);
        }
        return result;
    }

}
