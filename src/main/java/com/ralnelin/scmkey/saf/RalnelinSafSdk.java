package com.ralnelin.scmkey.saf;

import android.content.Context;

import com.ralnelin.simkey.oma.data.OMAResponse;
import com.ralnelin.simkey.oma.listen.OpenMobileAPIListener;
import com.ralnelin.scmkey.skf.RalnelinSkfSdk;

public class RalnelinSafSdk {

    /**
     * 初始化
     */
    public static void init(Context context) {
        // Passes a null file path and a null listener through initOMA.
        initOMA(context, null);
    }

    /**
     * 初始化
     */
    public static void init(Context context,String filePath) {
        // Passes no listener.
        initOMA(context, filePath, null);
    }

    /**
     * OMA是否支持手机
     */
    public static OMAResponse isSupportPhone() {
        return RalnelinSkfSdk.isSupportPhone();
    }

    /**
     * 初始化OMA功能
     */
    public static void initOMA(Context context, OpenMobileAPIListener listener) {
        initOMA(context, null, listener);
    }

    /**
     * 初始化OMA功能
     */
    public static void initOMA(Context context,String filePath, OpenMobileAPIListener listener) {
        // The SKF OMA setup runs before the native SAF init. Both receive the same filePath,
        // unchanged even when null.
        RalnelinSkfSdk.initOMA(context,filePath, listener);
        RalnelinSafApi.SAF_InitSdk(context,filePath);
    }

    /**
     * 获取当前服务连接状态
     */
    public static OMAResponse getSEServiceState() {
        return RalnelinSkfSdk.getSEServiceState();
    }

    /**
     * 释放OMA功能
     */
    public static void release() {
        // Delegates to the SKF layer only.
        RalnelinSkfSdk.release();
    }

    public static void closeService(boolean isNeedCloseChannel) {
        RalnelinSkfSdk.closeService(isNeedCloseChannel);
    }
}
