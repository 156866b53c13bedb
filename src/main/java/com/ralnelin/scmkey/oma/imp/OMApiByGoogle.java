/*
 * Sends APDU commands to a SIM secure element through the Android OMAPI SEService, using one
 * lazily created shared instance. bindService creates the service, and onConnected passes
 * readiness on to an optional internal listener and to the SDK listener. isSupportPhone runs
 * getOMAResponse to check the service and pick a SIM reader, recording its reader type. sendApdu
 * waits up to 3 seconds for the service; executeApduCmd then reopens the channel if needed, taking
 * the AID from a SELECT command and trying the last card type that worked before the other one.
 * The session, the channel and the preferred SELECT command are instance state shared by all of
 * these paths.
 */
package com.ralnelin.scmkey.oma.imp;

import android.content.Context;
import android.se.omapi.Channel;
import android.se.omapi.Reader;
import android.se.omapi.SEService;
import android.se.omapi.Session;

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
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Implements OMApi and is also the connection listener that bindService hands to SEService, so its
 * onConnected runs when the service binds.
 */
public final class OMApiByGoogle extends OMApi implements SEService.OnConnectedListener {

    private final String TAG = "OMApiByGoogle";
    /**
     * Declared volatile so the unlocked first check in getInstance never sees a half-built
     * instance.
     */
    private static volatile OMApiByGoogle sInstance;
    private SEService mSEService;
    private Channel mChannel;
    private Session mSession;
    private SEService.OnConnectedListener onSEServiceConnectedListener;
    /**
     * SELECT command for the card type currently preferred. executeApduCmd uses it to reconnect,
     * and openCurrentAvailableChannel checks whether it contains the AID to tell a first attempt
     * from a fallback attempt.
     */
    private String mRequestCommand;

    /**
     * Application context saved by bindService. The preference reads and writes need it, so
     * bindService has to run before any APDU is sent.
     */
    private Context mContext;

    private OMApiByGoogle() {
        CLog.i(TAG, "new OMApiByGoogle()");
    }

    /**
     * 发送apdu指令；通道或会话不可用时先按上次成功的卡类型重新连接
     */
    private synchronized APDUResponse executeApduCmd(String command) {
        CLog.i(TAG, "Command APDU:" + command);
        // Reconnects when either object is missing, or when the session or channel was closed
        // underneath, for example by closeChannelAndSession after an earlier send.
        if (mChannel == null || mSession == null || mSession.isClosed() || !mChannel.isOpen()) {
            CLog.i(TAG, "Command APDU:" + command + "  linkDevice()");
            // Stored card type: 0 and 1 each select one of the two known SELECT commands. Any
            // other value keeps the previous mRequestCommand.
            int lastSimType = new SharedPreferencesTools().getLastSimType(mContext);
            if (lastSimType == 0) {
                // 天喻卡
                mRequestCommand = "00A4040010A0000006280000050000000002260001";
            } else if (lastSimType == 1) {
                // 紫光卡
                mRequestCommand = "00A4040006746D7373696D";
            }
            // May fall back to the other card type inside openCurrentAvailableChannel. mChannel
            // stays null if both attempts fail.
            linkDevice(mRequestCommand);
        }

        byte[] commandApdu = HexUtils.hexStringToBytes(command);
        byte[] responseApdu;

        // A null channel here means reconnection failed, so the command is never transmitted.
        if (mChannel != null) {
            CLog.i(TAG, "Response APDU：mChannel != null");
            try {
                responseApdu = mChannel.transmit(commandApdu);
                final String response = HexUtils.bytesToHexString(responseApdu);
                CLog.i(TAG, "SKF-Response APDU：" + response);
                return new APDUResponse(OMA_STATUS_SUCCESS, "transmit apdu success", response);
            } catch (Exception e) {
                CLog.e(TAG, "Response APDU：mChannel != null Exception-->" + e.getMessage(), e);
                // Transmit failures come back as a failure response and are not thrown, so the
                // caller's retry branch does not see them.
                return new APDUResponse(OMA_STATUS_FAIL, "Channel transmit error");
            }
        } else {
            CLog.i(TAG, "Response APDU：Channel is not open");
            return new APDUResponse(OMA_STATUS_FAIL, "Channel is not open");
        }
    }


    /**
     * Returns the first reader whose name starts with the current reader type value (set by
     * getOMAResponse when isSupportPhone has run), or null when no reader matches.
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
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check stops two threads from each creating one.
     */
    public static OMApiByGoogle getInstance() {
        if (sInstance == null) {
            synchronized (OMApiByGoogle.class) {
                if (sInstance == null) {
                    sInstance = new OMApiByGoogle();
                }
            }
        }

        return sInstance;
    }


    /**
     * Treats an exception from the reader the same as an absent secure element and returns false.
     */
    private boolean getSecureElementPresentState(Reader reader) {
        boolean isSecureElementPresent = false;

        try {
            isSecureElementPresent = reader.isSecureElementPresent();
        } catch (Exception e) {
            CLog.e(TAG, "getSecureElementPresentState aid-->readerName= " + reader.getName(), e);
        }

        return isSecureElementPresent;
    }

    /**
     * Opens a session on the matching reader and a logical channel for the given hex AID, storing
     * both in the shared fields. On success it saves the card type; on failure it may try the
     * other card type once. It returns quietly, with no listener call, when there is no reader or
     * no secure element.
     */
    private void openCurrentAvailableChannel(String aid) {
        CLog.i(TAG, "openCurrentAvailableChannel aid-->" + aid);
        Reader selectedReader = getCurrentAvailableReader();

        if (selectedReader == null) {
            CLog.i(TAG, "openCurrentAvailableChannel aid-->" + aid + "   selected reader not exist");
            return;
        }
        if (!getSecureElementPresentState(selectedReader)) {
            CLog.i(TAG, "openCurrentAvailableChannel aid-->" + aid + "   selected reader can not use");
            return;
        }

        int resultCode;
        String resultDesc;
        boolean openException = false;

        try {
            mSession = selectedReader.openSession();
            // 打开aid的逻辑通道
            byte[] aidArray = HexUtils.hexStringToBytes(aid);
            CLog.i(TAG, "openCurrentAvailableChannel open channel applet：" + aid);
            if (mSession != null) {
                try {
                    CLog.i(TAG, "openCurrentAvailableChannel open channel applet：" + aid + "   openLogicalChannel");
                    mChannel = mSession.openLogicalChannel(aidArray);
                } catch (AccessControlException e) {
                    CLog.e(TAG, "openCurrentAvailableChannel open channel AccessControlException：" + e.getMessage(), e);
                    openException = true;
                    mChannel = null;
                    // The SDK listener hears about the failure only when the AID is not part of
                    // mRequestCommand, that is, on the fallback attempt. Errors on the preferred
                    // card type stay silent so the other type can be tried first.
                    if (!mRequestCommand.contains(aid)) {
                        OMASDKMemory.getInstance().getListener().onOMASystemError(1,
                            new OMAResponse(OMAState.OMA_OPEN_CHANNEL_FAIL_ACCESS_CONTROL_EXCEPTION, OMAState.getResultMsg(OMAState.OMA_OPEN_CHANNEL_FAIL_ACCESS_CONTROL_EXCEPTION)));
                    }
                } catch (Throwable e) {
                    CLog.e(TAG, "openCurrentAvailableChannel open channel Exception：" + e.getMessage(), e);
                    openException = true;
                    mChannel = null;
                    if (!mRequestCommand.contains(aid)) {
                        OMASDKMemory.getInstance().getListener().onOMASystemError(1,
                            new OMAResponse(OMAState.OMA_SIM_NOT_QUANTUM, OMAState.getResultMsg(OMAState.OMA_SIM_NOT_QUANTUM)));
                    }
                }
            }

            // A null channel without an exception, such as when openSession returned null, is
            // reported as needing a restart, but only on the fallback attempt.
            if (mChannel == null) {
                CLog.i(TAG, "openCurrentAvailableChannel aid-->" + aid + ", channel is null , 通道是否打开异常：" + openException);
                if (!openException && !mRequestCommand.contains(aid)) {
                    OMASDKMemory.getInstance().getListener().onOMASystemError(1,
                        new OMAResponse(OMAState.OMA_SIM_NEED_RESTART, OMAState.getResultMsg(OMAState.OMA_SIM_NEED_RESTART)));
                }
                resultCode = -1;
                resultDesc = "channel is null";
            } else {
                resultCode = 0;
                resultDesc = "open channel success";
            }

        } catch (Throwable ex) {
            // Rethrows anything from openSession or AID conversion unchanged; the caller sees it
            // without a checked-exception declaration.
            throw sneakyThrow(ex);
        }

        CLog.i(TAG, "Response APDU resultCode：" + resultCode + "，resultDesc：" + resultDesc);
        String response = null;
        if (resultCode == 0) {
            // Keeps the applet's response to the SELECT issued when the channel was opened, for
            // logging.
            response = HexUtils.bytesToHexString(mChannel.getSelectResponse());
            CLog.i(TAG, "Response APDU response：" + response);

            SharedPreferencesTools sharedPreferencesTools = new SharedPreferencesTools();
            // Works out the card type by checking which known SELECT command contains the AID,
            // then saves it so the next reconnect in executeApduCmd starts with this type.
            if ("00A4040010A0000006280000050000000002260001".contains(aid)) {
                CLog.i(TAG, "天喻卡连接成功，下次直接连接天喻卡");
                sharedPreferencesTools.saveLastSimType(mContext, 0);
                mRequestCommand = "00A4040010A0000006280000050000000002260001";
            } else if ("00A4040006746D7373696D".contains(aid)) {
                CLog.i(TAG, "紫光卡连接成功，下次直接连接紫光卡");
                sharedPreferencesTools.saveLastSimType(mContext, 1);
                mRequestCommand = "00A4040006746D7373696D";
            }
        } else {
            // 当前卡连接失败时，尝试另一种卡
            if (mRequestCommand.contains(aid)) {
                // At most one fallback happens. If the preferred type A fails, linkDevice(B) runs;
                // if B also fails, mRequestCommand still holds A's command, which does not contain
                // B's AID, so there is no further fallback.
                if ("00A4040010A0000006280000050000000002260001".contains(aid)) {
                    CLog.w(TAG, "天喻卡连接失败，执行紫光卡");
                    linkDevice("00A4040006746D7373696D");
                } else if ("00A4040006746D7373696D".contains(aid)) {
                    CLog.w(TAG, "紫光卡连接失败，执行天喻卡");
                    linkDevice("00A4040010A0000006280000050000000002260001");
                }
            }
        }
    }

    // 从 SELECT 指令中截取 aid 并打开对应通道
    private void linkDevice(String command) {
        CLog.i(TAG, "linkDevice() mReuqestCommand-->" + command);
        // Commands that are not SELECT by AID are ignored, and the current channel stays open.
        if (command.startsWith("00A404")) {
            closeChannelAndSession();
            // Characters 8–9 hold the Lc byte in hex, giving the AID length in bytes. For example,
            // "10" gives 16 bytes, so the AID is characters 10 to 41 (32 hex chars).
            final String aid = command.substring(10, Integer.parseInt(command.substring(8, 10), 16) * 2 + 10);
            openCurrentAvailableChannel(aid);
        }
    }

    /**
     * Installed by sendApdu while it waits for a reconnect. It stays installed, so later
     * connections call it again.
     */
    private void setSEServiceOnConnectedListener(SEService.OnConnectedListener onConnectedListener) {
        this.onSEServiceConnectedListener = onConnectedListener;
    }

    @Override
    public void bindService(Context context) {
        mContext = context.getApplicationContext();
        CLog.i(TAG, "bindService()");
        try {
            // Uses a single-thread executor, so onConnected runs on that thread and not on the
            // caller's.
            mSEService = new SEService(context.getApplicationContext(), Executors.newSingleThreadExecutor(), this);
        } catch (Exception e) {
            CLog.e(TAG, "bindService() catch Exception -->" + e.getMessage(), e);
            if (mSEService != null) {
                CLog.i(TAG, "bindService() catch Exception shutdown()");
                mSEService.shutdown();
            }
            // The SDK listener may be absent, so it is checked before the failure is reported.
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
     * Synchronized with executeApduCmd, so a channel is not closed halfway through a transmit. The
     * channel is closed before its session, and each close has its own try, so a failing channel
     * close still lets the session close. A field is cleared only when its object was open and
     * closed without error.
     */
    public synchronized void closeChannelAndSession() {
        CLog.i(TAG, "closeChannelAndSession()");
        try {
            if (mChannel != null && mChannel.isOpen()) {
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

    @Override
    public void closeService(boolean isNeedCloseChannel) {
        try {
            // The channel and session are optional to close, while the service itself is always
            // shut down when present.
            if (isNeedCloseChannel) closeChannel();
            // The service is shut down and dropped even while still connecting, so its binding is
            // released.
            if (mSEService != null) {
                mSEService.shutdown();
                mSEService = null;
                CLog.i(TAG, "SEService shutdown success");
            }
        } catch (Throwable e) {
            CLog.e(TAG, "SEService shutdown error:" + e.getMessage(), e);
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

    /**
     * Called when service is connected
     */
    @Override
    public void onConnected() {
        CLog.i(TAG, "service is connected");
        // Calls the latch release registered by sendApdu, if any, before telling the SDK listener.
        if (onSEServiceConnectedListener != null) {
            onSEServiceConnectedListener.onConnected();
        }
        if (OMASDKMemory.getInstance().getListener() != null) {
            CLog.i(TAG, "service is connected  OMASDKMemory.getInstance().getListener() != null");
            OMASDKMemory.getInstance().getListener().onSEServiceConnected();
        }
    }


    @Override
    public OMAResponse isSupportPhone() {
        // A one-element array lets the worker lambda write a result that this thread reads after
        // the latch is released.
        final OMAResponse[] response = new OMAResponse[1];
        final CountDownLatch latch = new CountDownLatch(1);
        try {
            // This default is replaced by the worker before the latch is released; on timeout a
            // separate timeout response is returned and the worker thread keeps running.
            response[0] = new OMAResponse(OMAState.OMA_STATUS_DEFAULT, OMAState.getToastMsg(OMAState.OMA_STATUS_DEFAULT));
            //可以使用新的线程去检查
            new Thread(() -> {
                response[0] = getOMAResponse();
                latch.countDown();
            }).start();

            try {
                if (latch.await(5L, TimeUnit.SECONDS)) {
                    CLog.i(TAG, "isSupportPhone() 执行正常完成返回");
                    // 在超时时间内完成，返回结果
                    return response[0];
                } else {
                    CLog.i(TAG, "isSupportPhone() 执行超时完成返回");
                    // 超时未完成，返回超时结果
                    return new OMAResponse(OMAState.OMA_STATUS_GET_TIMEOUT, OMAState.getToastMsg(OMAState.OMA_STATUS_GET_TIMEOUT));
                }
            } catch (Throwable e) {
                CLog.e(TAG, "isSupportPhone() 执行异常完成返回", e);
                // 处理异常情况，返回异常结果
                return new OMAResponse(OMAState.OMA_SES_EXCEPTION, OMAState.getToastMsg(OMAState.OMA_SES_EXCEPTION));
            }
        } catch (Throwable throwable) {
            CLog.e(TAG, "isSupportPhone() 执行异常完成返回", throwable);
            return new OMAResponse(OMAState.OMA_SES_EXCEPTION, OMAState.getToastMsg(OMAState.OMA_SES_EXCEPTION));
        }
    }

    @Override
    public APDUResponse sendApdu(final String command, boolean needChannelClosed, boolean needRetry) {
        // Released when the service is connected, or on a later reconnect through onConnected. If
        // the service is null, it is never released and the full 3 seconds pass.
        final CountDownLatch latch = new CountDownLatch(1);
        // 在新线程中检查 SEService 连接状态
        new Thread(() -> {
            CLog.i(TAG, "sendApdu()  command-->" + command + "  isNeedClose-->" + needChannelClosed + "  isRetry-->" + needRetry);
            if (mSEService == null) {
                CLog.i(TAG, "sendApdu() mSEService==null");
                if (OMASDKMemory.getInstance().getListener() != null) {
                    OMASDKMemory.getInstance().getListener().onOMASystemError(0,
                        new OMAResponse(OMAState.OMA_SES_NULL, OMAState.getResultMsg(OMAState.OMA_SES_NULL)));
                }
            } else if (!mSEService.isConnected()) {
                CLog.i(TAG, "sendApdu() SEService isConnected false");
                // Waits for a reconnect; sendApdu's countdown runs only if onConnected fires
                // within the wait.
                setSEServiceOnConnectedListener(() -> {
                    CLog.i(TAG, "sendApdu() SEService 已重新连接成功");
                    latch.countDown();
                });
                if (OMASDKMemory.getInstance().getListener() != null) {
                    OMASDKMemory.getInstance().getListener().onOMASystemError(0,
                        new OMAResponse(OMAState.OMA_SES_OFF, OMAState.getResultMsg(OMAState.OMA_SES_OFF)));
                }
            } else {
                latch.countDown();
            }
        }).start();
        try {
            // The wait is capped at 3 seconds. Sending proceeds whether or not the latch was
            // released, as long as a service exists.
            latch.await(3L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            CLog.e(TAG, "sendApdu() 等待 SEService 3S 内重新连接异常", e);
        }
        // Read after the wait, so a service shut down in the meantime also ends here.
        if (mSEService == null) {
            return linkFail(OMAState.getResultMsg(OMAState.OMA_SES_NULL));
        }

        CLog.i(TAG, "sendApdu() SEService 是否已连接：" + mSEService.isConnected());

        //发送apdu指令
        try {
            // Errors that escape here come from steps before transmit, such as a throwable
            // rethrown while opening the session.
            APDUResponse result = executeApduCmd(command);
            if (needChannelClosed) {
                closeChannel();
            }
            return result;
        } catch (Exception e) {
            CLog.e(TAG, "sendApdu()  command-->" + command + "  isNeedClose-->" + needChannelClosed + "  isRetry-->" + needRetry + ", Exception -->" + e.getMessage(), e);
            if (needRetry) {
                CLog.i(TAG, "sendApdu() 执行异常，重新尝试执行 =======>");
                // Passes false for needRetry, so a command is retried at most once.
                return sendApdu(command, needChannelClosed, false);
            } else {
                CLog.i(TAG, "sendApdu() 执行异常，返回异常结果！");
                String errorPrefixText = "error:";
                // The prefix marks whether the exception was an InterruptedException.
                if (e instanceof InterruptedException) {
                    errorPrefixText = "thread error:";
                }
                return linkFail(errorPrefixText + e.getMessage());
            }
        }
    }

    /**
     * Checks the service, then looks for a SIM reader and records its type for
     * getCurrentAvailableReader. A null result after all checks means every check passed, giving
     * OMA_OK.
     */
    private OMAResponse getOMAResponse() {
        CLog.i(TAG, "getOMAResponse()");
        OMAResponse omaServiceResult = null;
        if (mSEService == null) {
            CLog.i(TAG, "getOMAResponse() mSEService==null");
            omaServiceResult = new OMAResponse(OMAState.OMA_SES_NULL, OMAState.getToastMsg(OMAState.OMA_SES_NULL));
        } else if (!mSEService.isConnected()) {
            CLog.i(TAG, "getOMAResponse() SEService isConnected false");
            omaServiceResult = new OMAResponse(OMAState.OMA_SES_OFF, OMAState.getToastMsg(OMAState.OMA_SES_OFF));
        } else {
            Reader[] readers = mSEService.getReaders();
            if (readers.length < 1) {
                CLog.i(TAG, "getOMAResponse() readers is null");
                omaServiceResult = new OMAResponse(OMAState.OMA_EMPTY_READERS, OMAState.getToastMsg(OMAState.OMA_EMPTY_READERS));
            } else {
                Reader simReader = null;
                for (Reader reader : readers) {
                    CLog.d(TAG, "getOMAResponse() available reader name:" + reader.getName());
                    // Matches names exactly and stops at the first reader with either SIM name, so
                    // the order of the readers decides which type is chosen.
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
                    omaServiceResult = new OMAResponse(OMAState.OMA_EMPTY_SIM_READERS, OMAState.getToastMsg(OMAState.OMA_EMPTY_SIM_READERS));
                } else if (!getSecureElementPresentState(simReader)) {
                    CLog.i(TAG, "getOMAResponse() selected " + simReader.getName() + " reader can not use");
                    omaServiceResult = new OMAResponse(OMAState.OMA_SIM_READER_NOT, OMAState.getToastMsg(OMAState.OMA_SIM_READER_NOT));
                }
            }
        }
        if (omaServiceResult == null) {
            CLog.i(TAG, "getOMAResponse() OK");
            omaServiceResult = new OMAResponse(OMAState.OMA_OK, OMAState.getToastMsg(OMAState.OMA_OK));
        }
        return omaServiceResult;
    }

    // 不声明受检异常，原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as an unchecked type, so the compiler accepts the throw.
        // The RuntimeException return type only lets callers write "throw sneakyThrow(ex)" so the
        // compiler knows control ends there.
        throw (T) thrown;
    }

}
