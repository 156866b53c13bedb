/*
 * Declares the abstract handler for key-related order tasks and hands out one shared instance
 * built by QSSKeyTaskImp. Callers get that instance through create and then call a
 * disposeTaskWithId method with a SIMOrderTask and the ExecutorService the work should run on.
 * Every handler except id 0 also takes a QSSCallback for reporting back.
 */
package com.telbedor.simkey.pivot.api.task;

import android.content.Context;

import com.telbedor.simkey.pivot.api.QSSKeyPivot;
import com.telbedor.simkey.pivot.api.imp.task.QSSKeyTaskImp;
import com.telbedor.simkey.sdk.callback.QSSCallback;
import com.telbedor.simkey.sdk.data.SIMOrderTask;

import java.util.concurrent.ExecutorService;

/**
 * Simkey的任务处理类
 */
public abstract class QSSKeyTask {

    /**
     * Holds the result of the first create call and stays null until then.
     */
    private static QSSKeyTask mQSSKeyTask = null;
    /**
     * Public and starts null; nothing in this class assigns it.
     */
    public QSSKeyPivot keyPivot = null;


    // base create
    public static QSSKeyTask create(Context context) {
        // Only the first call's context reaches getInstance. Later calls return the cached object
        // and ignore their argument.
        if (QSSKeyTask.mQSSKeyTask == null) {
            QSSKeyTask.mQSSKeyTask = QSSKeyTaskImp.getInstance(context);
        }
        return QSSKeyTask.mQSSKeyTask;
    }

    /**
     * Unlike the other handlers, this one takes no callback, so it reports nothing back through a
     * QSSCallback.
     */
    public abstract void disposeTaskWithId_0(SIMOrderTask simOrderTask, ExecutorService networkExecutor);
    public abstract void disposeTaskWithId_4(SIMOrderTask simOrderTask, QSSCallback qssCallback, ExecutorService networkExecutor);
    public abstract void disposeTaskWithId_6(SIMOrderTask simOrderTask, QSSCallback qssCallback, ExecutorService networkExecutor);
    public abstract void disposeTaskWithId_8(SIMOrderTask simOrderTask, QSSCallback qssCallback, ExecutorService networkExecutor);
    public abstract void disposeTaskWithId_9(SIMOrderTask simOrderTask, QSSCallback qssCallback, ExecutorService networkExecutor);
    public abstract void disposeTaskWithId_7(SIMOrderTask simOrderTask, QSSCallback qssCallback, ExecutorService networkExecutor);

    public abstract void disposeTaskWithId_10(SIMOrderTask simOrderTask, QSSCallback qssCallback, ExecutorService networkExecutor);

    public abstract void disposeTaskWithId_11(SIMOrderTask simOrderTask, QSSCallback qssCallback, ExecutorService networkExecutor);

    public abstract void disposeTaskWithId_12(SIMOrderTask simOrderTask, QSSCallback qssCallback, ExecutorService networkExecutor);

    public abstract void disposeTaskWithId_13(SIMOrderTask simOrderTask, QSSCallback qssCallback, ExecutorService networkExecutor);

}
