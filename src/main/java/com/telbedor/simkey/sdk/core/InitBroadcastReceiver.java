/*
 * Reacts to connectivity-change broadcasts by checking for an available active network. When one
 * is present, it pings a host once on a new thread, because the ping and waitFor block. If the
 * ping succeeds and the app started at least 2 seconds ago, it gets the QSSKeyImp instance from
 * GlobalMemory's config and callback and calls selfCheckAndRepair(3). A missing
 * ConnectivityManager, an unavailable network or a failed ping leads to no self-check.
 */
package com.telbedor.simkey.sdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telbedor.simkey.sdk.api.function.QSSKey;
import com.telbedor.simkey.sdk.common.log.SpeedyLog;
import com.telbedor.simkey.sdk.config.GlobalMemory;
import com.telbedor.simkey.sdk.config.SIMKeyConstant;
import com.telbedor.simkey.sdk.imp.function.QSSKeyImp;

import java.io.IOException;

/**
 * 监听网络变化广播，网络可用且 ping 通时进行功能自检
 */
public class InitBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = SIMKeyConstant.BaseTAG + InitBroadcastReceiver.class.getSimpleName();
    /**
     * This field is public, static and not final, and onReceive compares the incoming action
     * against it.
     */
    public static String networkChangeAction = "android.net.conn.CONNECTIVITY_CHANGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        SpeedyLog.i(TAG, "onReceive接收到广播：" + intent.getAction());

        if (networkChangeAction.equals(intent.getAction())) {
            //网络变化
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo net = cm.getActiveNetworkInfo();
                if (net != null && net.isAvailable()) {
                    SpeedyLog.i(TAG, "网络已连接");

                    new Thread(() -> {
                        try {
                            // With -c 1 -w 1, ping sends one packet and waits at most about one
                            // second, so the thread ends quickly even when there is no route.
                            Process process = Runtime.getRuntime().exec("ping -c 1 -w 1 www.baidu.com");
                            SpeedyLog.i(TAG, "ping结果：" + process.waitFor());
                            // waitFor is called a second time here; once the process has exited,
                            // it returns the same exit code at once. An exit code of 0 means a
                            // reply arrived.
                            if (process.waitFor() == 0) {
                                //  ping的状态
                                long sinceStartUp = System.currentTimeMillis() - GlobalMemory.getInstance().getAppStartUpTimeStamp();
                                // For example, a broadcast that arrives 1500 ms after startup is
                                // dropped. The return only ends this worker thread.
                                if (sinceStartUp < 2000) {
                                    SpeedyLog.i(TAG, "onReceive 首次启动回调过滤掉");
                                    return;
                                }
                                QSSKeyImp.getInstance(QSSKey.appContext, GlobalMemory.getInstance().getSimKeyConfig(),
                                        GlobalMemory.getInstance().getSIMKeyCallback())
                                        .selfCheckAndRepair(3);
                            }
                        } catch (IOException | InterruptedException e) {
                            // If the ping cannot be started or the thread is interrupted, the
                            // error is only logged and no self-check runs.
                            e.printStackTrace();
                            SpeedyLog.i(TAG,"ping异常："+e.getMessage());
                        }
                    }).start();
                } else {
                    SpeedyLog.i(TAG, "网络未连接");
                }
            }
        }
    }
}
