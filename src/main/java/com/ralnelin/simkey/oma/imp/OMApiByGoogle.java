/*
 * Sends hex APDU commands to a SIM secure element through the Android OMAPI SEService and reports
 * service and channel failures to the listener held by OMASDKMemory. bindService creates the
 * service with this object as its connection callback. onConnected releases any sendApdu call that
 * is waiting and then notifies the SDK listener. sendApdu waits up to 3 seconds for a connection,
 * then executeApduCmd reuses or reopens a session and logical channel before it transmits. The
 * channel is opened by parsing the AID out of a stored connect command, and a fallback to the
 * other command is tried if that fails. mSession and mChannel are shared between calls and guarded
 * by the synchronized executeApduCmd and closeChannelAndSession, while the SIM type that connected
 * last is kept in SharedPreferences for the next link.
 */
package com.ralnelin.simkey.oma.imp;

import android.content.Context;
import android.se.omapi.Channel;
import android.se.omapi.Reader;
import android.se.omapi.SEService;
import android.se.omapi.Session;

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
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class OMApiByGoogle extends OMApi implements SEService.OnConnectedListener{

    private final String TAG = "OMApiByGoogle";

    /**
     * volatile is needed for the double-checked locking in getInstance, so that another thread
     * never sees a half-constructed instance.
     */
    private static volatile OMApiByGoogle sInstance;

    /**
     * Null until bindService succeeds and null again after closeService; each public entry point
     * checks it before use.
     */
    private SEService mSEService;
    /**
     * Replaced by each sendApdu call that finds the service disconnected and never cleared;
     * onConnected invokes whichever listener was set last.
     */
    private SEService.OnConnectedListener onSEServiceConnectedListener;
    /**
     * mSession and mChannel are kept open across APDUs and reused until closed or found closed;
     * executeApduCmd relinks when either is null or no longer open.
     */
    private Session mSession;
    private Channel mChannel;
    /**
     * Application context, used to read and save the last connected SIM type in SharedPreferences.
     */
    private Context mContext;

    /**
     * Lazy singleton; the second null check inside the lock stops two racing threads from each
     * creating an instance.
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

    private OMApiByGoogle() {
        CLog.i(TAG, "new OMApiByGoogle()");
    }

    private void setSEServiceOnConnectedListener(SEService.OnConnectedListener onConnectedListener) {
        this.onSEServiceConnectedListener = onConnectedListener;
    }

    @Override
    public void bindService(Context context) {
        // The application context is stored, so the singleton does not hold on to the caller's
        // context.
        this.mContext = context.getApplicationContext();
        CLog.i(TAG, "bindService()");
        try {
            // Binding is asynchronous; onConnected later runs on the single-thread executor
            // created here, not on the caller's thread.
            mSEService = new SEService(context.getApplicationContext(), Executors.newSingleThreadExecutor(), this);
        } catch (Exception e) {
            CLog.e(TAG, "bindService() catch Exception -->" + e.getMessage(), e);
            // A throwing constructor assigns nothing, so this can only shut down a service left by
            // an earlier bindService call.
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
        // Checks run in order: a missing service is reported before a disconnected one, and OK is
        // returned only when both pass.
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

    @Override
    public APDUResponse sendApdu(String command, final boolean isNeedClose, boolean isRetry) {
        CountDownLatch latch = new CountDownLatch(1);
        new Thread(() -> {
            CLog.i(TAG, "sendApdu()  command-->" + command + "  isNeedClose-->" + isNeedClose + "  isRetry-->" + isRetry);
            if (mSEService == null) {
                CLog.i(TAG, "sendApdu() mSEService==null");
                if (OMASDKMemory.getInstance().getListener() != null) {
                    OMASDKMemory.getInstance().getListener().onOMASystemError(0, new OMAResponse(OMAState.OMA_SES_NULL, OMAState.getResultMsg(OMAState.OMA_SES_NULL)));
                }
                return;
            }
            if (!mSEService.isConnected()) {
                CLog.i(TAG, "sendApdu() SEService isConnected false");
                setSEServiceOnConnectedListener(() -> {
                    CLog.i(TAG, "sendApdu() SEService 已重新连接成功");
                    latch.countDown();
                });
                if (OMASDKMemory.getInstance().getListener() != null) {
                    OMASDKMemory.getInstance().getListener().onOMASystemError(0, new OMAResponse(OMAState.OMA_SES_OFF, OMAState.getResultMsg(OMAState.OMA_SES_OFF)));
                }
            } else {
                latch.countDown();
            }
        }).start();
        try {
            // Waits at most 3 seconds. The code continues to executeApduCmd whether or not the
            // service connected in that time, as long as a service exists.
            latch.await(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            CLog.e(TAG, "sendApdu() 等待 SEService 3S 内重新连接异常", e);
        }
        // The service can be null here either from the start or because closeService ran during
        // the wait.
        if (mSEService == null) {
            return linkFail(OMAState.getResultMsg(OMAState.OMA_SES_NULL));
        }
        CLog.i(TAG, "sendApdu() SEService 是否已连接：" + mSEService.isConnected());
        // Transmit errors are turned into a fail response inside executeApduCmd, so this catch
        // mainly sees link failures rethrown by sneakyThrow or malformed command strings.
        try {
            APDUResponse result = executeApduCmd(command);
            if (isNeedClose) {
                closeChannel();
            }
            return result;
        } catch (Exception e) {
            CLog.e(TAG, "sendApdu()  command-->" + command + "  isNeedClose-->" + isNeedClose + "  isRetry-->" + isRetry + ", Exception -->" + e.getMessage(), e);
            // Retries once: the recursive call passes isRetry false, so a second failure returns
            // linkFail and the call depth is at most two.
            if (isRetry) {
                CLog.i(TAG, "sendApdu() 执行异常，重新尝试执行 =======>");
                return sendApdu(command, isNeedClose, false);
            } else {
                CLog.i(TAG, "sendApdu() 执行异常，返回异常结果！");
                // sneakyThrow can rethrow checked throwables, which is why an InterruptedException
                // can reach this catch and get its own prefix.
                String errorPrefix = e instanceof InterruptedException ? "thread error:" : "error:";
                return linkFail(errorPrefix + e.getMessage());
            }
        }
    }

    /**
     * Synchronized with closeChannelAndSession, so a close cannot run between the open check and
     * the transmit on the same channel.
     */
    private synchronized APDUResponse executeApduCmd(String command) {
        CLog.i(TAG, "Command APDU:" + command);
        // Relinking uses lastConnectCommand, not the command argument; the argument is always
        // transmitted afterwards on whatever channel the link opened.
        if (mChannel == null || mSession == null || mSession.isClosed() || !mChannel.isOpen()) {
            CLog.i(TAG, "Command APDU:" + command + "  linkDevice()");
            SharedPreferencesTools tools = new SharedPreferencesTools();
            int simType = tools.getLastSimType(mContext);
            // A stored type of 0 or 1 picks the command to try first. Any other value keeps the
            // current lastConnectCommand.
            if (simType == 0) {
                lastConnectCommand = DEFAULT_CONNECT_TY;
            } else if (simType == 1){
                lastConnectCommand = DEFAULT_CONNECT_ZG;
            }
            linkDevice(lastConnectCommand);
        }

        byte[] commandBytes = HexUtils.hexStringToBytes(command);

        // transmit apdu
        String resCommand;
        // mChannel stays null when linking failed, for example when no matching reader exists or
        // the secure element is absent.
        if (mChannel != null) {
            CLog.i(TAG, "Response APDU：mChannel != null");
            try {
                // The returned bytes are the card's full response, status word included, and they
                // are passed back unchanged as hex.
                byte[] result = mChannel.transmit(commandBytes);
                resCommand = HexUtils.bytesToHexString(result);
                CLog.i(TAG, "SKF-Response APDU：" + resCommand);
                return new APDUResponse(OMA_STATUS_SUCCESS, "transmit apdu success", resCommand);
            } catch (Exception e) {
                CLog.e(TAG, "Response APDU：mChannel != null Exception-->" + e.getMessage(), e);
                // Returned rather than thrown, so a failed transmit never triggers sendApdu's
                // retry.
                return new APDUResponse(OMA_STATUS_FAIL, "Channel transmit error");
            }
        } else {
            CLog.i(TAG, "Response APDU：Channel is not open");
            return new APDUResponse(OMA_STATUS_FAIL, "Channel is not open");
        }
    }

    @Override
    public void onConnected() {
        CLog.i(TAG, "service is connected");
        if (this.onSEServiceConnectedListener != null) {
            this.onSEServiceConnectedListener.onConnected();
        }
        if (OMASDKMemory.getInstance().getListener() != null) {
            CLog.i(TAG, "service is connected  OMASDKMemory.getInstance().getListener() != null");
            OMASDKMemory.getInstance().getListener().onSEServiceConnected();
        }
    }

    @Override
    public OMAResponse isSupportPhone() {
        // The probe runs on its own thread and is waited on for at most 5 seconds. On timeout the
        // probe keeps running and its result is discarded. The catch also covers an interrupted
        // await.
        CountDownLatch latch = new CountDownLatch(1);
        try {
            OMAResponse initResponse = new OMAResponse(OMAState.OMA_STATUS_DEFAULT, OMAState.getToastMsg(OMAState.OMA_STATUS_DEFAULT));
            // The preset default value is replaced only by the probe thread; it is read only after
            // the latch has been released.
            AtomicReference<OMAResponse> reference = new AtomicReference<>(initResponse);
            new Thread(() -> {
                reference.set(getOMAResponse());
                latch.countDown();
            }).start();
            if (latch.await(5, TimeUnit.SECONDS)) {
                CLog.i(TAG, "isSupportPhone() 执行正常完成返回");
                return reference.get();
            } else {
                CLog.i(TAG, "isSupportPhone() 执行超时完成返回");
                return new OMAResponse(OMAState.OMA_STATUS_GET_TIMEOUT, OMAState.getToastMsg(OMAState.OMA_STATUS_GET_TIMEOUT));
            }
        } catch (Throwable t) {
            CLog.e(TAG, "isSupportPhone() 执行异常完成返回", t);
            return new OMAResponse(OMAState.OMA_SES_EXCEPTION, OMAState.getToastMsg(OMAState.OMA_SES_EXCEPTION));
        }
    }

    private OMAResponse getOMAResponse() {
        // Checks in order: service present, connected, any readers, a SIM reader by exact name,
        // and a secure element present in it. The first failing check decides the returned state.
        CLog.i(TAG, "getOMAResponse()");
        if (mSEService == null) {
            CLog.i(TAG, "getOMAResponse() mSEService==null");
            return new OMAResponse(OMAState.OMA_SES_NULL, OMAState.getToastMsg(OMAState.OMA_SES_NULL));
        }
        if (!mSEService.isConnected()) {
            CLog.i(TAG, "getOMAResponse() SEService isConnected false");
            return new OMAResponse(OMAState.OMA_SES_OFF, OMAState.getToastMsg(OMAState.OMA_SES_OFF));
        }
        Reader[] readers = mSEService.getReaders();
        if (readers.length < 1) {
            CLog.i(TAG, "getOMAResponse() readers is null");
            return new OMAResponse(OMAState.OMA_EMPTY_READERS, OMAState.getToastMsg(OMAState.OMA_EMPTY_READERS));
        } else {
            Reader simReader = null;
            // The first reader in array order whose name equals either SIM value wins, and its
            // type is recorded with setReaderType for later matching by getCurrentAvailableReader.
            for (Reader reader : readers) {
                CLog.d(TAG, "getOMAResponse() available reader name:" + reader.getName());
                if (reader.getName().equals(ReaderType.READER_TYPE_SIM1.getValue())) {
                    simReader = reader;
                    setReaderType(ReaderType.READER_TYPE_SIM1);
                    break;
                }
                if (reader.getName().equals(ReaderType.READER_TYPE_SIM.getValue())) {
                    simReader = reader;
                    setReaderType(ReaderType.READER_TYPE_SIM);
                    break;
                }
            }
            if (simReader == null) {
                CLog.i(TAG, "getOMAResponse() simReader is null");
                return new OMAResponse(OMAState.OMA_EMPTY_SIM_READERS, OMAState.getToastMsg(OMAState.OMA_EMPTY_SIM_READERS));
            }
            // A reader whose presence check throws is treated as not present.
            if (!getSecureElementPresentState(simReader)) {
                CLog.i(TAG, "getOMAResponse() selected " + simReader.getName() + " reader can not use");
                return new OMAResponse(OMAState.OMA_SIM_READER_NOT, OMAState.getToastMsg(OMAState.OMA_SIM_READER_NOT));
            }
        }
        CLog.i(TAG, "getOMAResponse() OK");
        return new OMAResponse(OMAState.OMA_OK, OMAState.getToastMsg(OMAState.OMA_OK));
    }

    @Override
    public void closeService(boolean closeChannel) {
        // All errors are logged and swallowed, so callers get no failure signal from closing.
        try {
            // When closeChannel is false, an open channel and session are left as they are while
            // the service is shut down.
            if (closeChannel) closeChannel();
            // Shutdown also releases a service that is still connecting. Clearing the field makes
            // getSEServiceState report 101 afterwards.
            if (mSEService != null) {
                mSEService.shutdown();
                mSEService = null;
                CLog.i(TAG, "SEService shutdown success");
            }
        } catch (Throwable t) {
            CLog.e(TAG, "SEService shutdown error:" + t.getMessage(), t);
        }
    }

    @Override
    public void closeChannel() {
        CLog.i(TAG, "closeChannel()");
        closeChannelAndSession();
    }

    /**
     * Channel and session are closed in separate try blocks, so a failing channel close still lets
     * the session close. A field is cleared only after its close succeeds; an object that fails to
     * close stays in the field, and executeApduCmd's isOpen and isClosed checks then decide
     * whether it is reused.
     */
    public synchronized void closeChannelAndSession() {
        CLog.i(TAG, "closeChannelAndSession()");
        try {
            if (mChannel != null && mChannel.isOpen()) {
                mChannel.close();
                mChannel = null;
                CLog.i(TAG, "closeChannelAndSession() channel close success");
            }
        } catch (Throwable t) {
            CLog.e(TAG, "closeChannelAndSession() channel close error:" + t.getMessage(), t);
        }
        try {
            if (mSession != null && !mSession.isClosed()) {
                mSession.close();
                mSession = null;
                CLog.d(TAG, "closeChannelAndSession() session close success");
            }
        } catch (Throwable t) {
            CLog.e(TAG, "closeChannelAndSession() session close error:" + t.getMessage(), t);
        }
    }

    private boolean getSecureElementPresentState(Reader simReader) {
        // Any exception from the reader counts as no secure element present.
        boolean isPresent = false;
        try {
            isPresent = simReader.isSecureElementPresent();
        } catch (Exception e) {
            CLog.e(TAG, "getSecureElementPresentState aid-->readerName= " + simReader.getName(), e);
        }
        return isPresent;
    }

    private Reader getCurrentAvailableReader() {
        CLog.i(TAG, "select reader name:" + getReaderType().getValue());
        // mSEService is not null-checked here; callers reach this only through executeApduCmd
        // after sendApdu's null check.
        Reader[] readers = mSEService.getReaders();
        if (readers.length < 1) {
            CLog.e(TAG, "There is no avaliable reader");
            return null;
        }
        for (Reader reader : readers) {
            CLog.d(TAG, "avaliable reader name:" + reader.getName());
            // A prefix match, unlike the exact match in getOMAResponse, so any reader whose name
            // starts with the recorded type value is accepted, and the first such reader is used.
            if (reader.getName().startsWith(getReaderType().getValue())) {
                return reader;
            }
        }
        return null;
    }

    private void linkDevice(String command) {
        CLog.i(TAG, "linkDevice() mReuqestCommand-->" + command);
        // Only commands with this header open a link; any other command leaves the session and
        // channel untouched, so executeApduCmd then reports that the channel is not open.
        if (command.startsWith("00A404")) {
            //关闭上一个链接
            closeChannelAndSession();
            //连接新链接
            int len = Integer.parseInt(command.substring(8, 10), 16) * 2;
            String aid = command.substring(10, 10 + len);
            openCurrentAvailableChannel(aid);
        }
    }

    private void openCurrentAvailableChannel(String aid) {
        try {
            CLog.i(TAG, "openCurrentAvailableChannel aid-->" + aid);
            // Returning early leaves mChannel null, because linkDevice already closed the previous
            // link.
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
            byte[] bytes = HexUtils.hexStringToBytes(aid);
            byte[] selectableResBytes = null;
            boolean isOpenChannelException = false;
            CLog.i(TAG, "openCurrentAvailableChannel open channel applet：" + aid);
            // Listener errors are sent only when the AID is not in lastConnectCommand. The first
            // attempt, which uses that command, fails silently and falls back; only a failing
            // fallback reports to the listener.
            if (mSession != null) {
                try {
                    CLog.i(TAG, "openCurrentAvailableChannel open channel applet：" + aid + "   openLogicalChannel");
                    mChannel = mSession.openLogicalChannel(bytes);
                } catch (AccessControlException access) {
                    isOpenChannelException = true;
                    CLog.e(TAG, "openCurrentAvailableChannel open channel AccessControlException：" + access.getMessage(), access);
                    mChannel = null;
                    if (!lastConnectCommand.contains(aid)) {
                        OMASDKMemory.getInstance().getListener().onOMASystemError(1, new OMAResponse(OMAState.OMA_OPEN_CHANNEL_FAIL_ACCESS_CONTROL_EXCEPTION, OMAState.getResultMsg(OMAState.OMA_OPEN_CHANNEL_FAIL_ACCESS_CONTROL_EXCEPTION)));
                    }
                } catch (Throwable e) {
                    isOpenChannelException = true;
                    CLog.e(TAG, "openCurrentAvailableChannel open channel Exception：" + e.getMessage(), e);
                    mChannel = null;
                    if (!lastConnectCommand.contains(aid)) {
                        OMASDKMemory.getInstance().getListener().onOMASystemError(1, new OMAResponse(OMAState.OMA_SIM_NOT_QUANTUM, OMAState.getResultMsg(OMAState.OMA_SIM_NOT_QUANTUM)));
                    }
                }
            }
            int channelResultCode;
            String channelResultDesc;
            // A null channel without an exception, whether from a null session or a null result
            // from openLogicalChannel, is reported with its own state, again only on the fallback
            // attempt.
            if (mChannel == null) {
                CLog.i(TAG, "openCurrentAvailableChannel aid-->" + aid + ", channel is null , 通道是否打开异常：" + isOpenChannelException);
                if (!isOpenChannelException) {
                    if (!lastConnectCommand.contains(aid)) {
                        OMASDKMemory.getInstance().getListener().onOMASystemError(1, new OMAResponse(OMAState.OMA_SIM_NEED_RESTART, OMAState.getResultMsg(OMAState.OMA_SIM_NEED_RESTART)));
                    }
                }
                channelResultCode = -1;
                channelResultDesc = "channel is null";
            } else {
                channelResultCode = 0;
                channelResultDesc = "open channel success";
                // The select response is read only on success and is only logged.
                selectableResBytes = mChannel.getSelectResponse();
            }
            CLog.i(TAG, "Response APDU resultCode：" + channelResultCode + "，resultDesc：" + channelResultDesc);
            if (channelResultCode == 0) {
                String response = HexUtils.bytesToHexString(selectableResBytes);
                CLog.i(TAG, "Response APDU response：" + response);

                // 下次连接使用
                SharedPreferencesTools tools = new SharedPreferencesTools();
                if (DEFAULT_CONNECT_TY.contains(aid)) {
                    CLog.i(TAG, "天喻卡连接成功，下次直接连接天喻卡");
                    tools.saveLastSimType(mContext, 0);
                    lastConnectCommand = DEFAULT_CONNECT_TY;
                } else if (DEFAULT_CONNECT_ZG.contains(aid)) {
                    CLog.i(TAG, "紫光卡连接成功，下次直接连接紫光卡");
                    tools.saveLastSimType(mContext, 1);
                    lastConnectCommand = DEFAULT_CONNECT_ZG;
                }
            } else {
                // Falls back to the other command only when the failed AID belongs to the
                // remembered lastConnectCommand. lastConnectCommand is not updated on failure, so the
                // fallback's own failure triggers no further switch. At most two AIDs are tried
                // per link.
                if (lastConnectCommand.contains(aid)) {
                    if (DEFAULT_CONNECT_TY.contains(aid)) {
                        CLog.w(TAG, "天喻卡连接失败，执行紫光卡");
                        // The recursive linkDevice closes the session opened in this call before
                        // it opens a new one.
                        linkDevice(DEFAULT_CONNECT_ZG);
                    } else if (DEFAULT_CONNECT_ZG.contains(aid)) {
                        CLog.w(TAG, "紫光卡连接失败，执行天喻卡");
                        linkDevice(DEFAULT_CONNECT_TY);
                    }
                }
            }
        } catch (Throwable t) {
            // Rethrows the original throwable unchanged, checked ones included, so sendApdu's
            // catch sees the real cause.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // Because of erasure the cast is unchecked at runtime, so t itself is thrown; the
        // RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) t;
    }

}
