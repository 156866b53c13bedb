/*
 * Declares the abstract handler for quantum tasks, with one shared instance built by
 * QuantumTaskImp on the first create call. Every handler method takes the same three arguments: a
 * SIMOrderTask, a QSSQuantumCallback and the ExecutorService to run on. The handlers are named by
 * task id and the ids are not contiguous, so an id with no method here has no handler in this
 * type.
 */
package com.telbedor.simkey.pivot.api.task;

import android.content.Context;

import com.telbedor.simkey.pivot.api.QSSPivotQuantum;
import com.telbedor.simkey.pivot.api.imp.task.QuantumTaskImp;
import com.telbedor.simkey.sdk.callback.QSSQuantumCallback;
import com.telbedor.simkey.sdk.data.SIMOrderTask;

import java.util.concurrent.ExecutorService;

/**
 * 量子任务处理类
 */
public abstract class QuantumTask {

    /**
     * Holds the cached instance. It is null until create runs once, and is then shared by every
     * caller in the process.
     */
    private static QuantumTask mQuantumTask = null;
    /**
     * Public pivot reference that is null at construction and never assigned in this class.
     */
    public QSSPivotQuantum quantumPivot = null;

    // base create
    public static QuantumTask create(Context context) {
        // The check-then-assign means only the first context is used: a create call followed by a
        // create call with a different context returns the object built on the first call.
        if (QuantumTask.mQuantumTask == null) {
            QuantumTask.mQuantumTask = QuantumTaskImp.getInstance(context);
        }
        return QuantumTask.mQuantumTask;
    }

    /**
     * Each handler receives its executor from the caller, so the caller decides which thread pool
     * runs the task.
     */
    public abstract void disposeTaskWithId_1(SIMOrderTask simOrderTask, QSSQuantumCallback qssQuantumCallback, ExecutorService taskExecutor);

    public abstract void disposeTaskWithId_15(SIMOrderTask simOrderTask, QSSQuantumCallback qssQuantumCallback, ExecutorService taskExecutor);

    public abstract void disposeTaskWithId_16(SIMOrderTask simOrderTask, QSSQuantumCallback qssQuantumCallback, ExecutorService taskExecutor);

    public abstract void disposeTaskWithId_17(SIMOrderTask simOrderTask, QSSQuantumCallback qssQuantumCallback, ExecutorService taskExecutor);

    public abstract void disposeTaskWithId_25(SIMOrderTask simOrderTask, QSSQuantumCallback qssQuantumCallback, ExecutorService taskExecutor);

    public abstract void disposeTaskWithId_26(SIMOrderTask simOrderTask, QSSQuantumCallback qssQuantumCallback, ExecutorService taskExecutor);

    /**
     * Id 19 is declared before 18. Declaration order carries no meaning, because each method is
     * called by name.
     */
    public abstract void disposeTaskWithId_19(SIMOrderTask simOrderTask, QSSQuantumCallback qssQuantumCallback, ExecutorService taskExecutor);

    public abstract void disposeTaskWithId_18(SIMOrderTask simOrderTask, QSSQuantumCallback qssQuantumCallback, ExecutorService taskExecutor);

    public abstract void disposeTaskWithId_4(SIMOrderTask simOrderTask, QSSQuantumCallback qssQuantumCallback, ExecutorService taskExecutor);

    public abstract void disposeTaskWithId_2(SIMOrderTask simOrderTask, QSSQuantumCallback qssQuantumCallback, ExecutorService taskExecutor);


    /**
     * The handlers from here on share the same signature as those above, and their order in the
     * class does not follow id order either.
     */
    public abstract void disposeTaskWithId_20(SIMOrderTask simOrderTask, QSSQuantumCallback qssQuantumCallback, ExecutorService taskExecutor);
    public abstract void disposeTaskWithId_21(SIMOrderTask simOrderTask, QSSQuantumCallback qssQuantumCallback, ExecutorService taskExecutor);
    public abstract void disposeTaskWithId_22(SIMOrderTask simOrderTask, QSSQuantumCallback qssQuantumCallback, ExecutorService taskExecutor);
    public abstract void disposeTaskWithId_23(SIMOrderTask simOrderTask, QSSQuantumCallback qssQuantumCallback, ExecutorService taskExecutor);
    public abstract void disposeTaskWithId_24(SIMOrderTask simOrderTask, QSSQuantumCallback qssQuantumCallback, ExecutorService taskExecutor);
    public abstract void disposeTaskWithId_27(SIMOrderTask simOrderTask, QSSQuantumCallback qssQuantumCallback, ExecutorService taskExecutor);

    public abstract void disposeTaskWithId_5(SIMOrderTask simOrderTask, QSSQuantumCallback qssQuantumCallback, ExecutorService taskExecutor);
    public abstract void disposeTaskWithId_10(SIMOrderTask simOrderTask, QSSQuantumCallback qssQuantumCallback, ExecutorService taskExecutor);
    public abstract void disposeTaskWithId_9(SIMOrderTask simOrderTask, QSSQuantumCallback qssQuantumCallback, ExecutorService taskExecutor);
    public abstract void disposeTaskWithId_8(SIMOrderTask simOrderTask, QSSQuantumCallback qssQuantumCallback, ExecutorService taskExecutor);
    public abstract void disposeTaskWithId_7(SIMOrderTask simOrderTask, QSSQuantumCallback qssQuantumCallback, ExecutorService taskExecutor);
}
