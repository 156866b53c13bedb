/*
 * Base for secure element backends: subclasses supply binding, channel and service shutdown, state
 * queries and the three-argument sendApdu, while the base keeps the chosen reader type and shared
 * helpers. The two-argument sendApdu always asks for a status-word check, and linkFail closes the
 * channel before building a failure response.
 */
package com.ralnelin.scmkey.oma.api;

import android.content.Context;

import com.ralnelin.scmkey.oma.data.APDUResponse;
import com.ralnelin.simkey.oma.data.OMAResponse;
import com.ralnelin.scmkey.oma.data.ReaderType;

public abstract class OMApi {
    /**
     * Instance constants that callers compare with APDUResponse.getStatus().
     */
    public final int OMA_STATUS_SUCCESS = 0;
    public final int OMA_STATUS_FAIL = -1;
    public String lastConnectCommand;
    private ReaderType mReaderType;

    public OMApi() {
    }

    abstract public void bindService(Context context);

    public abstract void closeChannel();

    public abstract void closeService(boolean isNeedCloseChannel);

    public ReaderType getReaderType() {
        ReaderType readerType = this.mReaderType;
        // Until setReaderType is called, or after it is given null, READER_TYPE_SIM1 is reported.
        return readerType == null ? ReaderType.READER_TYPE_SIM1 : readerType;
    }

    public abstract OMAResponse getSEServiceState();

    public abstract OMAResponse isSupportPhone();

    public APDUResponse linkFail(String msg) {
        closeChannel();
        return new APDUResponse(OMA_STATUS_FAIL, msg);
    }

    public APDUResponse sendApdu(String commandAPDU, boolean isNeedClose) {
        return sendApdu(commandAPDU, isNeedClose, true);
    }

    /*
     * @param checkSw 是否检查指令状态位
     * */
    public abstract APDUResponse sendApdu(String commandAPDU, boolean isNeedClose, boolean checkSw);


    public void setReaderType(ReaderType type) {
        this.mReaderType = type;
    }
}
