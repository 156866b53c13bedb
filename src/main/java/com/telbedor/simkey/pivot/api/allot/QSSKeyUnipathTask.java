/*
 * Dispatches an order to a handler by the ten-thousands digit of its order id, using the same
 * mapping as QSSKeyMultiTask. It keeps one implementation from QSSKeyUnipathTaskImp, built on the
 * first create call and cached in a static field.
 */
package com.telbedor.simkey.pivot.api.allot;

import android.content.Context;

import com.telbedor.simkey.pivot.api.imp.allot.QSSKeyUnipathTaskImp;
import com.telbedor.simkey.pivot.api.task.QSSKeyTask;
import com.telbedor.simkey.pivot.api.task.QSSSelfTask;
import com.telbedor.simkey.pivot.api.task.QSSTask;
import com.telbedor.simkey.pivot.api.task.QuantumTask;
import com.telbedor.simkey.sdk.callback.QSSBaseCallback;
import com.telbedor.simkey.sdk.callback.QSSCallback;
import com.telbedor.simkey.sdk.callback.QSSQuantumCallback;
import com.telbedor.simkey.sdk.callback.QSSSelfOrderCallback;
import com.telbedor.simkey.sdk.data.SIMOrderTask;

/**
 * <ul>
 * <li>[文件(类)概述]</li>
 * <li>单通道任务统一类</li>
 * </ul>
 */

public abstract class QSSKeyUnipathTask extends QSSTask {

    /**
     * Stays null until create first runs; the Context passed to later create calls is ignored.
     */
    private static QSSKeyUnipathTask mSIMKeyUnipathTask = null;

    /**
     * 创建QSSKeyUnipathTask对象，如果该对象未被创建
     *
     * @return QSSKeyUnipathTask对象
     */
    public static QSSKeyUnipathTask create(Context context) {
        if (mSIMKeyUnipathTask == null) {
            mSIMKeyUnipathTask = QSSKeyUnipathTaskImp.getInstance(context);
        }

        return mSIMKeyUnipathTask;
    }

    /**
     * These three static fields are shared by all instances and are distinct from the same-named
     * fields in QSSKeyMultiTask. They hold null until assigned, and only this class adds selfTask.
     */
    public static QuantumTask quantumTask = null;
    public static QSSSelfTask selfTask = null;
    public static QSSKeyTask keyTask = null;

    /**
     * orderTask must be non-null, because getOrderId is called on it without a check.
     */
    @Override
    public void disassembleTask(SIMOrderTask orderTask, QSSBaseCallback cb) {
        // 任务编号的万位决定任务类型
        int taskType = orderTask.getOrderId() / 10000;
        // For example, order id 70002 / 10000 = 7 routes to the self-API handler, while a negative
        // id such as -10001 gives -1 and reaches default.
        switch (taskType) {
            case 1:
                // If the callback type does not match the chosen case, this cast or the ones below
                // throw ClassCastException.
                disposeSIMKeyTask(orderTask, (QSSCallback) cb);
                break;
            case 2:
                disposeQuantumTask(orderTask, (QSSQuantumCallback) cb);
                break;
            //手机命令
            case 4:
                disposeCommandTask(orderTask);
                break;
            // 调用自有API
            case 7:
                disassembleSelfTask(orderTask, (QSSSelfOrderCallback) cb);
                break;
            // Unlisted types do nothing and never call cb, so the caller gets no response for
            // them.
            default:
                break;
        }
    }
}
