/*
 * Runs as the periodic job that AlarmManagerUtils enqueues every 15 minutes, checking how much
 * time each QMS server's token has left and logging in again when it is short. doWork delegates to
 * doQMSTokenRefreshTask, which reads the server list from GlobalMemory and asks QSSPivotQuantum
 * for each token's remaining time. For a low value it clears the shared session maps, logs out,
 * and calls SimManager.qmsAppNetInAgent with 2.
 */
package com.telbedor.simkey.pivot.common.work;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.telbedor.simkey.pivot.api.QSSPivotQuantum;
import com.telbedor.simkey.sdk.base.QSSResponse;
import com.telbedor.simkey.sdk.common.log.SpeedyLog;
import com.telbedor.simkey.sdk.config.GlobalMemory;
import com.telbedor.simkey.sdk.core.domain.SimManager;
import com.telbedor.simkey.sdk.data.bean.QMSLogin;
import com.telbedor.simkey.sdk.data.response.quantum.TokenExpireBean;
import com.telbedor.simkey.sdk.exception.RequiredParamException;

import java.util.List;

/**
 * 定时任务，检查已入网QMS的Token有效时间
 */

public class ScheduledTasks15Wroker extends Worker {

    private static final String TAG = "SimKey-SDK-ScheduledTasks15Wroker";
    private Context mContext;

    private QSSPivotQuantum mQSSPivotQuantum = null;

    public ScheduledTasks15Wroker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        // The pivot is built for each worker instance, because WorkManager constructs a new worker
        // for each run.
        mQSSPivotQuantum = QSSPivotQuantum.create(context);
        this.mContext = context;
    }

    @Override
    public Result doWork() {
        SpeedyLog.i(TAG, "接收到了ScheduledTasks15Wroker doWork()");
        doQMSTokenRefreshTask();
        // Success is returned even when every server check failed, so WorkManager does not retry
        // this run; the next periodic run is the only retry.
        return ListenableWorker.Result.success(new Data.Builder().putString("tag", "ScheduledTasks15Wroker").build());
    }

    /**
     * 查询每个已入网QMS的Token有效时间，即将过期则重新登录
     */
    private void doQMSTokenRefreshTask() {
        List<QMSLogin> allNetInQMSServer = GlobalMemory.getInstance().getAllNetInQMSServer();
        SpeedyLog.i(TAG, "doQMSTokenRefreshTask 接收到了定时刷新广播" + allNetInQMSServer.size());
        // An empty server list makes this loop do nothing.
        for (int i = 0; i < allNetInQMSServer.size(); i++) {
            try {
                QSSResponse<TokenExpireBean> qmsExpire = mQSSPivotQuantum.getTokenExpire(allNetInQMSServer.get(i).getQmsName());
                // A response that is not successful is skipped for that server without any
                // logging.
                if (qmsExpire.isSuccess()) {
                    TokenExpireBean tokenExpireResult = qmsExpire.getData();
                    SpeedyLog.i(TAG, "定时广播获取到的token有效时间" + tokenExpireResult.getTokenExpire());
                    // Only values strictly below 3700 trigger a re-login: a reported 3600 does,
                    // 3700 does not.
                    if (tokenExpireResult.getTokenExpire() < 3700) {
                        // Token的有效时间小于固定值，则重新登录
                        String qmsName = allNetInQMSServer.get(i).getQmsName();
                        SpeedyLog.i(TAG, "token 即将过期 准备重新登录");
                        // Both maps are global, so clearing them for one expiring server drops the
                        // entries of every server.
                        GlobalMemory.getInstance().unifiedIdUrlSHArrayMap.clear();
                        GlobalMemory.getInstance().sessionKeyHandleArrayMap.clear();
                        try {
                            // A failed logout is only logged, and the re-login below still runs.
                            mQSSPivotQuantum.logOut(qmsName);
                        } catch (RequiredParamException e) {
                            SpeedyLog.i(TAG,"onGetMessage logOut RequiredParamException"+e.getMessage());
                            e.printStackTrace();
                        }
                        SpeedyLog.i(TAG, "onGetMessage() qmsAppNetIn");
                        SimManager.getInstance(mContext).qmsAppNetInAgent(qmsName, 2);
                    }
                }
            } catch (RequiredParamException e) {
                // Only this server is skipped; the loop moves on to the next index.
                SpeedyLog.i(TAG, "getTokenExpire 发生异常");
                e.printStackTrace();
            }
        }
    }
}
