/*
 * Checks a long token before SIM work. A missing card, or a token equal to the sentinel -1 (empty)
 * or -2 (expired), raises RequiredParamException with a QssState code and its message. For a
 * sentinel token the method can first report the problem through SimManager. It does so only when
 * reporting is requested and an app handle is set.
 */
package com.telbedor.simkey.sdk.utils;

import android.content.Context;

import com.telbedor.simkey.sdk.common.log.SpeedyLog;
import com.telbedor.simkey.sdk.config.GlobalMemory;
import com.telbedor.simkey.sdk.config.QssState;
import com.telbedor.simkey.sdk.core.domain.SimManager;
import com.telbedor.simkey.sdk.exception.RequiredParamException;

import lombok.SneakyThrows;

public class GDTokenUtils {
    public final static String TAG = "SimKey-SDK-GDTokenUtils";
    /**
     * Sentinel token values. They are public and not final, so reassigning them changes every
     * check in this class.
     */
    public static long emptyTimeOut = -2;
    public static long emptyToken = -1;

    /**
     * 校验token是否合法
     *
     * @param token         token
     * @param isTokenReport 是否上报量子授权
     * @param context       上下文
     * @param packageName   包名
     * @throws RequiredParamException 无卡或token为空、过期时
     */
    @SneakyThrows
    public static void isLegalToken(long token, boolean isTokenReport, Context context, String packageName) {
        // The card check runs first, so a missing card reports BUSINESS_NO_CARD even when the
        // token is empty too. @SneakyThrows lets the checked exception escape without a throws
        // clause.
        if (!SimUtils.hasCard()) {
            SpeedyLog.w(TAG, "卡1没有量子卡");
            throw new RequiredParamException(QssState.BUSINESS_NO_CARD, QssState.RESULT.get(QssState.BUSINESS_NO_CARD));
        }
        if (token == emptyToken || token == emptyTimeOut) {
            SpeedyLog.w(TAG, token == emptyToken ? "token为空" : "token过期");
            SpeedyLog.i(TAG, "getAppHandle：" + GlobalMemory.getInstance().getAppHandle());
            // Reporting needs all four conditions: the flag, a non-null context, a non-empty
            // package name and an app handle other than -1. Without them the exception is still
            // thrown, just with no report.
            if (isTokenReport && context != null && !EmptyUtil.isEmpty(packageName) && (GlobalMemory.getInstance().getAppHandle() != -1)) {
                SimManager.getInstance(context).interceptNullQuantumTokenError(packageName);
            }
            throw new RequiredParamException(QssState.PIVOT_REQUESTED_ERROR2, QssState.RESULT.get(QssState.PIVOT_REQUESTED_ERROR2));
        }
    }

    /**
     * token是否需要退出登陆
     */
    public static boolean tokenNeedLogOut(long token) {
        // Returns true for any token other than the two sentinels.
        return token != emptyToken && token != emptyTimeOut;
    }
}
