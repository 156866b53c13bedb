/*
 * Turns media mount and unmount broadcasts into READY and ABSENT listener calls, but only while
 * GlobalMemory.spmIsTF() is true. Broadcasts within 1 second of app startup are ignored. Unlike
 * the SIM receiver, there is no debounce and no GlobalMemory plug-state update.
 */
package com.telbedor.simkey.sdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telbedor.simkey.pivot.inf.SimStateChangeListener;
import com.telbedor.simkey.sdk.common.log.SpeedyLog;
import com.telbedor.simkey.sdk.config.GlobalMemory;
import com.telbedor.simkey.sdk.config.SIMKeyConstant;

public class TfPlugStateReceiver extends BroadcastReceiver {
    private static final String TAG = SIMKeyConstant.BaseTAG + TfPlugStateReceiver.class.getSimpleName();
    private final SimStateChangeListener listener;

    public TfPlugStateReceiver(SimStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!GlobalMemory.getInstance().spmIsTF()) {
            return;
        }

        // A mount reports SIM_STATE_READY (0). A null listener is tolerated, and the event is then
        // only logged.
        if (intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED)) {
            SpeedyLog.i(TAG, "SD/TF卡已插入");
            long sinceStartUp = System.currentTimeMillis() - GlobalMemory.getInstance().getAppStartUpTimeStamp();
            if (sinceStartUp < 1000) {
                SpeedyLog.i(TAG + "--", "TfPlugStateReceiver ACTION_MEDIA_MOUNTED 首次启动回调过滤掉");
                return;
            }
            if (listener != null) {
                listener.onSimStateChange(SIMKeyConstant.FlowState.SIM_STATE_READY);
            }
        } else if (intent.getAction().equals(Intent.ACTION_MEDIA_UNMOUNTED)) {
            SpeedyLog.i(TAG, "SD/TF卡已拔出");
            long sinceStartUp = System.currentTimeMillis() - GlobalMemory.getInstance().getAppStartUpTimeStamp();
            if (sinceStartUp < 1000) {
                SpeedyLog.i(TAG + "--", "TfPlugStateReceiver ACTION_MEDIA_UNMOUNTED 首次启动回调过滤掉");
                return;
            }
            if (listener != null) {
                listener.onSimStateChange(SIMKeyConstant.FlowState.SIM_STATE_ABSENT);
            }
        }
    }
}
