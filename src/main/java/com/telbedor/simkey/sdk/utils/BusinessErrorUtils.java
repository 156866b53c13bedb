/*
 * Classifies an error code by comparing it with QssState constants. Three token codes count as
 * quantum errors, and one read-file code counts as a SIM error.
 */
package com.telbedor.simkey.sdk.utils;

import com.telbedor.simkey.sdk.config.QssState;

public class BusinessErrorUtils {

    /**
     * 判断量子授权错误
     */
    public static boolean isQuantumError(int errorcode) {
        return QssState.SAR_QcApplyTokenError == errorcode || QssState.SAR_QcAuthTokenError == errorcode || QssState.SAR_QcTokenExpire == errorcode;
    }


    /**
     * 判断SIM卡授权错误
     */
    public static boolean isSimError(int errorcode) {
        return QssState.SAR_QcSpmReadFileError == errorcode;
    }
}
