/*
 * Turns SIM-state and default-data-subscription broadcasts into SimStateChangeListener calls, but
 * only while GlobalMemory.spmIsSim() is true. For SIM-state changes, the state of slot 0 picks a
 * case. Each handled case writes a plug-state code to GlobalMemory and goes through a synchronized
 * disposeCallBack method, which suppresses repeats within 3 seconds using its own timestamp.
 * Subscription broadcasts are compared with the sub id stored in GlobalMemory, and onSimSwitch
 * fires only when that id changes. Both kinds of broadcast are ignored during the first second
 * after app startup.
 */
package com.telbedor.simkey.sdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.telbedor.simkey.pivot.inf.SimStateChangeListener;
import com.telbedor.simkey.sdk.common.log.SpeedyLog;
import com.telbedor.simkey.sdk.config.GlobalMemory;
import com.telbedor.simkey.sdk.config.SIMKeyConstant;

public class SimPlugStateReceiver extends BroadcastReceiver {
    private static final String TAG = SIMKeyConstant.BaseTAG + SimPlugStateReceiver.class.getSimpleName();
    private final SimStateChangeListener listener;
    /**
     * Each timestamp starts at 0, so the first call always sees a huge elapsed value and passes
     * the debounce.
     */
    private long lastCallBack1Time = 0;
    private long lastCallBack2Time = 0;
    private long lastCallBack3Time = 0;
    private long lastCallBack4Time = 0;
    /**
     * This is the debounce window in milliseconds, shared by all four dispose methods.
     */
    private final long interval = 3000;
    private final int isSimEffectiveReady = 0;
    public static String sim_plug_state_changed = "android.intent.action.SIM_STATE_CHANGED";
    public static String sim_switch_state_changed = "android.intent.action.ACTION_DEFAULT_DATA_SUBSCRIPTION_CHANGED";
    /**
     * The counter is never reset, so disposeCallBack4 notifies the listener at most once for the
     * life of this receiver.
     */
    private int isSimEffectiveInsert = 0;

    public SimPlugStateReceiver(SimStateChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The timestamp is refreshed even when an event is suppressed, so the window slides. For
     * example, events at t=0, 2000 and 4000 ms notify only at 0, because each later event is under
     * 3000 ms after the previous one. A 3-second quiet gap is needed before the next notification.
     */
    private synchronized void disposeCallBack1() {
        long elapsed = System.currentTimeMillis() - lastCallBack1Time;
        SpeedyLog.i(TAG, "disposeCallBack1() start-->" + elapsed);
        SpeedyLog.i(TAG, "disposeCallBack1() lastCallBack1Time-->" + lastCallBack1Time);
        if (elapsed < interval) {
            SpeedyLog.i(TAG, "disposeCallBack1() return");
            lastCallBack1Time = System.currentTimeMillis();
            return;
        }
        lastCallBack1Time = System.currentTimeMillis();
        SpeedyLog.i(TAG, "disposeCallBack1() continue");
        // Plug state 1 matches FlowState.SIM_STATE_ABSENT, the code reported just below.
        GlobalMemory.getInstance().setSimPlugState(1);
        if (listener != null) {
            SpeedyLog.i(TAG, "disposeCallBack1() callback");
            listener.onSimStateChange(SIMKeyConstant.FlowState.SIM_STATE_ABSENT);
        }
        SpeedyLog.i(TAG, "disposeCallBack1() end");

    }

    private synchronized void disposeCallBack2() {
        long elapsed = System.currentTimeMillis() - lastCallBack2Time;
        SpeedyLog.i(TAG, "disposeCallBack2() start-->" + elapsed);
        SpeedyLog.i(TAG, "disposeCallBack2() lastCallBack2Time-->" + lastCallBack2Time);
        if (elapsed < interval) {
            SpeedyLog.i(TAG, "disposeCallBack2() return");
            lastCallBack2Time = System.currentTimeMillis();
            return;
        }
        lastCallBack2Time = System.currentTimeMillis();
        SpeedyLog.i(TAG, "disposeCallBack2() continue");

        // Plug state 2 matches FlowState.SIM_STATE_PIN_REQUIRED.
        GlobalMemory.getInstance().setSimPlugState(2);
        if (listener != null) {
            listener.onSimStateChange(SIMKeyConstant.FlowState.SIM_STATE_PIN_REQUIRED);
        }
        SpeedyLog.i(TAG, "disposeCallBack2() end");

    }


    private synchronized void disposeCallBack3() {
        long elapsed = System.currentTimeMillis() - lastCallBack3Time;
        if (elapsed < interval) {
            SpeedyLog.i(TAG, "disposeCallBack3() return");
            lastCallBack3Time = System.currentTimeMillis();
            return;
        }
        lastCallBack3Time = System.currentTimeMillis();
        SpeedyLog.i(TAG, "disposeCallBack3() continue");
        // Plug state 0 matches FlowState.SIM_STATE_READY.
        GlobalMemory.getInstance().setSimPlugState(0);
        if (listener != null) {
            SpeedyLog.i(TAG, "disposeCallBack3() callback");
            listener.onSimStateChange(SIMKeyConstant.FlowState.SIM_STATE_READY);
        }
        SpeedyLog.i(TAG, "disposeCallBack3() end");

    }


    /**
     * Stores plug state 3, and on the first call that passes the debounce it reports the literal
     * 3, the value of FlowState.SIM_STATE_NOT_READY.
     */
    private synchronized void disposeCallBack4() {

        long elapsed = System.currentTimeMillis() - lastCallBack4Time;
        SpeedyLog.i(TAG, "disposeCallBack4() start-->" + elapsed);
        SpeedyLog.i(TAG, "disposeCallBack4() lastCallBack4Time-->" + lastCallBack4Time);
        if (elapsed < interval) {
            SpeedyLog.i(TAG, "disposeCallBack4() return");
            lastCallBack4Time = System.currentTimeMillis();
            return;
        }
        lastCallBack4Time = System.currentTimeMillis();
        SpeedyLog.i(TAG, "disposeCallBack4() continue");

        GlobalMemory.getInstance().setSimPlugState(3);
        if (listener != null) {
            SpeedyLog.i(TAG, "disposeCallBack4() isSimEffectiveInsert-->" + isSimEffectiveInsert);
            // The counter is incremented before the check, so only the first passing call
            // notifies. Later calls push it past 1 and are silent. It is not touched when the
            // listener is null.
            isSimEffectiveInsert++;
            if (isSimEffectiveInsert == 1) {
                SpeedyLog.i(TAG, "disposeCallBack4() callback");
                listener.onSimStateChange(3);
            }
        }
        SpeedyLog.i(TAG, "disposeCallBack4() end");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without SIM mode, every broadcast this receiver gets is ignored.
        if (!GlobalMemory.getInstance().spmIsSim()) {
            return;
        }

        if (intent.getAction().equals(sim_plug_state_changed)) {
            long sinceStartUp = System.currentTimeMillis() - GlobalMemory.getInstance().getAppStartUpTimeStamp();
            // A SIM-state broadcast that arrives under 1000 ms after startup is ignored without
            // touching GlobalMemory.
            if (sinceStartUp < 1000) {
                SpeedyLog.i(TAG + "--", "onReceive 首次启动回调过滤掉");
                return;
            }
            String stateExtra = intent.getStringExtra("ss");
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Only the slot 0 state (simState) drives the switch below.
            final int simState = telephonyManager.getSimState(0);
            final int simState1 = telephonyManager.getSimState(1);
            int subId = intent.getIntExtra("subscription", -1);
            int id = SubscriptionManager.getSlotIndex(subId);
            SpeedyLog.i(TAG, "sim state change state-->" + simState + "  stateExtra-->" + stateExtra);
            switch (simState) {
                case TelephonyManager.SIM_STATE_ABSENT://SIM卡拔出
                case TelephonyManager.SIM_STATE_UNKNOWN://SIM卡状态未知
                case TelephonyManager.SIM_STATE_NOT_READY://SIM卡未准备好
                    SpeedyLog.i(TAG + "--", "Sim卡被拔出");
                    // sim1Type is set before the debounce, so it changes even when
                    // disposeCallBack1 suppresses the callback.
                    GlobalMemory.getInstance().sim1Type = 2;
                    disposeCallBack1();
                    break;
                case TelephonyManager.SIM_STATE_PIN_REQUIRED://SIM卡被pin码锁定
                    SpeedyLog.i(TAG, "Sim卡锁定");
                    disposeCallBack2();
                    break;
                case TelephonyManager.SIM_STATE_READY://SIM卡已经准备好了（为了确保 一些 SimKey 功能可以正常使用，采用 READY）
                    // Readiness is reported only when slot 0 is READY and the "ss" extra also
                    // equals "READY".
                    if ("READY".equals(stateExtra)) {
                        SpeedyLog.i(TAG + "--", "Sim卡已经准备好了 simReady-->" + isSimEffectiveReady);
                        disposeCallBack3();
                    }
                    break;
                case TelephonyManager.SIM_STATE_PERM_DISABLED://当多次输入PUK码错误时 sim永久锁定
                case TelephonyManager.SIM_STATE_PUK_REQUIRED://SIM卡被PUK锁定
                case TelephonyManager.SIM_STATE_NETWORK_LOCKED://网络锁定，需要输入代码来解锁
                case TelephonyManager.SIM_STATE_CARD_IO_ERROR://SIM卡读写错误
                case TelephonyManager.SIM_STATE_CARD_RESTRICTED://SIM卡受限
                    // Locked, errored and restricted states are ignored: no plug state is stored
                    // and no callback is made.
                    break;
                default:
                    // Any other state stores plug state 4 (the SIM_STATE_OTHER code) directly,
                    // with no debounce and no callback.
                    GlobalMemory.getInstance().setSimPlugState(4);
                    SpeedyLog.i(TAG, "Sim卡 其他情况");
                    break;
            }
        }else if (intent.getAction().equals(sim_switch_state_changed)) {
            long sinceStartUp = System.currentTimeMillis() - GlobalMemory.getInstance().getAppStartUpTimeStamp();
            // If the "subscription" extra is missing, -1 is used, the same value that the check
            // below treats as unset.
            int subId = intent.getIntExtra("subscription", -1);
            if (sinceStartUp < 1000) {
                SpeedyLog.i(TAG + "--", "onReceive sim switch 首次启动回调过滤掉");
                // During the startup window, only the first sub id is recorded, as a baseline for
                // later comparisons.
                if (GlobalMemory.getInstance().getSimSubId() == -1) {
                    GlobalMemory.getInstance().setSimSubId(subId);
                }
                return;
            }
            SpeedyLog.i(TAG + "--", "onReceive 切卡流量广播");
            // A repeated broadcast with the same sub id does nothing. The new id is stored before
            // onSimSwitch, so a listener that reads GlobalMemory sees the new value.
            if (GlobalMemory.getInstance().getSimSubId() != subId) {
                GlobalMemory.getInstance().setSimSubId(subId);
                SpeedyLog.i(TAG + "--", "onReceive 切卡广播  确定有Sim 卡切换");
                if (listener != null) {
                    listener.onSimSwitch();
                }
            }
            SpeedyLog.i(TAG + "--", "onReceive 切卡广播 subId1--->" + subId);
        }
    }

}
