/*
 * Declares the entry points for handling a SIMOrderTask, one for each callback type, plus a
 * variant with no callback at all. Unlike the other task classes, it has no create method or
 * cached instance, so callers need a concrete subclass.
 */
package com.telbedor.simkey.pivot.api.task;

import com.telbedor.simkey.sdk.callback.QSSBaseCallback;
import com.telbedor.simkey.sdk.callback.QSSCallback;
import com.telbedor.simkey.sdk.callback.QSSQuantumCallback;
import com.telbedor.simkey.sdk.callback.QSSSelfOrderCallback;
import com.telbedor.simkey.sdk.data.SIMOrderTask;

/**
 * 通用处理指令命令类
 */
public abstract class QSSTask {

    public abstract void disposeSIMKeyTask(SIMOrderTask orderTask, QSSCallback qssCallback);

    public abstract void disassembleTask(SIMOrderTask orderTask, QSSBaseCallback qssBaseCallback);

    public abstract void disassembleSelfTask(SIMOrderTask orderTask, QSSSelfOrderCallback qssSelfOrderCallback);

    public abstract void disposeQuantumTask(SIMOrderTask orderTask, QSSQuantumCallback qssQuantumCallback);
    /**
     * 独立运行接口
     * orderTask
     */
    public abstract void  disposeCommandTask(SIMOrderTask orderTask);
}
