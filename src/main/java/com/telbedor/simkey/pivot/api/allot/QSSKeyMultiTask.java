/*
 * Routes an order to a handler chosen by its order id, and hands out one shared implementation
 * from QSSKeyMultiTaskImp that create builds lazily and caches.
 */
package com.telbedor.simkey.pivot.api.allot;

import android.content.Context;

import com.telbedor.simkey.pivot.api.imp.allot.QSSKeyMultiTaskImp;
import com.telbedor.simkey.pivot.api.task.QSSKeyTask;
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
 * <li>多通道任务分配类</li>
 * </ul>
 */

public abstract class QSSKeyMultiTask extends QSSTask {

    private static QSSKeyMultiTask mSIMKeyMultiTask = null;

    /**
     * These static fields are shared by all instances and are separate from the fields with the
     * same names in QSSKeyUnipathTask; they hold null until assigned.
     */
    public static QuantumTask quantumTask = null;
    public static QSSKeyTask keyTask = null;

    /**
     * 创建QSSKeyMultiTask对象，如果该对象未被创建
     *
     * @return QSSKeyMultiTask对象
     */
    public static QSSKeyMultiTask create(Context context) {
        if (mSIMKeyMultiTask == null) {
            mSIMKeyMultiTask = QSSKeyMultiTaskImp.getInstance(context);
        }

        return mSIMKeyMultiTask;
    }



    /**
     * 任务分配类, 将任务分配到对应的
     *
     * @param orderTask, cb
     */
    @Override
    public void disassembleTask(SIMOrderTask orderTask, QSSBaseCallback cb) {
        // 任务编号的万位决定任务类型
        int taskType = orderTask.getOrderId() / 10000;
        // Integer division drops the low four digits: order id 20015 gives 2 and goes to the
        // quantum handler, 10003 gives 1, and 9999 gives 0, which falls to default.
        switch (taskType) {
            case 1:
                // The callback is cast to the type each handler needs, so a mismatched callback
                // throws ClassCastException. Type 1 needs QSSCallback, 2 needs QSSQuantumCallback
                // and 7 needs QSSSelfOrderCallback.
                disposeSIMKeyTask(orderTask, (QSSCallback) cb);
                break;
            case 2:
                disposeQuantumTask(orderTask, (QSSQuantumCallback) cb);
                break;
            //手机命令
            case 4:
                // Only the command case leaves cb unused.
                disposeCommandTask(orderTask);
                break;
            // 调用自有API
            case 7:
                disassembleSelfTask(orderTask, (QSSSelfOrderCallback) cb);
                break;
            // Types 0, 3, 5, 6 and any other value run no handler and never call cb.
            default:
                break;
        }
    }
}
