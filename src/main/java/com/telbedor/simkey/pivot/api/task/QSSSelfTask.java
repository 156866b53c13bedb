/*
 * Declares the abstract handler for self orders and caches one shared instance from
 * QSSSelfTaskImp. Its per-id methods each take a SIMOrderTask, a QSSSelfOrderCallback and an
 * ExecutorService. It also holds a quantum pivot and a key pivot as public fields.
 */
package com.telbedor.simkey.pivot.api.task;

import android.content.Context;

import com.telbedor.simkey.pivot.api.QSSKeyPivot;
import com.telbedor.simkey.pivot.api.QSSPivotQuantum;
import com.telbedor.simkey.pivot.api.imp.task.QSSSelfTaskImp;
import com.telbedor.simkey.sdk.callback.QSSSelfOrderCallback;
import com.telbedor.simkey.sdk.data.SIMOrderTask;

import java.util.concurrent.ExecutorService;

/**
 * qss_self命令处理类
 */
public abstract class QSSSelfTask {

    /**
     * Filled by the first create call and returned unchanged afterwards.
     */
    private static QSSSelfTask mQSSSelfTask = null;
    /**
     * Both pivot fields start null and are not assigned anywhere in this class.
     */
    public QSSPivotQuantum quantumPivot = null;
    public QSSKeyPivot keyPivot = null;


    // base create
    public static QSSSelfTask create(Context context) {
        // A context passed after the first call is ignored, since the cached instance is returned
        // as is.
        if (QSSSelfTask.mQSSSelfTask == null) {
            QSSSelfTask.mQSSSelfTask = QSSSelfTaskImp.getInstance(context);
        }
        return QSSSelfTask.mQSSSelfTask;
    }

    public abstract void disposeTaskWithId_0(SIMOrderTask simOrderTask, QSSSelfOrderCallback uploadCallback, ExecutorService taskExecutor);

    public abstract void disposeTaskWithId_5(SIMOrderTask simOrderTask, QSSSelfOrderCallback uploadCallback, ExecutorService taskExecutor);

    public abstract void disposeTaskWithId_9(SIMOrderTask simOrderTask, QSSSelfOrderCallback uploadCallback, ExecutorService taskExecutor);

    public abstract void disposeTaskWithId_2(SIMOrderTask simOrderTask, QSSSelfOrderCallback uploadCallback, ExecutorService taskExecutor);

    public abstract void disposeTaskWithId_1(SIMOrderTask simOrderTask, QSSSelfOrderCallback uploadCallback, ExecutorService taskExecutor);
}
