/*
 * Abstract base for secure-element backends. Subclasses supply binding, channel and service
 * control, and three-argument APDU sending. The base class keeps the chosen reader type and the
 * two status codes, and offers two hex command strings for subclasses to use.
 */
package com.ralnelin.simkey.oma.api;

import android.content.Context;

import com.ralnelin.simkey.oma.data.APDUResponse;
import com.ralnelin.simkey.oma.data.OMAResponse;
import com.ralnelin.simkey.oma.data.ReaderType;

public abstract class OMApi {
    public String lastConnectCommand;
    public final int OMA_STATUS_SUCCESS = 0;
    public final int OMA_STATUS_FAIL = -1;
    public static final String DEFAULT_CONNECT_ZG = "00A4040006746D7373696D";
    public static final String DEFAULT_CONNECT_TY = "00A4040010A0000006280000050000000002260001";
    private ReaderType mReaderType;

    public ReaderType getReaderType() {
        // If no reader was set, or setReaderType(null) was called, SIM1 is reported.
        if (mReaderType == null) {
            //默认使用SIM1 reader
            return ReaderType.READER_TYPE_SIM1;
        }
        return mReaderType;
    }

    public void setReaderType(ReaderType readerType) {
        mReaderType = readerType;
    }

    public abstract void closeService(boolean isNeedCloseChannel);

    public abstract OMAResponse isSupportPhone();

    public abstract APDUResponse sendApdu(String command, boolean isClose, boolean isRetry);

    public abstract OMAResponse getSEServiceState();

    public abstract void closeChannel();

    public abstract void bindService(Context context);

    /**
     * The two-argument form always passes isRetry as true.
     */
    public APDUResponse sendApdu(String command, boolean isClose) {
        // Callers that use this overload can't turn off the backend's retry flag.
        return sendApdu(command, isClose, true);
    }

    /**
     * Closes the channel first, then builds a failure response with status -1. Because it uses the
     * two-argument constructor, r_apdu and sw stay null, so toStringResult gives
     * "null!-1!<msg>!null".
     */
    public APDUResponse linkFail(String msg) {
        closeChannel();
        return new APDUResponse(OMA_STATUS_FAIL, msg);
    }
}
