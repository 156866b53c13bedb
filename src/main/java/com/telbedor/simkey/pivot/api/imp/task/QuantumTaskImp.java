package com.telbedor.simkey.pivot.api.imp.task;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import com.telbedor.simkey.base.app_tools.ArithmeticUtils;
import com.telbedor.simkey.base.app_tools.thread_pool.ThreadPoolUtil;
import com.telbedor.simkey.pivot.api.QSSPivotQuantum;
import com.telbedor.simkey.pivot.api.imp.QSSPivotQuantumImp;
import com.telbedor.simkey.pivot.api.task.QuantumTask;
import com.telbedor.simkey.pivot.data.SIMOrderEntity;
import com.telbedor.simkey.sdk.base.QSSResponse;
import com.telbedor.simkey.sdk.callback.QSSQuantumCallback;
import com.telbedor.simkey.sdk.common.asyn.CompletableFutureTimeout;
import com.telbedor.simkey.sdk.common.log.SpeedyLog;
import com.telbedor.simkey.sdk.config.GlobalMemory;
import com.telbedor.simkey.sdk.config.QssState;
import com.telbedor.simkey.sdk.core.domain.RelatedManager;
import com.telbedor.simkey.sdk.data.SIMFeedbackEntity;
import com.telbedor.simkey.sdk.data.SIMOrderTask;
import com.telbedor.simkey.sdk.data.bean.CryptKeyBean;
import com.telbedor.simkey.sdk.data.bean.DataDecrypt;
import com.telbedor.simkey.sdk.data.bean.DataEncrypt;
import com.telbedor.simkey.sdk.data.bean.DeCryptKey;
import com.telbedor.simkey.sdk.data.bean.DestroyQMKey;
import com.telbedor.simkey.sdk.data.bean.FillKeyInfo;
import com.telbedor.simkey.sdk.data.bean.GroupKey;
import com.telbedor.simkey.sdk.data.bean.QMKeyWithIdBean;
import com.telbedor.simkey.sdk.data.bean.SessionKey;
import com.telbedor.simkey.sdk.data.bean.SimUniqueBusinessId;
import com.telbedor.simkey.sdk.data.response.quantum.DestoryQMKeyBean;
import com.telbedor.simkey.sdk.data.response.quantum.GenMacDataBean;
import com.telbedor.simkey.sdk.data.response.quantum.KeySourceBean;
import com.telbedor.simkey.sdk.data.response.quantum.QMDecryptBean;
import com.telbedor.simkey.sdk.data.response.quantum.QMEncryptBean;
import com.telbedor.simkey.sdk.data.response.quantum.QMEncryptWithKeyIdBean;
import com.telbedor.simkey.sdk.data.response.quantum.QMGroupEncryptWithKeyIdBean;
import com.telbedor.simkey.sdk.data.response.quantum.QMGroupKeyBean;
import com.telbedor.simkey.sdk.data.response.quantum.QMKeyBean;
import com.telbedor.simkey.sdk.data.response.quantum.QMSSpaceAppInfoBean;
import com.telbedor.simkey.sdk.data.response.quantum.QMSimFillKeyInfoBean;
import com.telbedor.simkey.sdk.data.response.quantum.SimAccountId;
import com.telbedor.simkey.sdk.data.response.quantum.SpmSourceInfoBean;
import com.telbedor.simkey.sdk.data.response.quantum.VerifyMacDataBean;
import com.telbedor.simkey.sdk.exception.RequiredParamException;
import com.telbedor.simkey.sdk.utils.ByteArrayUtil;
import com.telbedor.simkey.sdk.utils.MemoryUtil;
import com.telbedor.simkey.sdk.utils.RequiredParamsUtils;
import com.telbedor.simkey.sdk.utils.SimUtils;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * 1 创建会话密钥
 * 2 根据会话密钥id获取会话密钥
 * 4 创建组密钥
 * 5 根据组密钥id申请密钥
 * 7 获取QMS内密钥容量信息
 * 8 根据密钥ID使用QMS内密钥的多机间在线数据加密
 * 9 根据密钥ID使用QMS内密钥的多机间在线数据解密
 * 10 销毁指定密钥句柄的会话密钥或组密钥
 * 15 获取QMS号码用于密钥分发
 * 16 根据双方入网名称创建会话密钥
 * 17 根据接收方交换id和待加密数据加密数据
 * 18 根据接收方交换id和待解密数据及请求标志解密
 * 19 获取量子卡内应用剩余密钥数量
 * 20 根据组密钥ID加密
 * 21 根据组密钥id及待解密数据解密
 * 22 根据外置密钥加密
 * 23 根据外置密钥解密
 * 24 根据接收方和使用数据(请求内容)生成MAC数据
 * 25 根据使用数据和MAC数据校验
 * 26 获取密钥来源
 * 27 获取注册单元分割平台所在地
 */
public final class QuantumTaskImp extends QuantumTask {
    /**
     * Log tag for every SpeedyLog call in this class except the two "结束" lines in tasks 4 and 20,
     * which log under the plain class name instead.
     */
    public static final String TAG = "SimKey-SDK-QuantumTaskImp";

    /**
     * Declared volatile so that the unlocked first read in getInstance sees a fully constructed
     * object once another thread has published it. It is assigned only inside getInstance and
     * never cleared here, so one instance and one pivot serve every later caller.
     */
    private static volatile QuantumTaskImp sInstance;

    /**
     * Private so that getInstance is the only way in. quantumPivot is a field inherited from
     * QuantumTask, and every dispose method below calls into it, so the context given on first
     * construction decides which pivot all later tasks use.
     */
    private QuantumTaskImp(Context context) {
        quantumPivot = QSSPivotQuantum.create(context);
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument. The outer null check avoids taking the class lock once the instance exists.
     * The inner check, made under the lock, stops two threads that both saw null from building two
     * instances.
     */
    public static QuantumTaskImp getInstance(Context context) {
        // Double Check Mode
        if (sInstance == null) {
            synchronized (QuantumTaskImp.class) {
                if (sInstance == null) {
                    sInstance = new QuantumTaskImp(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * 只接收加密结果的回调，其余回调为空实现
     */
    public interface QSSQuantumEncryptCallback extends QSSQuantumCallback {

        /**
         * Every method in this interface is an empty default, leaving onDoQMEncryptCallback as the
         * only one an implementation must supply. The chunked encrypt path relies on this to write
         * a small anonymous class that captures one part's response and cipher and ignores every
         * other callback.
         */
        @Override
        default void onCreateGroupKeyCallback(QSSResponse<GroupKey> response) {
        }

        @Override
        default void onCreateSessionKeyCallback(QSSResponse<SessionKey> response) {
        }

        @Override
        default void onDestroyQMKeyCallback(QSSResponse<DestroyQMKey> response) {
        }

        @Override
        default void onDoQMDecryptCallback(QSSResponse<DataDecrypt> result, byte[] plain) {
        }

        @Override
        default void onGenMacDataCallback(QSSResponse<GenMacDataBean> response) {
        }

        @Override
        default void onGetKeySourceCallback(QSSResponse<KeySourceBean> response) {
        }

        @Override
        default void onGetQMSimFillKeyInfoCallback(QSSResponse<FillKeyInfo> response) {
        }

        @Override
        default void onGetRemainingKeysNumberResult(QSSResponse<QMSSpaceAppInfoBean.SingleApp> response) {
        }

        @Override
        default void onGetSPMKeyResult(QSSResponse<QMKeyWithIdBean> response) {
        }

        @Override
        default void onGetSimUniqueBusinessIdCallback(QSSResponse<SimUniqueBusinessId> response) {
        }

        @Override
        default void onGetSpmRegistLocationCallback(QSSResponse<SpmSourceInfoBean> response) {
        }

        @Override
        default void onGroupKeyDecryptCallback(QSSResponse<DeCryptKey> response) {
        }

        @Override
        default void onGroupKeyEncryptCallback(QSSResponse<CryptKeyBean> response) {
        }

        @Override
        default void onQSSDoDecryptCallback(QSSResponse<DataDecrypt> qmDecryptSessionKeyBeanQSSResponse, byte[] bytes) {
        }

        @Override
        default void onQSSDoEncryptCallback(QSSResponse<DataEncrypt> response, byte[] bytes) {
        }

        @Override
        default void onQueryGroupKeyCallback(QSSResponse<GroupKey> response) {
        }

        @Override
        default void onQuerySessionKeyCallback(QSSResponse<SessionKey> response) {
        }

        @Override
        default void onSessionKeyDecryptCallback(QSSResponse<DeCryptKey> response) {
        }

        @Override
        default void onSessionKeyEncryptCallback(QSSResponse<CryptKeyBean> response) {
        }

        @Override
        default void onVerifyMacDataCallback(QSSResponse<VerifyMacDataBean> response) {
        }
    }

    /**
     * 只接收解密结果的回调，其余回调为空实现
     */
    public interface QSSQuantumDecryptCallback extends QSSQuantumCallback {

        /**
         * Mirror of the encrypt-only interface. Everything except onDoQMDecryptCallback gets an
         * empty default, so onDoQMDecryptChunkAsync can capture each part's decrypt response and
         * plaintext with a single override.
         */
        @Override
        default void onCreateGroupKeyCallback(QSSResponse<GroupKey> response) {
        }

        @Override
        default void onCreateSessionKeyCallback(QSSResponse<SessionKey> response) {
        }

        @Override
        default void onDestroyQMKeyCallback(QSSResponse<DestroyQMKey> response) {
        }

        @Override
        default void onDoQMEncryptCallback(QSSResponse<DataEncrypt> result, byte[] plain) {
        }

        @Override
        default void onGenMacDataCallback(QSSResponse<GenMacDataBean> response) {
        }

        @Override
        default void onGetKeySourceCallback(QSSResponse<KeySourceBean> response) {
        }

        @Override
        default void onGetQMSimFillKeyInfoCallback(QSSResponse<FillKeyInfo> response) {
        }

        @Override
        default void onGetRemainingKeysNumberResult(QSSResponse<QMSSpaceAppInfoBean.SingleApp> response) {
        }

        @Override
        default void onGetSPMKeyResult(QSSResponse<QMKeyWithIdBean> response) {
        }

        @Override
        default void onGetSimUniqueBusinessIdCallback(QSSResponse<SimUniqueBusinessId> response) {
        }

        @Override
        default void onGetSpmRegistLocationCallback(QSSResponse<SpmSourceInfoBean> response) {
        }

        @Override
        default void onGroupKeyDecryptCallback(QSSResponse<DeCryptKey> response) {
        }

        @Override
        default void onGroupKeyEncryptCallback(QSSResponse<CryptKeyBean> response) {
        }

        @Override
        default void onQSSDoDecryptCallback(QSSResponse<DataDecrypt> response, byte[] bytes) {
        }

        @Override
        default void onQSSDoEncryptCallback(QSSResponse<DataEncrypt> qmEncryptSessionKeyBeanQSSResponse, byte[] bytes) {

        }

        @Override
        default void onQueryGroupKeyCallback(QSSResponse<GroupKey> response) {
        }

        @Override
        default void onQuerySessionKeyCallback(QSSResponse<SessionKey> response) {
        }

        @Override
        default void onSessionKeyDecryptCallback(QSSResponse<DeCryptKey> response) {
        }

        @Override
        default void onSessionKeyEncryptCallback(QSSResponse<CryptKeyBean> response) {
        }

        @Override
        default void onVerifyMacDataCallback(QSSResponse<VerifyMacDataBean> response) {
        }
    }


    /**
     * 1、创建会话密钥
     */
    @Override
    public void disposeTaskWithId_1(SIMOrderTask task, QSSQuantumCallback callback, ExecutorService service) {
        // Task 1 runs createSessionKey off the calling thread but still blocks here until the
        // worker finishes or times out, then reports once through onCreateSessionKeyCallback. Most
        // handlers below share this shape: the worker builds a SIMFeedbackEntity, the caller waits
        // with get(), a fallback entity replaces it on timeout or exception, and the Bundle is
        // unpacked into the callback bean.
        SpeedyLog.i(TAG, "disposeTaskWithId_1 SIMOrderTask" + task.toString());
        // Created up front so the ExecutionException and InterruptedException branches have an
        // object to write their state and message into. When get() throws, this instance, not a
        // worker result, is what reaches the unpacking code.
        SIMFeedbackEntity resultData = new SIMFeedbackEntity();
        // 定义线程超时时间
        CompletableFuture<SIMFeedbackEntity> future = CompletableFutureTimeout.completeOnTimeout(null, CompletableFuture.supplyAsync(() -> {
            // Runs on the supplied executor. The future is wrapped by
            // CompletableFutureTimeout.completeOnTimeout with null as its first argument and the
            // simplex timeout pair. So when the worker is slower than that limit, get() yields
            // null, which the null check after the wait turns into PIVOT_ASYN_TIMEOUT.
            SIMFeedbackEntity lambdaResultData = new SIMFeedbackEntity();
            Bundle resultBundle = new Bundle();
            // A missing receiverId is sent as an empty string rather than null. Any parameter
            // problem the pivot reports comes back as the RequiredParamException caught below.
            String receiverId = task.getParams().getString("receiverId", "");
            try {
                // The Bundle is filled from the returned bean before the code is inspected, so a
                // non-zero response still passes back whatever id and handle its bean carries.
                QSSResponse<QMKeyBean> qmKeyResult = quantumPivot.createSessionKey(receiverId, task.getQmsName());
                QMKeyBean qmKeyBeanQSS = qmKeyResult.getData();
                //获取sessionId和sessionKeyHandle
                resultBundle.putString("sessionId", qmKeyBeanQSS.getSessionId());
                resultBundle.putLong("sessionKeyHandle", qmKeyBeanQSS.getSessionKeyHandle());
                lambdaResultData.setResultMsg(resultBundle);
                lambdaResultData.setState(qmKeyResult.getCode());
                lambdaResultData.setMsg(qmKeyResult.getMsg());
                // Only a zero code records the new handle with RelatedManager. A non-zero code
                // still returns the Bundle and message to the caller but leaves the per-package
                // map unchanged.
                if (qmKeyResult.getCode() == 0) {
                    //如果创建会话密钥成功，按应用包名保存当前sessionKeyHandle
                    RelatedManager.getInstance().addSessionKeyHandleArrayMap(task.getAppPkg(), qmKeyBeanQSS.getSessionKeyHandle());
                }
            } catch (RequiredParamException e) {
                // Parameter failures become an ordinary result: the exception's own code is the
                // state, so get() completes normally and the callback sees that code rather than
                // PIVOT_REQUESTED_EXCEPTION.
                lambdaResultData.setMsg(e.getMessage());
                lambdaResultData.setState(e.code);
                SpeedyLog.i(TAG, "disposeTaskWithId_1 RequiredParamException" + e.getMessage());
            }
            return lambdaResultData;
        }, service), ThreadPoolUtil.getInstance().simplexExecutorTimeOut, ThreadPoolUtil.getInstance().simplexExecutorTimeOutUnit)  //设置超时
        ;
        try {
            // Blocks the dispatching thread. The worker's entity, or null if the timeout fired
            // first, replaces the pre-created one.
            resultData = future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
            // An unchecked exception escaping the worker arrives here wrapped in
            // ExecutionException. It is recorded as PIVOT_REQUESTED_EXCEPTION with the wrapper's
            // message on the pre-created entity.
            resultData.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            resultData.setMsg(e.getMessage());
            SpeedyLog.i(TAG, "disposeTaskWithId_1 ExecutionException" + e.getMessage());
        } catch (InterruptedException e) {
            e.printStackTrace();
            // An interrupt of the waiting thread gets the same PIVOT_REQUESTED_EXCEPTION state as
            // a worker failure, carrying the InterruptedException message.
            resultData.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            resultData.setMsg(e.getMessage());
            SpeedyLog.i(TAG, "disposeTaskWithId_1 InterruptedException" + e.getMessage());
        }
        // Built from the task to supply the create time and id that every response carries,
        // whichever branch produced the result.
        SIMOrderEntity simOrderEntity = new SIMOrderEntity(task);
        // The worker always returns a new entity, so null here only comes from the timeout
        // wrapper.
        if (resultData == null) {
            resultData = new SIMFeedbackEntity();
            resultData.setState(QssState.PIVOT_ASYN_TIMEOUT);
            resultData.setMsg("time out");
            SpeedyLog.i(TAG, "disposeTaskWithId_1 ExecutionException time out");
        }
        SessionKey sessionKey = new SessionKey();
        Bundle resultMsg = resultData.getResultMsg();
        // Missing keys fall back to an empty id and a zero handle. A Bundle that never received
        // them therefore yields a SessionKey with those values alongside the error state.
        sessionKey.setKeyId(resultMsg.getString("sessionId", ""));
        sessionKey.setKeyHandle(resultMsg.getLong("sessionKeyHandle"));
        // The response pairs the bean with the decided state and message plus three bookkeeping
        // values: the order entity's create time, the feedback entity's time and the order
        // entity's id.
        callback.onCreateSessionKeyCallback(new QSSResponse<>(sessionKey, resultData.getState(), resultData.getMsg(), simOrderEntity.getCreateTime(), resultData.getTime(), simOrderEntity.getId()));
    }

    /**
     * 2、根据会话密钥id获取会话密钥 有返回值
     */
    @Override
    public void disposeTaskWithId_2(SIMOrderTask task, QSSQuantumCallback callback, ExecutorService service) {
        // Task 2 looks up an existing session key by id through querySessionKey and reports it via
        // onQuerySessionKeyCallback. Unlike task 1, it does not record the returned handle with
        // RelatedManager.
        SpeedyLog.i(TAG, "disposeTaskWithId_2 SIMOrderTask" + task.toString());
        SIMFeedbackEntity resultData = new SIMFeedbackEntity();
        // 定义线程超时时间
        CompletableFuture<SIMFeedbackEntity> future = CompletableFutureTimeout.completeOnTimeout(null, CompletableFuture.supplyAsync(() -> {
            SIMFeedbackEntity lambdaResultData = new SIMFeedbackEntity();
            Bundle resultBundle = new Bundle();
            // keyId defaults to an empty string when the params omit it, and is passed to the
            // pivot as given.
            String keyId = task.getParams().getString("keyId", "");
            try {
                QSSResponse<QMKeyBean> qmKeyResult = quantumPivot.querySessionKey(keyId, task.getQmsName());
                QMKeyBean qmKeyBeanQSS = qmKeyResult.getData();
                resultBundle.putLong("sessionKeyHandle", qmKeyBeanQSS.getSessionKeyHandle());
                resultBundle.putString("sessionId", qmKeyBeanQSS.getSessionId());
                lambdaResultData.setResultMsg(resultBundle);
                lambdaResultData.setState(qmKeyResult.getCode());
                lambdaResultData.setMsg(qmKeyResult.getMsg());
            } catch (RequiredParamException e) {
                lambdaResultData.setMsg(e.getMessage());
                lambdaResultData.setState(e.code);
                SpeedyLog.i(TAG, "disposeTaskWithId_2 RequiredParamException" + e.getMessage());
            }
            return lambdaResultData;
        }, service), ThreadPoolUtil.getInstance().simplexExecutorTimeOut, ThreadPoolUtil.getInstance().simplexExecutorTimeOutUnit)  //设置超时
        ;
        try {
            // Same wait as task 1 with the simplex timeout pair. A slow lookup is cut off and
            // reported as PIVOT_ASYN_TIMEOUT.
            resultData = future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
            resultData.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            resultData.setMsg(e.getMessage());
            SpeedyLog.i(TAG, "disposeTaskWithId_2 ExecutionException" + e.getMessage());
        } catch (InterruptedException e) {
            e.printStackTrace();
            resultData.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            resultData.setMsg(e.getMessage());
            SpeedyLog.i(TAG, "disposeTaskWithId_2 InterruptedException" + e.getMessage());
        }
        SIMOrderEntity simOrderEntity = new SIMOrderEntity(task);
        if (resultData == null) {
            resultData = new SIMFeedbackEntity();
            resultData.setState(QssState.PIVOT_ASYN_TIMEOUT);
            resultData.setMsg("time out");
            SpeedyLog.i(TAG, "disposeTaskWithId_2 ExecutionException time out");
        }
        Bundle resultMsg = resultData.getResultMsg();
        SessionKey sessionKey = new SessionKey();
        sessionKey.setKeyId(resultMsg.getString("sessionId", ""));
        // The default 0 is named explicitly here. Task 1 relies on Bundle.getLong's built-in
        // default, which is also 0, so both report a zero handle when the key is absent.
        sessionKey.setKeyHandle(resultMsg.getLong("sessionKeyHandle", 0));
        callback.onQuerySessionKeyCallback(new QSSResponse<>(sessionKey, resultData.getState(), resultData.getMsg(), simOrderEntity.getCreateTime(), resultData.getTime(), simOrderEntity.getId()));
    }


    /**
     * 4、 创建组密钥   有返回值
     */
    @Override
    public synchronized void disposeTaskWithId_4(SIMOrderTask task, QSSQuantumCallback callback, ExecutorService service) {
        // Declared synchronized on the singleton, so task 4 calls never overlap. The lock is held
        // through the blocking wait and the callback, so a second caller queues until the first
        // has been answered.
        SpeedyLog.i(TAG, "disposeTaskWithId_4 SIMOrderTask" + task.toString());
        SIMFeedbackEntity resultData = new SIMFeedbackEntity();
        // 定义线程超时时间
        CompletableFuture<SIMFeedbackEntity> future = CompletableFutureTimeout.completeOnTimeout(null, CompletableFuture.supplyAsync(() -> {
            SIMFeedbackEntity lambdaResultData = new SIMFeedbackEntity();
            Bundle resultBundle = new Bundle();
            Bundle params = task.getParams();
            String groupId = params.getString("groupId", "");
            // Read with Bundle.getInt, so a missing groupAuth becomes 0 and is passed to
            // createGroupKey unchanged.
            int auth = params.getInt("groupAuth");
            SpeedyLog.i(TAG, "创建组密钥");
            try {
                // The argument order differs from the session key calls: qms name first, then
                // groupId and auth.
                QSSResponse<QMGroupKeyBean> qmGroupKeyResult = quantumPivot.createGroupKey(task.getQmsName(), groupId, auth);
                QMGroupKeyBean qmGroupKeyBean = qmGroupKeyResult.getData();
                resultBundle.putLong("groupKeyHandle", qmGroupKeyBean.getGroupKeyHandle());
                resultBundle.putString("groupKeyId", qmGroupKeyBean.getGroupKeyId());

                //密钥测试状态下，仅保存一次测试用的组密钥句柄及id
                if (GlobalMemory.getInstance().isKeyTestState() && GlobalMemory.getInstance().getTestGroupKeyHandler() == -1) {
                    // In key test state, while the stored test handle is still -1, a second
                    // createGroupKey call with the same arguments makes a separate key whose
                    // handle and id go into GlobalMemory; the caller still receives the first key.
                    // Once a handle has been stored, later task 4 calls skip this block.
                    QSSResponse<QMGroupKeyBean> result = quantumPivot.createGroupKey(task.getQmsName(), groupId, auth);
                    QMGroupKeyBean groupKeyBean = result.getData();
                    GlobalMemory.getInstance().setTestGroupKeyHandler(groupKeyBean.getGroupKeyHandle());
                    GlobalMemory.getInstance().setTestGroupKeyId(groupKeyBean.getGroupKeyId());
                }
                lambdaResultData.setResultMsg(resultBundle);
                lambdaResultData.setState(qmGroupKeyResult.getCode());
                lambdaResultData.setMsg(qmGroupKeyResult.getMsg());
            } catch (RequiredParamException e) {
                lambdaResultData.setMsg(e.getMessage());
                lambdaResultData.setState(e.code);
                SpeedyLog.i(TAG, "disposeTaskWithId_4 RequiredParamException" + e.getMessage());
            }
            return lambdaResultData;
        }, service), ThreadPoolUtil.getInstance().simplexExecutorTimeOut, ThreadPoolUtil.getInstance().simplexExecutorTimeOutUnit)  //设置超时
        ;
        try {
            SpeedyLog.i("QuantumTaskImp", "结束");
            resultData = future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
            resultData.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            resultData.setMsg(e.getMessage());
            SpeedyLog.i(TAG, "disposeTaskWithId_4 ExecutionException" + e.getMessage());
        } catch (InterruptedException e) {
            e.printStackTrace();
            resultData.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            resultData.setMsg(e.getMessage());
            SpeedyLog.i(TAG, "disposeTaskWithId_4 InterruptedException" + e.getMessage());
        }
        SIMOrderEntity simOrderEntity = new SIMOrderEntity(task);
        if (resultData == null) {
            resultData = new SIMFeedbackEntity();
            resultData.setState(QssState.PIVOT_ASYN_TIMEOUT);
            resultData.setMsg("time out");
            SpeedyLog.i(TAG, "disposeTaskWithId_4 ExecutionException time out");
        }
        GroupKey groupKey = new GroupKey();
        Bundle resultMsg = resultData.getResultMsg();
        // Like task 2, the defaults are 0 for the handle and an empty string for the id when the
        // Bundle lacks them.
        groupKey.setGroupKeyHandle(resultMsg.getLong("groupKeyHandle", 0));
        groupKey.setGroupKeyId(resultMsg.getString("groupKeyId", ""));

        callback.onCreateGroupKeyCallback(
                new QSSResponse<>(groupKey, resultData.getState(), resultData.getMsg(),
                        simOrderEntity.getCreateTime(), resultData.getTime(), simOrderEntity.getId()));
    }

    /**
     * 5、根据组密钥id申请密钥  有返回值
     */
    @Override
    public void disposeTaskWithId_5(SIMOrderTask task, QSSQuantumCallback callback, ExecutorService service) {
        // Task 5 fetches an existing group key by its id through queryGroupKey and reports it via
        // onQueryGroupKeyCallback. It uses the same fallbacks as task 4 but no test-state handling
        // and no lock.
        SpeedyLog.i(TAG, "disposeTaskWithId_5 SIMOrderTask" + task.toString());
        SIMFeedbackEntity resultData = new SIMFeedbackEntity();
        CompletableFuture<SIMFeedbackEntity> future = CompletableFutureTimeout.completeOnTimeout(null, CompletableFuture.supplyAsync(() -> {
            SIMFeedbackEntity lambdaResultData = new SIMFeedbackEntity();
            Bundle resultBundle = new Bundle();
            Bundle params = task.getParams();
            String groupKeyId = params.getString("groupKeyId", "");
            SpeedyLog.i(TAG, "根据组密钥id申请密钥");
            try {
                // Unlike createGroupKey, queryGroupKey takes the key id first and the qms name
                // last.
                QSSResponse<QMGroupKeyBean> qmGroupKeyResult = quantumPivot.queryGroupKey(groupKeyId, task.getQmsName());
                QMGroupKeyBean qmGroupKeyBean = qmGroupKeyResult.getData();
                resultBundle.putLong("groupKeyHandle", qmGroupKeyBean.getGroupKeyHandle());
                resultBundle.putString("groupKeyId", qmGroupKeyBean.getGroupKeyId());
                lambdaResultData.setResultMsg(resultBundle);
                lambdaResultData.setState(qmGroupKeyResult.getCode());
                lambdaResultData.setMsg(qmGroupKeyResult.getMsg());
            } catch (RequiredParamException e) {
                lambdaResultData.setMsg(e.getMessage());
                lambdaResultData.setState(e.code);
                SpeedyLog.i(TAG, "disposeTaskWithId_5 RequiredParamException" + e.getMessage());
            }
            return lambdaResultData;
        }, service), ThreadPoolUtil.getInstance().simplexExecutorTimeOut, ThreadPoolUtil.getInstance().simplexExecutorTimeOutUnit)  //设置超时
        ;
        try {
            // Bounded by the simplex timeout pair, the same limit as the key creation tasks.
            resultData = future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
            resultData.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            resultData.setMsg(e.getMessage());
            SpeedyLog.i(TAG, "disposeTaskWithId_5 ExecutionException" + e.getMessage());
        } catch (InterruptedException e) {
            e.printStackTrace();
            resultData.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            resultData.setMsg(e.getMessage());
            SpeedyLog.i(TAG, "disposeTaskWithId_5 InterruptedException" + e.getMessage());
        }
        SIMOrderEntity simOrderEntity = new SIMOrderEntity(task);
        if (resultData == null) {
            resultData = new SIMFeedbackEntity();
            resultData.setState(QssState.PIVOT_ASYN_TIMEOUT);
            resultData.setMsg("time out");
            SpeedyLog.i(TAG, "disposeTaskWithId_5 ExecutionException time out");
        }
        GroupKey groupKey = new GroupKey();
        Bundle resultMsg = resultData.getResultMsg();
        // The two keys read here are the ones the worker wrote above; renaming one side alone
        // would make the callback always see 0 and an empty id.
        groupKey.setGroupKeyHandle(resultMsg.getLong("groupKeyHandle", 0));
        groupKey.setGroupKeyId(resultMsg.getString("groupKeyId", ""));
        callback.onQueryGroupKeyCallback(
                new QSSResponse<>(groupKey, resultData.getState(), resultData.getMsg(),
                        simOrderEntity.getCreateTime(), resultData.getTime(), simOrderEntity.getId()));
    }


    /**
     * 7、获取QMS内密钥容量信息  有返回值
     */
    @Override
    public void disposeTaskWithId_7(SIMOrderTask task, QSSQuantumCallback callback, ExecutorService service) {
        // Task 7 reads key capacity for the task's qms name and reports four fields through
        // onGetQMSimFillKeyInfoCallback. It waits with the multi timeout pair rather than the
        // simplex pair used by the session and group key tasks.
        SpeedyLog.i(TAG, "disposeTaskWithId_7 SIMOrderTask" + task.toString());
        SIMFeedbackEntity resultData = new SIMFeedbackEntity();
        // 定义线程超时时间
        CompletableFuture<SIMFeedbackEntity> future = CompletableFutureTimeout.completeOnTimeout(null, CompletableFuture.supplyAsync(() -> {
            SIMFeedbackEntity lambdaResultData = new SIMFeedbackEntity();
            Bundle resultBundle = new Bundle();

            try {
                // Only the qms name selects which capacity record is read; no other parameter is
                // taken from the task.
                QSSResponse<QMSimFillKeyInfoBean> qmSimFillKeyInfoResult = quantumPivot.getQMSimFillKeyInfo(task.getQmsName());
                QMSimFillKeyInfoBean qmSimFillKeyInfoBean = qmSimFillKeyInfoResult.getData();
                // The four fields travel through the Bundle under their own names and are copied
                // back one to one into FillKeyInfo after the wait.
                resultBundle.putString("keyTag", qmSimFillKeyInfoBean.getKeyTag());
                resultBundle.putInt("totalKeyNum", qmSimFillKeyInfoBean.getTotalKeyNum());
                resultBundle.putInt("usedKeyNum", qmSimFillKeyInfoBean.getUsedKeyNum());
                resultBundle.putInt("residueKeyNum", qmSimFillKeyInfoBean.getResidueKeyNum());
                lambdaResultData.setResultMsg(resultBundle);
                lambdaResultData.setState(qmSimFillKeyInfoResult.getCode());
                lambdaResultData.setMsg(qmSimFillKeyInfoResult.getMsg());
            } catch (RequiredParamException e) {
                lambdaResultData.setMsg(e.getMessage());
                lambdaResultData.setState(e.code);
                SpeedyLog.i(TAG, "disposeTaskWithId_7 RequiredParamException" + e.getMessage());
            }
            return lambdaResultData;
        }, service), ThreadPoolUtil.getInstance().multiExecutorTimeOut, ThreadPoolUtil.getInstance().multiExecutorTimeOutUnit)//设置超时
        ;
        try {
            resultData = future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
            resultData.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            resultData.setMsg(e.getMessage());
            SpeedyLog.i(TAG, "disposeTaskWithId_7 ExecutionException" + e.getMessage());
        } catch (InterruptedException e) {
            e.printStackTrace();
            resultData.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            resultData.setMsg(e.getMessage());
            SpeedyLog.i(TAG, "disposeTaskWithId_7 InterruptedException" + e.getMessage());
        }
        SIMOrderEntity simOrderEntity = new SIMOrderEntity(task);
        if (resultData == null) {
            resultData = new SIMFeedbackEntity();
            resultData.setState(QssState.PIVOT_ASYN_TIMEOUT);
            resultData.setMsg("time out");
            SpeedyLog.i(TAG, "disposeTaskWithId_7 ExecutionException time out");
        }
        SpeedyLog.i(TAG, "disposeTaskWithId_7 end");
        FillKeyInfo fillKeyInfo = new FillKeyInfo();
        Bundle resultMsg = resultData.getResultMsg();
        // keyTag has no default, so a Bundle without it gives FillKeyInfo a null tag. The three
        // counts read as 0 through Bundle.getInt when absent.
        fillKeyInfo.setKeyTag(resultMsg.getString("keyTag"));
        fillKeyInfo.setTotalKeyNum(resultMsg.getInt("totalKeyNum"));
        fillKeyInfo.setUsedKeyNum(resultMsg.getInt("usedKeyNum"));
        fillKeyInfo.setResidueKeyNum(resultMsg.getInt("residueKeyNum"));
        callback.onGetQMSimFillKeyInfoCallback(
                new QSSResponse<>(fillKeyInfo, resultData.getState(), resultData.getMsg(),
                        simOrderEntity.getCreateTime(), resultData.getTime(), simOrderEntity.getId()));
    }

    /**
     * 8、根据密钥ID使用QMS内密钥的多机间在线数据加密     有返回值
     *
     * @param task     业务请求实体类
     * @param callback 任务回调
     * @param service  执行线程池
     */
    @Override
    public void disposeTaskWithId_8(SIMOrderTask task, QSSQuantumCallback callback, ExecutorService service) {
        // Always takes the single-call path with isSplitTaskChild false. The whole plaintext goes
        // to one doQMEncrypt call, and the DataEncrypt index keeps its default.
        onDoQMEncrypt(task, callback, service, false);
    }

    /**
     * 9、根据密钥ID使用QMS内密钥的多机间在线数据解密  有返回值
     *
     * @param task     业务请求实体类
     * @param callback 任务回调
     * @param service  执行线程池
     */
    @Override
    public void disposeTaskWithId_9(SIMOrderTask task, QSSQuantumCallback callback, ExecutorService service) {
        // toCheckDataSize(false, data) picks the path. When it returns true, all the cipher goes
        // through one onDoQMDecrypt call; otherwise onDoQMDecryptChunkAsync splits it, decrypts
        // the parts in parallel and merges the plaintext in order. Both paths end in
        // onDoQMDecryptCallback: the chunked one once with the merged data, or once with the first
        // failing part.
        if (RequiredParamsUtils.toCheckDataSize(false, task.getData())) {
            SpeedyLog.i(TAG, "文件小于10M, 直接解密");
            onDoQMDecrypt(task, callback, service, false);
        } else {
            onDoQMDecryptChunkAsync(task, callback, service);
        }
    }

    /**
     * 10、销毁指定密钥句柄的会话密钥或组密钥    有返回值
     */
    @Override
    public void disposeTaskWithId_10(SIMOrderTask task, QSSQuantumCallback callback, ExecutorService service) {
        // Task 10 destroys the key behind a handle and reports only the outcome. The
        // DestoryQMKeyBean from the pivot is never read, and the callback gets an empty
        // DestroyQMKey carrying just the state and message.
        SpeedyLog.i(TAG, "disposeTaskWithId_10 SIMOrderTask" + task.toString());
        SIMFeedbackEntity resultData = new SIMFeedbackEntity();
        CompletableFuture<SIMFeedbackEntity> future = CompletableFutureTimeout.completeOnTimeout(null, CompletableFuture.supplyAsync(() -> {
            SIMFeedbackEntity lambdaResultData = new SIMFeedbackEntity();
            Bundle resultBundle = new Bundle();
            Bundle params = task.getParams();
            // A missing keyHandle becomes 0L and is sent to destroyQMKey as given, together with
            // the task's qms name.
            long keyHandle = params.getLong("keyHandle", 0L);
            try {
                QSSResponse<DestoryQMKeyBean> qmDestroyKeyInfoResult = quantumPivot.destroyQMKey(keyHandle, task.getQmsName());
                // The Bundle stays empty because no field of the destroy result is passed back to
                // the waiting side.
                lambdaResultData.setResultMsg(resultBundle);
                lambdaResultData.setState(qmDestroyKeyInfoResult.getCode());
                lambdaResultData.setMsg(qmDestroyKeyInfoResult.getMsg());
            } catch (RequiredParamException e) {
                lambdaResultData.setMsg(e.getMessage());
                lambdaResultData.setState(e.code);
                SpeedyLog.i(TAG, "disposeTaskWithId_10 RequiredParamException" + e.getMessage());
            }
            return lambdaResultData;
        }, service), ThreadPoolUtil.getInstance().multiExecutorTimeOut, ThreadPoolUtil.getInstance().multiExecutorTimeOutUnit)
        ;//设置超时
        try {
            resultData = future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
            resultData.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            resultData.setMsg(e.getMessage());
            SpeedyLog.i(TAG, "disposeTaskWithId_10 ExecutionException" + e.getMessage());
        } catch (InterruptedException e) {
            e.printStackTrace();
            resultData.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            resultData.setMsg(e.getMessage());
            SpeedyLog.i(TAG, "disposeTaskWithId_10 InterruptedException" + e.getMessage());
        }
        SIMOrderEntity simOrderEntity = new SIMOrderEntity(task);
        if (resultData == null) {
            resultData = new SIMFeedbackEntity();
            resultData.setState(QssState.PIVOT_ASYN_TIMEOUT);
            resultData.setMsg("time out");
            SpeedyLog.i(TAG, "disposeTaskWithId_10 ExecutionException time out");
        }
        DestroyQMKey destroyQMKey = new DestroyQMKey();
        // Uses the multi timeout pair like task 7, so a destroy that outlasts that limit is
        // reported as PIVOT_ASYN_TIMEOUT.
        callback.onDestroyQMKeyCallback(new QSSResponse<>(destroyQMKey, resultData.getState(), resultData.getMsg(), simOrderEntity.getCreateTime(), resultData.getTime(), simOrderEntity.getId()));
    }

    /**
     * 15、获取QMS号码用于密钥分发 有返回值
     */
    @Override
    public void disposeTaskWithId_15(SIMOrderTask task, QSSQuantumCallback callback, ExecutorService service) {
        // Task 15 asks the pivot for the SIM number id and reports it through
        // onGetSimUniqueBusinessIdCallback as a SimUniqueBusinessId.
        SpeedyLog.i(TAG, "disposeTaskWithId_15 SIMOrderTask" + task.toString());
        SIMFeedbackEntity resultData = new SIMFeedbackEntity();
        // 定义线程超时时间
        CompletableFuture<SIMFeedbackEntity> future = CompletableFutureTimeout.completeOnTimeout(null, CompletableFuture.supplyAsync(() -> {
            SIMFeedbackEntity lambdaResultData = new SIMFeedbackEntity();
            Bundle resultBundle = new Bundle();

            try {
                // getSimNumId takes no qms name, so the result does not depend on the task beyond
                // its timing and id.
                QSSResponse<SimAccountId> simAccountIdQSSResponse = quantumPivot.getSimNumId();
                SimAccountId simAccountId = simAccountIdQSSResponse.getData();
                resultBundle.putString("simNumId", simAccountId.getSimNumId());
                lambdaResultData.setResultMsg(resultBundle);
                lambdaResultData.setState(simAccountIdQSSResponse.getCode());
                lambdaResultData.setMsg(simAccountIdQSSResponse.getMsg());
            } catch (RequiredParamException e) {
                lambdaResultData.setMsg(e.getMessage());
                lambdaResultData.setState(e.code);
                SpeedyLog.i(TAG, "disposeTaskWithId_15 RequiredParamException" + e.getMessage());
            }
            return lambdaResultData;
        }, service), ThreadPoolUtil.getInstance().simplexExecutorTimeOut, ThreadPoolUtil.getInstance().simplexExecutorTimeOutUnit)  //设置超时
        ;
        try {
            resultData = future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
            resultData.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            resultData.setMsg(e.getMessage());
            SpeedyLog.i(TAG, "disposeTaskWithId_15 ExecutionException" + e.getMessage());
        } catch (InterruptedException e) {
            e.printStackTrace();
            resultData.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            resultData.setMsg(e.getMessage());
            SpeedyLog.i(TAG, "disposeTaskWithId_15 InterruptedException" + e.getMessage());
        }
        SIMOrderEntity simOrderEntity = new SIMOrderEntity(task);
        if (resultData == null) {
            resultData = new SIMFeedbackEntity();
            resultData.setState(QssState.PIVOT_ASYN_TIMEOUT);
            resultData.setMsg("time out");
            SpeedyLog.i(TAG, "disposeTaskWithId_15 ExecutionException time out");
        }
        SpeedyLog.i(TAG, "disposeTaskWithId_15 end");
        SimUniqueBusinessId simUniqueBusinessId = new SimUniqueBusinessId();
        Bundle resultMsg = resultData.getResultMsg();
        // Read without a default, so a Bundle without simNumId yields a null unique id.
        simUniqueBusinessId.setSimUniqueId(resultMsg.getString("simNumId"));
        callback.onGetSimUniqueBusinessIdCallback(new QSSResponse<>(simUniqueBusinessId, resultData.getState(), resultData.getMsg(), simOrderEntity.getCreateTime(), resultData.getTime(), simOrderEntity.getId()));
    }

    /**
     * 16、根据服务器地址或者用户名创建会话密钥 无返回值
     */
    @Override
    public void disposeTaskWithId_16(SIMOrderTask task, QSSQuantumCallback callback, ExecutorService service) {
        // Task 16 gets a session key for the task's unified id url. It reuses a handle cached in
        // GlobalMemory when one exists and otherwise creates one with the url as the peer name.
        // The entity and Bundle are declared before the branch because the worker lambda captures
        // them from this scope.
        SIMFeedbackEntity resultData = new SIMFeedbackEntity();
        SIMFeedbackEntity lambdaResultData = new SIMFeedbackEntity();
        Bundle resultBundle = new Bundle();
        // The unified id url serves three roles: log text, cache key in GlobalMemory and the name
        // passed to createSessionKey.
        String userName = task.getUnifiedIdUrl();
        SpeedyLog.i(TAG, "服务器的入网名称：" + userName);
        //判断是否重复获取quantumPivot.createSessionKey
        long cacheKeyHandle = GlobalMemory.getInstance().getKeyHandle(task.getUnifiedIdUrl());
        //serverName已经有关联的keyHandle,重复创建没有意义,直接返回
        if (cacheKeyHandle != 0L) {
            // A nonzero cached handle means an earlier successful call stored one for this url.
            // The session id comes from the same GlobalMemory entry, and this branch makes no
            // pivot call and no wait.
            SpeedyLog.i(TAG, "disposeTaskWithId_16 keyHandle已存在，无需重复获取：" + cacheKeyHandle);
            SessionKey sessionKey = new SessionKey();
            // The cached id and handle are read with separate GlobalMemory calls keyed by the same
            // url, so they stay paired only as long as setSessionIdKeyHandle writes both together.
            sessionKey.setKeyId(GlobalMemory.getInstance().getSessionId(task.getUnifiedIdUrl()));
            sessionKey.setKeyHandle(cacheKeyHandle);


        } else {
            CompletableFuture<SIMFeedbackEntity> future = CompletableFutureTimeout.completeOnTimeout(null, CompletableFuture.supplyAsync(() -> {

                try {
                    // The url is passed where task 1 passes receiverId, which ties the new key to
                    // that name.
                    QSSResponse<QMKeyBean> qmKeyResult = quantumPivot.createSessionKey(userName, task.getQmsName());
                    QMKeyBean qmKeyBeanQSS = qmKeyResult.getData();
                    //获取sessionId和sessionKeyHandle
                    resultBundle.putString("sessionId", qmKeyBeanQSS.getSessionId());
                    resultBundle.putLong("sessionKeyHandle", qmKeyBeanQSS.getSessionKeyHandle());
                    lambdaResultData.setResultMsg(resultBundle);
                    lambdaResultData.setState(qmKeyResult.getCode());
                    lambdaResultData.setMsg(qmKeyResult.getMsg());
                    // Only a zero code writes the url, session id and handle into GlobalMemory.
                    // That write is what sends the next task 16 for the same url down the cached
                    // branch.
                    if (qmKeyResult.getCode() == 0) {
                        //按入网名称保存当前sessionKeyHandle
                        GlobalMemory.getInstance().setSessionIdKeyHandle(task.getUnifiedIdUrl(), qmKeyBeanQSS.getSessionId(), qmKeyBeanQSS.getSessionKeyHandle());
                    }
                } catch (RequiredParamException e) {
                    // When SimUtils.hasCard() is false, the exception text is replaced by a fixed
                    // prompt asking the user to check the quantum card, while the state still
                    // takes the exception's code. With a card present the original message is
                    // kept.
                    if (!SimUtils.hasCard()) {
                        lambdaResultData.setMsg("请检查量子卡是否放置正确");
                    } else {
                        lambdaResultData.setMsg(e.getMessage());
                    }
                    lambdaResultData.setState(e.code);
                    SpeedyLog.i(TAG, "disposeTaskWithId_16 RequiredParamException" + e.getMessage());
                }

                return lambdaResultData;
            }, service), ThreadPoolUtil.getInstance().simplexExecutorTimeOut, ThreadPoolUtil.getInstance().simplexExecutorTimeOutUnit);  //设置超时

            try {
                // The same simplex timeout applies here as in task 1, so a slow create leaves the
                // cache untouched and sets PIVOT_ASYN_TIMEOUT below.
                resultData = future.get();
            } catch (ExecutionException e) {
                e.printStackTrace();
                resultData.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
                resultData.setMsg(e.getMessage());
                SpeedyLog.i(TAG, "disposeTaskWithId_16 ExecutionException" + e.getMessage());
            } catch (InterruptedException e) {
                e.printStackTrace();
                resultData.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
                resultData.setMsg(e.getMessage());
                SpeedyLog.i(TAG, "disposeTaskWithId_16 InterruptedException" + e.getMessage());
            }
            // As in task 1, null can only come from the timeout wrapper, because the lambda always
            // returns the captured entity.
            if (resultData == null) {
                resultData = new SIMFeedbackEntity();
                resultData.setState(QssState.PIVOT_ASYN_TIMEOUT);
                resultData.setMsg("time out");
                SpeedyLog.i(TAG, "disposeTaskWithId_16 ExecutionException time out");
            }
            Bundle resultMsg = resultData.getResultMsg();
            SessionKey sessionKey = new SessionKey();
            // No default is given, so a missing sessionId gives null and a missing handle gives
            // Bundle.getLong's 0.
            sessionKey.setKeyId(resultMsg.getString("sessionId"));
            sessionKey.setKeyHandle(resultMsg.getLong("sessionKeyHandle"));
        }
    }

    /**
     * 17、根据接收方交换id和待加密数据加密数据  有返回值
     */
    @Override
    public void disposeTaskWithId_17(SIMOrderTask task, QSSQuantumCallback callback, ExecutorService service) {
        // Task 17 encrypts the task data for a receiver with a session key chosen by the pivot. It
        // returns the key id, handle and cipher through onSessionKeyEncryptCallback.
        SpeedyLog.i(TAG, "disposeTaskWithId_17 SIMOrderTask" + task.toString());
        SIMFeedbackEntity resultData = new SIMFeedbackEntity();
        // 定义线程超时时间
        CompletableFuture<SIMFeedbackEntity> future = CompletableFutureTimeout.completeOnTimeout(null, CompletableFuture.supplyAsync(() -> {
            SIMFeedbackEntity lambdaResultData = new SIMFeedbackEntity();
            Bundle resultBundle = new Bundle();
            Bundle params = task.getParams();
            String receiverId = params.getString("receiverId", "");
            String requestMark = params.getString("requestMark", "");
            // The plaintext is the task's data buffer. Unlike tasks 8 and 22, this handler returns
            // the cipher inside the bean and does not write it back into the task.
            byte[] plain = task.getData();
            try {
                QSSResponse<QMEncryptWithKeyIdBean> qmEncryptWithKeyIdResult = quantumPivot.sessionKeyEncrypt(receiverId, plain, requestMark, task.getQmsName());
                QMEncryptWithKeyIdBean qmEncryptKeyIdBean = qmEncryptWithKeyIdResult.getData();
                // The handle is stored under sessionKeyHandle, the same Bundle key task 1 uses,
                // and is read back into CryptKeyBean.setKeyHandle after the wait.
                resultBundle.putString("keyId", qmEncryptKeyIdBean.getKeyId());
                resultBundle.putLong("sessionKeyHandle", qmEncryptKeyIdBean.getKeyHandle());
                resultBundle.putByteArray("cryptData", qmEncryptKeyIdBean.getCipher());
                lambdaResultData.setResultMsg(resultBundle);
                lambdaResultData.setState(qmEncryptWithKeyIdResult.getCode());
                lambdaResultData.setMsg(qmEncryptWithKeyIdResult.getMsg());
                // On a zero code the handle used for this encryption is recorded with
                // RelatedManager, the same map task 1 fills when it creates a key.
                if (qmEncryptWithKeyIdResult.getCode() == 0) {
                    //按应用包名保存当前keyHandle
                    RelatedManager.getInstance().addSessionKeyHandleArrayMap(task.getAppPkg(), qmEncryptKeyIdBean.getKeyHandle());
                }
            } catch (RequiredParamException e) {
                lambdaResultData.setMsg(e.getMessage());
                lambdaResultData.setState(e.code);
                SpeedyLog.i(TAG, "disposeTaskWithId_17 RequiredParamException" + e.getMessage());
            }
            return lambdaResultData;
        }, service), ThreadPoolUtil.getInstance().simplexExecutorTimeOut, ThreadPoolUtil.getInstance().simplexExecutorTimeOutUnit)//设置超时
        ;
        try {
            resultData = future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
            resultData.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            resultData.setMsg(e.getMessage());
            SpeedyLog.i(TAG, "disposeTaskWithId_17 ExecutionException" + e.getMessage());
        } catch (InterruptedException e) {
            e.printStackTrace();
            resultData.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            resultData.setMsg(e.getMessage());
            SpeedyLog.i(TAG, "disposeTaskWithId_17 InterruptedException" + e.getMessage());
        }
        SIMOrderEntity simOrderEntity = new SIMOrderEntity(task);
        if (resultData == null) {
            resultData = new SIMFeedbackEntity();
            resultData.setState(QssState.PIVOT_ASYN_TIMEOUT);
            resultData.setMsg("time out");
            SpeedyLog.i(TAG, "disposeTaskWithId_17 ExecutionException time out");
        }
        CryptKeyBean cryptKeyBean = new CryptKeyBean();
        Bundle resultMsg = resultData.getResultMsg();
        cryptKeyBean.setKeyId(resultMsg.getString("keyId", ""));
        cryptKeyBean.setKeyHandle(resultMsg.getLong("sessionKeyHandle"));
        // cryptData has no default, so a Bundle without it gives the bean a null cipher.
        cryptKeyBean.setChiperData(resultMsg.getByteArray("cryptData"));
        callback.onSessionKeyEncryptCallback(new QSSResponse<>(cryptKeyBean, resultData.getState(), resultData.getMsg(), simOrderEntity.getCreateTime(), resultData.getTime(), simOrderEntity.getId()));
    }

    /**
     * 18、根据接收方交换id和待解密数据及请求标志解密  有返回值
     */
    @Override
    public void disposeTaskWithId_18(SIMOrderTask task, QSSQuantumCallback callback, ExecutorService service) {
        // Task 18 decrypts the task data with the session key named by keyId, passing the request
        // mark, and returns the plaintext in a DeCryptKey via onSessionKeyDecryptCallback.
        SpeedyLog.i(TAG, "disposeTaskWithId_18 SIMOrderTask" + task.toString());
        SIMFeedbackEntity resultData = new SIMFeedbackEntity();
        // 定义线程超时时间
        CompletableFuture<SIMFeedbackEntity> future = CompletableFutureTimeout.completeOnTimeout(null, CompletableFuture.supplyAsync(() -> {
            SIMFeedbackEntity lambdaResultData = new SIMFeedbackEntity();
            Bundle resultBundle = new Bundle();
            Bundle params = task.getParams();
            String keyId = params.getString("keyId", "");
            String requestMark = params.getString("requestMark", "");
            byte[] cipherData = task.getData();
            try {
                // Argument order is key id, cipher, request mark, then qms name; receiverId is not
                // read here, unlike task 17.
                QSSResponse<QMDecryptBean> qmDecryptWithKeyIdResult = quantumPivot.sessionKeyDecrypt(keyId, cipherData, requestMark, task.getQmsName());
                QMDecryptBean qmDecryptKeyIdBean = qmDecryptWithKeyIdResult.getData();
                // The plaintext is stored under the key cryptData, the same name task 17 uses for
                // cipher, and is read back under it after the wait.
                resultBundle.putByteArray("cryptData", qmDecryptKeyIdBean.getPlain());
                lambdaResultData.setResultMsg(resultBundle);
                lambdaResultData.setState(qmDecryptWithKeyIdResult.getCode());
                lambdaResultData.setMsg(qmDecryptWithKeyIdResult.getMsg());
            } catch (RequiredParamException e) {
                lambdaResultData.setMsg(e.getMessage());
                lambdaResultData.setState(e.code);
                SpeedyLog.i(TAG, "disposeTaskWithId_18 RequiredParamException" + e.getMessage());
            }
            return lambdaResultData;
        }, service), ThreadPoolUtil.getInstance().simplexExecutorTimeOut, ThreadPoolUtil.getInstance().simplexExecutorTimeOutUnit)  //设置超时
        ;
        try {
            resultData = future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
            resultData.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            resultData.setMsg(e.getMessage());
            SpeedyLog.i(TAG, "disposeTaskWithId_18 ExecutionException" + e.getMessage());
        } catch (InterruptedException e) {
            e.printStackTrace();
            resultData.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            resultData.setMsg(e.getMessage());
            SpeedyLog.i(TAG, "disposeTaskWithId_18 InterruptedException" + e.getMessage());
        }
        SIMOrderEntity simOrderEntity = new SIMOrderEntity(task);
        if (resultData == null) {
            resultData = new SIMFeedbackEntity();
            resultData.setState(QssState.PIVOT_ASYN_TIMEOUT);
            resultData.setMsg("time out");
            SpeedyLog.i(TAG, "disposeTaskWithId_18 ExecutionException time out");
        }
        DeCryptKey deCryptKey = new DeCryptKey();
        Bundle resultMsg = resultData.getResultMsg();
        // A Bundle without cryptData yields null plain data in the DeCryptKey.
        deCryptKey.setPlainData(resultMsg.getByteArray("cryptData"));
        callback.onSessionKeyDecryptCallback(new QSSResponse<>(deCryptKey, resultData.getState(), resultData.getMsg(), simOrderEntity.getCreateTime(), resultData.getTime(), simOrderEntity.getId()));
    }

    /**
     * 19、获取量子卡内应用剩余密钥数量  有返回值
     */
    @Override
    public void disposeTaskWithId_19(SIMOrderTask task, QSSQuantumCallback callback, ExecutorService service) {
        // Task 19 fetches usage for every app space on the card and keeps only the entry whose app
        // name equals the task's qms name. It converts that entry's three length fields to key
        // counts before reporting it through onGetRemainingKeysNumberResult.
        SpeedyLog.i(TAG, "disposeTaskWithId_19 SIMOrderTask" + task.toString());
        SIMFeedbackEntity resultData = new SIMFeedbackEntity();
        // 定义线程超时时间
        CompletableFuture<SIMFeedbackEntity> future = CompletableFutureTimeout.completeOnTimeout(null, CompletableFuture.supplyAsync(() -> {
            SIMFeedbackEntity lambdaResultData = new SIMFeedbackEntity();
            Bundle resultBundle = new Bundle();
            try {
                // getSimSpaceAppsMessage takes no qms name; filtering by the task's qms name
                // happens in the loop below.
                QSSResponse<QMSSpaceAppInfoBean> qmssSpaceAppInfoResult = quantumPivot.getSimSpaceAppsMessage();
                // Null data or an empty list leaves the Bundle without singleAppKey. The pivot
                // code and message are still copied, so the callback can receive a null app next
                // to a zero code.
                if (qmssSpaceAppInfoResult.getData() != null) {
                    List<QMSSpaceAppInfoBean.SingleApp> singleApp = qmssSpaceAppInfoResult.getData().getSingleApp();
                    if (singleApp != null && singleApp.size() > 0) {
                        for (int i = 0; i < singleApp.size(); i++) {
                            // The first matching entry wins and the loop breaks, so any later
                            // entry with the same name is ignored.
                            if (task.getQmsName().equals(singleApp.get(i).getApp_name())) {
                                QMSSpaceAppInfoBean.SingleApp appKeyPosition = singleApp.get(i);
                                //将长度换算成密钥的个数
                                appKeyPosition.setKey_position(ArithmeticUtils.div(appKeyPosition.getKey_position(), "16", 0));
                                appKeyPosition.setKey_remainder(ArithmeticUtils.div(appKeyPosition.getKey_remainder(), "16", 0));
                                appKeyPosition.setKey_Total(ArithmeticUtils.div(appKeyPosition.getKey_Total(), "16", 0));

                                // Stored as a Parcelable, which is how the SingleApp crosses the
                                // Bundle; it is read back with getParcelable after the wait.
                                resultBundle.putParcelable("singleAppKey", appKeyPosition);
                                break;
                            }
                        }
                    }
                }
                lambdaResultData.setResultMsg(resultBundle);
                lambdaResultData.setState(qmssSpaceAppInfoResult.getCode());
                lambdaResultData.setMsg(qmssSpaceAppInfoResult.getMsg());
            } catch (RequiredParamException e) {
                lambdaResultData.setMsg(e.getMessage());
                lambdaResultData.setState(e.code);
                SpeedyLog.i(TAG, "disposeTaskWithId_19 RequiredParamException" + e.getMessage());
            }
            return lambdaResultData;
        }, service), ThreadPoolUtil.getInstance().simplexExecutorTimeOut, ThreadPoolUtil.getInstance().simplexExecutorTimeOutUnit)//设置超时
        ;
        try {
            resultData = future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
            resultData.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            resultData.setMsg(e.getMessage());
            SpeedyLog.i(TAG, "disposeTaskWithId_19 ExecutionException" + e.getMessage());
        } catch (InterruptedException e) {
            e.printStackTrace();
            resultData.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            resultData.setMsg(e.getMessage());
            SpeedyLog.i(TAG, "disposeTaskWithId_19 InterruptedException" + e.getMessage());
        }
        SIMOrderEntity simOrderEntity = new SIMOrderEntity(task);
        if (resultData == null) {
            resultData = new SIMFeedbackEntity();
            resultData.setState(QssState.PIVOT_ASYN_TIMEOUT);
            resultData.setMsg("time out");
            SpeedyLog.i(TAG, "disposeTaskWithId_19 ExecutionException time out");
        }

        Bundle resultMsg = resultData.getResultMsg();
        // Null when no entry matched or the Bundle never received the app. The callback then gets
        // a null app with whatever state and message were decided.
        QMSSpaceAppInfoBean.SingleApp appInfo = resultMsg.getParcelable("singleAppKey");

        callback.onGetRemainingKeysNumberResult(new QSSResponse<>(appInfo, resultData.getState(), resultData.getMsg(), simOrderEntity.getCreateTime(), resultData.getTime(), simOrderEntity.getId()));
    }

    /**
     * 20、根据组密钥ID加密  有返回值
     */
    @Override
    public void disposeTaskWithId_20(SIMOrderTask task, QSSQuantumCallback callback, ExecutorService service) {
        // Task 20 encrypts the task data for group groupId through groupKeyEncrypt and reports key
        // handle, key id and cipher through onGroupKeyEncryptCallback.
        SpeedyLog.i(TAG, "disposeTaskWithId_20 SIMOrderTask" + task.toString());
        SIMFeedbackEntity resultData = new SIMFeedbackEntity();
        CompletableFuture<SIMFeedbackEntity> future = CompletableFutureTimeout.completeOnTimeout(null, CompletableFuture.supplyAsync(() -> {
            SIMFeedbackEntity lambdaResultData = new SIMFeedbackEntity();
            Bundle resultBundle = new Bundle();
            Bundle params = task.getParams();
            String groupId = params.getString("groupId", "");
            String requestMark = params.getString("requestMark", "");
            byte[] plain = task.getData();
            SpeedyLog.i(TAG, "组密钥加密");
            try {
                // The third argument is fixed at 0 for every call from this handler. The group
                // auth that task 4 reads from params is not consulted here.
                QSSResponse<QMGroupEncryptWithKeyIdBean> qmGroupEncryptWithKeyIdResult = quantumPivot.groupKeyEncrypt(task.getQmsName(), groupId, 0, plain, requestMark);
                QMGroupEncryptWithKeyIdBean qmGroupEncryptKeyIdBean = qmGroupEncryptWithKeyIdResult.getData();
                resultBundle.putLong("groupKeyHandle", qmGroupEncryptKeyIdBean.getGroupKeyHandle());
                resultBundle.putString("groupKeyId", qmGroupEncryptKeyIdBean.getGroupKeyId());
                resultBundle.putByteArray("cryptData", qmGroupEncryptKeyIdBean.getCipher());
                lambdaResultData.setResultMsg(resultBundle);
                lambdaResultData.setState(qmGroupEncryptWithKeyIdResult.getCode());
                lambdaResultData.setMsg(qmGroupEncryptWithKeyIdResult.getMsg());
            } catch (RequiredParamException e) {
                lambdaResultData.setMsg(e.getMessage());
                lambdaResultData.setState(e.code);
                SpeedyLog.i(TAG, "disposeTaskWithId_20 RequiredParamException" + e.getMessage());
            }
            return lambdaResultData;
        }, service), ThreadPoolUtil.getInstance().simplexExecutorTimeOut, ThreadPoolUtil.getInstance().simplexExecutorTimeOutUnit)  //设置超时
        ;
        try {
            SpeedyLog.i("QuantumTaskImp", "结束");
            resultData = future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
            resultData.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            resultData.setMsg(e.getMessage());
            SpeedyLog.i(TAG, "disposeTaskWithId_20 ExecutionException" + e.getMessage());
        } catch (InterruptedException e) {
            e.printStackTrace();
            resultData.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            resultData.setMsg(e.getMessage());
            SpeedyLog.i(TAG, "disposeTaskWithId_20 InterruptedException" + e.getMessage());
        }
        SIMOrderEntity simOrderEntity = new SIMOrderEntity(task);
        if (resultData == null) {
            resultData = new SIMFeedbackEntity();
            resultData.setState(QssState.PIVOT_ASYN_TIMEOUT);
            resultData.setMsg("time out");
            SpeedyLog.i(TAG, "disposeTaskWithId_4 ExecutionException time out");
        }
        CryptKeyBean cryptKeyBean = new CryptKeyBean();
        Bundle resultMsg = resultData.getResultMsg();
        // The group handle and id land in the same CryptKeyBean fields task 17 uses for session
        // keys, so one bean type serves both encrypt callbacks.
        cryptKeyBean.setKeyHandle(resultMsg.getLong("groupKeyHandle", 0));
        cryptKeyBean.setKeyId(resultMsg.getString("groupKeyId", ""));
        cryptKeyBean.setChiperData(resultMsg.getByteArray("cryptData"));

        callback.onGroupKeyEncryptCallback(new QSSResponse<>(cryptKeyBean, resultData.getState(), resultData.getMsg(), simOrderEntity.getCreateTime(), resultData.getTime(), simOrderEntity.getId()));
    }

    /**
     * 21、根据组密钥id及待解密数据解密  有返回值
     */
    @Override
    public void disposeTaskWithId_21(SIMOrderTask task, QSSQuantumCallback callback, ExecutorService service) {
        // Task 21 decrypts the task data with the group key named by groupKeyId and returns the
        // plaintext in a DeCryptKey through onGroupKeyDecryptCallback. Unlike task 18, it passes
        // no request mark.
        SpeedyLog.i(TAG, "disposeTaskWithId_21 SIMOrderTask" + task.toString());
        SIMFeedbackEntity resultData = new SIMFeedbackEntity();
        CompletableFuture<SIMFeedbackEntity> future = CompletableFutureTimeout.completeOnTimeout(null, CompletableFuture.supplyAsync(() -> {
            SIMFeedbackEntity lambdaResultData = new SIMFeedbackEntity();
            Bundle resultBundle = new Bundle();
            Bundle params = task.getParams();
            String groupKeyId = params.getString("groupKeyId", "");
            byte[] cipherData = task.getData();
            SpeedyLog.i(TAG, "根据组密钥id解密");
            try {
                // Argument order is key id, cipher, then qms name, matching queryGroupKey rather
                // than createGroupKey.
                QSSResponse<QMDecryptBean> qmGroupDecryptWithKeyIdResult = quantumPivot.groupKeyDecrypt(groupKeyId, cipherData, task.getQmsName());
                QMDecryptBean qmDecryptKeyIdBean = qmGroupDecryptWithKeyIdResult.getData();
                resultBundle.putByteArray("cryptData", qmDecryptKeyIdBean.getPlain());
                lambdaResultData.setResultMsg(resultBundle);
                lambdaResultData.setState(qmGroupDecryptWithKeyIdResult.getCode());
                lambdaResultData.setMsg(qmGroupDecryptWithKeyIdResult.getMsg());
            } catch (RequiredParamException e) {
                lambdaResultData.setMsg(e.getMessage());
                lambdaResultData.setState(e.code);
                SpeedyLog.i(TAG, "disposeTaskWithId_21 RequiredParamException" + e.getMessage());
            }
            return lambdaResultData;
        }, service), ThreadPoolUtil.getInstance().simplexExecutorTimeOut, ThreadPoolUtil.getInstance().simplexExecutorTimeOutUnit)  //设置超时
        ;
        try {
            resultData = future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
            resultData.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            resultData.setMsg(e.getMessage());
            SpeedyLog.i(TAG, "disposeTaskWithId_21 ExecutionException" + e.getMessage());
        } catch (InterruptedException e) {
            e.printStackTrace();
            resultData.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            resultData.setMsg(e.getMessage());
            SpeedyLog.i(TAG, "disposeTaskWithId_21 InterruptedException" + e.getMessage());
        }
        SIMOrderEntity simOrderEntity = new SIMOrderEntity(task);
        if (resultData == null) {
            resultData = new SIMFeedbackEntity();
            resultData.setState(QssState.PIVOT_ASYN_TIMEOUT);
            resultData.setMsg("time out");
            SpeedyLog.i(TAG, "disposeTaskWithId_21 ExecutionException time out");
        }
        DeCryptKey deCryptKey = new DeCryptKey();
        Bundle resultMsg = resultData.getResultMsg();
        // As in task 18, a Bundle without cryptData yields null plain data.
        deCryptKey.setPlainData(resultMsg.getByteArray("cryptData"));
        callback.onGroupKeyDecryptCallback(new QSSResponse<>(deCryptKey, resultData.getState(), resultData.getMsg(), simOrderEntity.getCreateTime(), resultData.getTime(), simOrderEntity.getId()));
    }


    /**
     * 22、根据外置密钥加密  有返回值
     *
     * @param task        业务请求实体类
     * @param qssCallback 任务回调
     * @param futurePool  执行线程池
     */
    @Override
    public void disposeTaskWithId_22(SIMOrderTask task, QSSQuantumCallback qssCallback, ExecutorService futurePool) {
        // Only the last four decimal digits of the order id go into the log lines; for example,
        // order id 1234567 logs as 4567. The value is used for nothing but logging.
        int orderId = task.getOrderId() % 10000;
        // SpeedyLog.i takes format arguments here: the task text is concatenated into the pattern,
        // and orderId fills the %s.
        SpeedyLog.i(TAG, "disposeTaskWithId_%s SIMOrderTask" + task, orderId);
        SIMFeedbackEntity resultData = new SIMFeedbackEntity();
        // 定义线程超时时间
        CompletableFuture<SIMFeedbackEntity> future = CompletableFutureTimeout.completeOnTimeout(null,
                CompletableFuture.supplyAsync(() -> {
                    SIMFeedbackEntity lambdaResultData = new SIMFeedbackEntity();
                    Bundle resultBundle = new Bundle();
                    Bundle params = task.getParams();
                    // A missing keyHandle gives 0L. externalKey has no default and can be null,
                    // while cryptMode and paddingMode fall back to 0 through Bundle.getInt.
                    Long keyHandle = params.getLong("keyHandle", 0L);
                    byte[] plainData = task.getData();
                    String externalKey = params.getString("externalKey");
                    int cryptMode = params.getInt("cryptMode");
                    int paddingMode = params.getInt("paddingMode");
                    try {
                        // The shared defaultIV from QSSPivotQuantumImp is used for every call; the
                        // task params supply no IV of their own.
                        byte[] defaultIV = QSSPivotQuantumImp.defaultIV;
                        QSSResponse<QMEncryptBean> qmEncryptBeanQSSResponse = quantumPivot.qssDoEncrypt(keyHandle, externalKey, cryptMode, paddingMode, defaultIV, plainData, task.getQmsName());
                        // The cipher replaces the task's data. That buffer, not the DataEncrypt
                        // bean, is what the callback receives as its byte array.
                        task.setData(qmEncryptBeanQSSResponse.getData().getCipher());
                        lambdaResultData.setResultMsg(resultBundle);
                        lambdaResultData.setState(qmEncryptBeanQSSResponse.getCode());
                        lambdaResultData.setMsg(qmEncryptBeanQSSResponse.getMsg());
                    } catch (RequiredParamException e) {
                        lambdaResultData.setMsg(e.getMessage());
                        lambdaResultData.setState(e.code);
                        SpeedyLog.i(TAG, "disposeTaskWithId_%s RequiredParamException" + e.getMessage(), orderId);
                    }
                    SpeedyLog.i(TAG, "disposeTaskWithId_%s resultData" + lambdaResultData, orderId);
                    return lambdaResultData;
                }, futurePool).exceptionally(throwable -> {
                    // exceptionally turns any throwable from the worker into a result entity, so
                    // the future completes normally instead of failing get(). The throwable may
                    // arrive wrapped in CompletionException, hence the unwrap before the
                    // OutOfMemoryError test. An OutOfMemoryError gets PIVOT_CRYPTO_OUT_OF_MEMORY
                    // with its table message; anything else gets PIVOT_REQUESTED_EXCEPTION with
                    // the message of the throwable as received.
                    SpeedyLog.e(TAG, "disposeTaskWithId_22 ExecutionException: " + throwable);
                    Throwable cause = throwable instanceof CompletionException ? throwable.getCause() : throwable;
                    if (cause instanceof OutOfMemoryError) {
                        SIMFeedbackEntity outOfMemoryErrorResult = new SIMFeedbackEntity();
                        outOfMemoryErrorResult.setState(QssState.PIVOT_CRYPTO_OUT_OF_MEMORY);
                        outOfMemoryErrorResult.setMsg(QssState.RESULT.get(QssState.PIVOT_CRYPTO_OUT_OF_MEMORY));
                        return outOfMemoryErrorResult;
                    } else {
                        SIMFeedbackEntity runtimeExceptionResult = new SIMFeedbackEntity();
                        runtimeExceptionResult.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
                        runtimeExceptionResult.setMsg(throwable.getMessage());
                        return runtimeExceptionResult;
                    }
                }),//设置超时
                ThreadPoolUtil.getInstance().multiExecutorTimeOut,
                ThreadPoolUtil.getInstance().multiExecutorTimeOutUnit);
        try {
            resultData = future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
            resultData.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            resultData.setMsg(e.getMessage());
            SpeedyLog.i(TAG, "disposeTaskWithId_%s ExecutionException" + e.getMessage(), orderId);
        } catch (InterruptedException e) {
            e.printStackTrace();
            resultData.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            resultData.setMsg(e.getMessage());
            SpeedyLog.i(TAG, "disposeTaskWithId_%s InterruptedException" + e.getMessage(), orderId);
        }
        SIMOrderEntity simOrderEntity = new SIMOrderEntity(task);
        // The multi timeout pair bounds this wait, as in tasks 7 and 10.
        if (resultData == null) {
            resultData = new SIMFeedbackEntity();
            resultData.setState(QssState.PIVOT_ASYN_TIMEOUT);
            resultData.setMsg("time out");
            SpeedyLog.i(TAG, "disposeTaskWithId_%s ExecutionException time out", orderId);
        }
        DataEncrypt dataEncrypt = new DataEncrypt();
        // Every path reaches this single callback, with an empty DataEncrypt and whatever the
        // task's data holds after the wait.
        qssCallback.onQSSDoEncryptCallback(new QSSResponse<>(dataEncrypt, resultData.getState(), resultData.getMsg(), simOrderEntity.getCreateTime(), resultData.getTime(), simOrderEntity.getId()),
                task.getData());
    }

    /**
     * 23、根据外置密钥解密  有返回值
     *
     * @param task        业务请求实体类
     * @param qssCallback 任务回调
     * @param futurePool  执行线程池
     */
    @Override
    public void disposeTaskWithId_23(SIMOrderTask task, QSSQuantumCallback qssCallback, ExecutorService futurePool) {
        // Task 23 mirrors task 22 for decryption with an external key: same parameter reads, same
        // default IV, same exception mapping and multi timeout. The plaintext replaces the task
        // data before being handed to onQSSDoDecryptCallback.
        int orderId = task.getOrderId() % 10000;
        SpeedyLog.i(TAG, "disposeTaskWithId_%s SIMOrderTask" + task, orderId);
        SIMFeedbackEntity resultData = new SIMFeedbackEntity();
        // 定义线程超时时间
        CompletableFuture<SIMFeedbackEntity> future = CompletableFutureTimeout.completeOnTimeout(null,
                CompletableFuture.supplyAsync(() -> {
                    SIMFeedbackEntity lambdaResultData = new SIMFeedbackEntity();
                    Bundle resultBundle = new Bundle();
                    Bundle params = task.getParams();
                    Long keyHandle = params.getLong("keyHandle", 0L);
                    byte[] cipherData = task.getData();
                    String externalKey = params.getString("externalKey");
                    int cryptMode = params.getInt("cryptMode");
                    int paddingMode = params.getInt("paddingMode");
                    try {
                        byte[] defaultIV = QSSPivotQuantumImp.defaultIV;
                        QSSResponse<QMDecryptBean> qmDecryptBeanQSSResponse = quantumPivot.qssDoDecrypt(keyHandle, externalKey, cryptMode, paddingMode, defaultIV, cipherData, task.getQmsName());
                        // Writing the plaintext back into the task is what makes it reach the
                        // callback, which reads task.getData() after the wait.
                        task.setData(qmDecryptBeanQSSResponse.getData().getPlain());
                        lambdaResultData.setResultMsg(resultBundle);
                        lambdaResultData.setState(qmDecryptBeanQSSResponse.getCode());
                        lambdaResultData.setMsg(qmDecryptBeanQSSResponse.getMsg());
                    } catch (RequiredParamException e) {
                        lambdaResultData.setMsg(e.getMessage());
                        lambdaResultData.setState(e.code);
                        SpeedyLog.i(TAG, "disposeTaskWithId_%s RequiredParamException" + e.getMessage(), orderId);
                    }
                    SpeedyLog.i(TAG, "disposeTaskWithId_%s resultData" + lambdaResultData, orderId);
                    return lambdaResultData;
                }, futurePool).exceptionally(throwable -> {
                    SpeedyLog.e(TAG, "disposeTaskWithId_22 ExecutionException: " + throwable);
                    Throwable cause = throwable instanceof CompletionException ? throwable.getCause() : throwable;
                    if (cause instanceof OutOfMemoryError) {
                        SIMFeedbackEntity outOfMemoryErrorResult = new SIMFeedbackEntity();
                        outOfMemoryErrorResult.setState(QssState.PIVOT_CRYPTO_OUT_OF_MEMORY);
                        outOfMemoryErrorResult.setMsg(QssState.RESULT.get(QssState.PIVOT_CRYPTO_OUT_OF_MEMORY));
                        return outOfMemoryErrorResult;
                    } else {
                        SIMFeedbackEntity runtimeExceptionResult = new SIMFeedbackEntity();
                        runtimeExceptionResult.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
                        runtimeExceptionResult.setMsg(throwable.getMessage());
                        return runtimeExceptionResult;
                    }
                }),//设置超时
                ThreadPoolUtil.getInstance().multiExecutorTimeOut,
                ThreadPoolUtil.getInstance().multiExecutorTimeOutUnit);
        try {
            resultData = future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
            resultData.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            resultData.setMsg(e.getMessage());
            SpeedyLog.i(TAG, "disposeTaskWithId_%s ExecutionException" + e.getMessage(), orderId);
        } catch (InterruptedException e) {
            e.printStackTrace();
            resultData.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            resultData.setMsg(e.getMessage());
            SpeedyLog.i(TAG, "disposeTaskWithId_%s InterruptedException" + e.getMessage(), orderId);
        }
        SIMOrderEntity simOrderEntity = new SIMOrderEntity(task);
        if (resultData == null) {
            resultData = new SIMFeedbackEntity();
            resultData.setState(QssState.PIVOT_ASYN_TIMEOUT);
            resultData.setMsg("time out");
            SpeedyLog.i(TAG, "disposeTaskWithId_%s ExecutionException time out", orderId);
        }
        DataDecrypt dataDecrypt = new DataDecrypt();
        // As in task 22, the DataDecrypt bean is empty and the bytes travel as the second
        // argument.
        qssCallback.onQSSDoDecryptCallback(new QSSResponse<>(dataDecrypt, resultData.getState(), resultData.getMsg(), simOrderEntity.getCreateTime(), resultData.getTime(), simOrderEntity.getId()),
                task.getData());
    }

    /**
     * 24、根据接收方和使用数据(请求内容)生成MAC数据  有返回值
     */
    @Override
    public void disposeTaskWithId_24(SIMOrderTask task, QSSQuantumCallback callback, ExecutorService service) {
        // Task 24 asks the pivot for MAC data over useData for a receiver, with a request mark,
        // and returns it in a GenMacDataBean through onGenMacDataCallback.
        SpeedyLog.i(TAG, "disposeTaskWithId_24 SIMOrderTask" + task.toString());
        SIMFeedbackEntity resultData = new SIMFeedbackEntity();
        // 定义线程超时时间
        CompletableFuture<SIMFeedbackEntity> future = CompletableFutureTimeout.completeOnTimeout(null, CompletableFuture.supplyAsync(() -> {
            SIMFeedbackEntity lambdaResultData = new SIMFeedbackEntity();
            Bundle resultBundle = new Bundle();
            Bundle params = task.getParams();
            String receiverId = params.getString("receiverId", "");
            String requestMark = params.getString("requestMark", "");
            // The bytes to authenticate come from the params Bundle under useData, not from the
            // task data; a missing entry is passed as null.
            byte[] useData = params.getByteArray("useData");
            try {
                QSSResponse<GenMacDataBean> macDataBeanQSSResponse = quantumPivot.genMacData(receiverId, useData, requestMark, task.getQmsName());
                GenMacDataBean genMacDataBean = macDataBeanQSSResponse.getData();
                resultBundle.putByteArray("macData", genMacDataBean.getMacData());
                lambdaResultData.setResultMsg(resultBundle);
                lambdaResultData.setState(macDataBeanQSSResponse.getCode());
                lambdaResultData.setMsg(macDataBeanQSSResponse.getMsg());
            } catch (RequiredParamException e) {
                lambdaResultData.setMsg(e.getMessage());
                lambdaResultData.setState(e.code);
                SpeedyLog.i(TAG, "disposeTaskWithId_24 RequiredParamException" + e.getMessage());
            }
            return lambdaResultData;
        }, service), ThreadPoolUtil.getInstance().simplexExecutorTimeOut, ThreadPoolUtil.getInstance().simplexExecutorTimeOutUnit)  //设置超时
        ;
        try {
            resultData = future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
            resultData.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            resultData.setMsg(e.getMessage());
            SpeedyLog.i(TAG, "disposeTaskWithId_24 ExecutionException" + e.getMessage());
        } catch (InterruptedException e) {
            e.printStackTrace();
            resultData.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            resultData.setMsg(e.getMessage());
            SpeedyLog.i(TAG, "disposeTaskWithId_24 InterruptedException" + e.getMessage());
        }
        SIMOrderEntity simOrderEntity = new SIMOrderEntity(task);
        if (resultData == null) {
            resultData = new SIMFeedbackEntity();
            resultData.setState(QssState.PIVOT_ASYN_TIMEOUT);
            resultData.setMsg("time out");
            SpeedyLog.i(TAG, "disposeTaskWithId_24 ExecutionException time out");
        }
        GenMacDataBean genMacDataBean = new GenMacDataBean();
        Bundle resultMsg = resultData.getResultMsg();
        // A Bundle without macData gives the bean null MAC bytes.
        genMacDataBean.setMacData(resultMsg.getByteArray("macData"));

        callback.onGenMacDataCallback(new QSSResponse<>(genMacDataBean, resultData.getState(), resultData.getMsg(), simOrderEntity.getCreateTime(), resultData.getTime(), simOrderEntity.getId()));
    }

    /**
     * 25、根据使用数据和MAC数据校验  有返回值
     */
    @Override
    public void disposeTaskWithId_25(SIMOrderTask task, QSSQuantumCallback callback, ExecutorService service) {
        // Task 25 checks useData against macData with verifyMacData and reports the verdict as a
        // boolean in VerifyMacDataBean via onVerifyMacDataCallback. No receiver id is passed.
        SpeedyLog.i(TAG, "disposeTaskWithId_25 SIMOrderTask" + task.toString());
        SIMFeedbackEntity resultData = new SIMFeedbackEntity();
        // 定义线程超时时间
        CompletableFuture<SIMFeedbackEntity> future = CompletableFutureTimeout.completeOnTimeout(null, CompletableFuture.supplyAsync(() -> {
            SIMFeedbackEntity lambdaResultData = new SIMFeedbackEntity();
            Bundle resultBundle = new Bundle();
            Bundle params = task.getParams();
            String requestMark = params.getString("requestMark", "");
            // Both byte arrays come from params rather than the task data; either one missing is
            // passed as null.
            byte[] useData = params.getByteArray("useData");
            byte[] macData = params.getByteArray("macData");
            try {
                QSSResponse<VerifyMacDataBean> verifyMacDataBeanQSSResponse = quantumPivot.verifyMacData(useData, macData, requestMark, task.getQmsName());
                VerifyMacDataBean verifyMacDataBean = verifyMacDataBeanQSSResponse.getData();
                resultBundle.putBoolean("isVerify", verifyMacDataBean.isSuccess());
                lambdaResultData.setResultMsg(resultBundle);
                lambdaResultData.setState(verifyMacDataBeanQSSResponse.getCode());
                lambdaResultData.setMsg(verifyMacDataBeanQSSResponse.getMsg());
            } catch (RequiredParamException e) {
                lambdaResultData.setMsg(e.getMessage());
                lambdaResultData.setState(e.code);
                SpeedyLog.i(TAG, "disposeTaskWithId_25 RequiredParamException" + e.getMessage());
            }
            return lambdaResultData;
        }, service), ThreadPoolUtil.getInstance().simplexExecutorTimeOut, ThreadPoolUtil.getInstance().simplexExecutorTimeOutUnit)  //设置超时
        ;
        try {
            resultData = future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
            resultData.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            resultData.setMsg(e.getMessage());
            SpeedyLog.i(TAG, "disposeTaskWithId_25 ExecutionException" + e.getMessage());
        } catch (InterruptedException e) {
            e.printStackTrace();
            resultData.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            resultData.setMsg(e.getMessage());
            SpeedyLog.i(TAG, "disposeTaskWithId_25 InterruptedException" + e.getMessage());
        }
        SIMOrderEntity simOrderEntity = new SIMOrderEntity(task);
        if (resultData == null) {
            resultData = new SIMFeedbackEntity();
            resultData.setState(QssState.PIVOT_ASYN_TIMEOUT);
            resultData.setMsg("time out");
            SpeedyLog.i(TAG, "disposeTaskWithId_25 ExecutionException time out");
        }
        VerifyMacDataBean verifyMacDataBean = new VerifyMacDataBean();
        Bundle resultMsg = resultData.getResultMsg();
        // getBoolean yields false when isVerify is absent, so a Bundle that never received the
        // verdict reports unverified.
        verifyMacDataBean.setSuccess(resultMsg.getBoolean("isVerify"));

        callback.onVerifyMacDataCallback(new QSSResponse<>(verifyMacDataBean, resultData.getState(), resultData.getMsg(), simOrderEntity.getCreateTime(), resultData.getTime(), simOrderEntity.getId()));
    }

    /**
     * 26、获取密钥来源  有返回值
     */
    @Override
    public void disposeTaskWithId_26(SIMOrderTask task, QSSQuantumCallback callback, ExecutorService service) {
        // Task 26 reads the key source as an int and reports it through onGetKeySourceCallback.
        SpeedyLog.i(TAG, "disposeTaskWithId_26 SIMOrderTask" + task.toString());
        SIMFeedbackEntity resultData = new SIMFeedbackEntity();
        // 定义线程超时时间
        CompletableFuture<SIMFeedbackEntity> future = CompletableFutureTimeout.completeOnTimeout(null, CompletableFuture.supplyAsync(() -> {
            SIMFeedbackEntity lambdaResultData = new SIMFeedbackEntity();
            Bundle resultBundle = new Bundle();
            // There is no try block here. Any exception getKeySource throws leaves the worker and
            // surfaces from get() as an ExecutionException, recorded as PIVOT_REQUESTED_EXCEPTION.
            QSSResponse<KeySourceBean> keySourceBeanQSSResponse = quantumPivot.getKeySource();
            KeySourceBean keySourceBean = keySourceBeanQSSResponse.getData();
            resultBundle.putInt("keySource", keySourceBean.getKeySource());
            lambdaResultData.setResultMsg(resultBundle);
            lambdaResultData.setState(keySourceBeanQSSResponse.getCode());
            lambdaResultData.setMsg(keySourceBeanQSSResponse.getMsg());
            return lambdaResultData;
        }, service), ThreadPoolUtil.getInstance().simplexExecutorTimeOut, ThreadPoolUtil.getInstance().simplexExecutorTimeOutUnit)  //设置超时
        ;
        try {
            resultData = future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
            resultData.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            resultData.setMsg(e.getMessage());
            SpeedyLog.i(TAG, "disposeTaskWithId_26 ExecutionException" + e.getMessage());
        } catch (InterruptedException e) {
            e.printStackTrace();
            resultData.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            resultData.setMsg(e.getMessage());
            SpeedyLog.i(TAG, "disposeTaskWithId_26 InterruptedException" + e.getMessage());
        }
        SIMOrderEntity simOrderEntity = new SIMOrderEntity(task);
        if (resultData == null) {
            resultData = new SIMFeedbackEntity();
            resultData.setState(QssState.PIVOT_ASYN_TIMEOUT);
            resultData.setMsg("time out");
            SpeedyLog.i(TAG, "disposeTaskWithId_26 ExecutionException time out");
        }
        KeySourceBean keySourceBean = new KeySourceBean();
        Bundle resultMsg = resultData.getResultMsg();
        // A Bundle without keySource reads as 0 through Bundle.getInt.
        keySourceBean.setKeySource(resultMsg.getInt("keySource"));
        callback.onGetKeySourceCallback(new QSSResponse<>(keySourceBean, resultData.getState(), resultData.getMsg(), simOrderEntity.getCreateTime(), resultData.getTime(), simOrderEntity.getId()));
    }

    /**
     * 27、获取注册单元分割平台所在地
     */
    @Override
    public void disposeTaskWithId_27(SIMOrderTask task, QSSQuantumCallback callback, ExecutorService service) {
        // Task 27 reads the registration location for the task's qms name and returns kms id, kms
        // name and region code in a SpmSourceInfoBean via onGetSpmRegistLocationCallback.
        SpeedyLog.i(TAG, "disposeTaskWithId_27 SIMOrderTask" + task.toString());
        SIMFeedbackEntity resultData = new SIMFeedbackEntity();
        // 定义线程超时时间
        CompletableFuture<SIMFeedbackEntity> future = CompletableFutureTimeout.completeOnTimeout(null, CompletableFuture.supplyAsync(() -> {
            SIMFeedbackEntity lambdaResultData = new SIMFeedbackEntity();
            Bundle resultBundle = new Bundle();
            try {
                // The qms name is the only input, and the three returned strings are copied into
                // the Bundle unchanged.
                QSSResponse<SpmSourceInfoBean> spmSourceInfoBeanQSSResponse = quantumPivot.getSpmRegistLocation(task.getQmsName());
                SpmSourceInfoBean spmSourceInfoBean = spmSourceInfoBeanQSSResponse.getData();
                resultBundle.putString("kmsId", spmSourceInfoBean.getKmsId());
                resultBundle.putString("kmsName", spmSourceInfoBean.getKmsName());
                resultBundle.putString("regionCode", spmSourceInfoBean.getRegionCode());
                lambdaResultData.setResultMsg(resultBundle);
                lambdaResultData.setState(spmSourceInfoBeanQSSResponse.getCode());
                lambdaResultData.setMsg(spmSourceInfoBeanQSSResponse.getMsg());
            } catch (RequiredParamException e) {
                // Unlike the other handlers, a RequiredParamException here is not logged; only its
                // message and code are kept.
                lambdaResultData.setMsg(e.getMessage());
                lambdaResultData.setState(e.code);
            }
            return lambdaResultData;
        }, service), ThreadPoolUtil.getInstance().simplexExecutorTimeOut, ThreadPoolUtil.getInstance().simplexExecutorTimeOutUnit)  //设置超时
        ;
        try {
            resultData = future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
            resultData.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            resultData.setMsg(e.getMessage());
            SpeedyLog.i(TAG, "disposeTaskWithId_27 ExecutionException" + e.getMessage());
        } catch (InterruptedException e) {
            e.printStackTrace();
            resultData.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            resultData.setMsg(e.getMessage());
            SpeedyLog.i(TAG, "disposeTaskWithId_27 InterruptedException" + e.getMessage());
        }
        SIMOrderEntity simOrderEntity = new SIMOrderEntity(task);
        if (resultData == null) {
            resultData = new SIMFeedbackEntity();
            resultData.setState(QssState.PIVOT_ASYN_TIMEOUT);
            resultData.setMsg("time out");
            SpeedyLog.i(TAG, "disposeTaskWithId_27 ExecutionException time out");
        }
        SpmSourceInfoBean spmSourceInfoBean = new SpmSourceInfoBean();
        Bundle resultMsg = resultData.getResultMsg();
        spmSourceInfoBean.setKmsId(resultMsg.getString("kmsId"));
        spmSourceInfoBean.setKmsName(resultMsg.getString("kmsName"));
        spmSourceInfoBean.setRegionCode(resultMsg.getString("regionCode"));
        callback.onGetSpmRegistLocationCallback(new QSSResponse<>(spmSourceInfoBean, resultData.getState(), resultData.getMsg(), simOrderEntity.getCreateTime(), resultData.getTime(), simOrderEntity.getId()));
    }


    /**
     * 单任务解密，分块任务时按分区序号回传结果
     *
     * @param task             业务请求实体类
     * @param qssCallback      任务回调
     * @param futurePool       执行线程池
     * @param isSplitTaskChild 是否为分块任务中的一块
     */
    private void onDoQMDecrypt(SIMOrderTask task, QSSQuantumCallback qssCallback, ExecutorService futurePool, Boolean isSplitTaskChild) {
        // Shared single-call decrypt, used directly by task 9 and once per part by the chunked
        // path. It waits with the multi timeout, maps worker throwables through exceptionally and
        // writes the plaintext back into the given task. It ends in one onDoQMDecryptCallback
        // before returning, which the chunked path relies on to read the result right after the
        // call.
        int orderId = task.getOrderId() % 10000;
        SpeedyLog.i(TAG, "disposeTaskWithId_%s SIMOrderTask" + task, orderId);
        SIMFeedbackEntity resultData = new SIMFeedbackEntity();
        // 定义线程超时时间
        CompletableFuture<SIMFeedbackEntity> future = CompletableFutureTimeout.completeOnTimeout(null,
                CompletableFuture.supplyAsync(() -> {
                    SIMFeedbackEntity lambdaResultData = new SIMFeedbackEntity();
                    Bundle resultBundle = new Bundle();
                    Bundle params = task.getParams();
                    // Only a key handle selects the key; no external key is read, which separates
                    // this path from task 23. Handle and modes default to 0.
                    Long keyHandle = params.getLong("keyHandle", 0L);
                    int cryptMode = params.getInt("cryptMode", 0);
                    int paddingMode = params.getInt("paddingMode", 0);
                    byte[] cipherData = task.getData();
                    try {
                        QSSResponse<QMDecryptBean> qmKeyBeanQSSResponse = quantumPivot.doQMDecrypt(keyHandle, cryptMode, paddingMode, QSSPivotQuantumImp.defaultIV, cipherData, task.getQmsName());
                        QMDecryptBean qmDecryptBean = qmKeyBeanQSSResponse.getData();
                        // For a part task this writes into the clone, so each part's plaintext
                        // reaches the callback through its own task object.
                        task.setData(qmDecryptBean.getPlain());
                        lambdaResultData.setResultMsg(resultBundle);
                        lambdaResultData.setState(qmKeyBeanQSSResponse.getCode());
                        lambdaResultData.setMsg(qmKeyBeanQSSResponse.getMsg());
                    } catch (RequiredParamException e) {
                        lambdaResultData.setMsg(e.getMessage());
                        lambdaResultData.setState(e.code);
                        SpeedyLog.i(TAG, "disposeTaskWithId_%s RequiredParamException" + e.getMessage(), orderId);
                    }
                    SpeedyLog.i(TAG, "disposeTaskWithId_%s resultData" + lambdaResultData, orderId);
                    return lambdaResultData;
                }, futurePool).exceptionally(throwable -> {
                    // Same mapping as task 22. An OutOfMemoryError while decrypting becomes a
                    // PIVOT_CRYPTO_OUT_OF_MEMORY result, so the chunked caller sees a failed part
                    // rather than a thrown error.
                    SpeedyLog.e(TAG, "disposeTaskWithId_8 ExecutionException: " + throwable);
                    Throwable cause = throwable instanceof CompletionException ? throwable.getCause() : throwable;
                    if (cause instanceof OutOfMemoryError) {
                        SIMFeedbackEntity outOfMemoryErrorResult = new SIMFeedbackEntity();
                        outOfMemoryErrorResult.setState(QssState.PIVOT_CRYPTO_OUT_OF_MEMORY);
                        outOfMemoryErrorResult.setMsg(QssState.RESULT.get(QssState.PIVOT_CRYPTO_OUT_OF_MEMORY));
                        return outOfMemoryErrorResult;
                    } else {
                        SIMFeedbackEntity runtimeExceptionResult = new SIMFeedbackEntity();
                        runtimeExceptionResult.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
                        runtimeExceptionResult.setMsg(throwable.getMessage());
                        return runtimeExceptionResult;
                    }
                }),//设置超时
                ThreadPoolUtil.getInstance().multiExecutorTimeOut,
                ThreadPoolUtil.getInstance().multiExecutorTimeOutUnit);
        try {
            // Bounded by the multi timeout pair. A part that times out comes back as a
            // PIVOT_ASYN_TIMEOUT response, which fails the chunked success check.
            resultData = future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
            resultData.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            resultData.setMsg(e.getMessage());
            SpeedyLog.i(TAG, "disposeTaskWithId_%s ExecutionException" + e.getMessage(), orderId);
        } catch (InterruptedException e) {
            e.printStackTrace();
            resultData.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            resultData.setMsg(e.getMessage());
            SpeedyLog.i(TAG, "disposeTaskWithId_%s InterruptedException" + e.getMessage(), orderId);
        }
        SIMOrderEntity simOrderEntity = new SIMOrderEntity(task);
        if (resultData == null) {
            resultData = new SIMFeedbackEntity();
            resultData.setState(QssState.PIVOT_ASYN_TIMEOUT);
            resultData.setMsg("time out");
            SpeedyLog.i(TAG, "disposeTaskWithId_%s ExecutionException time out", orderId);
        }
        DataDecrypt dataDecrypt = new DataDecrypt();

        // Only part tasks carry an index, which the chunked path sorts by and logs.
        // isSplitTaskChild is unboxed here, so it must not be null.
        if (isSplitTaskChild) {
            dataDecrypt.index = task.getPartIndex();
        }

        // The DataDecrypt bean carries only the index; the plaintext travels as the second
        // argument, taken from the task after the worker replaced it.
        qssCallback.onDoQMDecryptCallback(
                        new QSSResponse<>(dataDecrypt,
                                resultData.getState(),
                                resultData.getMsg(),
                                simOrderEntity.getCreateTime(),
                                resultData.getTime(),
                                simOrderEntity.getId()),
                task.getData()
        );
    }

    /**
     * Splits a large cipher into fixed-size parts and decrypts each through onDoQMDecrypt in
     * parallel. It then either reports the first failed part or merges all plaintexts in part
     * order into one success callback. Any throwable along the way, including OutOfMemoryError,
     * ends in a single failure callback with empty bytes.
     */
    private void onDoQMDecryptChunkAsync(SIMOrderTask task, QSSQuantumCallback qssCallback, ExecutorService futurePool) {
        SpeedyLog.i(TAG, "onDoQMEncryptChunkAsync ----------> 开始分块异步解密");

        try {
            // Example: with paddingMode 0, a 25 MiB cipher is cut by 10485760 into parts of 10, 10
            // and 5 MiB at indices 0, 1 and 2. Any other padding mode cuts by 10485776, 16 bytes
            // more, and both sizes are whole multiples of 16.
            final int chunk = 10485776; // 10M 密文 + padding , 以密文16为基数分块。
            final int chunkPlain = 10485760; // 10M 明文分块。

            int paddingMode = task.getParams().getInt("paddingMode", 0);

            // paddingMode comes from the same params the part clones later pass to doQMDecrypt, so
            // the cut size and the decrypt mode agree.
            final int chunkSize = paddingMode == 0 ? chunkPlain : chunk;

            // 密文按分块大小切割
            List<byte[]> newCipherDatas = ByteArrayUtil.chunk(task.getData(), chunkSize);

            // 断开持有密文的强引用
            task.setData(null);

            // 异步执行解密
            List<Pair<QSSResponse<DataDecrypt>, byte[]>> dataDecryptPairs;
            // Each part becomes a CompletableFuture.supplyAsync with no executor argument, so the
            // outer supplier runs on the default async pool and blocks there while onDoQMDecrypt
            // does the work on futurePool. The parallel stream joins the futures across threads,
            // and sorting by each response's index fixes the order before collection.
            dataDecryptPairs = newCipherDatas
                    .stream()
                    .map(bytes -> CompletableFuture.supplyAsync(new Supplier<Pair<QSSResponse<DataDecrypt>, byte[]>>() {

                        @Override
                        public Pair<QSSResponse<DataDecrypt>, byte[]> get() {

                            // indexOf compares byte arrays by identity, so it finds this exact
                            // part object. Its position in the cut list becomes the part index, at
                            // the cost of one list scan per part.
                            int index = newCipherDatas.indexOf(bytes);

                            // 克隆任务
                            SIMOrderTask partTask = task.clone();

                            // The index stored in this Part is what onDoQMDecrypt reads back
                            // through getPartIndex into the DataDecrypt bean.
                            SIMOrderTask.Part part = new SIMOrderTask.Part(index);

                            // 设置密文分区
                            partTask.setPart(part);

                            // 设置密文
                            partTask.setData(bytes);

                            // 上一个异步处理中, lambda 只能读取自由变量, 利用引用作为容器可以突破这一限制
                            AtomicReference<Pair<QSSResponse<DataDecrypt>, byte[]>> pairAtomicReference = new AtomicReference<>();

                            // Stores the part's response and plaintext. Because onDoQMDecrypt
                            // calls this callback before it returns, the reference is filled by
                            // the time get() reads it below.
                            QSSQuantumDecryptCallback qssQuantumDecryptCallback = new QSSQuantumDecryptCallback() {

                                @Override
                                public void onDoQMDecryptCallback(QSSResponse<DataDecrypt> result, byte[] plain) {
                                    // first holds the response and second the plaintext. The sort
                                    // and the failure check read first; the merge reads second.
                                    Pair<QSSResponse<DataDecrypt>, byte[]> pair = new Pair<>(result, plain);
                                    pairAtomicReference.set(pair);
                                }
                            };

                            // 解密分区
                            onDoQMDecrypt(partTask, qssQuantumDecryptCallback, futurePool, true);

                            // 释放密文持有引用
                            partTask.setData(null);

                            // 返回明文
                            return pairAtomicReference.get();
                        }
                    }))
                    .parallel() // 异步执行
                    .map(CompletableFuture::join) // 获取异步结果
                    .sorted(Comparator.comparingInt(o -> o.first.getData().index))// 按分区顺序排序
                    .collect(Collectors.toList());


            // 判断分块解密后的结果是否有一次失败
            if (!dataDecryptPairs.stream().allMatch(pair -> {
                // allMatch stops at the first false. When parts fail, only the lowest-index
                // failure is passed to the callback, with empty bytes, and earlier successful
                // parts are only logged.
                QSSResponse<DataDecrypt> first = pair.first;
                int index = first.getData().index;

                SpeedyLog.i(TAG, "onDoQMDecryptChunkAsync: 第 %s 块的解密返回结果 ----> {code: %s, msg: %s}", index, first.getCode(), first.getMsg());

                boolean success = first.isSuccess();

                if (qssCallback != null && !success) {
                    qssCallback.onDoQMDecryptCallback(first, new byte[0]);
                }
                return success;
            })) {
                // The failure report was already sent inside allMatch, so this branch only logs
                // and returns without a merged callback.
                SpeedyLog.e(TAG, "onDoQMDecryptChunkAsync:  分块解密失败");
                return;
            }

            // 获取第一个 QSSResponse 对象，用于构造合并后的响应
            QSSResponse<DataDecrypt> firstDec = dataDecryptPairs
                    .stream()
                    .findFirst()
                    .get()
                    .first;


            // 按分区顺序取出各分块明文
            List<byte[]> decryptPlains = dataDecryptPairs.stream()
                    .map(o -> o.second)
                    .collect(Collectors.toList());

            // 释放强引用
            dataDecryptPairs.clear();


            // 释放强引用
            newCipherDatas.clear();


            // Parts are merged in the order of decryptPlains, which follows part index because the
            // pairs were sorted before collection.
            byte[] plainData = ByteArrayUtil.merge(decryptPlains);

            // 创建新的 QSSResponse 对象
            QSSResponse<DataDecrypt> afterDec = new QSSResponse<>(new DataDecrypt(),
                    0,
                    QssState.RESULT.get(0),
                    firstDec.getCreateTime()
                    ,
                    firstDec.getFeedbackTime(),
                    firstDec.getRequestMark());

            // Success is reported with code 0 and its table message. The response reuses the first
            // part's create time, feedback time and request mark rather than fresh values.
            if (qssCallback != null) {
                qssCallback.onDoQMDecryptCallback(afterDec, plainData);
            }

        } catch (Throwable throwable) {
            // Catches Throwable so that an OutOfMemoryError while cutting, joining or merging
            // still produces a callback. Its times are the task's create time and the current
            // clock, and the bytes are empty.
            SpeedyLog.e(TAG, "onDoQMDecryptChunkAsync ExecutionException", throwable);
            if (throwable instanceof OutOfMemoryError) {
                qssCallback.onDoQMDecryptCallback(new QSSResponse<>(new DataDecrypt(), QssState.PIVOT_CRYPTO_OUT_OF_MEMORY, QssState.RESULT.get(QssState.PIVOT_CRYPTO_OUT_OF_MEMORY), task.getCreateTime(), System.currentTimeMillis(), task.getId()), new byte[0]);
            } else {
                qssCallback.onDoQMDecryptCallback(new QSSResponse<>(new DataDecrypt(), QssState.PIVOT_REQUESTED_EXCEPTION, throwable.getMessage(), task.getCreateTime(), System.currentTimeMillis(), task.getId()), new byte[0]);
            }
        }
    }


    /**
     * 单任务加密，分块任务时按分区序号回传结果
     *
     * @param task             业务请求实体类
     * @param callback         任务回调
     * @param service          执行线程池
     * @param isSplitTaskChild 是否为分块任务中的一块
     */
    private void onDoQMEncrypt(SIMOrderTask task, QSSQuantumCallback callback, ExecutorService service, Boolean isSplitTaskChild) {
        // Single-call encrypt behind task 8 and behind each part of onDoQMEncryptChunkAsync. It
        // mirrors onDoQMDecrypt with doQMEncrypt: it writes the cipher back into the task, tags
        // parts with their index and invokes onDoQMEncryptCallback once before returning.
        int orderId = task.getOrderId() % 10000;
        SpeedyLog.i(TAG, "disposeTaskWithId_%s SIMOrderTask" + task, orderId);
        SIMFeedbackEntity resultData = new SIMFeedbackEntity();
        // 定义线程超时时间
        CompletableFuture<SIMFeedbackEntity> future = CompletableFutureTimeout.completeOnTimeout(null,
                CompletableFuture.supplyAsync(() -> {
                    SIMFeedbackEntity lambdaResultData = new SIMFeedbackEntity();
                    Bundle resultBundle = new Bundle();
                    Bundle params = task.getParams();
                    // Only a key handle selects the key; a missing handle and missing modes all
                    // default to 0.
                    Long keyHandle = params.getLong("keyHandle", 0L);
                    int cryptMode = params.getInt("cryptMode", 0);
                    int paddingMode = params.getInt("paddingMode", 0);
                    byte[] plainData = task.getData();

                    try {
                        QSSResponse<QMEncryptBean> qmKeyBeanQSSResponse = quantumPivot.doQMEncrypt(keyHandle, cryptMode, paddingMode, QSSPivotQuantumImp.defaultIV, plainData, task.getQmsName());

                        QMEncryptBean qmEncryptBean = qmKeyBeanQSSResponse.getData();
                        // The callback's byte array is read from the task after the wait, so this
                        // write is how the cipher reaches it.
                        task.setData(qmEncryptBean.getCipher());
                        lambdaResultData.setResultMsg(resultBundle);
                        lambdaResultData.setState(qmKeyBeanQSSResponse.getCode());
                        lambdaResultData.setMsg(qmKeyBeanQSSResponse.getMsg());
                    } catch (RequiredParamException e) {
                        lambdaResultData.setMsg(e.getMessage());
                        lambdaResultData.setState(e.code);
                        SpeedyLog.i(TAG, "disposeTaskWithId_%s RequiredParamException" + e.getMessage(), orderId);
                    }
                    SpeedyLog.i(TAG, "disposeTaskWithId_%s resultData" + lambdaResultData, orderId);
                    return lambdaResultData;
                }, service).exceptionally(throwable -> {
                    // An OutOfMemoryError during doQMEncrypt becomes a PIVOT_CRYPTO_OUT_OF_MEMORY
                    // result here rather than failing the future, so a chunked caller sees one
                    // failed part.
                    SpeedyLog.e(TAG, "disposeTaskWithId_8 ExecutionException: " + throwable);
                    Throwable cause = throwable instanceof CompletionException ? throwable.getCause() : throwable;
                    if (cause instanceof OutOfMemoryError) {
                        SIMFeedbackEntity outOfMemoryErrorResult = new SIMFeedbackEntity();
                        outOfMemoryErrorResult.setState(QssState.PIVOT_CRYPTO_OUT_OF_MEMORY);
                        outOfMemoryErrorResult.setMsg(QssState.RESULT.get(QssState.PIVOT_CRYPTO_OUT_OF_MEMORY));
                        return outOfMemoryErrorResult;
                    } else {
                        SIMFeedbackEntity runtimeExceptionResult = new SIMFeedbackEntity();
                        runtimeExceptionResult.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
                        runtimeExceptionResult.setMsg(throwable.getMessage());
                        return runtimeExceptionResult;
                    }
                }),//设置超时
                ThreadPoolUtil.getInstance().multiExecutorTimeOut,
                ThreadPoolUtil.getInstance().multiExecutorTimeOutUnit);
        try {
            resultData = future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
            resultData.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            resultData.setMsg(e.getMessage());
            SpeedyLog.i(TAG, "disposeTaskWithId_%s ExecutionException" + e.getMessage(), orderId);
        } catch (InterruptedException e) {
            e.printStackTrace();
            resultData.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            resultData.setMsg(e.getMessage());
            SpeedyLog.i(TAG, "disposeTaskWithId_%s InterruptedException" + e.getMessage(), orderId);
        }
        SIMOrderEntity simOrderEntity = new SIMOrderEntity(task);
        if (resultData == null) {
            resultData = new SIMFeedbackEntity();
            resultData.setState(QssState.PIVOT_ASYN_TIMEOUT);
            resultData.setMsg("time out");
            SpeedyLog.i(TAG, "disposeTaskWithId_%s ExecutionException time out", orderId);
        }

        DataEncrypt dataEncrypt = new DataEncrypt();

        // Same rule as in decrypt: only part tasks get an index, and isSplitTaskChild is unboxed,
        // so null is not allowed.
        if (isSplitTaskChild) {
            dataEncrypt.index = task.getPartIndex();
        }

        // The DataEncrypt bean holds only the index; the cipher is the second argument.
        callback.onDoQMEncryptCallback(new QSSResponse<>(dataEncrypt, resultData.getState(), resultData.getMsg(), simOrderEntity.getCreateTime(), resultData.getTime(), simOrderEntity.getId()),
                task.getData());
    }

    /**
     * Chunked counterpart of onDoQMDecryptChunkAsync. Plaintext is cut into parts of 10485760
     * bytes whatever the padding mode, each part runs through onDoQMEncrypt in parallel, and the
     * ciphers are merged in part order into one success callback; otherwise the lowest-index
     * failure is reported alone.
     */
    private void onDoQMEncryptChunkAsync(SIMOrderTask task, QSSQuantumCallback callback, ExecutorService service) {

        SpeedyLog.i(TAG, "onDoQMEncryptChunkAsync ----------> 开始分块异步加密");
        MemoryUtil.printMemory();

        try {
            // Example: a 23 MiB plaintext gives parts of 10, 10 and 3 MiB at indices 0 to 2. The
            // cut size here does not depend on paddingMode, unlike the decrypt path.
            final int chunk = 10485760; // 10M 明文分块

            // From here the parts list is the holder of the data, since the task's own data is set
            // to null right after.
            List<byte[]> newPlainDatas = ByteArrayUtil.chunk(task.getData(), chunk);

            // 断开持有明文的强引用
            task.setData(null);

            // 异步执行加密
            List<Pair<QSSResponse<DataEncrypt>, byte[]>> dataEncryptPairs;
            // Same execution shape as the decrypt path: outer suppliers on the default async pool,
            // actual encryption on service, join in a parallel stream, then sort by part index.
            dataEncryptPairs = newPlainDatas
                    .stream()
                    .map(bytes -> CompletableFuture.supplyAsync(new Supplier<Pair<QSSResponse<DataEncrypt>, byte[]>>() {

                        @Override
                        public Pair<QSSResponse<DataEncrypt>, byte[]> get() {

                            // Same identity lookup as the decrypt path: the array's position in
                            // newPlainDatas becomes the part index.
                            int index = newPlainDatas.indexOf(bytes);

                            // 克隆任务
                            SIMOrderTask partTask = task.clone();

                            // The Part index is what onDoQMEncrypt copies into DataEncrypt.index,
                            // which the sort below reads.
                            SIMOrderTask.Part part = new SIMOrderTask.Part(index);

                            // 设置明文分区
                            partTask.setPart(part);

                            // 设置明文
                            partTask.setData(bytes);

                            // 上一个异步处理中, lambda 只能读取自由变量, 利用引用作为容器可以突破这一限制
                            AtomicReference<Pair<QSSResponse<DataEncrypt>, byte[]>> pairAtomicReference = new AtomicReference<>();

                            // Captures the part's response and cipher. onDoQMEncrypt calls it
                            // before returning, so the reference holds the pair when it is
                            // returned below.
                            QSSQuantumEncryptCallback qssQuantumEncryptCallback = new QSSQuantumEncryptCallback() {

                                @Override
                                public void onDoQMEncryptCallback(QSSResponse<DataEncrypt> result, byte[] cipher) {
                                    Pair<QSSResponse<DataEncrypt>, byte[]> pair = new Pair<>(result, cipher);
                                    pairAtomicReference.set(pair);
                                }

                            };

                            // 加密分区
                            onDoQMEncrypt(partTask, qssQuantumEncryptCallback, service, true);

                            // 释放明文持有引用
                            partTask.setData(null);

                            // 返回密文
                            return pairAtomicReference.get();

                        }
                    }))
                    .parallel() // 异步执行
                    .map(CompletableFuture::join) // 获取异步结果
                    .sorted(Comparator.comparingInt(o -> o.first.getData().index))// 按分区顺序排序
                    .collect(Collectors.toList());


            // 判断分块加密后的结果是否有一次失败
            if (!dataEncryptPairs.stream()
                    .allMatch(pair -> {
                        // As in decrypt, allMatch stops at the first failed part in index order,
                        // reports that part's response with empty bytes and skips the merge.
                        QSSResponse<DataEncrypt> first = pair.first;

                        int index = first.getData().index;

                        SpeedyLog.i(TAG, "onDoQMEncryptSplitAsync: 第 %s 块的加密返回结果 ----> {code: %s, msg: %s}", index, first.getCode(), first.getMsg());

                        boolean success = first.isSuccess();

                        if (callback != null && !success) {
                            callback.onDoQMEncryptCallback(first, new byte[0]);
                        }
                        return success;
                    })
            ) {
                SpeedyLog.e(TAG, "onDoQMEncryptSplitAsync:  分块加密失败");
                return;
            }

            // 获取第一个 QSSResponse 对象，用于构造合并后的响应
            QSSResponse<DataEncrypt> firstEnc = dataEncryptPairs
                    .stream()
                    .findFirst()
                    .get()
                    .first;


            // 按分区顺序取出各分块密文
            List<byte[]> encryptCiphers = dataEncryptPairs.stream()
                    .map(o -> o.second)
                    .collect(Collectors.toList());

            // 释放强引用
            dataEncryptPairs.clear();


            // 释放强引用
            newPlainDatas.clear();

            // Ciphers are joined in part index order. The success response built next reuses the
            // first part's times and request mark, with code 0.
            byte[] cipherData = ByteArrayUtil.merge(encryptCiphers);


            // 创建新的 QSSResponse 对象
            QSSResponse<DataEncrypt> afterEnc = new QSSResponse<>(new DataEncrypt(),
                    0,
                    QssState.RESULT.get(0),
                    firstEnc.getCreateTime()
                    ,
                    firstEnc.getFeedbackTime(),
                    firstEnc.getRequestMark());


            // The merged cipher is delivered only on this path; every failure path before it has
            // already returned or jumps to the catch below.
            if (callback != null) {
                callback.onDoQMEncryptCallback(afterEnc, cipherData);
            }
        } catch (Throwable throwable) {
            // Same fallback as decrypt: any throwable ends in one onDoQMEncryptCallback with empty
            // bytes, and out-of-memory cases get their own state.
            SpeedyLog.e(TAG, "onDoQMEncryptChunkAsync ExecutionException", throwable);
            if (throwable instanceof OutOfMemoryError) {
                callback.onDoQMEncryptCallback(new QSSResponse<>(new DataEncrypt(), QssState.PIVOT_CRYPTO_OUT_OF_MEMORY, QssState.RESULT.get(QssState.PIVOT_CRYPTO_OUT_OF_MEMORY), task.getCreateTime(), System.currentTimeMillis(), task.getId()), new byte[0]);
            } else {
                callback.onDoQMEncryptCallback(new QSSResponse<>(new DataEncrypt(), QssState.PIVOT_REQUESTED_EXCEPTION, throwable.getMessage(), task.getCreateTime(), System.currentTimeMillis(), task.getId()), new byte[0]);
            }
        }
    }

}
