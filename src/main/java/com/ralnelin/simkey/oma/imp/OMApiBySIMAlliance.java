/*
 * Connects to the device's secure element service, opens a logical channel to a card applet on a
 * SIM reader, and sends hex APDU commands over it. bindService creates the SEService, and
 * serviceConnected stores it and notifies listeners. isSupportPhone probes the readers on a worker
 * thread and records which SIM reader name to use. sendApdu waits briefly for the service, then
 * executeApduCmd reopens the channel when needed through linkDevice and
 * openCurrentAvailableChannel. These methods share the singleton's service, session and channel
 * fields, lastConnectCommand and the reader type. bindService must run first because it sets the
 * context used for the stored card type.
 */
package com.ralnelin.simkey.oma.imp;

import android.content.Context;

import com.ralnelin.simkey.oma.api.OMApi;
import com.ralnelin.simkey.oma.cache.OMASDKMemory;
import com.ralnelin.simkey.oma.data.APDUResponse;
import com.ralnelin.simkey.oma.data.OMAResponse;
import com.ralnelin.simkey.oma.data.OMAState;
import com.ralnelin.simkey.oma.data.ReaderType;
import com.ralnelin.simkey.oma.utils.CLog;
import com.ralnelin.simkey.oma.utils.HexUtils;
import com.ralnelin.simkey.oma.utils.SharedPreferencesTools;

import java.security.AccessControlException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.simalliance.openmobileapi.Channel;
import org.simalliance.openmobileapi.Reader;
import org.simalliance.openmobileapi.SEService;
import org.simalliance.openmobileapi.Session;

/**
 * @ClassName OMApiBySIMAlliance
 * @Description org.simalliance.openmobileapi 手机OMA接口实现
 */
public final class OMApiBySIMAlliance extends OMApi implements SEService.CallBack {
    private final String TAG = "OMApiBySIMAlliance";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private volatile static OMApiBySIMAlliance sInstance;

    /**
     * Set by serviceConnected and cleared only by closeService after a shutdown.
     */
    private SEService mSEService;
    /**
     * The channel and session are opened together in openCurrentAvailableChannel and closed
     * together in closeChannelAndSession, and executeApduCmd reconnects if either one is null or
     * closed.
     */
    private Channel mChannel;
    private Session mSession;
    private Context mContext;

    /**
     * A callback that sendApdu installs while the service is disconnected and that
     * serviceConnected runs. The code shown never clears it, so the last one set stays installed.
     */
    private SEService.CallBack onSEServiceConnectedListener;

    private OMApiBySIMAlliance() {

    }

    /**
     * Synchronized on the instance, like closeChannelAndSession, so a transmit and a close can't
     * interleave. Transmit errors become a failed APDUResponse here. An exception thrown earlier,
     * during the reconnect or the hex conversion, goes up to sendApdu.
     */
    private synchronized APDUResponse executeApduCmd(String command) {
        CLog.i(TAG, "Command APDU:" + command);

        byte[] apduCommand;
        if (mChannel == null || mSession == null || mSession.isClosed() || mChannel.isClosed()) {
            CLog.i(TAG, "Command APDU:" + command + "  linkDevice()");
             // A stored type of 0 or 1 chooses which SELECT command the reconnect starts with. Any
             // other value leaves lastConnectCommand as it already was.
             int lastType=new SharedPreferencesTools().getLastSimType(mContext);
            if (lastType == 0) {
                lastConnectCommand=DEFAULT_CONNECT_TY;
            } else if (lastType == 1) {
                lastConnectCommand=DEFAULT_CONNECT_ZG;
            }
            // The reconnect can fail without throwing and leave mChannel null, which the null
            // check below turns into a "Channel is not open" result.
            linkDevice(lastConnectCommand);
        }

        apduCommand = HexUtils.hexStringToBytes(command);

        if (mChannel != null) {
            CLog.i(TAG, "Response APDU：mChannel != null");
            try {
                String response = HexUtils.bytesToHexString(mChannel.transmit(apduCommand));
                CLog.i(TAG, "SKF-Response APDU：" + response);
                return new APDUResponse(OMA_STATUS_SUCCESS, "transmit apdu success", response);
            } catch (Exception e) {
                CLog.e(TAG, "Response APDU：mChannel != null Exception-->" + e.getMessage(), e);
                return new APDUResponse(OMA_STATUS_FAIL, "Channel transmit error");
            }
        } else {
            CLog.i(TAG, "Response APDU：Channel is not open");
            return new APDUResponse(OMA_STATUS_FAIL, "Channel is not open");
        }
    }

    /**
     * Returns the first reader, in the service's order, whose name starts with the current reader
     * type value. It returns null when the list is empty or nothing matches. getOMAResponse sets
     * the reader type, so a probe through isSupportPhone decides which reader this picks.
     */
    private Reader getCurrentAvailableReader() {
        CLog.i(TAG, "select reader name:" + getReaderType().getValue());
        Reader[] readers = mSEService.getReaders();//a list of currently available readers

        if (readers.length < 1) {
            CLog.e(TAG, "There is no avaliable reader");
            return null;
        } else {
            for (Reader reader : readers) {
                CLog.d(TAG, "avaliable reader name:" + reader.getName());
                if (reader.getName().startsWith(getReaderType().getValue())) {
                    return reader;
                }
            }
            return null;
        }
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads from both creating one.
     */
    public static OMApiBySIMAlliance getInstance() {
        if (sInstance == null) {
            synchronized (OMApiBySIMAlliance.class) {
                if (sInstance == null) {
                    sInstance = new OMApiBySIMAlliance();
                }
            }
        }
        return sInstance;
    }

    /**
     * Checks run in this order: the service exists, it is connected, the reader list is not empty,
     * a SIM reader is found, and its secure element is present. The first check that fails decides
     * the state returned.
     */
    private OMAResponse getOMAResponse() {
        CLog.i(TAG, "getOMAResponse()");
        if (mSEService == null) {
            CLog.i(TAG, "getOMAResponse() mSEService==null");
            return new OMAResponse(OMAState.OMA_SES_NULL, OMAState.getToastMsg(OMAState.OMA_SES_NULL));
        }
        if (!mSEService.isConnected()) {
            CLog.i(TAG, "getOMAResponse() SEService isConnected false");
            return new OMAResponse(OMAState.OMA_SES_OFF, OMAState.getToastMsg(OMAState.OMA_SES_OFF));
        }
        Reader simReader = null;
        Reader[] readers = mSEService.getReaders();//a list of currently available readers
        if (readers.length < 1) {
            CLog.i(TAG, "getOMAResponse() readers is null");
            return new OMAResponse(OMAState.OMA_EMPTY_READERS, OMAState.getToastMsg(OMAState.OMA_EMPTY_READERS));
        }
        // Names must match exactly, and the loop takes the first reader that matches either SIM
        // type. For readers listed as [SIM, SIM1], SIM is chosen because it comes first in the
        // loop. Choosing a reader also sets the reader type used later by
        // getCurrentAvailableReader.
        for (Reader reader : readers) {
            CLog.d(TAG, "getOMAResponse() available reader name:" + reader.getName());
            if (reader.getName().equals(ReaderType.READER_TYPE_SIM1.getValue())) {
                simReader = reader;
                setReaderType(ReaderType.READER_TYPE_SIM1);
                break;
            } else if (reader.getName().equals(ReaderType.READER_TYPE_SIM.getValue())) {
                simReader = reader;
                setReaderType(ReaderType.READER_TYPE_SIM);
                break;
            }
        }
        if (simReader == null) {
            CLog.i(TAG, "getOMAResponse() simReader is null");
            return new OMAResponse(OMAState.OMA_EMPTY_SIM_READERS, OMAState.getToastMsg(OMAState.OMA_EMPTY_SIM_READERS));
        } else if (getSecureElementPresentState(simReader)) {
            CLog.i(TAG, "getOMAResponse() OK");
            return new OMAResponse(OMAState.OMA_OK, OMAState.getToastMsg(OMAState.OMA_OK));
        } else {
            CLog.i(TAG, "getOMAResponse() selected " + simReader.getName() + " reader can not use");
            return new OMAResponse(OMAState.OMA_SIM_READER_NOT, OMAState.getToastMsg(OMAState.OMA_SIM_READER_NOT));
        }
    }

    /**
     * @param reader oma reader
     * @return true is present, other is not.
     * @see Reader
     */
    private boolean getSecureElementPresentState(Reader reader) {
        // Any exception from the reader counts as not present, so callers only ever see false in
        // that case.
        boolean status = false;
        try {
            status = reader.isSecureElementPresent();
        } catch (Exception e) {
            CLog.e(TAG, "getSecureElementPresentState aid-->readerName= " + reader.getName(), e);
        }
        return status;
    }

    /**
     * Only SELECT-by-name commands starting with "00A404" open a channel, and any other command
     * does nothing. The Lc byte at hex positions 8–9 gives the AID length in bytes. For example,
     * "00A40400" + "05" + "0102030405" gives len 5 and an AID of substring(10, 20) = "0102030405".
     * The command must hold at least 10 + 2·len hex characters.
     */
    private void linkDevice(String command) {

        CLog.i(TAG, "linkDevice() mReuqestCommand-->" + command);
        if (command.startsWith("00A404")) {
            // The old channel and session are closed before a new session is opened, so the fields
            // never point at two open sessions.
            closeChannelAndSession();
            int len = Integer.parseInt(command.substring(8, 10), 16);
            String appletAid = command.substring(10, 10 + len * 2);

            openCurrentAvailableChannel(appletAid);


        }
    }

    /**
     * Opens a session on the chosen reader, then a logical channel to the AID. If the reader is
     * missing or the secure element is absent, it returns early, before any listener callback or
     * fallback to the other card. An exception from openSession is not caught here.
     */
    private void openCurrentAvailableChannel(String aid) {
        Reader reader = getCurrentAvailableReader();
        if (reader == null) {
            CLog.i(TAG, "openCurrentAvailableChannel aid-->" + aid + "   selected reader not exist");
            return;
        }
        if (!getSecureElementPresentState(reader)) {
            CLog.i(TAG, "openCurrentAvailableChannel aid-->" + aid + "   selected reader can not use");
            return;
        }
        mSession = reader.openSession();
        byte[] appletAid = HexUtils.hexStringToBytes(aid);
        CLog.i(TAG, "openCurrentAvailableChannel open channel applet：" + aid);

        // Records whether the failure came from an exception. The null-channel branch below then
        // reports only when nothing was reported already, giving at most one report per attempt.
        boolean isOpenChannelException = false;
        if (mSession != null) {
            try {
                CLog.i(TAG, "openCurrentAvailableChannel open channel applet：" + aid + "   openLogicalChannel");
                mChannel = mSession.openLogicalChannel(appletAid);
            } catch (AccessControlException e) {
                isOpenChannelException = true;
                CLog.e(TAG, "openCurrentAvailableChannel open channel AccessControlException：" + e.getMessage(), e);
                mChannel = null;
                // Errors are not reported when the AID belongs to lastConnectCommand. A failure of the
                // remembered card stays silent because the other card is tried next, and only that
                // fallback's failure reaches the listener.
                if (!lastConnectCommand.contains(aid)) {//只有在首次执行时才回调客户
                    OMASDKMemory.getInstance().getListener().onOMASystemError(1,
                            new OMAResponse(OMAState.OMA_OPEN_CHANNEL_FAIL_ACCESS_CONTROL_EXCEPTION, OMAState.getResultMsg(OMAState.OMA_OPEN_CHANNEL_FAIL_ACCESS_CONTROL_EXCEPTION)));
                }
            } catch (Throwable e) {
                // Every other failure, Error included, is reported with a separate state from the
                // access-control case.
                isOpenChannelException = true;
                CLog.e(TAG, "openCurrentAvailableChannel open channel Exception：" + e.getMessage(), e);
                mChannel = null;
                if (!lastConnectCommand.contains(aid)) {//只有在首次执行时才回调客户
                    OMASDKMemory.getInstance().getListener().onOMASystemError(1,
                            new OMAResponse(OMAState.OMA_SIM_NOT_QUANTUM, OMAState.getResultMsg(OMAState.OMA_SIM_NOT_QUANTUM)));
                }
            }
        }
        int resultCode;
        String resultDesc;
        // The channel is also null here when openSession returned null, and in that case the flag
        // stays false.
        if (mChannel == null) {
            CLog.i(TAG, "openCurrentAvailableChannel aid-->" + aid + ", channel is null , 通道是否打开异常：" + isOpenChannelException);
            if (!isOpenChannelException&&!lastConnectCommand.contains(aid)) {//只有在首次执行时才回调客户
                OMASDKMemory.getInstance().getListener().onOMASystemError(1,
                        new OMAResponse(OMAState.OMA_SIM_NEED_RESTART, OMAState.getResultMsg(OMAState.OMA_SIM_NEED_RESTART)));
            }
            resultCode = -1;
            resultDesc = "channel is null";

        } else {
            resultCode = 0;
            resultDesc = "open channel success";
        }
        CLog.i(TAG, "Response APDU resultCode：" + resultCode + "，resultDesc：" + resultDesc);
        if (resultCode == 0) {
            // The select response is logged only. The returned result depends on mChannel, not on
            // these bytes.
            String response = HexUtils.bytesToHexString(mChannel.getSelectResponse());
            CLog.i(TAG, "Response APDU response：" + response);
            SharedPreferencesTools sp = new SharedPreferencesTools();
            // The AID is matched against the full SELECT string with contains. On success the card
            // type (0 or 1) is persisted and lastConnectCommand is updated, so the next reconnect in
            // executeApduCmd starts with this card.
            if (DEFAULT_CONNECT_TY.contains(aid)) {
                CLog.i(TAG,"天喻卡连接成功，下次直接连接天喻卡");
                sp.saveLastSimType(mContext, 0);
                lastConnectCommand=DEFAULT_CONNECT_TY;
            } else if (DEFAULT_CONNECT_ZG.contains(aid)) {
                CLog.i(TAG,"紫光卡连接成功，下次直接连接紫光卡");
                sp.saveLastSimType(mContext, 1);
                lastConnectCommand=DEFAULT_CONNECT_ZG;
            }
        } else {
            // This fallback is bounded. The nested linkDevice call uses the AID that is not in
            // lastConnectCommand, so if it fails it reports to the listener and does not recurse again.
            if(lastConnectCommand.contains(aid)){//上次连接的卡失败时尝试另一种卡
                if (DEFAULT_CONNECT_TY.contains(aid)) {
                    CLog.w(TAG,"天喻卡连接失败，执行紫光卡");
                    linkDevice(DEFAULT_CONNECT_ZG);
                } else if (DEFAULT_CONNECT_ZG.contains(aid)) {
                    CLog.w(TAG,"紫光卡连接失败，执行天喻卡");
                    linkDevice(DEFAULT_CONNECT_TY);
                }
            }
        }

    }

    private void setSEServiceOnConnectedListener(SEService.CallBack onSEServiceConnectedListener) {
        this.onSEServiceConnectedListener = onSEServiceConnectedListener;
    }

    @Override
    public void bindService(Context context) {
        // The application context is stored before the service is built, so it is available even
        // if construction fails.
        this.mContext = context.getApplicationContext();
        CLog.i(TAG, "bindService()");
        try {
            // The service is bound with the application context, and SEService calls back into
            // serviceConnected. mContext keeps the application context for SharedPreferences access.
            mSEService = new SEService(context.getApplicationContext(), this);
        } catch (Exception e) {
            CLog.e(TAG, "bindService() catch Exception -->" + e.getMessage(), e);
            // If the constructor throws, the assignment never happens, so this shuts down only a
            // service kept from an earlier bind, if there is one.
            if (mSEService != null) {
                CLog.i(TAG, "bindService() catch Exception shutdown()");
                mSEService.shutdown();
            }
            if (OMASDKMemory.getInstance().getListener() != null) {
                CLog.i(TAG, "bindService() catch Exception OMASDKMemory.getInstance().getListener() != null");
                OMASDKMemory.getInstance().getListener().onSEServiceError(1, e);
            }
        }
    }

    @Override
    public void closeChannel() {
        CLog.i(TAG, "closeChannel()");
        closeChannelAndSession();
    }

    /**
     * The channel and session are closed in separate try blocks, so a channel close error still
     * lets the session close. A field is set to null only after its close succeeds, so a close
     * that throws leaves the old object in place.
     */
    public synchronized void closeChannelAndSession() {
        CLog.i(TAG, "closeChannelAndSession()");
        try {
            if (mChannel != null && !mChannel.isClosed()) {
                mChannel.close();
                mChannel = null;

                CLog.i(TAG, "closeChannelAndSession() channel close success");
            }
        } catch (Throwable e) {

            CLog.e(TAG, "closeChannelAndSession() channel close error:" + e.getMessage(), e);
        }
        try {
            if (mSession != null && !mSession.isClosed()) {
                mSession.close();
                mSession = null;

                CLog.d(TAG, "closeChannelAndSession() session close success");
            }
        } catch (Throwable e) {

            CLog.e(TAG, "closeChannelAndSession() session close error:" + e.getMessage(), e);
        }
    }

    /**
     * The service is shut down and set to null only while it is connected. A service that is
     * disconnected stays referenced.
     */
    @Override
    public void closeService(boolean closeChannelAndSession) {
        try {
            if (closeChannelAndSession) {
                closeChannel();
            }
            if (mSEService != null && mSEService.isConnected()) {
                mSEService.shutdown();
                mSEService = null;

                CLog.i(TAG, "SEService shutdown success");
            }
        } catch (Throwable e) {

            CLog.e(TAG, "SEService shutdown error:" + e.getMessage(), e);
        }
    }

    /**
     * Makes the same first two checks as getOMAResponse, but reports result messages instead of
     * toast messages and does not look at readers.
     */
    @Override
    public OMAResponse getSEServiceState() {
        CLog.i(TAG, "getSEServiceState()");
        if (mSEService == null) {
            CLog.i(TAG, "getSEServiceState() mSEService==null");
            return new OMAResponse(OMAState.OMA_SES_NULL, OMAState.getResultMsg(OMAState.OMA_SES_NULL));
        }
        if (!mSEService.isConnected()) {
            CLog.i(TAG, "getSEServiceState() SEService isConnected false");
            return new OMAResponse(OMAState.OMA_SES_OFF, OMAState.getResultMsg(OMAState.OMA_SES_OFF));
        }
        CLog.i(TAG, "getSEServiceState() OK");
        return new OMAResponse(OMAState.OMA_OK, OMAState.getResultMsg(OMAState.OMA_OK));
    }

    /**
     * Runs the reader probe on a new thread and waits at most 5 seconds. If getOMAResponse throws
     * on that thread, the latch is never released, so the caller gets the timeout result. After a
     * timeout the thread keeps running and can still change the reader type.
     */
    @Override
    public OMAResponse isSupportPhone() {
        CountDownLatch latch = new CountDownLatch(1);
        OMAResponse result = null;
        try {
            AtomicReference<OMAResponse> reference = new AtomicReference<>(new OMAResponse(OMAState.OMA_STATUS_DEFAULT, OMAState.getToastMsg(OMAState.OMA_STATUS_DEFAULT)));
            new Thread(() -> {
                reference.set(getOMAResponse());
                latch.countDown();
            }).start();
            // The latch is released only after the reference is set, so a true result here means
            // reference.get() returns the probe's answer and not the default.
            if(latch.await(5, TimeUnit.SECONDS)) {
                    CLog.i(TAG, "isSupportPhone() 执行正常完成返回");
                    result = reference.get();
            } else {
                result = new OMAResponse(OMAState.OMA_STATUS_GET_TIMEOUT, OMAState.getToastMsg(OMAState.OMA_STATUS_GET_TIMEOUT));

                CLog.i(TAG, "isSupportPhone() 执行超时完成返回");
            }
        } catch (Throwable e) {
            // This covers an interrupted wait on the calling thread.
            result = new OMAResponse(OMAState.OMA_SES_EXCEPTION, OMAState.getToastMsg(OMAState.OMA_SES_EXCEPTION));
            CLog.e(TAG, "isSupportPhone() 执行异常完成返回", e);
        }
        return result;
    }
    

    @Override
    public APDUResponse sendApdu(String command, boolean isNeedClose, boolean isRepeat) {
        CountDownLatch latch = new CountDownLatch(1);
        // The worker releases the latch at once if the service is connected. If the service is
        // disconnected, the latch is released when serviceConnected runs the installed callback.
        // If the service is null, the latch is never released, and the caller waits the full 3
        // seconds before returning linkFail below.
        new Thread(() -> {

            CLog.i(TAG, "sendApdu()  command-->" + command + "  isNeedClose-->" + isNeedClose);
            if (mSEService == null) {
                CLog.i(TAG, "sendApdu() mSEService==null");
                //服务为空提示
                if (OMASDKMemory.getInstance().getListener() != null) {
                    OMASDKMemory.getInstance().getListener().onOMASystemError(0,
                            new OMAResponse(OMAState.OMA_SES_NULL, OMAState.getResultMsg(OMAState.OMA_SES_NULL)));
                }
                return;
            }

            if (!mSEService.isConnected()) {
                CLog.i(TAG, "sendApdu() SEService isConnected false");
                // Replaces any callback installed by an earlier call, so only the latest waiting
                // sendApdu is released early.
                setSEServiceOnConnectedListener((serviceObj) -> {
                    CLog.i(TAG, "sendApdu() SEService 已重新连接成功");
                    //重新连接成功
                    latch.countDown();
                });
                //未连接时的错误
                if (OMASDKMemory.getInstance().getListener() != null) {
                    OMASDKMemory.getInstance().getListener().onOMASystemError(0,
                            new OMAResponse(OMAState.OMA_SES_OFF, OMAState.getResultMsg(OMAState.OMA_SES_OFF)));
                }
            } else {
                //已连接则放行
                latch.countDown();
            }
        }).start();
        try {
        // The await result is ignored. After at most 3 seconds the APDU is attempted whether or
        // not the service reconnected, as long as a service exists.
        latch.await(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            CLog.e(TAG, "sendApdu() 等待 SEService 3S 内重新连接异常", e);
        }
        if (mSEService == null) {
            return linkFail(OMAState.getResultMsg(OMAState.OMA_SES_NULL));
        }
        CLog.i(TAG, "sendApdu() SEService 是否已连接："+mSEService.isConnected());
        try {
            APDUResponse result = executeApduCmd(command);
            // Closing after the command means the next call finds the channel closed and reopens
            // it through linkDevice.
            if (isNeedClose) {
                closeChannel();
            }
            return result;
        } catch (Exception e) {
            CLog.e(TAG, "sendApdu()  command-->" + command + "  isNeedClose-->" + isNeedClose + "  isRetry-->" + isRepeat + ", Exception -->" + e.getMessage(), e);
            // Retries at most once, because the recursive call passes false. The retry waits up to
            // another 3 seconds for the service.
            if (isRepeat) {
                CLog.i(TAG, "sendApdu() 执行异常，重新尝试执行 =======>");
                return sendApdu(command, isNeedClose, false);
            } else {
                CLog.i(TAG, "sendApdu() 执行异常，返回异常结果！");
                String errorPrefix = "error:";
                if (e instanceof InterruptedException) {
                    errorPrefix = "thread error:";
                }
                return linkFail(errorPrefix + e.getMessage());
            }
        }
    }

    /**
     * Runs the callback installed by sendApdu before the SDK listener, so a waiting sendApdu is
     * released first. A callback for a service that is not connected changes nothing.
     */
    @Override
    public void serviceConnected(SEService simService) {
        CLog.i(TAG, "service is connected");
        if (simService.isConnected()) {
            CLog.i(TAG, "bind SEService success");
            mSEService = simService;
            if (onSEServiceConnectedListener!=null){
                onSEServiceConnectedListener.serviceConnected(simService);
            }
            if (OMASDKMemory.getInstance().getListener() != null) {
                OMASDKMemory.getInstance().getListener().onSEServiceConnected();
            }

        }
    }
}
