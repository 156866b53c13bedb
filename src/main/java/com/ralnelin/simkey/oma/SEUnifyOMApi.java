/*
 * Singleton entry point that forwards secure-element work to one OMApi backend, which it takes
 * from OMApiByGoogle.getInstance() when the instance is first built. Binding first stores the
 * caller's listener in the shared OMASDKMemory holder and then asks the backend to bind. Every
 * public APDU method requires a non-null expSw and then goes through the private sendAPDU(String,
 * boolean), which checks and upper-cases the command before calling the backend. The
 * "AndOverClose" variants pass a close flag of true and the others pass false. The String variants
 * resend once after a failed status.
 */
package com.ralnelin.simkey.oma;

import android.content.Context;

import androidx.core.util.Preconditions;

import com.ralnelin.simkey.oma.api.OMApi;
import com.ralnelin.simkey.oma.cache.OMASDKMemory;
import com.ralnelin.simkey.oma.data.APDUResponse;
import com.ralnelin.simkey.oma.data.OMAResponse;
import com.ralnelin.simkey.oma.data.ReaderType;
import com.ralnelin.simkey.oma.imp.OMApiByGoogle;
import com.ralnelin.simkey.oma.listen.OpenMobileAPIListener;
import com.ralnelin.simkey.oma.utils.CLog;
import com.ralnelin.simkey.oma.utils.HexUtils;

import java.util.Objects;

public class SEUnifyOMApi {

    private final static String TAG = "SEUnifyOMApi";

    /**
     * volatile makes sure other threads see a fully built instance when getInstance uses
     * double-checked locking.
     */
    private static volatile SEUnifyOMApi sInstance;
    /**
     * The backend is fixed in the constructor, and every public method delegates to it.
     */
    private OMApi mOMApi;

    private SEUnifyOMApi() {
        CLog.i(TAG, "SEUnifyOMApi()" + "initGoogle");
        mOMApi = OMApiByGoogle.getInstance();
    }

    public static SEUnifyOMApi getInstance() {
        if (sInstance == null) {
            synchronized (SEUnifyOMApi.class) {
                if (sInstance == null) {
                    sInstance = new SEUnifyOMApi();
                }
            }
        }
        return sInstance;
    }

    /**
     * 绑定OMA-SDK
     *
     * @param context  Context
     * @param listener 绑定监听
     */
    public void bindSEService(Context context, OpenMobileAPIListener listener) {
        CLog.i(TAG, "bindSEService()");
        // The listener goes into the process-wide holder before bindService runs, so it is already
        // in place when binding starts.
        OMASDKMemory.getInstance().setListener(listener);
        mOMApi.bindService(context);
    }

    /**
     * 关闭通道
     */
    public void closeChannel() {
        CLog.i(TAG, "closeChannel()");
        mOMApi.closeChannel();
    }

    /**
     * 关闭OMA-Service
     */
    public void closeService(boolean isNeedCloseChannel) {
        // Only passes the flag on; whether the channel is closed along with the service is up to
        // the backend.
        mOMApi.closeService(isNeedCloseChannel);
    }

    /**
     * 获取当前使用的reader
     */
    public ReaderType getReaderType() {
        return mOMApi.getReaderType();
    }

    /**
     * 获取SEService状态
     *
     * @return OMAResponse
     */
    public OMAResponse getSEServiceState() {
        return mOMApi.getSEServiceState();
    }

    /**
     * 判断手机是否支持OMA-SDK
     */
    public OMAResponse isSupportPhone() {
        return mOMApi.isSupportPhone();
    }

    /**
     * Same as sendAPDU(String, String), but it asks the backend to close after the exchange
     * (isClose true).
     */
    public APDUResponse sendAPDUAndOverClose(String command, String expSw) {
        Preconditions.checkNotNull(expSw, "expSw must not be null");
        APDUResponse apduResponse = sendAPDU(command, true);
        return toReturnSendAPDUResult(apduResponse, command, expSw, true);
    }

    public String sendAPDUAndOverCloseForStr(String command, String expSw) {
        Preconditions.checkNotNull(expSw, "expSw must not be null");
        APDUResponse apduResponse = sendAPDU(command, true);
        return toReturnSendAPDUStrResult(apduResponse, command, expSw, true);
    }

    /**
     * 发送APDU指令
     *
     * @param command APDU指令
     * @param expSw   预期的返回状态码
     */
    public APDUResponse sendAPDU(String command, String expSw) {
        CLog.i(TAG, "sendAPDU()" + "command-->" + command + "--expSw-->" + expSw);
        Preconditions.checkNotNull(expSw, "expSw must not be null");
        APDUResponse apduResponse = sendAPDU(command, false);
        return toReturnSendAPDUResult(apduResponse, command, expSw, false);
    }

    public String sendAPDUForStr(String command, String expSw) {
        Preconditions.checkNotNull(expSw, "expSw must not be null");
        APDUResponse apduResponse = sendAPDU(command, false);
        return toReturnSendAPDUStrResult(apduResponse, command, expSw, false);
    }

    public void setReaderType(ReaderType readerType) {
        mOMApi.setReaderType(readerType);
    }


    private APDUResponse toReturnSendAPDUResult(APDUResponse apduResponse, String command, String expSw, Boolean isClose) {
        return apduResponse;
    }

    private String toReturnSendAPDUStrResult(APDUResponse apduResponse, String command, String expSw, Boolean isClose) {
        // A status of OMA_STATUS_SUCCESS (0) returns the first result; anything else, such as -1
        // from linkFail, takes the retry path.
        if(apduResponse.getStatus() == mOMApi.OMA_STATUS_SUCCESS) {
            return apduResponse.toStringResult();
        } else {
            // 失败时关闭通道后重发一次
            closeChannel();
            // There is exactly one retry, made after the channel is closed. Its result is returned
            // whatever its status, and no third attempt is made.
            apduResponse = sendAPDU(command, isClose);
            return apduResponse.toStringResult();
        }
    }

    private APDUResponse sendAPDU(byte[] command) {
        // Encodes the bytes as a hex string and always sends with close set to true.
        // requireNonNull throws if the hex conversion gives null.
        return sendAPDU(Objects.requireNonNull(HexUtils.bytesToHexString(command)), true);
    }

    private APDUResponse sendAPDU(String command, boolean isClose) {
        CLog.i(TAG, "SKF-sendAPDU()" + "command-->" + command + "--isNeedClose-->" + isClose);
        Preconditions.checkNotNull(command, "command must not be null");
        // The command must be longer than 6 characters. For example, "00A40400" (8) passes, while
        // "00A404" (6) throws IllegalArgumentException before anything is sent.
        Preconditions.checkArgument(command.length() > 6, "command format error");
        // Upper-casing means the backend always gets the same hex case, whatever case the caller
        // used.
        command = command.toUpperCase();
        return mOMApi.sendApdu(command, isClose);
    }

}
