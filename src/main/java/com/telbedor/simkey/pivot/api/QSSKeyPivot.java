/*
 * Declares the abstract API for card-key operations and hands out one shared implementation
 * through create, which takes it from QSSKeyPivotImp on the first call and keeps it in a static
 * field. Later create calls return that cached object and ignore their Context argument. The
 * abstract methods cover setup and release, SIM and phone-number queries, storing a phone number,
 * app verification, key export, a custom configuration setting, hashing, and ECC signing and
 * verification. Every method except initialize returns a typed bean wrapped in QSSResponse.
 */
package com.telbedor.simkey.pivot.api;

import android.content.Context;

import com.telbedor.simkey.pivot.api.imp.QSSKeyPivotImp;
import com.telbedor.simkey.pivot.data.SIMAppEntity;
import com.telbedor.simkey.sdk.base.QSSResponse;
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

public abstract class QSSKeyPivot {

    /**
     * Holds the single cached implementation; it is null until the first create call, and nothing
     * in this class resets it.
     */
    private static QSSKeyPivot mQSSKeyPivot = null;

    /**
     * 创建QSSKeyPivot对象
     *
     * @return QSSKeyPivot对象
     */
    public static QSSKeyPivot create(Context context) {
        // Only a call that finds the cache empty uses its Context, so the Context passed on that
        // first call is the one given to QSSKeyPivotImp.getInstance.
        if (mQSSKeyPivot == null) {
            // If getInstance returned null, the field would stay null and the next create call
            // would try again.
            mQSSKeyPivot = QSSKeyPivotImp.getInstance(context);
        }

        // Every caller after the first gets the same object, so any state the implementation keeps
        // is shared among them.
        return mQSSKeyPivot;
    }

    /**
     * 卡秘钥聚骨, 获取卡安全存储空间基本信息
     */
    public abstract Long initialize();

    /**
     * 释放动态库
     */
    public abstract QSSResponse<FinalizeBean> finalizes() throws RequiredParamException;

    /**
     * 获取sim卡卡号
     */
    public abstract QSSResponse<SimAccountId> getSimNumId();

    /**
     * 获取sim卡号
     */

    public abstract QSSResponse<SimMessageBean> getSimIccId();

    /**
     * 获取手机号码
     */
    public abstract QSSResponse<GetPhoneMessageBean> getPhoneMessage();

    /**
     * 储存手机号码
     */
    public abstract QSSResponse<SavePhoneMessageBean> savePhoneMessage(String userTag, String phoneMessage) throws RequiredParamException;

    /**
     * 校验当前应用信息
     *
     * @param simAppInfo 应用信息封装对象
     */
    public abstract QSSResponse<AppAuthorization> verifyAppInfo(SIMAppEntity simAppInfo) throws RequiredParamException;

    /**
     * 获取卡中应用信息， 验证应用秘钥
     */
    public abstract QSSResponse<SimSpaceAppBean> getSimSpaceApps() throws RequiredParamException;

    /**
     * 生成密钥
     *
     * @return SessionKeyByte
     */
    public abstract QSSResponse<SessionKeyByte> exportKey(final Long keyType) throws RequiredParamException;

    /**
     * 导出TEE工具对称密钥
     */
    public abstract QSSResponse<DevOnlyKeyBean> exportDevOnlyKey(final Long keyType) throws RequiredParamException;

    /**
     * 客户配置设置
     */
    public abstract QSSResponse<CustomConfig> setCustomConfig(String configName, String configValue);


    /**
     * 计算hash值接口
     *
     * @return QMKeyByteBean
     */
    public abstract QSSResponse<QMKeyByteBean> toHash(byte[] data) throws RequiredParamException;

    /**
     * 签名接口
     *
     * @return QMKeyByteBean
     */
    public abstract QSSResponse<QMKeyByteBean> toEccSign(byte[] data) throws RequiredParamException;

    /**
     * 验证签名接口
     *
     * @param data, signByte
     *
     * @return QMKeyByteBean
     */
    public abstract QSSResponse<QMKeyByteBean> toEccVerifySign(byte[] data, byte[] signByte) throws RequiredParamException;

}
