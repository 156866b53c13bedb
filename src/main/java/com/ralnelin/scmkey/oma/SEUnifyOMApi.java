/*
 * Forwards secure element calls to one OMApi backend, created once as OMApiByGoogle in the
 * constructor. Callers register a listener with bindSEService, which stores it in the OMASDKMemory
 * singleton and then binds the service, before sending APDU hex strings. Every APDU passes through
 * the private sendAPDU, which validates and uppercases the command and tells the backend whether
 * to close the connection afterwards. The string-returning variants retry once when the backend
 * status is not success, while the APDUResponse-returning variants return the first result
 * unchanged.
 */
package com.ralnelin.scmkey.oma;

import android.content.Context;

import androidx.core.util.Preconditions;

import com.ralnelin.scmkey.oma.api.OMApi;
import com.ralnelin.scmkey.oma.cache.OMASDKMemory;
import com.ralnelin.scmkey.oma.data.APDUResponse;
import com.ralnelin.simkey.oma.data.OMAResponse;
import com.ralnelin.scmkey.oma.data.ReaderType;
import com.ralnelin.scmkey.oma.imp.OMApiByGoogle;
import com.ralnelin.simkey.oma.listen.OpenMobileAPIListener;
import com.ralnelin.simkey.oma.utils.CLog;
import com.ralnelin.simkey.oma.utils.HexUtils;

import java.util.Objects;

public class SEUnifyOMApi {
    private static final String TAG = SEUnifyOMApi.class.getSimpleName();
    /**
     * Backend that every public method delegates to; it is set once in the private constructor.
     */
    private OMApi mOMApi;
    private volatile static SEUnifyOMApi sInstance;

    private SEUnifyOMApi() {
        CLog.i(TAG, "SEUnifyOMApi()" + "initGoogle");
        this.mOMApi = OMApiByGoogle.getInstance();
    }

    /**
     * Double-checked locking: the volatile field and the second null check inside the lock make
     * concurrent first callers share one instance.
     */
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

    /* 发送APDU指令， isNeedClose=ture 发送APDU指令后，不管是否成功都会关闭连接*/
    private APDUResponse sendAPDU(String command, boolean isNeedClose) {
        CLog.i(TAG, "SKF-sendAPDU()" + "command-->" + command + "--isNeedClose-->" + isNeedClose);
        Preconditions.checkNotNull(command, "command must not be null");
        // Commands of six characters or fewer, such as "00A4", fail here with
        // IllegalArgumentException before reaching the backend; a null command fails one line
        // earlier with NullPointerException.
        Preconditions.checkArgument(command.length() > 6, "command format error");
        String commandUP = command.toUpperCase();
        // This overload of OMApi.sendApdu always allows one retry after an exception.
        return mOMApi.sendApdu(commandUP, isNeedClose);
    }

    private String toReturnSendAPDUStrResult(APDUResponse apduRes, String command, String expSw, Boolean isNeedClose) {
        if (apduRes.getStatus() == mOMApi.OMA_STATUS_SUCCESS) {
            return apduRes.toStringResult();
        } else {
            // The channel is closed before the one retry, and the retry's result is returned
            // whatever its status, so there is never a second attempt.
            closeChannel();
            // 重试
            APDUResponse apduResTry = sendAPDU(command, isNeedClose);
            return apduResTry.toStringResult();
        }
    }

    /* 原样返回 APDU发送结果 */
    private APDUResponse toReturnSendAPDUResult(APDUResponse apduRes, String command, String expSw, Boolean isNeedClose) {
        // Returns the backend response as it is, with no retry and no status-word check.
        return apduRes;
    }

    public void bindSEService(Context context, OpenMobileAPIListener listener) {
        CLog.i(TAG, "bindSEService()");
        OMASDKMemory.getInstance().setListener(listener);
        mOMApi.bindService(context);
    }

    /* 关闭通道（关闭链接） */
    public void closeChannel() {
        CLog.i(TAG, "closeChannel()");
        mOMApi.closeChannel();
    }

    public void closeService(boolean isNeedCloseChannel) {
        mOMApi.closeService(isNeedCloseChannel);
    }

    public ReaderType getReaderType() {
        return mOMApi.getReaderType();
    }

    public OMAResponse getSEServiceState() {
        return mOMApi.getSEServiceState();
    }

    public OMAResponse isSupportPhone() {
        return mOMApi.isSupportPhone();
    }

    public APDUResponse sendAPDUAndOverClose(String command, String expSw) {
        // Returns the first backend response without a retry, and asks the backend to close the
        // connection after sending.
        Preconditions.checkNotNull(expSw, "expSw must not be null");
        APDUResponse response = sendAPDU(command, true);
        return toReturnSendAPDUResult(response, command, expSw, true);
    }

    /* 发送APDU指令，不管是否成功都会关闭连接 */
    public String sendAPDUAndOverCloseForStr(String command, String expSw) {
        Preconditions.checkNotNull(expSw, "expSw must not be null");
        APDUResponse response = sendAPDU(command, true);
        return toReturnSendAPDUStrResult(response, command, expSw, true);
    }

    /* 发送APDU指令 */
    public String sendAPDUForStr(String command, String expSw) {
        Preconditions.checkNotNull(expSw, "expSw must not be null");
        APDUResponse response = sendAPDU(command, false);
        return toReturnSendAPDUStrResult(response, command, expSw, false);
    }

    public void setReaderType(ReaderType type) {
        mOMApi.setReaderType(type);
    }

    private APDUResponse sendAPDU(byte[] command) {
        // Converts the bytes to a hex string and always asks for the connection to be closed after
        // sending; a null hex result fails with NullPointerException.
        return sendAPDU(Objects.requireNonNull(HexUtils.bytesToHexString(command)), true);
    }

    /* 发送APDU指令*/
    public APDUResponse sendAPDU(String command, String expSw) {
        CLog.i(TAG, "sendAPDU()" + "command-->" + command + "--expSw-->" + expSw);
        Preconditions.checkNotNull(expSw, "expSw must not be null");
        // Keeps the connection open after sending and returns the first response without a retry.
        APDUResponse response = sendAPDU(command, false);
        return toReturnSendAPDUResult(response, command, expSw, false);
    }
}
