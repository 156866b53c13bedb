/*
 * Talks to a secure element on the SIM through the SIM Alliance Open Mobile API, as one shared
 * instance behind OMApi. bindService creates the SEService, and its serviceConnected callback
 * records the connected service and notifies listeners. isSupportPhone then checks the readers off
 * the caller's thread and records which SIM reader type is present. sendApdu waits up to three
 * seconds for a connected service; executeApduCmd then opens a session and logical channel on
 * demand through linkDevice, sends the hex command and returns the hex response. The card type
 * that last opened a channel is kept in preferences and in lastConnectCommand, and the service,
 * session and channel fields are shared by all these methods.
 */
package com.ralnelin.scmkey.oma.imp;

import android.content.Context;

import com.ralnelin.scmkey.oma.api.OMApi;
import com.ralnelin.scmkey.oma.cache.OMASDKMemory;
import com.ralnelin.scmkey.oma.data.APDUResponse;
import com.ralnelin.simkey.oma.data.OMAResponse;
import com.ralnelin.scmkey.oma.data.OMAState;
import com.ralnelin.scmkey.oma.data.ReaderType;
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
 * Implements SEService.CallBack so that the instance itself receives the connection event from the
 * SEService it creates in bindService.
 */
public final class OMApiBySIMAlliance extends OMApi implements SEService.CallBack {

    private final String TAG = "OMApiBySIMAlliance";
    /**
     * Volatile so that the double-checked locking in getInstance sees a fully constructed
     * instance.
     */
    private volatile static OMApiBySIMAlliance sInstance;

    /**
     * Set both from the constructor in bindService and again in serviceConnected; only
     * closeService sets it back to null, after a shutdown.
     */
    private SEService mSEService;
    /**
     * Session and channel opened by openCurrentAvailableChannel; executeApduCmd reopens both
     * whenever either is null or closed.
     */
    private Session mSession;
    private Channel mChannel;
    /**
     * Application context captured in bindService and used to read and save the card type
     * preference; it is null until bindService has run.
     */
    private Context mContext;

    // Notified when the SEService (re)connects
    private SEService.CallBack onSEServiceConnectedListener;

    /**
     * Sends one hex command on the current logical channel, reopening the channel first if needed,
     * and wraps the hex response or a failure in an APDUResponse. Because it is synchronized on
     * the instance, it cannot overlap closeChannelAndSession.
     */
    private synchronized APDUResponse executeApduCmd(String apdu) {
        CLog.i(TAG, "Command APDU:" + apdu);
        if (mChannel == null || mSession == null || mSession.isClosed()  || mChannel.isClosed()) {
            CLog.i(TAG, "Command APDU:" + apdu + "  linkDevice()");
            // Only values 0 and 1 pick a select command; any other value reuses whatever
            // lastConnectCommand already holds.
            int nSimType = new SharedPreferencesTools().getLastSimType(mContext);// 0: Tianyu card, 1: Ziguang card
            if (nSimType == 0) {
                lastConnectCommand = "00A4040010A0000006280000050000000002260001";
            } else if (nSimType == 1) {
                lastConnectCommand = "00A4040006746D7373696D";
            }
            // linkDevice can leave mChannel null, for example when no reader matches or the
            // channel cannot be opened; the check below then returns the "Channel is not open"
            // failure.
            linkDevice(lastConnectCommand);
        }
        byte[] apduCmd = HexUtils.hexStringToBytes(apdu);
        if (mChannel != null) {
            CLog.i(TAG, "Response APDU：mChannel != null");
            try {
                // Transmit errors are caught here and turned into a failure response, so they
                // never reach the retry path in sendApdu.
                byte[] response = mChannel.transmit(apduCmd);
                String hexString = HexUtils.bytesToHexString(response);
                CLog.i(TAG, "SKF-Response APDU：" + hexString);
                return new APDUResponse(OMA_STATUS_SUCCESS, "transmit apdu success", hexString);
            } catch (Exception e) {
                CLog.e(TAG, "Response APDU：mChannel != null Exception-->" + e.getMessage(), e);
                return new APDUResponse(OMA_STATUS_FAIL, "Channel transmit error");
            }
        } else {
            CLog.i(TAG, "Response APDU：Channel is not open");
            return new APDUResponse(OMA_STATUS_FAIL, "Channel is not open");
        }
    }

    @Override
    public void bindService(Context context) {
        mContext = context.getApplicationContext();
        CLog.i(TAG, "bindService()");
        try {
            // The constructor only starts binding; the connected service arrives later through
            // serviceConnected on this instance.
            mSEService = new SEService(context.getApplicationContext(), this);

        } catch (final Exception e) {
            CLog.e(TAG, "bindService() catch Exception -->" + e.getMessage(), e);

            // If the constructor threw, mSEService still holds whatever an earlier call stored, so
            // it is that older service that gets shut down here.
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
    public OMAResponse getSEServiceState() {
        CLog.i(TAG, "getSEServiceState()");
        if (mSEService == null) {
            CLog.i(TAG, "getSEServiceState() mSEService==null");
            return new OMAResponse(OMAState.OMA_SES_NULL, OMAState.getResultMsg(OMAState.OMA_SES_NULL));
        } else if (!mSEService.isConnected()) {
            CLog.i(TAG, "getSEServiceState() SEService isConnected false");
            return new OMAResponse(OMAState.OMA_SES_OFF, OMAState.getResultMsg(OMAState.OMA_SES_OFF));
        }
        CLog.i(TAG, "getSEServiceState() OK");
        return new OMAResponse(OMAState.OMA_OK, OMAState.getResultMsg(OMAState.OMA_OK));
    }

    @Override
    public void serviceConnected(SEService seService) {
        CLog.i(TAG, "service is connected");
        // A callback whose service is not connected is ignored: no field changes and no listener
        // is called.
        if (seService.isConnected()) {
            CLog.i(TAG, "bind SEService success");
            mSEService = seService;
            if (onSEServiceConnectedListener != null) {
                // This is the hook sendApdu installs to release its latch when a lost service
                // comes back.
                onSEServiceConnectedListener.serviceConnected(mSEService);
            }
            if (OMASDKMemory.getInstance().getListener() != null) {
                OMASDKMemory.getInstance().getListener().onSEServiceConnected();
            }
        }
    }

    @Override
    public APDUResponse sendApdu(String commandHexString, boolean isNeedClose, boolean isRetry) {
        // The worker thread only decides whether to wait; the command itself runs on the calling
        // thread after the latch wait.
        CountDownLatch latch = new CountDownLatch(1);
        new Thread(() -> {
            CLog.i(TAG, "sendApdu()  command-->" + commandHexString + "  isNeedClose-->" + isNeedClose);
            if (mSEService == null) {
                CLog.i(TAG, "sendApdu() mSEService==null");
                if (OMASDKMemory.getInstance().getListener() != null) {
                    OMASDKMemory.getInstance().getListener()
                            .onOMASystemError(0, new OMAResponse(OMAState.OMA_SES_NULL, OMAState.getResultMsg(OMAState.OMA_SES_NULL)));
                }
                // Returning without countDown makes the caller wait the full three seconds before
                // the null check below returns linkFail.
                return;
            }
            if (!mSEService.isConnected()) {
                CLog.i(TAG, "sendApdu() SEService isConnected false");
                // The latch is released only if serviceConnected later fires with a connected
                // service; the listener stays installed after that.
                setSEServiceOnConnectedListener(new SEService.CallBack() {
                    @Override
                    public void serviceConnected(SEService seService) {
                        CLog.i(TAG, "sendApdu() SEService 已重新连接成功");
                        latch.countDown();
                    }
                });
                if (OMASDKMemory.getInstance().getListener() != null) {
                    OMASDKMemory.getInstance().getListener()
                            .onOMASystemError(0, new OMAResponse(OMAState.OMA_SES_OFF, OMAState.getResultMsg(OMAState.OMA_SES_OFF)));
                }
            } else {
                latch.countDown();
            }
        }).start();
        try {
            // The await result is ignored, so after at most 3 seconds the command is sent whether
            // or not the service reconnected, as long as a service exists.
            latch.await(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            CLog.e(TAG, "sendApdu() 等待 SEService 3S 内重新连接异常", e);
        }
        if (mSEService == null) {
            return linkFail(OMAState.getResultMsg(OMAState.OMA_SES_NULL));
        }
        CLog.i(TAG, "sendApdu() SEService 是否已连接：" + mSEService.isConnected());

        try {
            APDUResponse apduResponse = executeApduCmd(commandHexString);
            if (isNeedClose) {
                // Closing after the command means the next call reopens the session and channel
                // and selects the applet again.
                closeChannel();
            }
            return apduResponse;
        } catch (Exception e) {
            CLog.e(TAG, "sendApdu()  command-->" + commandHexString + "  isNeedClose-->"
                    + isNeedClose + "  isRetry-->" + isRetry + ", Exception -->"
                    + e.getMessage(), e);
            APDUResponse response;
            // The retry calls sendApdu with isRetry false, so there is at most one extra attempt,
            // and that attempt includes its own wait of up to three seconds.
            if (isRetry) {
                CLog.i(TAG, "sendApdu() 执行异常，重新尝试执行 =======>");
                response = sendApdu(commandHexString, isNeedClose, false);
            } else {
                CLog.i(TAG, "sendApdu() 执行异常，返回异常结果！");
                String msg = "error:" + e.getMessage();
                if (e instanceof InterruptedException) {
                    msg = "thread error:" + e.getMessage();
                }
                response = linkFail(msg);
            }
            return response;
        }
    }

    private void setSEServiceOnConnectedListener(
            SEService.CallBack onSEServiceConnectedListener) {
        this.onSEServiceConnectedListener = onSEServiceConnectedListener;
    }

    @Override
    public void closeChannel() {
        CLog.i(TAG, "closeChannel()");
        closeChannelAndSession();
    }

    @Override
    public void closeService(boolean isNeedCloseChannel) {
        try {
            // When true, the channel and session are closed before the service is shut down.
            if (isNeedCloseChannel) {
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
     * Closes the channel before the session, each in its own try block, so a failure closing the
     * channel still lets the session close. A field is nulled only after an open object closes
     * without error, so a failed close leaves the reference in place.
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
     * Returns the first reader whose name starts with the current reader type's value, which
     * getOMAResponse sets when it finds a SIM reader. It returns null when there are no readers or
     * none match, and mSEService must not be null here.
     */
    private Reader getCurrentAvailableReader() {
        CLog.i(TAG, "select reader name:" + getReaderType().getValue());
        Reader[] readers = mSEService.getReaders();
        if (readers.length < 1) {
            CLog.e(TAG, "There is no avaliable reader");
            return null;
        }
        for (Reader reader : readers) {
            CLog.d(TAG, "avaliable reader name:" + reader.getName());
            if (reader.getName().startsWith(getReaderType().getValue())) {
                return reader;
            }
        }
        return null;
    }

    /**
     * Opens a logical channel to the given applet; on failure of the remembered
     * card type, falls back to the other card type.
     *
     * @param aid AID
     */
    private void openCurrentAvailableChannel(String aid) {
        Reader reader = getCurrentAvailableReader();
        if (reader == null) {
            CLog.i(TAG, "openCurrentAvailableChannel aid-->"
                    + aid + "   selected reader not exist");
            return;
        }

        // A reader without a present secure element, or one whose check throws, ends the attempt
        // here. No session is opened, no listener is called and no fallback runs.
        if (!getSecureElementPresentState(reader)) {
            CLog.i(TAG, "openCurrentAvailableChannel aid-->"
                    + aid + "   selected reader can not use");
            return;
        }

        byte[] apduAid = null;
        // The session is stored before the channel is opened, so a failed openLogicalChannel still
        // leaves an open session in mSession for the next closeChannelAndSession.
        mSession = reader.openSession();
        apduAid = HexUtils.hexStringToBytes(aid);
        CLog.i(TAG, "openCurrentAvailableChannel open channel applet：" + aid);
        boolean isOpenLogicalChannelError = false;
        if (mSession != null) {
            try {
                CLog.i(TAG, "openCurrentAvailableChannel open channel applet："
                        + aid + "   openLogicalChannel");
                mChannel = mSession.openLogicalChannel(apduAid);
            } catch (final AccessControlException accessControlException) {
                CLog.e(TAG, "openCurrentAvailableChannel open channel AccessControlException："
                        + accessControlException.getMessage(), accessControlException);
                mChannel = null;
                // Errors are reported only when the failing AID is not part of lastConnectCommand, so a
                // failure of the remembered card type stays silent while the other type is tried.
                if (!lastConnectCommand.contains(aid)) {
                    OMASDKMemory.getInstance().getListener()
                            .onOMASystemError(1, new OMAResponse(OMAState.OMA_OPEN_CHANNEL_FAIL_ACCESS_CONTROL_EXCEPTION, OMAState.getResultMsg(OMAState.OMA_OPEN_CHANNEL_FAIL_ACCESS_CONTROL_EXCEPTION)));
                }
                isOpenLogicalChannelError = true;
            } catch (final Throwable throwable) {
                CLog.e(TAG, "openCurrentAvailableChannel open channel Exception："
                        + throwable.getMessage(), throwable);
                mChannel = null;
                if (!lastConnectCommand.contains(aid)) {
                    OMASDKMemory.getInstance().getListener()
                            .onOMASystemError(1, new OMAResponse(OMAState.OMA_SIM_NOT_QUANTUM, OMAState.getResultMsg(OMAState.OMA_SIM_NOT_QUANTUM)));
                }
                isOpenLogicalChannelError = true;
            }
        }
        // resultCode -1 marks failure and 0 marks success; it only steers the logging and the
        // branch below.
        int resultCode = -1;
        String resultDesc = "channel is null";
        if (mChannel == null) {
            CLog.i(TAG, "openCurrentAvailableChannel aid-->"
                    + aid + ", channel is null , 通道是否打开异常："
                    + isOpenLogicalChannelError);
            // A null channel without a thrown exception gets its own restart-needed error, again
            // reported only for the card type that is not remembered.
            if (!isOpenLogicalChannelError) {
                if (!lastConnectCommand.contains(aid)) {
                    OMASDKMemory.getInstance().getListener()
                            .onOMASystemError(1, new OMAResponse(OMAState.OMA_SIM_NEED_RESTART, OMAState.getResultMsg(OMAState.OMA_SIM_NEED_RESTART)));
                }
            }
        } else {
            resultCode = 0;
            resultDesc = "open channel success";
        }
        CLog.i(TAG, "Response APDU resultCode："
                + resultCode + "，resultDesc："
                + resultDesc);
        String response = null;
        // On success the card type is saved to preferences and lastConnectCommand is updated, so the next
        // reconnect goes straight to the card type that worked.
        if (resultCode == 0) {
            // getSelectResponse gives the applet's answer to the select, logged here in hex; the
            // string is not returned to any caller.
            response = HexUtils.bytesToHexString(mChannel.getSelectResponse());
            CLog.i(TAG, "Response APDU response："
                    + response);
            SharedPreferencesTools sp = new SharedPreferencesTools();
            // contains is used because aid is the AID part cut out of a full select command, so
            // this check matches the command the AID came from.
            if ("00A4040010A0000006280000050000000002260001".contains(aid)) {// 天喻卡连接成功
                CLog.i(TAG, "天喻卡连接成功，下次直接连接天喻卡");
                sp.saveLastSimType(mContext, 0);
                lastConnectCommand = "00A4040010A0000006280000050000000002260001";
            } else if ("00A4040006746D7373696D".contains(aid)) {// 紫光卡连接成功
                CLog.i(TAG, "紫光卡连接成功，下次直接连接紫光卡");
                sp.saveLastSimType(mContext, 1);
                lastConnectCommand = "00A4040006746D7373696D";
            }
        } else {// 连接失败
            // Fallback runs only when the failed AID belongs to the remembered command. The
            // fallback call leaves lastConnectCommand unchanged, so if it also fails it does not match and
            // recursion stops after one switch.
            if (lastConnectCommand.contains(aid)) {
                if ("00A4040010A0000006280000050000000002260001".contains(aid)) {// 天喻卡连接失败，执行紫光卡
                    CLog.w(TAG, "天喻卡连接失败，执行紫光卡");
                    linkDevice("00A4040006746D7373696D");
                } else if ("00A4040006746D7373696D".contains(aid)) {//紫光卡连接失败，执行天喻卡
                    CLog.w(TAG, "紫光卡连接失败，执行天喻卡");
                    linkDevice("00A4040010A0000006280000050000000002260001");
                }
            }
        }
    }

    private void linkDevice(String command) {
        CLog.i(TAG, "linkDevice() mReuqestCommand-->" + command);
        // The Lc byte sits at hex offset 8. For 00A4040006746D7373696D the two characters there
        // are 06, meaning 6 bytes or 12 hex characters, so the AID is characters 10 to 21,
        // 746D7373696D. For the type 0 command, Lc is 10, meaning 16 bytes or 32 characters, which
        // is the rest of the string.
        int aidLenIdx = 8, aidLen = 2;
        // Commands that do not start with 00A404 are ignored and leave the channel untouched.
        if (command.startsWith("00A404")) {
            // Any existing channel and session are closed first, so the new select always starts
            // from a fresh session.
            closeChannelAndSession();
            // Lc byte gives the AID length in bytes
            String p3 = command.substring(aidLenIdx, aidLenIdx + aidLen);
            int aidDynamicLen = Integer.parseInt(p3, 16) * 2;
            String aid = command.substring(aidLenIdx + aidLen, aidLenIdx + aidLen + aidDynamicLen);
            openCurrentAvailableChannel(aid);
        }
    }

    @Override
    public OMAResponse isSupportPhone() {
        // Runs getOMAResponse on a separate thread and waits at most five seconds. On timeout it
        // returns the timeout state while the worker keeps running, and the worker's later result
        // is dropped.
        CountDownLatch latch = new CountDownLatch(1);
        try {
            final OMAResponse response = new OMAResponse(OMAState.OMA_STATUS_DEFAULT, OMAState.getToastMsg(OMAState.OMA_STATUS_DEFAULT));
            // Starts with the default state and lets the worker hand its result back to this
            // thread.
            final AtomicReference<OMAResponse> result = new AtomicReference<>(response);
            new Thread(() -> {
                result.set(getOMAResponse());
                latch.countDown();
            }).start();
            boolean isOK = latch.await(5, TimeUnit.SECONDS);
            if (isOK) {
                CLog.i(TAG, "isSupportPhone() 执行正常完成返回");
                return result.get();
            } else {
                CLog.i(TAG, "isSupportPhone() 执行超时完成返回");
                return new OMAResponse(OMAState.OMA_STATUS_GET_TIMEOUT, OMAState.getToastMsg(OMAState.OMA_STATUS_GET_TIMEOUT));
            }
        } catch (Throwable e) {
            // Any Throwable here, including an interrupt during await, becomes the exception
            // state.
            CLog.e(TAG, "isSupportPhone() 执行异常完成返回", e);
            return new OMAResponse(OMAState.OMA_SES_EXCEPTION, OMAState.getToastMsg(OMAState.OMA_SES_EXCEPTION));
        }
    }

    /**
     * 获取本地 OMAResponse 信息
     * @return
     */
    private OMAResponse getOMAResponse() {
        // Checks for a null service, then a disconnected one, then no readers, then no SIM reader,
        // then no secure element present, and returns the first failing state, or OK when all
        // checks pass.
        CLog.i(TAG, "getOMAResponse()");
        if (mSEService == null) {
            CLog.i(TAG, "getOMAResponse() mSEService==null");
            return new OMAResponse(OMAState.OMA_SES_NULL, OMAState.getToastMsg(OMAState.OMA_SES_NULL));
        } else if (!mSEService.isConnected()) {
            CLog.i(TAG, "getOMAResponse() SEService isConnected false");
            return new OMAResponse(OMAState.OMA_SES_OFF, OMAState.getToastMsg(OMAState.OMA_SES_OFF));
        } else {
            Reader[] readers = mSEService.getReaders();
            if (readers.length < 1) {
                CLog.i(TAG, "getOMAResponse() readers is null");
                return new OMAResponse(OMAState.OMA_EMPTY_READERS, OMAState.getToastMsg(OMAState.OMA_EMPTY_READERS));
            } else {
                Reader simReader = null;
                // The scan stops at the first reader whose name exactly equals either SIM reader
                // value, with the SIM1 value tested before the SIM value for each reader. The
                // matching type is recorded for getCurrentAvailableReader.
                for (Reader reader : readers) {
                    CLog.d(TAG, "getOMAResponse() available reader name:" + reader.getName());
                    if (reader.getName().equals(ReaderType.READER_TYPE_SIM1.getValue())) {
                        setReaderType(ReaderType.READER_TYPE_SIM1);
                        simReader = reader;
                        break;
                    }
                    if (reader.getName().equals(ReaderType.READER_TYPE_SIM.getValue())) {
                        setReaderType(ReaderType.READER_TYPE_SIM);
                        simReader = reader;
                        break;
                    }
                }
                if (simReader == null) {
                    CLog.i(TAG, "getOMAResponse() simReader is null");
                    return new OMAResponse(OMAState.OMA_EMPTY_SIM_READERS, OMAState.getToastMsg(OMAState.OMA_EMPTY_SIM_READERS));
                } else if (!getSecureElementPresentState(simReader)) {
                    CLog.i(TAG, "getOMAResponse() selected "
                            + simReader.getName() + " reader can not use");
                    return new OMAResponse(OMAState.OMA_SIM_READER_NOT, OMAState.getToastMsg(OMAState.OMA_SIM_READER_NOT));
                } else {
                    CLog.i(TAG, "getOMAResponse() OK");
                    return new OMAResponse(OMAState.OMA_OK, OMAState.getToastMsg(OMAState.OMA_OK));
                }
            }
        }
    }

    /**
     * An exception from isSecureElementPresent counts as not present, so callers only ever see
     * true or false.
     */
    private boolean getSecureElementPresentState(Reader reader) {
        boolean result = false;
        try {
            result = reader.isSecureElementPresent();
        } catch (final Exception e) {
            CLog.e(TAG, "getSecureElementPresentState aid-->readerName= "
                    + reader.getName(), e);
        }
        return result;
    }

    /**
     * Double-checked locking: the first unsynchronized check skips the lock once the instance
     * exists, and the second check inside the lock stops two threads from creating two instances.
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
     * Private so that instances come only from getInstance.
     */
    private OMApiBySIMAlliance() {
        super();
    }
}
