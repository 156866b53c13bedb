/*
 * Runs self orders against the pivot services. Ids 0, 1 and 2 hand the order straight to
 * SimManager on the calling thread and do not use the executor. Ids 5 and 9 wrap a quantum pivot
 * call in a Supplier and run it on the given executor with the simplex timeout from
 * ThreadPoolUtil. The calling thread blocks until the call ends. Success, RequiredParamException,
 * execution failure and timeout all become one SIMFeedbackEntity, which is passed to the callback
 * together with a SIMOrderEntity built from the order. The single instance holds quantumPivot and
 * keyPivot made from the first Context.
 */
package com.telbedor.simkey.pivot.api.imp.task;

import android.content.Context;
import android.os.Bundle;

import com.telbedor.simkey.base.app_tools.StringUtil;
import com.telbedor.simkey.base.app_tools.thread_pool.ThreadPoolUtil;
import com.telbedor.simkey.pivot.api.QSSKeyPivot;
import com.telbedor.simkey.pivot.api.QSSPivotQuantum;
import com.telbedor.simkey.pivot.api.task.QSSSelfTask;
import com.telbedor.simkey.pivot.data.SIMOrderEntity;
import com.telbedor.simkey.sdk.api.function.QSSKey;
import com.telbedor.simkey.sdk.base.QSSResponse;
import com.telbedor.simkey.sdk.callback.QSSSelfOrderCallback;
import com.telbedor.simkey.sdk.common.asyn.CompletableFutureTimeout;
import com.telbedor.simkey.sdk.common.log.SpeedyLog;
import com.telbedor.simkey.sdk.config.QssState;
import com.telbedor.simkey.sdk.core.domain.RelatedManager;
import com.telbedor.simkey.sdk.core.domain.SimManager;
import com.telbedor.simkey.sdk.data.SIMFeedbackEntity;
import com.telbedor.simkey.sdk.data.SIMOrderTask;
import com.telbedor.simkey.sdk.data.response.quantum.QMKeyBean;
import com.telbedor.simkey.sdk.data.response.quantum.QMSM3HMacResultBean;
import com.telbedor.simkey.sdk.exception.RequiredParamException;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.function.Supplier;

public final class QSSSelfTaskImp extends QSSSelfTask {
    public static final String TAG = "SimKey-SDK-QSSSelfTaskImp";

    private static volatile QSSSelfTaskImp sInstance;

    private QSSSelfTaskImp(Context context) {
        quantumPivot = QSSPivotQuantum.create(context);
        keyPivot = QSSKeyPivot.create(context);
    }

    /**
     * Lazy double-checked singleton; only the first caller's Context reaches the pivot factories.
     */
    public static QSSSelfTaskImp getInstance(Context context) {
        if (sInstance == null) {
            synchronized (QSSSelfTaskImp.class) {
                if (sInstance == null) {
                    sInstance = new QSSSelfTaskImp(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * SIM initialisation is done by SimManager with this instance's keyPivot. SimManager is
     * obtained through QSSKey.appContext, not the Context given here, and singleExecutor is not
     * used.
     */
    @Override
    public void disposeTaskWithId_0(SIMOrderTask simOrderTask, QSSSelfOrderCallback task_call_back, ExecutorService singleExecutor) {
        SpeedyLog.i(TAG, "disposeTaskWithId_0 SIMOrderTask" + simOrderTask.toString());
        SimManager.getInstance(QSSKey.appContext)
                .unifyInitSim(keyPivot, simOrderTask, task_call_back);
    }

    @Override
    public void disposeTaskWithId_1(SIMOrderTask simOrderTask, QSSSelfOrderCallback task_call_back, ExecutorService singleExecutor) {
            SpeedyLog.i(TAG, "disposeTaskWithId_1 SIMOrderTask" + simOrderTask.toString());
            // SimManager resets the SIM key on the calling thread and answers through
            // task_call_back itself.
            SimManager.getInstance(QSSKey.appContext).resetSimKey(simOrderTask, task_call_back);

    }

    @Override
    public void disposeTaskWithId_2(SIMOrderTask simOrderTask, QSSSelfOrderCallback task_call_back, ExecutorService singleExecutor) {
        SpeedyLog.i(TAG, "disposeTaskWithId_2 SIMOrderTask" + simOrderTask.toString());
        // An absent "selfQmsName" is passed on as an empty string and not rejected here.
        String selfQmsName = simOrderTask.getParams().getString("selfQmsName", "");
        SimManager.getInstance(QSSKey.appContext)
                .qmsAppNetIn(selfQmsName, simOrderTask, task_call_back);
    }

    @Override
    public void disposeTaskWithId_5(SIMOrderTask simOrderTask, QSSSelfOrderCallback task_call_back, ExecutorService singleExecutor) {
        SpeedyLog.i(TAG, "disposeTaskWithId_5 SIMOrderTask" + simOrderTask.toString());
        SIMFeedbackEntity simFeedbackEntity = new SIMFeedbackEntity();
        // Runs on singleExecutor and builds its own entity. The outer entity declared above is
        // used only when the future itself fails.
        Supplier<SIMFeedbackEntity> supplier = new Supplier<SIMFeedbackEntity>() {
            @Override
            public SIMFeedbackEntity get() {
                SIMFeedbackEntity simFeedbackEntity = new SIMFeedbackEntity();
                Bundle bundle = new Bundle();
                Bundle cmdBundle = simOrderTask.getParams();
                // If "receiverId" is missing, an empty receiver name goes to createSessionKey,
                // which may answer with RequiredParamException.
                String receiverQMSName = cmdBundle.getString("receiverId", "");
                String selfQMSName = cmdBundle.getString("selfQmsName");
                try {
                    // RequiredParamException is handled inside the supplier. Any other exception
                    // escapes into the future and reaches future.get as ExecutionException.
                    QSSResponse<QMKeyBean> result = quantumPivot.createSessionKey(receiverQMSName, simOrderTask.getQmsName());
                    QMKeyBean resData = result.getData();
                    bundle.putLong("sessionKeyHandle", resData.getSessionKeyHandle());
                    bundle.putString("sessionId", resData.getSessionId());
                    simFeedbackEntity.setResultMsg(bundle);
                    // The response code becomes the feedback state unchanged, so callers read the
                    // same code the pivot returned.
                    simFeedbackEntity.setState(result.getCode());
                    simFeedbackEntity.setMsg(result.getMsg());

                    // A code of 0 is taken as success. Only then is the session key handle
                    // recorded against the app package, so handles from failed calls are never
                    // linked to the app.
                    if (result.getCode() == 0) {
                        // 加入到 SIM 与 APP 的关联中
                        RelatedManager.getInstance().addSessionKeyHandleArrayMap(simOrderTask.getAppPkg(), resData.getSessionKeyHandle());
                    }
                } catch (RequiredParamException e) {
                    simFeedbackEntity.setMsg(e.getMessage());
                    // The exception's own code becomes the state, and resultMsg stays unset
                    // because the exception stops the code before setResultMsg.
                    simFeedbackEntity.setState(e.code);
                    SpeedyLog.i(TAG, "disposeTaskWithId_5 RequiredParamException" + e.getMessage());
                }

                return simFeedbackEntity;
            }
        };

        // The pivot call runs off the calling thread, but the get below still makes this whole
        // method wait for it.
        CompletableFuture<SIMFeedbackEntity> future = CompletableFuture.supplyAsync(supplier, singleExecutor);

        // on timeout the future completes with null
        future = CompletableFutureTimeout.completeOnTimeout(null, future,
                ThreadPoolUtil.getInstance().simplexExecutorTimeOut,
                ThreadPoolUtil.getInstance().simplexExecutorTimeOutUnit);
        try {
            // Blocks until the supplier returns, throws, or the timeout completes the future with
            // null.
            simFeedbackEntity = future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
            // On failure the outer entity carries PIVOT_REQUESTED_EXCEPTION and the exception
            // message, with no result bundle.
            simFeedbackEntity.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            simFeedbackEntity.setMsg(e.getMessage());
            SpeedyLog.i(TAG, "disposeTaskWithId_5 ExecutionException" + e.getMessage());
        } catch (InterruptedException e) {
            e.printStackTrace();
            // An interrupted wait is reported with the same state as an execution failure.
            simFeedbackEntity.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            simFeedbackEntity.setMsg(e.getMessage());
            SpeedyLog.i(TAG, "disposeTaskWithId_5 InterruptedException" + e.getMessage());
        }

        // Built after the wait, so every outcome below reports the same order details.
        SIMOrderEntity simOrderEntity = new SIMOrderEntity(simOrderTask);

        // The supplier always returns a new entity, so null here comes only from the timeout
        // completion. It is replaced with PIVOT_ASYN_TIMEOUT and the message "time out".
        if (simFeedbackEntity == null) {
            simFeedbackEntity = new SIMFeedbackEntity();
            simFeedbackEntity.setState(QssState.PIVOT_ASYN_TIMEOUT);
            simFeedbackEntity.setMsg("time out");
            SpeedyLog.i(TAG, "disposeTaskWithId_5 ExecutionException time out");
        }
        // 回调给调用方
        if (task_call_back != null) {
            // With a null callback the session key is still created (and registered on success),
            // but the feedback is discarded.
            task_call_back.onAppSelfOrderCallback(simFeedbackEntity, simOrderEntity);
        }

    }


    /**
     * Same run, wait and timeout pattern as id 5, but the pivot call computes an SM3 HMAC and
     * there is no RelatedManager step.
     */
    @Override
    public void disposeTaskWithId_9(SIMOrderTask simOrderTask, QSSSelfOrderCallback task_call_back, ExecutorService singleExecutor) {

        SpeedyLog.i(TAG, "disposeTaskWithId_9 SIMOrderTask" + simOrderTask.toString());
        SIMFeedbackEntity simFeedbackEntity = new SIMFeedbackEntity();
        Supplier<SIMFeedbackEntity> supplier = new Supplier<SIMFeedbackEntity>() {
            @Override
            public SIMFeedbackEntity get() {
                SIMFeedbackEntity simFeedbackEntity = new SIMFeedbackEntity();
                Bundle bundle = new Bundle();
                Bundle cmdBundle = simOrderTask.getParams();
                // A missing "sm3HMacContent" becomes an empty string and a missing "keyHandle"
                // becomes 0, and both are passed to the pivot as they are.
                String sm3HMacContent = cmdBundle.getString("sm3HMacContent","");
                Long keyHandle = cmdBundle.getLong("keyHandle", 0L);
                try {
                    // Other runtime exceptions from this call surface in future.get as
                    // ExecutionException.
                    QSSResponse<QMSM3HMacResultBean> result = quantumPivot.getSM3HMac(sm3HMacContent,keyHandle);
                    QMSM3HMacResultBean data = result.getData();
                    // 由于 返回数据是字节数组，因此需要转换成16进制的字符串
                    if (Boolean.TRUE.equals(result.isSuccess())) {
                        if (data != null) {
                            // Converts only the first getCipherLen bytes of the cipher, starting
                            // at offset 0, into the "sm3HMacResult" string.
                            bundle.putString("sm3HMacResult", StringUtil.byteArrayToHexString(data.getCipher(), 0, data.getCipherLen()));
                        }

                    }
                    simFeedbackEntity.setResultMsg(bundle);
                    simFeedbackEntity.setState(result.getCode());
                    simFeedbackEntity.setMsg(result.getMsg());
                } catch (RequiredParamException e) {
                    simFeedbackEntity.setMsg(e.getMessage());
                    simFeedbackEntity.setState(e.code);
                    SpeedyLog.e(TAG, "disposeTaskWithId_9 RequiredParamException" + e.getMessage());
                }
                return simFeedbackEntity;
            }
        };

        CompletableFuture<SIMFeedbackEntity> future = CompletableFuture.supplyAsync(supplier, singleExecutor);

        // Uses the same simplex timeout as id 5; on timeout the future completes with null.
        future = CompletableFutureTimeout.completeOnTimeout(null, future,
                ThreadPoolUtil.getInstance().simplexExecutorTimeOut,
                ThreadPoolUtil.getInstance().simplexExecutorTimeOutUnit);

        try {
            simFeedbackEntity = future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
            // The outer entity records PIVOT_REQUESTED_EXCEPTION and the message, with no result
            // bundle.
            simFeedbackEntity.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            simFeedbackEntity.setMsg(e.getMessage());
            SpeedyLog.e(TAG, "disposeTaskWithId_9 ExecutionException" + e.getMessage());
        } catch (InterruptedException e) {
            e.printStackTrace();
            simFeedbackEntity.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            simFeedbackEntity.setMsg(e.getMessage());
            SpeedyLog.e(TAG, "disposeTaskWithId_9 InterruptedException" + e.getMessage());
        }

        SIMOrderEntity simOrderEntity = new SIMOrderEntity(simOrderTask);

        // As in id 5, null comes only from the timeout and is turned into PIVOT_ASYN_TIMEOUT; here
        // it is logged at warn level.
        if (simFeedbackEntity == null) {
            simFeedbackEntity = new SIMFeedbackEntity();
            simFeedbackEntity.setState(QssState.PIVOT_ASYN_TIMEOUT);
            simFeedbackEntity.setMsg("time out");
            SpeedyLog.w(TAG, "disposeTaskWithId_9 ExecutionException time out");
        }

        // 回调给调用方
        if (task_call_back != null) {
            // Skipped when no callback is given, so the HMAC result is then not delivered to
            // anyone.
            task_call_back.onAppSelfOrderCallback(simFeedbackEntity, simOrderEntity);
        }
    }
}
