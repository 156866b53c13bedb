package com.telbedor.simkey.pivot.common.alarm;

import android.content.Context;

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
            // Cancels only the request held by this instance, looked up by its id.
            WorkManager.getInstance(context).cancelWorkById(mScheduledTasks15Worker.getId());
        }
    }

    public void startScheduledTasks15Wroker() {
        SpeedyLog.i(logTag, "startScheduledTasks15Wroker()");
        if(mScheduledTasks15Worker==null){
            mScheduledTasks15Worker = new PeriodicWorkRequest.Builder(ScheduledTasks15Wroker.class, 15, TimeUnit.MINUTES)
                    .build();
            SpeedyLog.i(logTag, "startScheduledTasks15Wroker()  mScheduledTasks15Wroker==null");
        }
        // Cancels every WorkManager job of the app, not only this one, before enqueueing the
        // periodic request again.
        WorkManager.getInstance(context).cancelAllWork();
        WorkManager.getInstance(context).enqueue(mScheduledTasks15Worker);
    }
}
