/*
 * Runs numbered SIM key order tasks against the key pivot created for the first Context, as one
 * lazily built shared instance. Most handlers follow one path: read inputs from the task's params
 * Bundle, run one pivot call on the given executor inside a future that yields null when its
 * timeout elapses, block on that future, then turn exceptions into an error state and null into a
 * timeout state. Handlers 11, 12 and 13 then pack the result into a QSSResponse stamped with the
 * order's creation time and id and hand it to their QSSCallback method. The phone-binding and
 * log-upload handlers instead change shared state: GlobalMemory login data and a per-QMS-name
 * in-progress flag, or the static Logan upload URL.
 */
package com.telbedor.simkey.pivot.api.imp.task;

import android.content.Context;
import android.os.Bundle;

import com.telbedor.simkey.app_logan.LogAgent;
import com.telbedor.simkey.app_logan.Logan;
import com.telbedor.simkey.base.app_tools.SM3Util;
import com.telbedor.simkey.base.app_tools.thread_pool.ThreadPoolUtil;
import com.telbedor.simkey.pivot.api.QSSKeyPivot;
import com.telbedor.simkey.pivot.api.task.QSSKeyTask;
import com.telbedor.simkey.pivot.data.SIMAppEntity;
import com.telbedor.simkey.pivot.data.SIMOrderEntity;
import com.telbedor.simkey.pivot.ui.data.net.LoginData;
import com.telbedor.simkey.sdk.api.function.QSSKey;
import com.telbedor.simkey.sdk.base.QSSResponse;
import com.telbedor.simkey.sdk.callback.QSSCallback;
import com.telbedor.simkey.sdk.common.asyn.CompletableFutureTimeout;
import com.telbedor.simkey.sdk.common.log.SpeedyLog;
import com.telbedor.simkey.sdk.config.GlobalMemory;
import com.telbedor.simkey.sdk.config.QssState;
import com.telbedor.simkey.sdk.core.domain.LooperManager;
import com.telbedor.simkey.sdk.core.domain.SimManager;
import com.telbedor.simkey.sdk.data.SIMFeedbackEntity;
import com.telbedor.simkey.sdk.data.SIMOrderTask;
import com.telbedor.simkey.sdk.data.bean.DevOnlyKeyBean;
import com.telbedor.simkey.sdk.data.bean.LoganUploadBean;
import com.telbedor.simkey.sdk.data.bean.SessionKeyByte;
import com.telbedor.simkey.sdk.data.bean.StateBean;
import com.telbedor.simkey.sdk.data.response.quantum.QMKeyByteBean;
import com.telbedor.simkey.sdk.data.response.simkey.AppAuthorization;
import com.telbedor.simkey.sdk.data.response.simkey.SimSpaceAppBean;
import com.telbedor.simkey.sdk.exception.RequiredParamException;
import com.telbedor.simkey.sdk.tools.OrderTools;
import com.telbedor.simkey.sdk.utils.EmptyUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;

/**
 * QSSKey 任务实现类
 */
public final class QSSKeyTaskImp extends QSSKeyTask {

    /**
     * Tag passed to every SpeedyLog call in this class, so all its log lines can be filtered
     * together.
     */
    public static final String logTag = "SimKey-SDK-QSSKeyTaskImp";

    /**
     * 单例
     */
    private static volatile QSSKeyTaskImp sInstance = null;
    /**
     * Context from the first getInstance call; disposeTaskWithId_10 uses it to reach LogAgent.
     */
    private Context mContext;


    /**
     * Private so instances only come from getInstance, which guarantees one per process.
     */
    private QSSKeyTaskImp(Context context) {
        mContext = context;
        // keyPivot belongs to the superclass and is bound once here; every worker lambda below
        // calls through it.
        keyPivot = QSSKeyPivot.create(context);

    }

    /**
     * 获取类单例
     *
     * @param context Context
     * @return QSSKeyTaskImp 实例
     */
    public static QSSKeyTaskImp getInstance(Context context) {
        // Double-checked locking: the unsynchronized check keeps later calls lock-free, and the
        // volatile field makes sure a thread that sees a non-null value also sees a fully built
        // instance.
        if (null == sInstance) {
            synchronized (QSSKeyTaskImp.class) {
                // Checked again under the lock because two threads can both pass the outer check;
                // without it the second would build a second instance and overwrite the first.
                if (null == sInstance) {
                    sInstance = new QSSKeyTaskImp(context);
                }
            }
        }
        // Later calls get the same instance whatever Context they pass, so a different Context
        // given later is ignored.
        return sInstance;
    }

    /**
     * @param simOrderTask 注册任务
     */
    @Override
    public void disposeTaskWithId_0(SIMOrderTask simOrderTask, ExecutorService executorService) {
        SpeedyLog.i(logTag,"disposeTaskWithId_0 注册任务");

        // Each missing string key defaults to an empty string rather than null, so SIMAppEntity
        // always receives non-null strings.
        Bundle params = simOrderTask.getParams();
        final String appName = params.getString("appName", "");
        final String appPackage = params.getString("appPackage", "");
        final String appSHA1 = params.getString("appSHA1", "");
        final String appKey = params.getString("appKey", "");
        final String unifyIdAppId = params.getString("unifyIdAppId", "");
        final String organizationCode = params.getString("organizationCode", "");
        final String quantumName = params.getString("quantumName", "");
        final String receptionUrl = params.getString("receptionUrl", "");
        final String unifiedIdUrl = params.getString("unifiedIdUrl", "");
        final String secretServiceUrl = params.getString("secretServiceUrl", "");
        final String appId = params.getString("appId", "");
        // An absent clientType becomes -1.
        final int clientType = params.getInt("clientType", -1);
        SpeedyLog.i(logTag,"disposeTaskWithId_0 注册任务1");
        // Built on the calling thread and captured by the worker lambda below, so the lambda only
        // reads the task's inputs and never touches the Bundle.
        SIMAppEntity simAppEntity = new SIMAppEntity(appName, appPackage, appSHA1, appKey, unifyIdAppId, organizationCode, quantumName, receptionUrl, unifiedIdUrl, secretServiceUrl, clientType, appId);
        SIMFeedbackEntity simFeedbackEntity = new SIMFeedbackEntity();
        SpeedyLog.i(logTag,"disposeTaskWithId_0 注册任务2");
        //回调结果
        CompletableFuture<SIMFeedbackEntity> completableFuture = CompletableFutureTimeout.completeOnTimeout(
                null,
                CompletableFuture.supplyAsync(() -> {
                    // The worker builds its own feedback entity; the outer simFeedbackEntity is
                    // swapped in only after get() returns, so the two threads never share one
                    // object.
                    SIMFeedbackEntity simFeedbackEntityInner = new SIMFeedbackEntity();
                    Bundle bundle = new Bundle();
                    try {
                        // verifyAppInfo reports its outcome through the response code and message;
                        // the AppAuthorization payload itself is not read here, and the result
                        // Bundle stays empty.
                        QSSResponse<AppAuthorization> response = keyPivot.verifyAppInfo(simAppEntity);
                        simFeedbackEntityInner.setResultMsg(bundle);
                        simFeedbackEntityInner.setState(response.getCode());
                        simFeedbackEntityInner.setMsg(response.getMsg());
                    } catch (RequiredParamException e) {
                        simFeedbackEntityInner.setMsg(e.getMessage());
                        simFeedbackEntityInner.setState(e.code);
                        SpeedyLog.i(logTag,"disposeTaskWithId_0  RequiredParamException" +e.getMessage());
                    }
                    // A RequiredParamException is turned into this entity's state and message, so
                    // that case reaches get() as a normal result rather than an
                    // ExecutionException.
                    return simFeedbackEntityInner;
                }, executorService), ThreadPoolUtil.getInstance().simplexExecutorTimeOut, ThreadPoolUtil.getInstance().simplexExecutorTimeOutUnit);
        SpeedyLog.i(logTag,"disposeTaskWithId_0 注册任务3");
        try {
            // Blocks the caller until the worker finishes or the simplex timeout elapses; on
            // timeout the future completes with the null passed above, which the null check below
            // turns into a timeout state.
            simFeedbackEntity = completableFuture.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
            // Any other exception from the worker surfaces here wrapped in ExecutionException; the
            // entity created at the top of the method still holds the fallback state and message.
            simFeedbackEntity.setState(599999);
            simFeedbackEntity.setMsg(e.getMessage());
            SpeedyLog.i(logTag,"disposeTaskWithId_0  ExecutionException" +e.getMessage());
        } catch (InterruptedException e) {
            e.printStackTrace();
            simFeedbackEntity.setState(599999);
            simFeedbackEntity.setMsg(e.getMessage());
            SpeedyLog.i(logTag,"disposeTaskWithId_0  InterruptedException" +e.getMessage());
        }catch (Exception e){
            SpeedyLog.i(logTag,"disposeTaskWithId_0 Exception" +e.getMessage());
        }
        SpeedyLog.i(logTag,"disposeTaskWithId_0 注册任务结束１");
        // Null here means the timeout won the race with the worker; the entity is replaced with
        // state -11 and the message "time out".
        if (null == simFeedbackEntity) {
            simFeedbackEntity = new SIMFeedbackEntity();
            simFeedbackEntity.setState(-11);
            simFeedbackEntity.setMsg("time out");
            SpeedyLog.i(logTag,"disposeTaskWithId_0 ExecutionException time out");
        }
        SpeedyLog.i(logTag,"disposeTaskWithId_0 注册任务结束2");
    }

    /**
     * 上传日志
     */
    @Override
    public void disposeTaskWithId_10(SIMOrderTask simOrderTask, QSSCallback qssCallback, ExecutorService executorService) {
        // Builds the upload endpoint from the order's params, then sends the encrypted log for the
        // current account; the result is only logged and parsed, and qssCallback is not called.
        SpeedyLog.i(logTag,"disposeTaskWithId_10 SIMOrderTask" + simOrderTask.toString());
        SIMOrderEntity simOrderEntity = new SIMOrderEntity(simOrderTask);
        // 加密日志上传
        String uploadLogUrl = simOrderTask.getParams().getString("uploadLogUrl", "");
        // An empty or missing uploadLogUrl falls back to the fixed default endpoint.
        if (EmptyUtil.isEmpty(uploadLogUrl)) {
            Logan.uploadUrl = "http://203.0.113.10:9090/applogsave/logan/uploadMinio.json";
        } else {
            // A supplied base gets the upload path appended, so the param must be a base address
            // without that path; if it already ends with the path, the path appears twice.
            Logan.uploadUrl = uploadLogUrl + "/logan/uploadMinio.json";
        }
        SpeedyLog.i(logTag, "日志上传路径：" + Logan.uploadUrl);
        // Logan.uploadUrl is static and set just before this call; sendLogan is handed the account
        // held in GlobalMemory.
        LogAgent.getInstance(mContext).sendLogan(GlobalMemory.getInstance().getAccount(), (code, responseBody) -> {
            String result = "";
            if (responseBody != null) {
                // A null body leaves result empty, and Gson's fromJson returns null for empty
                // input, so loganUploadBean can be null in the log line below.
                result = new String(responseBody);
            }
            Gson gson = new Gson();
            LoganUploadBean loganUploadBean = gson.fromJson(result, LoganUploadBean.class);
            SpeedyLog.i(logTag, "密文日志上传结果: " + code+ ", 详细: " + result);
            SpeedyLog.i(logTag, "密文日志上传LoganUploadBean: " + loganUploadBean);
        });
    }

    @Override
    public void disposeTaskWithId_11(SIMOrderTask simOrderTask, QSSCallback qssCallback, ExecutorService executorService) {
        // Exports the session key for the keyHandle param and reports it through
        // onExportKeyByKeyHandlerResult.
        SpeedyLog.i(logTag,"disposeTaskWithId_11 SIMOrderTask" + simOrderTask.toString());
        SIMFeedbackEntity simFeedbackEntity = new SIMFeedbackEntity();
        SIMOrderEntity simOrderEntity = new SIMOrderEntity(simOrderTask);
        //回调结果
        CompletableFuture<SIMFeedbackEntity> completableFuture = CompletableFutureTimeout.completeOnTimeout(
                null,
                CompletableFuture.supplyAsync(() -> {
                    SIMFeedbackEntity simFeedbackEntityInner = new SIMFeedbackEntity();
                    Bundle bundle = new Bundle();
                    // Bundle.getLong returns 0 when keyHandle is absent, so the pivot then
                    // receives handle 0 rather than null.
                    Long keyHandle = simOrderTask.getParams().getLong("keyHandle");
                    SpeedyLog.i(logTag,"disposeTaskWithId_11 keyHandle" +keyHandle);
                    try {
                        QSSResponse<SessionKeyByte> response = keyPivot.exportKey(keyHandle);
                        // Boolean.TRUE.equals treats a null isSuccess as failure, and the data
                        // check keeps a null payload out of the Bundle; in both cases qmKeyString
                        // is simply left unset.
                        if ((Boolean.TRUE.equals(response.isSuccess())) && (null != response.getData())) {
                            SessionKeyByte sessionKeyByte = response.getData();
                            bundle.putString("qmKeyString", sessionKeyByte.getKey());
                        }
                        // The Bundle is attached even when it is empty, so a worker result that is
                        // neither timed out nor failed always carries a result Bundle.
                        simFeedbackEntityInner.setResultMsg(bundle);
                        simFeedbackEntityInner.setState(response.getCode());
                        simFeedbackEntityInner.setMsg(response.getMsg());
                    } catch (RequiredParamException e) {
                        simFeedbackEntityInner.setMsg(e.getMessage());
                        simFeedbackEntityInner.setState(e.code);
                        SpeedyLog.e(logTag,"disposeTaskWithId_8 RequiredParamException" +e.getMessage());
                    }
                    return simFeedbackEntityInner;
                }, executorService), ThreadPoolUtil.getInstance().multiExecutorTimeOut, ThreadPoolUtil.getInstance().multiExecutorTimeOutUnit);
        try {
            // Unlike disposeTaskWithId_0, a single catch covers ExecutionException,
            // InterruptedException and anything else, all mapped to PIVOT_REQUESTED_EXCEPTION.
            simFeedbackEntity = completableFuture.get();
        } catch (Exception e) {
            e.printStackTrace();
            simFeedbackEntity.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            simFeedbackEntity.setMsg(e.getMessage());
            SpeedyLog.e(logTag,"disposeTaskWithId_8 ExecutionException" +e.getMessage());
        }
        // Null from get() means the multi-executor timeout elapsed before the worker finished.
        if (null == simFeedbackEntity) {
            simFeedbackEntity = new SIMFeedbackEntity();
            simFeedbackEntity.setState(QssState.PIVOT_ASYN_TIMEOUT);
            simFeedbackEntity.setMsg("time out");
            SpeedyLog.i(logTag,"disposeTaskWithId_11 ExecutionException time out");
        }
        SessionKeyByte key = new SessionKeyByte();
        // Default "" means a failed or empty export yields a SessionKeyByte with an empty key
        // rather than a null one.
        String qmKeyString = simFeedbackEntity.getResultMsg().getString("qmKeyString", "");
        key.setKey(qmKeyString);
        // The response takes state, message and time from the feedback entity, but creation time
        // and id from the order, so callers can match the response to their request.
        QSSResponse<SessionKeyByte> qssResponse = new QSSResponse<>(key, simFeedbackEntity.getState(), simFeedbackEntity.getMsg(), simOrderEntity.getCreateTime(),
                simFeedbackEntity.getTime(), simOrderEntity.getId());
        qssCallback.onExportKeyByKeyHandlerResult(qssResponse);
    }

    @Override
    public void disposeTaskWithId_12(SIMOrderTask simOrderTask, QSSCallback qssCallback, ExecutorService executorService) {
        SpeedyLog.i(logTag,"disposeTaskWithId_12 SIMOrderTask" + simOrderTask.toString());
        SIMFeedbackEntity simFeedbackEntity = new SIMFeedbackEntity();
        SIMOrderEntity simOrderEntity = new SIMOrderEntity(simOrderTask);
        //回调结果
        CompletableFuture<SIMFeedbackEntity> completableFuture = CompletableFutureTimeout.completeOnTimeout(
                null,
                CompletableFuture.supplyAsync(() -> {
                    SIMFeedbackEntity simFeedbackEntityInner = new SIMFeedbackEntity();
                    Bundle bundle = new Bundle();
                    // As in disposeTaskWithId_11, an absent keyHandle reads as 0.
                    Long keyHandle = simOrderTask.getParams().getLong("keyHandle");
                    SpeedyLog.i(logTag,"disposeTaskWithId_12 keyHandle：" + keyHandle);
                    try {
                        // Same success and null-data guard as the session-key export, but the
                        // payload here is raw bytes.
                        QSSResponse<DevOnlyKeyBean> response = keyPivot.exportDevOnlyKey(keyHandle);
                        if ((Boolean.TRUE.equals(response.isSuccess())) && (null != response.getData())) {
                            DevOnlyKeyBean devOnlyKey = response.getData();
                            // Raw key bytes are stored under the key name "qmKeyString" even
                            // though the value is a byte array; the read below must use
                            // getByteArray with the same key.
                            byte[] qmByte = devOnlyKey.bytesKeyBuff;
                            bundle.putByteArray("qmKeyString", qmByte);
                        }
                        simFeedbackEntityInner.setResultMsg(bundle);
                        simFeedbackEntityInner.setState(response.getCode());
                        simFeedbackEntityInner.setMsg(response.getMsg());
                    } catch (RequiredParamException e) {
                        simFeedbackEntityInner.setMsg(e.getMessage());
                        simFeedbackEntityInner.setState(e.code);
                        SpeedyLog.e(logTag,"disposeTaskWithId_12 RequiredParamException" +e.getMessage());
                    }
                    return simFeedbackEntityInner;
                }, executorService), ThreadPoolUtil.getInstance().multiExecutorTimeOut, ThreadPoolUtil.getInstance().multiExecutorTimeOutUnit);
        try {
            simFeedbackEntity = completableFuture.get();
        } catch (Exception e) {
            e.printStackTrace();
            simFeedbackEntity.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            simFeedbackEntity.setMsg(e.getMessage());
            SpeedyLog.e(logTag,"disposeTaskWithId_12 ExecutionException" +e.getMessage());
        }
        if (null == simFeedbackEntity) {
            simFeedbackEntity = new SIMFeedbackEntity();
            simFeedbackEntity.setState(QssState.PIVOT_ASYN_TIMEOUT);
            simFeedbackEntity.setMsg("time out");
            SpeedyLog.i(logTag,"disposeTaskWithId_12 ExecutionException time out");
        }
        // Bundle.getByteArray returns null when nothing was stored, so after a failure the
        // DevOnlyKeyBean is built around null.
        byte[] qmKeyString = simFeedbackEntity.getResultMsg().getByteArray("qmKeyString");
        DevOnlyKeyBean key = new DevOnlyKeyBean(qmKeyString);
        QSSResponse<DevOnlyKeyBean> qssResponse = new QSSResponse<>(key, simFeedbackEntity.getState(), simFeedbackEntity.getMsg(), simOrderEntity.getCreateTime(),
                simFeedbackEntity.getTime(), simOrderEntity.getId());
        qssCallback.onExportDevOnlyKeyResult(qssResponse);
    }

    @Override
    public void disposeTaskWithId_13(SIMOrderTask simOrderTask, QSSCallback qssCallback, ExecutorService executorService) {
        // Lists the apps in SIM space and reports them through onEnumSimSpaceAppsResult, passing
        // the bean across threads as a JSON string.
        SpeedyLog.i(logTag,"disposeTaskWithId_13 SIMOrderTask" + simOrderTask.toString());
        SIMFeedbackEntity simFeedbackEntity = new SIMFeedbackEntity();
        SIMOrderEntity simOrderEntity = new SIMOrderEntity(simOrderTask);
        CompletableFuture<SIMFeedbackEntity> completableFuture = CompletableFutureTimeout.completeOnTimeout(
                null,
                CompletableFuture.supplyAsync(() -> {
                    SIMFeedbackEntity simFeedbackEntityInner = new SIMFeedbackEntity();
                    Bundle bundle = new Bundle();
                    Bundle params = simOrderTask.getParams();
                    try {
                        QSSResponse<SimSpaceAppBean> qssResponse = keyPivot.getSimSpaceApps();
                        if ((Boolean.TRUE.equals(qssResponse.isSuccess())) && (null != qssResponse.getData())) {
                            SimSpaceAppBean apps = qssResponse.getData();
                            Gson gson = new Gson();
                            // The bean is serialized so it fits in the Bundle as a string; it is
                            // parsed back into a SimSpaceAppBean after the wait.
                            String appListStr = gson.toJson(apps);
                            bundle.putString("simSpaceData", appListStr);
                        }
                        simFeedbackEntityInner.setResultMsg(bundle);
                        simFeedbackEntityInner.setState(qssResponse.getCode());
                        simFeedbackEntityInner.setMsg(qssResponse.getMsg());
                    } catch (RequiredParamException e) {
                        simFeedbackEntityInner.setMsg(e.getMessage());
                        simFeedbackEntityInner.setState(e.code);
                        SpeedyLog.e(logTag,"disposeTaskWithId_13 RequiredParamException" +e.getMessage());
                    }
                    return simFeedbackEntityInner;
                }, executorService), ThreadPoolUtil.getInstance().multiExecutorTimeOut, ThreadPoolUtil.getInstance().multiExecutorTimeOutUnit);
        try {
            simFeedbackEntity = completableFuture.get();
        } catch (Exception e) {
            e.printStackTrace();
            simFeedbackEntity.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            simFeedbackEntity.setMsg(e.getMessage());
            SpeedyLog.e(logTag,"disposeTaskWithId_13 ExecutionException" +e.getMessage());
        }
        if (null == simFeedbackEntity) {
            simFeedbackEntity = new SIMFeedbackEntity();
            simFeedbackEntity.setState(QssState.PIVOT_ASYN_TIMEOUT);
            simFeedbackEntity.setMsg("time out");
            SpeedyLog.i(logTag,"disposeTaskWithId_13 ExecutionException time out");
        }
        // getString without a default returns null when the worker stored nothing, which the
        // isEmpty check below handles.
        String simSpaceAppsJson = simFeedbackEntity.getResultMsg().getString("simSpaceData");
        SimSpaceAppBean simAppBean = new SimSpaceAppBean();
        // On failure or timeout the callback still receives a freshly constructed, unfilled
        // SimSpaceAppBean rather than null.
        if (!EmptyUtil.isEmpty(simSpaceAppsJson)) {
            Gson gson = new Gson();
            // TypeToken gives Gson the full target type for parsing.
            Type type = new TypeToken<SimSpaceAppBean>() {
            }.getType();
            simAppBean = gson.fromJson(simSpaceAppsJson, type);
        }
        QSSResponse<SimSpaceAppBean> qssResponse = new QSSResponse<>(simAppBean, simFeedbackEntity.getState(), simFeedbackEntity.getMsg(), simOrderEntity.getCreateTime(),
                simFeedbackEntity.getTime(), simOrderEntity.getId());
        qssCallback.onEnumSimSpaceAppsResult(qssResponse);
    }

    @Override
    public void disposeTaskWithId_4(SIMOrderTask simOrderTask, QSSCallback qssCallback, ExecutorService executorService) {
        // Hashes the string param hashKey through the pivot; the hash goes into the result Bundle
        // under the same key name, and qssCallback is not called.
        SpeedyLog.i(logTag,"disposeTaskWithId_4 SIMOrderTask" + simOrderTask.toString());
        SIMFeedbackEntity simFeedbackEntity = new SIMFeedbackEntity();
        //回调结果
        CompletableFuture<SIMFeedbackEntity> completableFuture = CompletableFutureTimeout.completeOnTimeout(
                null,
                CompletableFuture.supplyAsync(() -> {
                    SIMFeedbackEntity simFeedbackEntityInner = new SIMFeedbackEntity();
                    Bundle bundle = new Bundle();
                    String hashKey = simOrderTask.getParams().getString("hashKey");
                    try {
                        // String.getBytes uses the platform default charset, which is UTF-8 on
                        // Android.
                        QSSResponse<QMKeyByteBean> response = keyPivot.toHash(hashKey.getBytes());
                        // The returned key bytes overwrite nothing in the input; they go into a
                        // fresh result Bundle.
                        bundle.putByteArray("hashKey", response.getData().getKey());
                        simFeedbackEntityInner.setResultMsg(bundle);
                        simFeedbackEntityInner.setState(response.getCode());
                        simFeedbackEntityInner.setMsg(response.getMsg());
                    } catch (RequiredParamException e) {
                        simFeedbackEntityInner.setMsg(e.getMessage());
                        simFeedbackEntityInner.setState(e.code);
                        SpeedyLog.i(logTag,"disposeTaskWithId_4 RequiredParamException" +e.getMessage());
                    }
                    return simFeedbackEntityInner;
                }, executorService), ThreadPoolUtil.getInstance().multiExecutorTimeOut, ThreadPoolUtil.getInstance().multiExecutorTimeOutUnit);
        try {
            // Only ExecutionException and InterruptedException are caught here, both mapped to
            // PIVOT_REQUESTED_EXCEPTION.
            simFeedbackEntity = completableFuture.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
            simFeedbackEntity.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            simFeedbackEntity.setMsg(e.getMessage());
            SpeedyLog.i(logTag,"disposeTaskWithId_4 ExecutionException" +e.getMessage());
        } catch (InterruptedException e) {
            e.printStackTrace();
            simFeedbackEntity.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            simFeedbackEntity.setMsg(e.getMessage());
            SpeedyLog.i(logTag,"disposeTaskWithId_4 InterruptedException" +e.getMessage());
        }
        // Built after the wait; simOrderEntity is not read afterwards in this method.
        SIMOrderEntity simOrderEntity = new SIMOrderEntity(simOrderTask);
        if (null == simFeedbackEntity) {
            simFeedbackEntity = new SIMFeedbackEntity();
            simFeedbackEntity.setState(QssState.PIVOT_ASYN_TIMEOUT);
            simFeedbackEntity.setMsg("time out");
            SpeedyLog.i(logTag,"disposeTaskWithId_4 ExecutionException time out");
        }
    }
    /**
     * 绑定手机号
     */
    @Override
    public void disposeTaskWithId_6(SIMOrderTask simOrderTask, QSSCallback qssCallback, ExecutorService executorService) {
        // Records the phone number for the current order and, for a SIM medium, queues a self
        // order that binds the account; the outcome arrives in the LooperManager callback.
        SpeedyLog.i(logTag,"disposeTaskWithId_6 SIMOrderTask" + simOrderTask.toString());
        Bundle params = simOrderTask.getParams();
        SIMOrderEntity appOrder = new SIMOrderEntity(simOrderTask);
        // Stored globally before any checks, so the most recent set-phone-number order is
        // remembered even when no bind is queued.
        GlobalMemory.getInstance().setAppOrderOfSetPhoneNum(appOrder);
        String phoneNum = params.getString("phoneNum");
        GlobalMemory.getInstance().getReception_url();
        GlobalMemory.getInstance().getSimIccId();
        // Login data is cleared first, so on the non-SIM branch no earlier phone login stays in
        // GlobalMemory.
        GlobalMemory.getInstance().setUnifiedPlatformLoginData(null);
        // Only the SIM branch hashes the number, fills the login data and queues the bind order;
        // otherwise at most a log line is written.
        if (GlobalMemory.getInstance().spmIsSim()) {
            // SM3Util.getLocalKey derives the hash that becomes the login hash and the account.
            String phoneHash = SM3Util.getLocalKey(phoneNum);
            LoginData loginData = new LoginData();
            loginData.setPhone(phoneNum);
            loginData.setHash(phoneHash);
            GlobalMemory.getInstance().setUnifiedPlatformLoginData(loginData);
            GlobalMemory.getInstance().setAccount(phoneHash);
            GlobalMemory.getInstance().setAccountHash(phoneNum);
            Bundle bundle = new Bundle();
            String quantumName = simOrderTask.getQmsName();
            bundle.putString("selfQmsName", quantumName);
            // At most one bind runs per QMS name: while the flag is set, a second request for the
            // same name returns here without queuing anything.
            if (GlobalMemory.getInstance().getInNetIng(simOrderTask.getQmsName())) {
                SpeedyLog.i(logTag,simOrderTask.getQmsName() + " 正在入网，此次请求取消");
                return;
            }
            // Set before the order is queued and cleared only in the completion callback, so a
            // request arriving in between sees it and backs off.
            GlobalMemory.getInstance().setInNetIng(simOrderTask.getQmsName(), true);
            // The self order carries the Bundle holding selfQmsName, which the bind logic reads to
            // know which QMS it targets.
            SIMOrderEntity bindOrder = OrderTools.createSelfOrder(2, "私网绑定账号");
            bindOrder.setParams(bundle);
            LooperManager.getInstance(QSSKey.appContext).addSelfSingleOrderToDo(bindOrder, (simFeedbackEntity, simOrderEntity)  -> {
                    // Cleared first in the callback, whatever the result, so a failed bind does
                    // not block later requests for the same QMS name.
                    GlobalMemory.getInstance().setInNetIng(simOrderTask.getQmsName(), false);
                    SpeedyLog.i(logTag,"disposeTaskWithId_6 onAppSelfOrderCallback" + simOrderEntity.toString() + "---" + simFeedbackEntity.getState());
                    // The QMS name is also taken off GlobalMemory's wait list once the bind
                    // finishes.
                    GlobalMemory.getInstance().removeWaitQMSName(simOrderTask.getQmsName());
                    // State 0 marks success; only then, and only when getIsNewSim() is 0 and login
                    // data is still present, is the phone data written to the card.
                    if (simFeedbackEntity.getState() == 0) {
                        if (GlobalMemory.getInstance().getIsNewSim() == 0) {
                            if (GlobalMemory.getInstance().getUnifiedPlatformLoginData() != null) {
                                SpeedyLog.i(logTag,"将手机信息写入卡内");
                                SimManager.getInstance(QSSKey.appContext).saveUserSimPhoneMessage(GlobalMemory.getInstance().getUnifiedPlatformLoginData(), 6);
                            }
                        }
                    } else {
                        // When the account is already logged in on another device, the phone data
                        // stored on the card is cleared; every non-zero state then logs the
                        // failure.
                        if (simFeedbackEntity.getState() == QssState.SAR_QcAccountLoginAnotherDev) {
                            SpeedyLog.e(logTag,"手机号已绑定其他介质，清除卡内手机号");
                            SimManager.getInstance(QSSKey.appContext).clearSimPhoneMessage();
                        }
                        SpeedyLog.i(logTag,"设置手机号失败");
                    }
            }, 4);
        } else {
            // On the non-SIM branch nothing is queued; the "not supported" log is written only
            // when the unified platform is not in use.
            if (!GlobalMemory.getInstance().isUserUnifiedPlatform()) {
                SpeedyLog.i(logTag,"不支持设置手机号");
            }
        }
    }

    /**
     * ECC 签名实现
     */
    @Override
    public void disposeTaskWithId_7(SIMOrderTask simOrderTask, QSSCallback qssCallback , ExecutorService executorService) {
        // Signs the signContent bytes through the pivot and stores the signature under the result
        // key "hashKey"; qssCallback is not called.
        SpeedyLog.i(logTag,"disposeTaskWithId_7 SIMOrderTask" + simOrderTask.toString());
        SIMFeedbackEntity simFeedbackEntity = new SIMFeedbackEntity();
        SIMOrderEntity simOrderEntity = new SIMOrderEntity(simOrderTask);
        CompletableFuture<SIMFeedbackEntity> completableFuture = CompletableFutureTimeout.completeOnTimeout(
                null,
                CompletableFuture.supplyAsync(() -> {
                    SIMFeedbackEntity simFeedbackEntityInner = new SIMFeedbackEntity();
                    Bundle bundle = new Bundle();
                    Bundle params = simOrderTask.getParams();
                    // getByteArray returns null when signContent is absent, and that null is
                    // passed straight to toEccSign.
                    byte[] signContent = params.getByteArray("signContent");
                    try {
                        QSSResponse<QMKeyByteBean> response = keyPivot.toEccSign(signContent);
                        // The signature is read from the response without a success or null-data
                        // check, unlike the export handlers.
                        bundle.putByteArray("hashKey", response.getData().getKey());
                        simFeedbackEntityInner.setResultMsg(bundle);
                        simFeedbackEntityInner.setState(response.getCode());
                        simFeedbackEntityInner.setMsg(response.getMsg());
                    } catch (RequiredParamException e) {
                        simFeedbackEntityInner.setMsg(e.getMessage());
                        simFeedbackEntityInner.setState(e.code);
                        SpeedyLog.e(logTag,"disposeTaskWithId_7 RequiredParamException" +e.getMessage());
                    }
                    return simFeedbackEntityInner;
                }, executorService), ThreadPoolUtil.getInstance().multiExecutorTimeOut, ThreadPoolUtil.getInstance().multiExecutorTimeOutUnit);
        try {
            // The outcome stays in simFeedbackEntity; a timeout leaves it null, and this method
            // has no null check after the wait.
            simFeedbackEntity = completableFuture.get();
        } catch (Exception e) {
            e.printStackTrace();
            simFeedbackEntity.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            simFeedbackEntity.setMsg(e.getMessage());
            SpeedyLog.e(logTag,"disposeTaskWithId_7 ExecutionException" +e.getMessage());
        }
    }

    /**
     * ECC 验签实现
     */
    @Override
    public void disposeTaskWithId_8(SIMOrderTask simOrderTask, QSSCallback qssCallback , ExecutorService executorService) {
        // Verifies signContent against the hashKey bytes through the pivot; only the response code
        // and message are kept, and the result Bundle stays empty.
        SpeedyLog.i(logTag,"disposeTaskWithId_8 SIMOrderTask" + simOrderTask.toString());
        SIMFeedbackEntity simFeedbackEntity = new SIMFeedbackEntity();
        SIMOrderEntity simOrderEntity = new SIMOrderEntity(simOrderTask);
        CompletableFuture<SIMFeedbackEntity> completableFuture = CompletableFutureTimeout.completeOnTimeout(
                null,
                CompletableFuture.supplyAsync(() -> {
                    SIMFeedbackEntity simFeedbackEntityInner = new SIMFeedbackEntity();
                    Bundle bundle = new Bundle();
                    Bundle params = simOrderTask.getParams();
                    // Both inputs are byte arrays here, while disposeTaskWithId_4 reads hashKey as
                    // a string.
                    byte[] hashKey = params.getByteArray("hashKey");
                    byte[] signContent = params.getByteArray("signContent");
                    try {
                        // Whether the signature verified is carried only by the response code and
                        // message; the QMKeyByteBean payload is not read.
                        QSSResponse<QMKeyByteBean> response = keyPivot.toEccVerifySign(hashKey, signContent);
                        simFeedbackEntityInner.setResultMsg(bundle);
                        simFeedbackEntityInner.setState(response.getCode());
                        simFeedbackEntityInner.setMsg(response.getMsg());
                    } catch (RequiredParamException e) {
                        simFeedbackEntityInner.setMsg(e.getMessage());
                        simFeedbackEntityInner.setState(e.code);
                        SpeedyLog.e(logTag,"disposeTaskWithId_8 RequiredParamException" +e.getMessage());
                    }
                    return simFeedbackEntityInner;
                }, executorService), ThreadPoolUtil.getInstance().multiExecutorTimeOut, ThreadPoolUtil.getInstance().multiExecutorTimeOutUnit);
        try {
            // Same single catch as the export handlers, mapping any failure to
            // PIVOT_REQUESTED_EXCEPTION.
            simFeedbackEntity = completableFuture.get();
        } catch (Exception e) {
            e.printStackTrace();
            simFeedbackEntity.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            simFeedbackEntity.setMsg(e.getMessage());
            SpeedyLog.e(logTag,"disposeTaskWithId_8 ExecutionException" +e.getMessage());
        }
    }

    @Override
    public void disposeTaskWithId_9(SIMOrderTask simOrderTask, QSSCallback qssCallback, ExecutorService executorService) {
        // Takes a snapshot of three global states: SIM initialization, network joining and unified
        // login.
        SpeedyLog.i(logTag,"disposeTaskWithId_9 SIMOrderTask" + simOrderTask.toString());
        SIMOrderEntity simOrderEntity = new SIMOrderEntity(simOrderTask);
        // Each value is read separately from GlobalMemory with no lock, so the three may come from
        // different moments if another thread changes them in between.
        int simInitState = GlobalMemory.getInstance().getSimInitState();
        int inNetState = GlobalMemory.getInstance().getInNetState();
        int unifiedLoginState = GlobalMemory.getInstance().getUnifiedLoginState();
        // The StateBean is built from the three values in that order; this method does not pass it
        // to qssCallback.
        StateBean stateBean = new StateBean(simInitState, inNetState, unifiedLoginState);
    }
}
