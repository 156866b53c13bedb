package com.telbedor.simkey.pivot.common.alarm;

import android.content.Context;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.telbedor.simkey.pivot.common.work.ScheduledTasks15Wroker;
import com.telbedor.simkey.sdk.common.log.SpeedyLog;

import java.util.concurrent.TimeUnit;

/**
 * 定时任务工具类（基于WorkManager）
 */

public class AlarmManagerUtils {
    private Context context;
    private static AlarmManagerUtils instance;

    public static final String logTag = "SimKey-SDK-AlarmManagerUtils";
    private static final String workName = "ScheduledTasks15Wroker";
    // 15分钟间隔Woker
    private PeriodicWorkRequest mScheduledTasks15Worker = null;

    private AlarmManagerUtils(Context context) {
        // Keeps the application context so that this singleton does not hold on to an Activity.
        this.context = context.getApplicationContext();
        // Fifteen minutes is the shortest period WorkManager accepts for periodic work.
        mScheduledTasks15Worker = new PeriodicWorkRequest.Builder(ScheduledTasks15Wroker.class, 15, TimeUnit.MINUTES)
                .build();
    }

    public static AlarmManagerUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (AlarmManagerUtils.class) {
                if (instance == null) {
                    instance = new AlarmManagerUtils(context);
                }
            }
        }
        return instance;
    }

    /**
     * 取消定时任务
     */
    public void cancelAlarmWorker() {
        if (mScheduledTasks15Worker != null) {
            // Cancels the work by its unique name, so a job enqueued by an earlier process is cancelled too.
            WorkManager.getInstance(context).cancelUniqueWork(workName);
        }
    }

    public void startScheduledTasks15Wroker() {
        SpeedyLog.i(logTag, "startScheduledTasks15Wroker()");
        if(mScheduledTasks15Worker==null){
            mScheduledTasks15Worker = new PeriodicWorkRequest.Builder(ScheduledTasks15Wroker.class, 15, TimeUnit.MINUTES)
                    .build();
            SpeedyLog.i(logTag, "startScheduledTasks15Wroker()  mScheduledTasks15Wroker==null");
        }
        // Enqueues the periodic request under its unique name; a job already scheduled under that
        // name is kept, and the app's other jobs are left alone.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(workName, ExistingPeriodicWorkPolicy.KEEP, mScheduledTasks15Worker);
    }
}
