/*
 * Wraps a card-side security API (RalnelinSafApi) behind the QSSKeyPivot contract. Each native
 * call's integer result becomes a QSSResponse carrying a bean, the code and a message looked up in
 * SafError.ERRORS or QssState.RESULT. initialize starts the SDK, pulls keys and returns an
 * application handle, while most other methods read a handle from GlobalMemory and throw
 * RequiredParamException when it is -1. Output parameters are MyInt, MyLong and MyString holders
 * that the native call fills, and byte buffers are trimmed to the length it reports. Signing and
 * verification first run loginOfCert, which enumerates card apps and logs into the certificate
 * app.
 */
package com.telbedor.simkey.pivot.api.imp;

import android.content.Context;

import com.telbedor.simkey.sdk.utils.ByteUtils;
import com.telbedor.simkey.base.app_tools.StringUtil;
import com.telbedor.simkey.pivot.api.QSSKeyPivot;
import com.telbedor.simkey.pivot.data.SIMAppEntity;
import com.telbedor.simkey.pivot.data.SIMFeedbackEntity;
import com.telbedor.simkey.sdk.base.QSSResponse;
import com.telbedor.simkey.sdk.common.log.SpeedyLog;
import com.telbedor.simkey.sdk.config.GlobalMemory;
import com.telbedor.simkey.sdk.config.GlobalMemoryForInit;
import com.telbedor.simkey.sdk.config.QssState;
import com.telbedor.simkey.sdk.data.bean.DevOnlyKeyBean;
import com.telbedor.simkey.sdk.data.bean.SessionKeyByte;
import com.telbedor.simkey.sdk.data.response.quantum.QMKeyByteBean;
import com.telbedor.simkey.sdk.data.response.quantum.SimAccountId;
import com.telbedor.simkey.sdk.data.response.quantum.SimMessageBean;
import com.telbedor.simkey.sdk.data.response.simkey.AppAuthorization;
import com.telbedor.simkey.sdk.data.response.simkey.CustomConfig;
import com.telbedor.simkey.sdk.data.response.simkey.FinalizeBean;
import com.telbedor.simkey.sdk.data.response.simkey.GetPhoneMessageBean;
import com.telbedor.simkey.sdk.data.response.simkey.SavePhoneMessageBean;
import com.telbedor.simkey.sdk.data.response.simkey.SimSpaceAppBean;
import com.telbedor.simkey.sdk.exception.RequiredParamException;
import com.telbedor.simkey.sdk.utils.EmptyUtil;
import com.ralnelin.scmkey.define.MyInt;
import com.ralnelin.scmkey.define.MyLong;
import com.ralnelin.scmkey.define.MyString;
import com.ralnelin.simkey.define.GlobalConst;
import com.ralnelin.simkey.define.QcConfigInfo;
import com.ralnelin.simkey.define.QcScmConfigInfo;
import com.ralnelin.simkey.define.SafError;
import com.ralnelin.simkey.saf.RalnelinSafApi;

import java.util.Arrays;

import lombok.SneakyThrows;

/**
 * Singleton whose only state is the context and API object; handles and configuration are read
 * from GlobalMemory on each call.
 */
public final class QSSKeyPivotImp extends QSSKeyPivot {
    private static final String TAG = "SimKey-SDK-QSSKeyPivotImp";
    /**
     * Volatile so the unlocked first check in getInstance never sees a partly built instance.
     */
    private static volatile QSSKeyPivotImp sInstance = null;
    /**
     * Kept from the first getInstance call only and used by initialize to start the SDK.
     */
    private Context mContext;

    /**
     * Captured once at construction, so replacing the API object in GlobalMemory later does not
     * reach this singleton.
     */
    private final RalnelinSafApi simApi;

    private QSSKeyPivotImp(Context context) {
        this.mContext = context;
        this.simApi = GlobalMemory.getInstance().getSimApi();
    }

    /**
     * Builds the instance lazily with double-checked locking; the context passed on later calls is
     * ignored once an instance exists.
     */
    public static QSSKeyPivotImp getInstance(Context context) {
        if (sInstance == null) {
            synchronized (QSSKeyPivotImp.class) {
                if (sInstance == null) {
                    sInstance = new QSSKeyPivotImp(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * 导出设备只认密钥.
     *
     * @param keyHandle 要导出的密钥句柄
     * @return 设备只认密钥.
     */
    @Override
    public QSSResponse<DevOnlyKeyBean> exportDevOnlyKey(Long keyHandle) {
        // Buffer and in/out length both start at 32, the most the native call may write; it
        // overwrites the length with the bytes actually produced.
        byte[] pKeyBuf = new byte[32];
        MyInt piKeyBuffLen = new MyInt(32);

        int result = simApi.SAF_ExportDevOnlyKey(keyHandle, pKeyBuf, piKeyBuffLen);
        SpeedyLog.i(TAG, "SAF_ExportDevOnlyKey result：" + result);

        // The key is trimmed and wrapped even when result is non-zero, so callers must check the
        // response code before trusting the bytes.
        byte[] key = ByteUtils.subByte(pKeyBuf, 0, piKeyBuffLen.value);
        DevOnlyKeyBean devOnlyKey = new DevOnlyKeyBean(key);
        return new QSSResponse<>(devOnlyKey, result, SafError.ERRORS.get(result));
    }

    /**
     * 导出会话密钥.
     *
     * @param keyHandle 要导出的密钥句柄
     * @return 会话密钥.
     */
    @Override
    public QSSResponse<SessionKeyByte> exportKey(Long keyHandle) {
        // Same 32-byte buffer and in/out length contract as exportDevOnlyKey.
        byte[] pKeyBuf = new byte[32];
        MyInt piKeyBuffLen = new MyInt(32);
        int result = simApi.SAF_ExportKey(keyHandle, pKeyBuf, piKeyBuffLen);

        SpeedyLog.i(TAG, "SAF_ExportKey keyHandle：" + keyHandle + "---iKeyBuffLen：" + piKeyBuffLen.value);
        SessionKeyByte sessionKeyByte = new SessionKeyByte();
        // The trimmed key is stored as hex, so 16 reported bytes become 32 hex characters.
        sessionKeyByte.setKey(ByteUtils.bytesToHex(ByteUtils.subByte(pKeyBuf, 0, piKeyBuffLen.value)));
        // Unlike exportDevOnlyKey, the message here comes from QssState.RESULT rather than
        // SafError.ERRORS.
        return new QSSResponse<>(sessionKeyByte, result, QssState.RESULT.get(result));
    }

    /**
     * 卡内存结束清理.
     *
     * @return 返回操作结果码.
     */
    @SneakyThrows
    @Override
    public QSSResponse<FinalizeBean> finalizes() {
        Long appHandle = GlobalMemory.getInstance().getAppHandle();
        // -1 means no application handle is available, so the card call is never made without one;
        // the same guard recurs in the getters below.
        if (appHandle == -1L) {
            // @SneakyThrows lets this checked exception leave a method whose interface signature
            // does not declare it.
            throw new RequiredParamException(QssState.PIVOT_REQUESTED_ERROR1,
                    QssState.RESULT.get(QssState.PIVOT_REQUESTED_ERROR1));
        }
        int result = simApi.SAF_Finalize(appHandle);
        FinalizeBean finalizeBean = new FinalizeBean();
        return new QSSResponse<>(finalizeBean, result, SafError.ERRORS.get(result));
    }

    /**
     * 获取手机号码和Hash值.
     *
     * <p>
     * 从SIM卡里面获取手机号码和Hash值.
     * </p>
     *
     * @return 返回手机号码和Hash值.
     */
    @SneakyThrows
    @Override
    public QSSResponse<GetPhoneMessageBean> getPhoneMessage() {
        // The 20-byte tag buffer bounds what the card may return; userTagBuffLen is filled by the
        // call with the real length.
        MyString pPhone = new MyString();
        MyInt userTagBuffLen = new MyInt();
        byte[] pUserTag = new byte[20];

        Long appHandle = GlobalMemory.getInstance().getAppHandle();
        if (appHandle == -1L) {
            throw new RequiredParamException(QssState.PIVOT_REQUESTED_ERROR1,
                    QssState.RESULT.get(QssState.PIVOT_REQUESTED_ERROR1));
        }

        int result = simApi.SAF_GetCommInfo(appHandle, pPhone, pUserTag, userTagBuffLen);

        GetPhoneMessageBean phoneMessageBean = new GetPhoneMessageBean();
        // Phone and tag are copied only on success, so on failure the bean stays empty and the
        // code explains why.
        if (result == 0) {
            phoneMessageBean.setUserTag(ByteUtils.bytesToHex(
                    ByteUtils.subByte(pUserTag, 0, userTagBuffLen.value)));
            phoneMessageBean.setPhoneNum(pPhone.value);
        }

        return new QSSResponse<>(phoneMessageBean, result, SafError.ERRORS.get(result));
    }

    /**
     * 获取sim卡标识.
     *
     * <p>
     * 从SIM卡里面获取ICCID（集成电路卡识别码）.
     * </p>
     *
     * @return 返回ICCID
     */
    @SneakyThrows
    @Override
    public QSSResponse<SimMessageBean> getSimIccId() {
        Long appHandle = GlobalMemory.getInstance().getAppHandle();
        if (appHandle == -1L) {
            throw new RequiredParamException(QssState.PIVOT_REQUESTED_ERROR1,
                    QssState.RESULT.get(QssState.PIVOT_REQUESTED_ERROR1));
        }

        MyInt iccidBuffLen = new MyInt();
        byte[] pICCID = new byte[20];

        // The ICCID comes back as raw bytes and is hex-encoded only after trimming to iccidBuffLen
        // on success.
        int result = simApi.SAF_GetICCID(appHandle, pICCID, iccidBuffLen);

        SimMessageBean simMessageBean = new SimMessageBean();
        if (result == 0) {
            simMessageBean.setIccid(ByteUtils.bytesToHex(ByteUtils.subByte(pICCID, 0, iccidBuffLen.value)));
        }

        return new QSSResponse<>(simMessageBean, result, SafError.ERRORS.get(result));
    }

    /**
     * 获取SIM卡设备ID号.
     *
     * @return 返回设备序列号.
     */
    @SneakyThrows
    @Override
    public QSSResponse<SimAccountId> getSimNumId() {
        Long appHandle = GlobalMemory.getInstance().getAppHandle();
        if (appHandle == -1L) {
            throw new RequiredParamException(QssState.PIVOT_REQUESTED_ERROR1,
                    QssState.RESULT.get(QssState.PIVOT_REQUESTED_ERROR1));
        }

        MyString pDevSN = new MyString();
        int result = simApi.SAF_GetDevSN(appHandle, pDevSN);

        // The serial is wrapped whatever the result, so a failed call yields a SimAccountId
        // holding whatever pDevSN still contains.
        SimAccountId simAccountId = new SimAccountId(pDevSN.value);
        return new QSSResponse<>(simAccountId, result, SafError.ERRORS.get(result));
    }

    /**
     * 获取SIM卡内安全存储空间应用名称列表.
     *
     * @return 返回SIM卡空间应用名称列表.
     */
    @SneakyThrows
    @Override
    public QSSResponse<SimSpaceAppBean> getSimSpaceApps() {
        Long appHandle = GlobalMemory.getInstance().getAppHandle();
        if (appHandle == -1L) {
            throw new RequiredParamException(QssState.PIVOT_REQUESTED_ERROR1,
                    QssState.RESULT.get(QssState.PIVOT_REQUESTED_ERROR1));
        }

        MyString pAppNames = new MyString();
        MyLong plConLen = new MyLong();
        // The card returns all application names as one newline-separated string plus a length in
        // plConLen.
        int result = simApi.SAF_EnumAppName(appHandle, pAppNames, plConLen);
        SimSpaceAppBean simSpaceAppBean = new SimSpaceAppBean();
        if (result == 0) {
            // Splitting "A\nB" gives the list [A, B]; an empty string leaves the name list unset
            // while the size is still copied.
            if (!EmptyUtil.isEmpty(pAppNames.value)) {
                simSpaceAppBean.setSpaceAppNames(Arrays.asList(pAppNames.value.split("\\n")));
            }
            simSpaceAppBean.setSpaceAppSize(plConLen.value);
        }
        return new QSSResponse<>(simSpaceAppBean, result, SafError.ERRORS.get(result));

    }

    /**
     * 初始化SIM卡.
     *
     * <p>
     * 完成了SIM卡拉取密钥和初始化.
     * </p>
     *
     * @return 操作成功, 则返回SIM卡句柄;
     *         操作失败, 则返回-1.
     */
    @Override
    public Long initialize() {
        // Receives the new application handle from SAF_Initialize.
        MyLong phAppHand = new MyLong();
        SpeedyLog.i(TAG, "SAF_Initialize 开始");

        //0. SIM卡SDK初始化.
        GlobalMemoryForInit.safInitializeCode = -1;
        // The shared init code was just reset to -1, so readers of GlobalMemoryForInit see failure
        // until this run ends; the SDK must be given the context before any SAF call.
        RalnelinSafApi.SAF_InitSdk(mContext);

        //1. 读取配置信息.
        String qDnsUrl = GlobalMemory.getInstance().getSimKeyConfig().getQdnsUrl();
        // Every input comes from GlobalMemory, so its configuration has to be loaded before
        // initialize is called.
        Integer m_iSpmType = GlobalMemory.getInstance().getSpmType();
        String account = GlobalMemory.getInstance().getAccount();
        Integer keyLen = GlobalMemory.getInstance().getSimKeyConfig().getScmKeyLen();
        String appId = GlobalMemory.getInstance().getSimKeyConfig().getAppId();
        String authCode = GlobalMemory.getInstance().getSimKeyConfig().getScmAuthCode();

        QcConfigInfo qcConfigInfo = new QcConfigInfo();
        qcConfigInfo.QdnsUrl = qDnsUrl;
        QcScmConfigInfo qcScmConfigInfo = new QcScmConfigInfo();
        qcScmConfigInfo.Account = account;
        qcScmConfigInfo.KeyLen = keyLen;
        qcScmConfigInfo.AppId = appId;
        qcScmConfigInfo.AuthCode = authCode;
        // AuthCodeLen counts the characters of authCode and stays 0 when it is null or empty.
        int authCodeLen = 0;
        if (!EmptyUtil.isEmpty(authCode)) {
            authCodeLen = authCode.length();
        }
        qcScmConfigInfo.AuthCodeLen = authCodeLen;

        SpeedyLog.i(TAG, "initialize入参. spmType: " + m_iSpmType
                + ", account: " + account
                + ", KeyLen: " + keyLen
                + ", AppId: " + appId
                + ", AuthCodeLen: "+ authCodeLen
                + "，QdnsUrl：" + qDnsUrl);

        // Both calls always run: SAF_PullKey is attempted even when SAF_Initialize failed.
        int initResult = simApi.SAF_Initialize(phAppHand, m_iSpmType, qcConfigInfo);
        int pullResult = simApi.SAF_PullKey(qcScmConfigInfo);
        // The initialize code takes precedence over the pull code: init 0 with pull 5 gives 5,
        // init 3 with pull 0 gives 3, and only 0 from both counts as success.
        int result = initResult != 0 ? initResult : pullResult;
        // Published for other components whether or not the run succeeded.
        GlobalMemoryForInit.safInitializeCode = result;

        SpeedyLog.i(TAG, "SAF_Initialize 结果: " + initResult + ", SAF_PullKey 结果: " + pullResult);
        // This method does not write the handle into GlobalMemory, which is where the guarded
        // methods read it.
        if (result == 0) {
            return phAppHand.value;
        } else {
            return -1L;
        }
    }

    /**
     * Logs into the card's certificate application before ECC operations, reading the handle
     * without the -1 guard used elsewhere. The response always holds an empty key bean. Its code
     * and message come from a feedback entity that is set only when no certificate app is found,
     * while the PIN and login results are only logged.
     */
    public QSSResponse<QMKeyByteBean> loginOfCert() {
        SIMFeedbackEntity simFeedbackEntity = new SIMFeedbackEntity();
        Long appHandle = GlobalMemory.getInstance().getAppHandle();
        MyString pAppNames = new MyString();
        MyLong plConLen = new MyLong();

        //1. 判断是否有证书应用
        int result = simApi.SAF_EnumAppName(appHandle, pAppNames, plConLen);
        // A substring match on the newline-separated name list, so any name containing
        // CertificateApp passes.
        if (result == 0 && pAppNames.value != null
                && pAppNames.value.contains("CertificateApp")) {

            //2. 获取PIN码
            MyString pPinCode = new MyString();
            // Fills pPinCode with the PIN held for the certificate app; only an empty result
            // triggers the save step below.
            int pinInfoResult = simApi.SAF_GetAppPinInfo(appHandle, "CertificateApp", pPinCode);
            SpeedyLog.i(TAG, "SAF_GetAppPinInfo返回结果：" + pinInfoResult);

            //3. 直接获取PIN码为空串时，说明PIN码没有创建，因此手动保存一个
            if ("".equals(pPinCode.value)) {
                //存储简单的PIN码到卡内
                pPinCode.value = "12345678";
                int savePinResult = simApi.SAF_SaveAppPinInfo(appHandle, "CertificateApp", pPinCode.value);
                SpeedyLog.i(TAG, "SAF_SaveAppPinInfo返回结果：" + savePinResult);
            }

            //4. 登录证书应用
            MyInt pi_remainTimes = new MyInt();
            // Logs in with the PIN and its character length; pi_remainTimes is filled by the call
            // but not read afterwards.
            int loginResult = simApi.SAF_Login(
                    appHandle,
                    1, "",
                    0,
                    pPinCode.value,
                    pPinCode.value.length(),
                    pi_remainTimes);

            SpeedyLog.i(TAG, "SAF_Login返回结果：" + loginResult);
        } else {
            SpeedyLog.w(TAG, "卡内无证书应用：" + result + " " + SafError.ERRORS.get(result));
            // The only path that sets a state, giving callers BUSINESS_SIM_NO_CERT with its toast
            // message.
            simFeedbackEntity.setState(QssState.BUSINESS_SIM_NO_CERT);
            simFeedbackEntity.setMsg(QssState.getToastMsg(simFeedbackEntity.getState()));
        }
        return new QSSResponse<>(new QMKeyByteBean(new byte[0]),
                simFeedbackEntity.getState(), simFeedbackEntity.getMsg());
    }

    /**
     * 保存手机号和Hash值.
     *
     * @param phoneNum 要保存的手机号码
     * @param userTag  用户标签Hash值字符串
     * @return 返回码为0表示保存成功.
     */
    @SneakyThrows
    @Override
    public QSSResponse<SavePhoneMessageBean> savePhoneMessage(String phoneNum, String userTag) {
        Long appHandle = GlobalMemory.getInstance().getAppHandle();
        // The phone number passes through the sensitive-logging interceptor, while the tag is
        // logged as given.
        SpeedyLog.i(TAG, "保存手机号和Hash值：" + SpeedyLog.sensitiveLoggingInterceptor(phoneNum)
                + "/" + userTag);
        if (appHandle == -1L) {
            throw new RequiredParamException(QssState.PIVOT_REQUESTED_ERROR1,
                    QssState.RESULT.get(QssState.PIVOT_REQUESTED_ERROR1));
        }

        // The hex is parsed before the empty check, and an empty userTag is then replaced by a
        // 16-byte zero buffer, so the card always receives a tag.
        byte[] pUserTag = ByteUtils.hexToByteArray(userTag);
        if ("".equals(userTag)) {
            pUserTag = new byte[16];
        }

        // The length sent is the byte count, half the hex length, so 32 hex characters become 16
        // bytes.
        int result = simApi.SAF_SaveCommInfo(appHandle, phoneNum, pUserTag, pUserTag.length);

        SpeedyLog.i(TAG, "保存手机号和Hash值结果："+ result);

        SavePhoneMessageBean phoneMessageBean = new SavePhoneMessageBean();
        return new QSSResponse<>(phoneMessageBean, result, SafError.ERRORS.get(result));
    }

    /**
     * 设置自定义参数.
     *
     * @param pName 自定义参数名称
     * @param pValue 自定义参数取值
     * @return 返回的BEAN, 内容不重要, 只要看其code是不是0即可.
     */
    @Override
    public QSSResponse<CustomConfig> setCustomConfig(String pName, String pValue) {
        // Passes name and value straight to the native layer; only the response code matters.
        int result = simApi.SAF_QcCustom(pName, pValue);

        CustomConfig customConfig = new CustomConfig();
        return new QSSResponse<>(customConfig, result, SafError.ERRORS.get(result));
    }

    /**
     * 签名.
     *
     * @param plain 要签名的明文
     * @return 返回签名好的字节流.
     */
    @Override
    public QSSResponse<QMKeyByteBean> toEccSign(byte[] plain) {
        // Login runs on every call, so each signature costs an app enumeration and a login
        // attempt.
        QSSResponse<QMKeyByteBean> loginRes = loginOfCert();
        QSSResponse<QMKeyByteBean> resultAuthorization;

        String signatureHex;
        if (loginRes.isSuccess()) {
            MyInt plainLen = new MyInt(plain.length);
            // 2048 bytes caps the signature size; piSignatureLen starts at that capacity and is
            // overwritten with the real length.
            byte[] pbSignature = new byte[2048];
            MyInt piSignatureLen = new MyInt(2048);

            // Signs with the stored handle, unchecked for -1, and SGD_SM2_1; the null and 0
            // arguments are passed as given.
            int result = simApi.SAF_EccSign(
                    GlobalMemory.getInstance().getAppHandle(),
                    null, 0,
                    GlobalConst.SGD_SM2_1,
                    plain,
                    plainLen.value,
                    pbSignature,
                    piSignatureLen);

            // The hex round trip yields the first piSignatureLen bytes of the buffer, even when
            // result is non-zero.
            signatureHex = StringUtil.byteArrayToHexString(pbSignature, 0, piSignatureLen.value);
            SpeedyLog.i(TAG, "签名结果：" + result);

            QMKeyByteBean qmKeyByteBean = new QMKeyByteBean(StringUtil.hexString2Bytes(signatureHex));
            resultAuthorization = new QSSResponse<>(qmKeyByteBean, result, QssState.RESULT.get(result));
        } else {
            // A failed login is passed through with its own code and message and an empty bean.
            resultAuthorization = new QSSResponse<>(new QMKeyByteBean(), loginRes.getCode(), loginRes.getMsg());
        }

        return resultAuthorization;
    }

    /**
     * 验签.
     *
     * @param plain 原文,也就是要验签的明文
     * @param cipher 签名
     * @return 如果验签成功则返回"验签成功".
     */
    @Override
    public QSSResponse<QMKeyByteBean> toEccVerifySign(byte[] plain, byte[] cipher) {
        // Login runs before the handle is read, and the handle is then used without the -1 guard.
        QSSResponse<QMKeyByteBean> loginRes = loginOfCert();
        Long appHandle = GlobalMemory.getInstance().getAppHandle();
        byte[] pbPublicKey = new byte[1024];
        MyInt piPublicKeyLen = new MyInt(1024);
        QSSResponse<QMKeyByteBean> resultAuthorization;

        int result;
        if (loginRes.isSuccess()) {
            //获取ECC公钥
            result = simApi.SAF_GetEccPublicKey(appHandle, null, 0, 0x00020200, pbPublicKey, piPublicKeyLen);
            if (result == 0) {
                //验签
                MyInt dwPlainLen = new MyInt(plain.length);
                MyInt dwCipherLen = new MyInt(cipher.length);
                // Verification needs only the fetched key, not the handle, with plain and
                // signature lengths taken from the arrays.
                result = simApi.SAF_EccVerifySign(
                        pbPublicKey,
                        piPublicKeyLen.value,
                        GlobalConst.SGD_SM2_1,
                        plain,
                        dwPlainLen.value,
                        cipher,
                        dwCipherLen.value);
                SpeedyLog.i(TAG, "验签结果：" + result);
            }

            QMKeyByteBean qmKeyByteBean = new QMKeyByteBean();
            // A zero code gets the fixed success message; any other code, from the key fetch or
            // the verify, is looked up in QssState.RESULT.
            resultAuthorization = new QSSResponse<>(qmKeyByteBean, result,
                            result == 0 ? "验签成功" : QssState.RESULT.get(result));
        } else {
            resultAuthorization = new QSSResponse<>(new QMKeyByteBean(), loginRes.getCode(), loginRes.getMsg());
        }

        return resultAuthorization;
    }

    /**
     * 摘要计算.
     *
     * @param plain 原文,也就是要摘要计算的明文
     * @return 返回摘要后的字节流.
     */
    @Override
    public QSSResponse<QMKeyByteBean> toHash(byte[] plain) {
        // Output only: SAF_Hash writes the digest length here.
        MyInt dwHashLen = new MyInt();
        // SM3 digests are 32 bytes, so plain.length + 32 always leaves room; 100 input bytes
        // allocate 132, and an empty input still gets 32.
        byte[] pbHashData = new byte[plain.length + 32];
        // Hashes with SGD_SM3; the null, 0 pairs are passed as given.
        int result = simApi.SAF_Hash(GlobalConst.SGD_SM3, plain, plain.length,
                null, 0,
                null, 0,
                pbHashData,
                dwHashLen);
        // Only the dwHashLen bytes the call reports are kept, and the hex round trip returns
        // exactly those bytes.
        String hashHex = StringUtil.byteArrayToHexString(pbHashData, 0, dwHashLen.value);
        QMKeyByteBean qmKeyByteBean = new QMKeyByteBean(StringUtil.hexString2Bytes(hashHex));
        return new QSSResponse<>(qmKeyByteBean, result, QssState.RESULT.get(result));
    }


    /**
     * 校验App信息.
     *
     * @param simAppEntity App的基本信息.
     */
    @SneakyThrows
    @Override
    public QSSResponse<AppAuthorization> verifyAppInfo(SIMAppEntity simAppEntity) {
        SpeedyLog.i(TAG, "App信息校验");
        Long appHandle = GlobalMemory.getInstance().getAppHandle();
        // Same -1 guard as the getters, but the error code is given as a literal rather than a
        // QssState constant.
        if (appHandle == -1L) {
            throw new RequiredParamException(600001,
                    QssState.RESULT.get(600001));
        }

        // Forwards the handle and the five app identity fields from simAppEntity; the leading true
        // is passed as given.
        int result = simApi.SAF_Authorization(
                true,
                appHandle,
                simAppEntity.getQuantumName(),
                simAppEntity.getOrganizationCode(),
                simAppEntity.getAppPackage(),
                simAppEntity.getAppSHA1(),
                simAppEntity.getAppKey());

        // The bean is empty; the outcome travels only in the code and its SafError message.
        AppAuthorization appAuthorization = new AppAuthorization();
        return new QSSResponse<>(appAuthorization, result, SafError.ERRORS.get(result));
    }


}
