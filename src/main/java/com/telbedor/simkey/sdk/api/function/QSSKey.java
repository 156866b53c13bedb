/*
 * Entry point for SIM key functions, with one process-wide instance that qssInit builds through
 * QSSKeyImp; the abstract operations are implemented there. Static maps filled once at class load
 * hold a priority number for each business and the accepted sign and encrypt mode values. Later
 * qssInit calls either report a config change through the callback or clear the QMS server records
 * and rerun the self-check.
 */
package com.telbedor.simkey.sdk.api.function;

import android.content.Context;

import com.telbedor.simkey.sdk.callback.QSSCallback;
import com.telbedor.simkey.sdk.common.log.SpeedyLog;
import com.telbedor.simkey.sdk.config.Config;
import com.telbedor.simkey.sdk.config.GlobalMemory;
import com.telbedor.simkey.sdk.config.QssState;
import com.telbedor.simkey.sdk.config.SIMKeyConstant;
import com.telbedor.simkey.sdk.exception.RequestTimeException;
import com.telbedor.simkey.sdk.imp.function.QSSKeyImp;
import com.telbedor.simkey.sdk.utils.EmptyUtil;

import java.util.HashMap;

/**
 * QSS sdk
 *
 */
public abstract class QSSKey {

    /**
     * Instance config; qssInit compares against the copy kept in GlobalMemory, not against this
     * field.
     */
    public Config config;

    //全局context
    public static Context appContext;

    /** 全局单例*/
    public static QSSKey mQSSKey;

    public static final String TAG = "SimKey-SDK-QSSKey";

    // 存储功能优先级
    public static final HashMap<Integer, Integer> priority = new HashMap<>();

    // 安全模式计算
    public static final HashMap<Integer, Integer> signSecureMode = new HashMap<>();

    // 安全模式计算
    public static final HashMap<Integer, Integer> encryptSecureMode = new HashMap<>();

    static {
        // Businesses can share a number: CALL and LOGIN both map to 1, and IM and VPN both map to
        // 2; a business not put here gets null from get.
        priority.put(SIMKeyConstant.Business.CALL, 1);
        priority.put(SIMKeyConstant.Business.IM, 2);
        priority.put(SIMKeyConstant.Business.VPN, 2);
        priority.put(SIMKeyConstant.Business.CERT, 3);
        priority.put(SIMKeyConstant.Business.OFFLINE, 4);
        priority.put(SIMKeyConstant.Business.LOGIN, 1);
        priority.put(SIMKeyConstant.Business.OTHER, 5);

        // Each accepted mode maps to itself, so these maps act as sets; the sign set has 0b101
        // where the encrypt set has 0b100, and any other value looks up null.
        signSecureMode.put(0b010, 0b010);
        signSecureMode.put(0b011, 0b011);
        signSecureMode.put(0b101, 0b101);

        encryptSecureMode.put(0b010, 0b010);
        encryptSecureMode.put(0b011, 0b011);
        encryptSecureMode.put(0b100, 0b100);
    }

    /**
     * 初始化SIM
     *
     * @param context
     * @param callback 回调
     * @return
     */
    public static QSSKey qssInit(Context context, Config config, QSSCallback callback) {
        // Throws before the singleton is touched, so a call with an empty argument never replaces
        // or re-checks an existing instance.
        if (EmptyUtil.isEmpty(context) || EmptyUtil.isEmpty(config) || EmptyUtil.isEmpty(callback)) {
            throw new RequestTimeException(QssState.REQUESTED_PARAMS_ERROR, "SIMKey create() 参数不能为空");
        }
        if (mQSSKey == null) {
            mQSSKey = QSSKeyImp.getInstance(context, config, callback);
        } else {
            // Configs count as equal whenever their toString forms match; on a mismatch the
            // existing instance is returned unchanged, and the new config and callback serve only
            // this one notification.
            if (!GlobalMemory.getInstance().getSimKeyConfig().toString().equals(config.toString())) {
                callback.onSIMKeyRegisterStateResult(QssState.BUSINESS_CONFIG_CHANGE, QssState.RESULT.get(QssState.BUSINESS_CONFIG_CHANGE));
            } else {
                // The token is read only for the log line below.
                Long token = GlobalMemory.getInstance().getNetInQMSServerToken(config.getQuantumName());
                SpeedyLog.i(TAG, "mSIMKey对象存在后再次调用初始化接口，token: " + token);
                // 销毁所有量子服务后重新自检
                GlobalMemory.getInstance().removeAllNetInQMSServer();
                // The server records are cleared and the state is set to -1 before
                // selfCheckAndRepair(0) runs, so the check starts with no QMS servers recorded.
                GlobalMemory.getInstance().setSimInitAndOutState(-1);
                mQSSKey.selfCheckAndRepair(0);
            }
        }
        return mQSSKey;
    }


    /**
     * SDK对象重新初始化
     * */
    public abstract void initSdkAgain();

    public abstract void selfCheckAndRepair(int from);


    public abstract void initAppInfo();

    /**
     * 反初始化接口
     */
    public abstract void deInitialize();

    /**
     * 获取当前SIMKey中存储的所有SIM空间描述
     *
     * @param requestId 交易ID
     */
    public abstract void enumSimSpaceApps(String requestId);

    /**
     * 导出密钥
     *
     * @param keyHandle 密钥句柄
     * @param requestId 交易ID
     */
    public abstract void exportKeyByKeyHandler(Long keyHandle, String requestId);

    /**
     * 导出设备密钥
     *
     * @param keyHandle 密钥句柄
     * @param requestId 交易ID
     */
    public abstract void exportDevOnlyKey(Long keyHandle, String requestId);


}
