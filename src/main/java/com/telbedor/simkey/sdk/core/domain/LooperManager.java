/*
 * Queues SIM order tasks from client apps and from the SDK itself, then drains them on background
 * executors. A caller builds an SIMOrderTask, stores its callback in selfCallbacks or
 * baseCallbacks, adds the task to one of four priority queues and asks for a loop start. That
 * request posts message 1 (multi) or 2 (single) to the main-thread handler, which submits a
 * draining loop to the matching executor. Each loop step takes the shared lock, polls one task,
 * removes its callback and hands both to QSSKeyUnipathTask or QSSKeyMultiTask. The working flags
 * are refreshed after every step and stop new loop starts while tasks remain.
 */
package com.telbedor.simkey.sdk.core.domain;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.ArrayMap;

import com.telbedor.simkey.base.app_tools.thread_pool.ThreadPoolUtil;
import com.telbedor.simkey.pivot.api.allot.QSSKeyMultiTask;
import com.telbedor.simkey.pivot.api.allot.QSSKeyUnipathTask;
import com.telbedor.simkey.pivot.data.SIMAppEntity;
import com.telbedor.simkey.pivot.data.SIMOrderEntity;
import com.telbedor.simkey.sdk.api.function.QSSKey;
import com.telbedor.simkey.sdk.callback.QSSBaseCallback;
import com.telbedor.simkey.sdk.callback.QSSSelfOrderCallback;
import com.telbedor.simkey.sdk.common.asyn.CompletableFutureTimeout;
import com.telbedor.simkey.sdk.common.log.SpeedyLog;
import com.telbedor.simkey.sdk.config.GlobalMemory;
import com.telbedor.simkey.sdk.data.SIMOrderTask;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class LooperManager {

    public static final String LOG_TAG = "SimKey-SDK-" + LooperManager.class.getSimpleName();
    /**
     * Shared by whileSingleWorking and whileMultiWorking, so a single-path step and a multi step
     * never dispatch at the same time.
     */
    private final Lock lock = new ReentrantLock();

    /**
     * 执行情况
     */
    private boolean isMultiWorking = false;
    /**
     * Both flags are written only in the finally blocks of the step methods and read only by the
     * startUp methods. They start false, so the first request after construction always posts a
     * message.
     */
    private boolean isSingleWorking = false;

    /**
     * 执行队列
     */
    private final PriorityBlockingQueue<SIMOrderTask> appSingleTasksQueue = new PriorityBlockingQueue<>(); // 普通的下游APP的请求的单进程的任务队列
    private final PriorityBlockingQueue<SIMOrderTask> registerTasksQueue = new PriorityBlockingQueue<>(); // 注册任务的单进程的任务队列
    private final PriorityBlockingQueue<SIMOrderTask> selfTasksQueue = new PriorityBlockingQueue<>(); // 安全盾自身的单进程的任务队列
    private final PriorityBlockingQueue<SIMOrderTask> appMultiTasksQueue = new PriorityBlockingQueue<>(); // 普通的下游APP的请求的多进程的任务队列

    /**
     * Keyed by the task object itself, so lookup depends on SIMOrderTask's equals and hashCode. An
     * entry is removed when its task is dispatched.
     */
    public Map<SIMOrderTask, QSSSelfOrderCallback>  selfCallbacks = Collections.synchronizedMap(new ArrayMap<>()); // 自身的回调
    public Map<SIMOrderTask, QSSBaseCallback> baseCallbacks = Collections.synchronizedMap(new ArrayMap<>()); // 普通的下游APP的回调

    /**
     * 任务拆解执行者
     */
    private QSSKeyMultiTask mSIMKeyMultiTask = null; // 多进程的任务
    private QSSKeyUnipathTask mSIMKeySingleTask = null; // 单进程的任务

    /**
     * 初始化
     */
    private static volatile LooperManager sInstance;
    /**
     * Double-checked lazy singleton; the monitor taken is SimManager.class, not this class.
     */
    public static LooperManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SimManager.class) {
                if (sInstance == null) {
                    sInstance = new LooperManager(context);
                }
            }
        }

        return sInstance;
    }

    /**
     * The Context is used only here, to create both task executors, so later getInstance calls
     * ignore their argument.
     */
    private LooperManager(Context context) {
        mSIMKeyMultiTask = QSSKeyMultiTask.create(context);
        mSIMKeySingleTask = QSSKeyUnipathTask.create(context);
    }

    /**
     * 断言开关
     */
    private static final boolean assertionsOff = true;

    /**
     * 在主线程分发任务处理
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        // Runs on the main thread: what 1 starts the multi loop, 2 starts the single loop, and any
        // other value does nothing.
        @Override
        public void handleMessage(Message msg) {
            SpeedyLog.i(LOG_TAG, "handleMessage：" + msg.what);
            syncWorking(msg.what);
        }
    };

    /**
     * 子线程轮询任务队列（多进程处理）
     */
    private synchronized void startMultiWorking() {
        SpeedyLog.i(LOG_TAG, "startMultiWorking()");
        // The loop re-checks the queue after every step, so tasks added while it runs are handled
        // without a new message. The future is passed to CompletableFutureTimeout with the timeout
        // and unit from ThreadPoolUtil, and whenComplete only logs the outcome.
        CompletableFutureTimeout.completeOnTimeout(null, CompletableFuture.supplyAsync(() -> {

            while (!appMultiTasksQueue.isEmpty()) {

                SpeedyLog.i(LOG_TAG, "startMultiWorking()  while");
                whileMultiWorking();

            }

            return 0;
        }, GlobalMemory.getInstance().getSyncMultiExecutor()),
                ThreadPoolUtil.getInstance().syncMultiExecutorTimeOut,
                ThreadPoolUtil.getInstance().syncMultiExecutorTimeOutUnit)
                .whenComplete((integer, throwable) -> {
                    if (throwable != null) {
                        SpeedyLog.i(LOG_TAG,
                                "startMultiWorking within.whenComplete throwable-->" + throwable.getMessage()
                        );
                    } else {
                        SpeedyLog.i(LOG_TAG,
                                "startMultiWorking within.whenComplete integer-->" + String.valueOf(integer)
                        );
                    }
                });
    }

    /**
     * 处理单任务（安全盾自身、注册、普通单任务）
     */
    private void startSingleWorking() {
        SpeedyLog.i(LOG_TAG, "startSingleWorking() android.os.Process.myTid-->" + android.os.Process.myTid());
        CompletableFutureTimeout.completeOnTimeout(null, CompletableFuture.supplyAsync(() -> {

            // Runs while any of the three single-path queues holds a task; each pass dispatches
            // exactly one task, chosen by the priority in whileSingleWorking.
            while (!appSingleTasksQueue.isEmpty()
                    || !registerTasksQueue.isEmpty()
                    || !selfTasksQueue.isEmpty()
                    ) {
                SpeedyLog.i(LOG_TAG, "startSingleWorking()  while");
                whileSingleWorking();
                SpeedyLog.i(LOG_TAG, "endSingleWorking()  while");
            }

            return 0;
        }, GlobalMemory.getInstance().getSyncSimplexExecutor()),
                ThreadPoolUtil.getInstance().syncSimplexExecutorTimeOut,
                ThreadPoolUtil.getInstance().syncSimplexExecutorTimeOutUnit)
                .whenComplete((integer, throwable) -> {
                    if (throwable != null) {
                        SpeedyLog.i(LOG_TAG,
                                "startSingleWorking within.whenComplete throwable-->" + throwable.getMessage()
                        );
                    } else {
                        SpeedyLog.i(LOG_TAG,
                                "startSingleWorking within.whenComplete integer-->" + String.valueOf(integer)
                        );
                    }
                });
    }

    /**
     * 执行队列
     */
    private void syncWorking(int identify) {

        switch (identify) {
            case 1:
                startMultiWorking();
                break;
            case 2:
                startSingleWorking();
                break;
            default:
        }

    }

    private void sendHandlerMessage(int identify) {
        SpeedyLog.i(LOG_TAG, "sendHandlerMessage：" + identify);
        // A new Message is built on each call; sendMessage queues it on the main looper, so the
        // loop starts later, not inside this call.
        Message message = new Message();
        message.what = identify;
        handler.sendMessage(message);
    }

    /**
     * 单进程任务 - 单次循环
     */
    private void whileSingleWorking() {

        SpeedyLog.i(LOG_TAG, "startWhileSingleWorking()  while");
        lock.lock();

        try {

            SIMOrderTask task;

            // Priority is selfTasksQueue first, then registerTasksQueue if it is non-empty,
            // otherwise appSingleTasksQueue. Example: with one self task and one register task
            // queued, this pass takes the self task and the next pass takes the register task.
            if (!selfTasksQueue.isEmpty()) {

                SpeedyLog.i(LOG_TAG, "whileSingleWorking()  当前没有量子安全盾任务");
                task = selfTasksQueue.poll();

            } else if (registerTasksQueue.isEmpty()) {

                SpeedyLog.i(LOG_TAG, "whileSingleWorking()  当前没有注册任务");
                task = appSingleTasksQueue.poll();

            } else {

                SpeedyLog.i(LOG_TAG, "whileSingleWorking()  当前有注册任务");
                task = registerTasksQueue.poll();

            }

            // selfCallbacks is checked before baseCallbacks. The callback is removed before
            // dispatch, so a task is handed on at most once. A polled task with no callback in
            // either map is dropped without dispatch.
            QSSSelfOrderCallback selfBack  = selfCallbacks.get(task);
            if (null != selfBack) {

                SpeedyLog.i(LOG_TAG, "whileSingleWorking()  当前是安全盾自身的任务");

                selfCallbacks.remove(task);
                mSIMKeySingleTask.disassembleSelfTask(task, selfBack);

            } else {

                QSSBaseCallback  backService  = baseCallbacks.get(task);
                if(null != backService) {

                    SpeedyLog.i(LOG_TAG, "whileSingleWorking 普通Client App的任务（注册任务） 我是本地中央SIMKey服务,循环处理任务 order id" + task.getOrderId());
                    baseCallbacks.remove(task);
                    mSIMKeySingleTask.disassembleTask(task, backService);

                }

            }

        } catch (Throwable throwable) {
            SpeedyLog.e(LOG_TAG, "whileSingleWorking  任务执行异常", throwable);
        } finally {

            // Recomputed while still holding the lock, so it reports whether tasks remain after
            // this step. A false value lets the next startUpSingleWhileLoop post a new message.
            isSingleWorking = (!appSingleTasksQueue.isEmpty()
                    || !registerTasksQueue.isEmpty()
                    || !selfTasksQueue.isEmpty());
            lock.unlock();
            SpeedyLog.i(LOG_TAG, "endWhileSingleWorking()  unlock");
        }

        SpeedyLog.i(LOG_TAG, "endWhileSingleWorking()  while");
    }

    /**
     * 多进程任务 - 单次循环
     */
    private void whileMultiWorking() {

        lock.lock();

        try {


                // poll returns the head by the queue's ordering of SIMOrderTask, or null when the
                // queue is empty.
                SIMOrderTask task = appMultiTasksQueue.poll();// 队列的头结点，并删除头结点

                SpeedyLog.i(LOG_TAG, "whileMultiWorking()  -- 普通Client App的任务");

                QSSBaseCallback  backService  = baseCallbacks.get(task);
                if (null != backService) {

                   baseCallbacks.remove(task);

                    // assertionsOff is a constant true, so this check never runs.
                    if (!assertionsOff) {
                        if (null == task) {
                            throw new AssertionError();
                        }

                    }

                    mSIMKeyMultiTask.disassembleTask(task, backService);
                    SpeedyLog.i(LOG_TAG, "whileMultiWorking 普通Client App的任务（注册任务） 我是本地中央SIMKey服务,循环处理任务 order id " + task.getOrderId());

                }

        } catch (Throwable throwable) {
            SpeedyLog.e(LOG_TAG, "whileMultiWorking  任务执行异常", throwable);
        } finally {

            // As in the single loop, false here re-enables posting message 1 on the next multi
            // request.
            isMultiWorking = (!appMultiTasksQueue.isEmpty());
            lock.unlock();
            SpeedyLog.i(LOG_TAG, "endWhileMultiWorking()  unlock");
        }

        SpeedyLog.i(LOG_TAG, "endWhileMultiWorking()  while");
    }

    /**
     * 进入子线程轮询
     */
    private void startUpMultiWhileLoop() {
        // While the flag is set, the running loop will pick up the newly queued task, so no
        // message is posted.
        if (isMultiWorking) {
            SpeedyLog.i(LOG_TAG, "startUpMultiWhileLoop：------------> 任务仍在执行中");
        } else {
            sendHandlerMessage(1);
        }
    }

    private void startUpSingleWhileLoop() {
        if (isSingleWorking) {
            SpeedyLog.i(LOG_TAG, "startUpSingleWhileLoop：------------> 任务仍在执行中");
        } else {
            sendHandlerMessage(2);
        }
    }

    public void startSingleTaskLoop() {
        startUpSingleWhileLoop();
    }

    /**
     * 增加单进程任务
     * @param orderEntity 任务单子
     * @param backService 回调服务
     */
    public void addSelfSingleOrderToDo(SIMOrderEntity orderEntity, QSSSelfOrderCallback backService, int type) {

        // type is only logged.
        SpeedyLog.i(LOG_TAG, "addSelfSingleOrderToDo()---form--->" + type);

        try {

            // Tasks are stamped with the SDK's own app entity from GlobalMemory.
            SIMAppEntity app = GlobalMemory.getInstance().getSelfApp();
            SIMOrderTask task = new SIMOrderTask(orderEntity, app);
            // The callback is stored before the task is queued, so a running loop that polls the
            // task finds it.
            selfCallbacks.put(task, backService);
            selfTasksQueue.add(task);

            startUpSingleWhileLoop();

        } catch (Exception e) {
            // Exceptions are logged and not rethrown, so the caller gets no signal from this
            // method.
            SpeedyLog.i(LOG_TAG, "addSelfSingleOrderToDo Exception：" + e.getMessage());
        }

    }

    /**
     * 查看注册任务队列
     *
     * @return 注册任务队列是否为空
     */

    public boolean isRegisterTasksQueueEmpty() {

        return registerTasksQueue.isEmpty();
    }

    /**
     * 发送一般的 SIM任务到 Pivot
     *
     * @param orderEntity   订单实体类
     * @param isSingle      是否单进程
     * @param backService   回调执行的服务
     */

    public void sendOrder(SIMOrderEntity orderEntity, Boolean isSingle, QSSBaseCallback backService) {

        // Delegates through the singleton rather than this. isSingle is unboxed here, so a null
        // Boolean throws NullPointerException.
        LooperManager.getInstance(QSSKey.appContext).toDoSDKClientAppsSendOrderToPivotService(orderEntity, backService, isSingle);

    }

    /**
     * 发送带大文件数据的 SIM任务到 Pivot
     *
     * @param orderEntity   订单实体类
     * @param isSingle      是否单进程
     * @param backService   回调执行的服务
     * @param blk           文件数据
     */

    public void sendOrderWithLargeFile(SIMOrderEntity orderEntity, Boolean isSingle, QSSBaseCallback backService, byte[] blk) {

        LooperManager.getInstance(QSSKey.appContext).toDoSDKClientAppsSendOrderWithLargeFileToPivotService(orderEntity, backService, isSingle, blk);

    }

    /** 普通Client App的订单转发到 Pivot */
    public void toDoSDKClientAppsSendOrderToPivotService(SIMOrderEntity orderEntity, QSSBaseCallback backService, boolean isSingle) {

        SIMAppEntity app = GlobalMemory.getInstance().getSelfApp();

        SIMOrderTask task = new SIMOrderTask(orderEntity, app);

        if (isSingle) {

            // The callback is stored before the task is queued, so a loop that polls the task
            // finds it. The monitor keeps each put-and-add pair together among callers of this
            // method.
            synchronized (this) {
                SpeedyLog.i(LOG_TAG, "toDoSDKClientAppsSendOrderToPivotService   appUnipathTasksQueue.add(task) 开始");
                baseCallbacks.put(task, backService);
                appSingleTasksQueue.add(task);
                SpeedyLog.i(LOG_TAG, "toDoSDKClientAppsSendOrderToPivotService   appUnipathTasksQueue.add(task) 完成");
            }

            // Called outside the monitor; if a loop is already marked working, that loop drains
            // this task itself.
            startUpSingleWhileLoop();

        } else {

            synchronized (this) {
                SpeedyLog.i(LOG_TAG, "toDoSDKClientAppsSendOrderToPivotService   appMultiTasksQueue.add(task) 开始");
                baseCallbacks.put(task, backService);
                appMultiTasksQueue.add(task);
                SpeedyLog.i(LOG_TAG, "toDoSDKClientAppsSendOrderToPivotService   appMultiTasksQueue.add(task) 完成");
            }

            startUpMultiWhileLoop();

        }

    }

    /** 普通Client App的带文件数据的订单转发到 Pivot */
    public void toDoSDKClientAppsSendOrderWithLargeFileToPivotService(SIMOrderEntity orderEntity, QSSBaseCallback backService, boolean isSingle, byte[] blk) {

        SIMAppEntity app = GlobalMemory.getInstance().getSelfApp();

        SIMOrderTask task = new SIMOrderTask(orderEntity, app);
        // blk is attached to the task. A null blk fails at the length log below, before anything
        // is queued.
        task.setData(blk);//Set task blk
        SpeedyLog.i(LooperManager.LOG_TAG, "获取的资源大小：" + blk.length);

        if (isSingle) {

            // Same put-then-add order as the non-file path, but without the monitor.
            baseCallbacks.put(task, backService);
            appSingleTasksQueue.add(task);

            startUpSingleWhileLoop();

        } else {

            baseCallbacks.put(task, backService);
            appMultiTasksQueue.add(task);

            startUpMultiWhileLoop();

        }

    }

}
