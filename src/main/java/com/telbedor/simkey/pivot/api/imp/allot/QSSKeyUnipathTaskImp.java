/*
 * Single-path dispatcher that routes self, quantum and SIM key orders, chosen by orderId % 10000,
 * to QSSSelfTask, QuantumTask and QSSKeyTask. Each kind runs on a different executor. Quantum
 * orders use the simplexExecutor captured at construction. Self orders read the simplex executor
 * from GlobalMemory on every call. Key orders use GlobalMemory's multi executor. One lazily built
 * instance holds all three task objects, made from the first Context passed in. Remainders with no
 * case are logged and dropped without a callback.
 */
package com.telbedor.simkey.pivot.api.imp.allot;

import android.content.Context;

import com.telbedor.simkey.pivot.api.allot.QSSKeyUnipathTask;
import com.telbedor.simkey.pivot.api.task.QSSKeyTask;
import com.telbedor.simkey.pivot.api.task.QSSSelfTask;
import com.telbedor.simkey.pivot.api.task.QuantumTask;
import com.telbedor.simkey.sdk.callback.QSSCallback;
import com.telbedor.simkey.sdk.callback.QSSQuantumCallback;
import com.telbedor.simkey.sdk.callback.QSSSelfOrderCallback;
import com.telbedor.simkey.sdk.common.log.SpeedyLog;
import com.telbedor.simkey.sdk.config.GlobalMemory;
import com.telbedor.simkey.sdk.data.SIMOrderTask;

import java.util.concurrent.ExecutorService;

public final class QSSKeyUnipathTaskImp extends QSSKeyUnipathTask {
    public static final String TAG = "SimKey-SDK-QSSKeyUnipathTaskImp";
    private static volatile QSSKeyUnipathTaskImp sInstance;
    /**
     * Read once in the constructor. If GlobalMemory later returns a different simplex executor,
     * only the per-call lookups in disassembleSelfTask see it; disposeQuantumTask keeps this one.
     */
    public ExecutorService simplexExecutor;

    private QSSKeyUnipathTaskImp(Context context) {
        quantumTask = QuantumTask.create(context);
        keyTask = QSSKeyTask.create(context);
        selfTask = QSSSelfTask.create(context);
        simplexExecutor = GlobalMemory.getInstance().getSimplexExecutor();
    }

    /**
     * Double-checked locking on the class; the context is used only when the instance is first
     * built.
     */
    public static QSSKeyUnipathTaskImp getInstance(Context context) {
        if (sInstance == null) {
            synchronized (QSSKeyUnipathTaskImp.class) {
                if (sInstance == null) {
                    sInstance = new QSSKeyUnipathTaskImp(context);
                }
            }
        }
        return sInstance;
    }

    @Override
    public void disassembleSelfTask(SIMOrderTask simOrderTask, QSSSelfOrderCallback task_call_back) {
        // For example, id 10005 gives 5 and runs disposeTaskWithId_5 on the simplex executor,
        // which is read fresh from GlobalMemory in each case below.
        int method = simOrderTask.getOrderId() % 10000;
        SpeedyLog.i(TAG, "disassembleSelfTask()  SIMOrderTask-->" + simOrderTask + "---method--->" + method);
        switch (method) {
            case 5:
                selfTask.disposeTaskWithId_5(simOrderTask, task_call_back, GlobalMemory.getInstance().getSimplexExecutor());
                break;
            case 1:
                selfTask.disposeTaskWithId_1(simOrderTask, task_call_back, GlobalMemory.getInstance().getSimplexExecutor());
                break;
            case 9:
                selfTask.disposeTaskWithId_9(simOrderTask, task_call_back, GlobalMemory.getInstance().getSimplexExecutor());
                break;
            case 2: // 应用 MQM 上线
                selfTask.disposeTaskWithId_2(simOrderTask, task_call_back, GlobalMemory.getInstance().getSimplexExecutor());
                break;
            case 0: // SIMKey 自身 初始化
                selfTask.disposeTaskWithId_0(simOrderTask, task_call_back, GlobalMemory.getInstance().getSimplexExecutor());
                break;

            // An unmatched self order is logged above and ends here, and the caller's callback is
            // never invoked.
            default:
                break;
        }
    }

    @Override
    public void disposeCommandTask(SIMOrderTask simOrderTask) {

        // The remainder is computed only for the log line; no command handler runs.
        int method = simOrderTask.getOrderId() % 10000;
        SpeedyLog.i(TAG, "disposeCommandTask()  SIMOrderTask-->" + simOrderTask + "---method--->" + method);
    }

    @Override
    public void disposeQuantumTask(SIMOrderTask simOrderTask, QSSQuantumCallback task_call_back) {

        int method = simOrderTask.getOrderId() % 10000;
        SpeedyLog.i(TAG, "disposeQuantumTask()  SIMOrderTask-->" + simOrderTask + "---method--->" + method);
        switch (method) {
            // The quantum ids handled here (1, 2, 4, 5, 15 to 18, 20, 21) share none of the values
            // switched on by QSSKeyMultiTaskImp's quantum dispatcher.
            case 4:

                quantumTask.disposeTaskWithId_4(simOrderTask, task_call_back, simplexExecutor);
                break;
            case 1:
                quantumTask.disposeTaskWithId_1(simOrderTask, task_call_back, simplexExecutor);
                break;
            case 2:
                quantumTask.disposeTaskWithId_2(simOrderTask, task_call_back, simplexExecutor);
                break;
            case 15:
                quantumTask.disposeTaskWithId_15(simOrderTask, task_call_back, simplexExecutor);
                break;
            case 18:
                quantumTask.disposeTaskWithId_18(simOrderTask, task_call_back, simplexExecutor);
                break;
            case 5:
                quantumTask.disposeTaskWithId_5(simOrderTask, task_call_back, simplexExecutor);
                break;
            case 20:
                quantumTask.disposeTaskWithId_20(simOrderTask, task_call_back, simplexExecutor);
                break;
            case 17:
                quantumTask.disposeTaskWithId_17(simOrderTask, task_call_back, simplexExecutor);
                break;
            case 16:
                quantumTask.disposeTaskWithId_16(simOrderTask, task_call_back, simplexExecutor);
                break;
            case 21:
                quantumTask.disposeTaskWithId_21(simOrderTask, task_call_back, simplexExecutor);
                break;
            default:
                break;
        }
    }

    @Override
    public void disposeSIMKeyTask(SIMOrderTask simOrderTask, QSSCallback task_call_back) {
        int method = simOrderTask.getOrderId() % 10000;

        SpeedyLog.i(TAG, "disposeSIMKeyTask()  SIMOrderTask-->" + simOrderTask + "---method--->" + method);
        switch (method) {
            // Key orders use the multi executor even in this single-path dispatcher. Of their ids,
            // only 0 is also a case in QSSKeyMultiTaskImp's key switch.
            case 6:
                keyTask.disposeTaskWithId_6(simOrderTask, task_call_back, GlobalMemory.getInstance().getMultiExecutor());
                break;
            case 7:
                keyTask.disposeTaskWithId_7(simOrderTask, task_call_back, GlobalMemory.getInstance().getMultiExecutor());
                break;
            case 8:
                keyTask.disposeTaskWithId_8(simOrderTask, task_call_back, GlobalMemory.getInstance().getMultiExecutor());
                break;
            case 13:
                keyTask.disposeTaskWithId_13(simOrderTask, task_call_back, GlobalMemory.getInstance().getMultiExecutor());
                break;
            case 0:
                // As in the multi dispatcher, the id-0 key handler takes no callback, so
                // task_call_back is ignored.
                keyTask.disposeTaskWithId_0(simOrderTask, GlobalMemory.getInstance().getMultiExecutor());
                break;

            default:
                break;
        }
    }

}
