/*
 * Routes SIM order tasks to quantum or key task handlers by the last four decimal digits of the
 * order id, and passes each handler the shared multi executor from GlobalMemory. A single lazily
 * created instance holds a QuantumTask and a QSSKeyTask built from the Context of the first
 * getInstance call; later Contexts are ignored. An order whose remainder matches no case is logged
 * and dropped without any callback.
 */
package com.telbedor.simkey.pivot.api.imp.allot;

import android.content.Context;

import com.telbedor.simkey.pivot.api.allot.QSSKeyMultiTask;
import com.telbedor.simkey.pivot.api.task.QSSKeyTask;
import com.telbedor.simkey.pivot.api.task.QuantumTask;
import com.telbedor.simkey.sdk.callback.QSSCallback;
import com.telbedor.simkey.sdk.callback.QSSQuantumCallback;
import com.telbedor.simkey.sdk.callback.QSSSelfOrderCallback;
import com.telbedor.simkey.sdk.common.log.SpeedyLog;
import com.telbedor.simkey.sdk.config.GlobalMemory;
import com.telbedor.simkey.sdk.data.SIMOrderTask;

import java.util.concurrent.ExecutorService;

public final class QSSKeyMultiTaskImp extends QSSKeyMultiTask {
    private static final String TAG = "SimKey-SDK-QSSKeyMultiTaskImp";
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile QSSKeyMultiTaskImp sInstance;
    /**
     * Field initializers run before the constructor body, so the executor is read from
     * GlobalMemory when the instance is first created; GlobalMemory must already provide it by
     * then.
     */
    public ExecutorService multiExecutor = GlobalMemory.getInstance().getMultiExecutor();

    private QSSKeyMultiTaskImp(Context context) {
        quantumTask = QuantumTask.create(context);
        keyTask = QSSKeyTask.create(context);
    }

    /**
     * Only the call that creates the instance uses its context; every later call returns the same
     * object whatever Context it passes.
     */
    public static QSSKeyMultiTaskImp getInstance(Context context) {
        if (sInstance == null) {
            synchronized (QSSKeyMultiTaskImp.class) {
                if (sInstance == null) {
                    sInstance = new QSSKeyMultiTaskImp(context);
                }
            }
        }
        return sInstance;
    }

    @Override
    public void disposeCommandTask(SIMOrderTask simOrderTask) {
        // Only logs the order; no handler runs and nothing is called back. A null simOrderTask
        // throws NullPointerException at toString.
        SpeedyLog.i(TAG, "disposeCommandTask()  SIMOrderTask-->" + simOrderTask.toString());

    }

    @Override
    public void disposeQuantumTask(SIMOrderTask simOrderTask, QSSQuantumCallback task_call_back) {

        // Java's % keeps the sign of the dividend, so for example 20007 gives 7 and goes to
        // disposeTaskWithId_7, while a negative id gives a negative remainder that matches no
        // case.
        int method = simOrderTask.getOrderId() % 10000;
        SpeedyLog.i(TAG, "disposeQuantumTask()  SIMOrderTask-->" + simOrderTask + "---method--->" + method);
        switch (method) {
            case 7:
                quantumTask.disposeTaskWithId_7(simOrderTask, task_call_back, multiExecutor);
                break;
            case 8:
                quantumTask.disposeTaskWithId_8(simOrderTask, task_call_back, multiExecutor);
                break;
            case 19:
                quantumTask.disposeTaskWithId_19(simOrderTask, task_call_back, multiExecutor);
                break;
            case 23:
                quantumTask.disposeTaskWithId_23(simOrderTask, task_call_back, multiExecutor);
                break;
            case 10:
                quantumTask.disposeTaskWithId_10(simOrderTask, task_call_back, multiExecutor);
                break;
            case 24:
                quantumTask.disposeTaskWithId_24(simOrderTask, task_call_back, multiExecutor);
                break;
            case 25:
                quantumTask.disposeTaskWithId_25(simOrderTask, task_call_back, multiExecutor);
                break;
            case 26:
                quantumTask.disposeTaskWithId_26(simOrderTask, task_call_back, multiExecutor);
                break;
            case 27:
                quantumTask.disposeTaskWithId_27(simOrderTask, task_call_back, multiExecutor);
                break;
            case 22:
                quantumTask.disposeTaskWithId_22(simOrderTask, task_call_back, multiExecutor);
                break;
            case 9:
                quantumTask.disposeTaskWithId_9(simOrderTask, task_call_back, multiExecutor);
                break;
            // Unmatched remainders end here, so task_call_back is never invoked for them.
            default:
                break;
        }
    }

    @Override
    public void disposeSIMKeyTask(SIMOrderTask simOrderTask, QSSCallback task_call_back) {
        int method = simOrderTask.getOrderId() % 10000;

        SpeedyLog.i(TAG, "disposeSIMKeyTask()  SIMOrderTask-->" + simOrderTask + "---method--->" + method);
        switch (method) {
            case 9:
                keyTask.disposeTaskWithId_9(simOrderTask, task_call_back, multiExecutor);
                break;
            case 11:
                keyTask.disposeTaskWithId_11(simOrderTask, task_call_back, multiExecutor);
                break;
            case 4:
                keyTask.disposeTaskWithId_4(simOrderTask, task_call_back, multiExecutor);
                break;
            case 12:
                keyTask.disposeTaskWithId_12(simOrderTask, task_call_back, multiExecutor);
                break;
            case 0:
                // The id-0 handler takes no callback, so task_call_back goes unused for this
                // order.
                keyTask.disposeTaskWithId_0(simOrderTask, multiExecutor);
                break;

            default:
                break;
        }
    }

    /**
     * The body is empty, so a self order passed to this dispatcher does no work and gets no
     * callback.
     */
    @Override
    public void disassembleSelfTask(SIMOrderTask simOrderTask, QSSSelfOrderCallback task_call_back) {

    }
}
