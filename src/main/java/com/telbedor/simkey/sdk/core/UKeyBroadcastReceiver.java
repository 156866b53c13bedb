/*
 * Handles USB broadcasts while GlobalMemory.spmIsUKey() is true. Attach and detach events for a
 * device that SimUtils.isValidDevice accepts are reported as READY or ABSENT. On either of two
 * permission-result actions, it looks up the connected UKey through SimUtils.getConnectUKey and
 * asks UsbManager whether permission is held. It then reports READY or USB_STATE_PERMISSION_DENIED
 * (5).
 */
package com.telbedor.simkey.sdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.telbedor.simkey.pivot.inf.SimStateChangeListener;
import com.telbedor.simkey.sdk.api.function.QSSKey;
import com.telbedor.simkey.sdk.common.log.SpeedyLog;
import com.telbedor.simkey.sdk.config.GlobalMemory;
import com.telbedor.simkey.sdk.config.SIMKeyConstant;
import com.telbedor.simkey.sdk.utils.SimUtils;

public class UKeyBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = SIMKeyConstant.BaseTAG + UKeyBroadcastReceiver.class.getSimpleName();
    private final SimStateChangeListener listener;
    /**
     * This field is a final String set from a literal, which makes it a compile-time constant, and
     * that is what allows it to be used as a case label below.
     */
    private final String DUAL_INTERFACE_USB_PERMISSION = "ctq.otg.USB_PERMISSION";

    public UKeyBroadcastReceiver(SimStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!GlobalMemory.getInstance().spmIsUKey()) {
            return;
        }

        String action = intent.getAction();
        // "device" is the key UsbManager uses for EXTRA_DEVICE. Only the attach and detach cases
        // use this value.
        UsbDevice device = intent.getParcelableExtra("device");
        SpeedyLog.i(TAG, "onReceive()收到 USB 变更广播: Action = [" + action + "],device = [" + device + "]");
        switch (action) {
            case UsbManager.ACTION_USB_DEVICE_ATTACHED:        //U盘插入
                // Attach and detach events for devices that isValidDevice rejects fall through
                // silently.
                if (SimUtils.isValidDevice(device)) {
                    SpeedyLog.i(TAG, "设备插入");
                    if (listener != null) {
                        listener.onSimStateChange(SIMKeyConstant.FlowState.SIM_STATE_READY);
                    }
                }
                break;
            case UsbManager.ACTION_USB_DEVICE_DETACHED:    //U盘拔出
                if (SimUtils.isValidDevice(device)) {
                    SpeedyLog.i(TAG, "设备移除");
                    if (listener != null) {
                        listener.onSimStateChange(SIMKeyConstant.FlowState.SIM_STATE_ABSENT);
                    }
                }
                break;
            case "otg.ukey.sdk.usb.USB_PERMISSION":
            case DUAL_INTERFACE_USB_PERMISSION:
                boolean hasUsbPermission = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                UsbDevice usbDevice = SimUtils.getConnectUKey();
                // If no UKey is connected when the permission result arrives, no callback is made.
                if (usbDevice == null) {
                    SpeedyLog.i(TAG, "未获取到UKey device");
                    return;
                }
                UsbManager usbManager = (UsbManager) QSSKey.appContext.getSystemService(Context.USB_SERVICE);
                // The outcome comes from UsbManager.hasPermission on the device found by
                // getConnectUKey, not from the granted flag read above.
                if (usbManager.hasPermission(usbDevice)) {
                    SpeedyLog.i(TAG, "USB权限已授予");
                    listener.onSimStateChange(SIMKeyConstant.FlowState.SIM_STATE_READY);
                } else {
                    SpeedyLog.i(TAG, "用户拒绝USB权限");
                    // Reports code 5, USB_STATE_PERMISSION_DENIED, which lies outside the SIM
                    // card-state codes 0 to 4.
                    listener.onSimStateChange(SIMKeyConstant.FlowState.USB_STATE_PERMISSION_DENIED);
                }
                break;
        }
    }
}
