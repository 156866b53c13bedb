/*
 * Checks whether the key medium selected in GlobalMemory is present. hasCard reads spmType and
 * dispatches to the SIM slot, USB or removable storage check; type 6 always counts as present and
 * any other code as absent. Every check fetches a system service from QSSKey.appContext, which has
 * to be set before any of these methods runs. The SIM check also records an absent card in
 * GlobalMemory.
 */
package com.telbedor.simkey.sdk.utils;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.storage.StorageManager;
import android.telephony.TelephonyManager;

import com.telbedor.simkey.sdk.api.function.QSSKey;
import com.telbedor.simkey.sdk.common.log.SpeedyLog;
import com.telbedor.simkey.sdk.config.GlobalMemory;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import otg.sdk.usb.UsbHost;

/**
 * Sim卡工具类
 */
public class SimUtils {
    public static final String TAG = "SimKey-SDK-" + SimUtils.class.getSimpleName();

    /**
     * 判断卡槽0是否插入sim卡
     *
     * @return true或false
     */
    public static boolean hasSlotSimCard() {
        TelephonyManager telephonyManager = (TelephonyManager) QSSKey.appContext.getSystemService(Context.TELEPHONY_SERVICE);
        // Only slot 0 is queried; the absent and unknown states both count as no card.
        int simState = telephonyManager.getSimState(0);
        boolean hasSimCard = !(simState == TelephonyManager.SIM_STATE_ABSENT || simState == TelephonyManager.SIM_STATE_UNKNOWN);
        SpeedyLog.d(TAG, hasSimCard ? "有SIM卡" : "无SIM卡");
        // sim1Type is written only on the absent path, so a later present result leaves an earlier
        // 2 in place.
        if (!hasSimCard) {
            GlobalMemory.getInstance().sim1Type = 2;
        }
        return hasSimCard;
    }

    /**
     * 是否有usb插入
     */
    public static boolean isExistUKey() {
        UsbManager manager = (UsbManager) QSSKey.appContext.getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> devices = manager.getDeviceList();
        // Returns on the first non-null entry whatever its vendor or product id, which are only
        // logged.
        for (String name : devices.keySet()) {
            UsbDevice device = devices.get(name);
            if (device != null) {
                SpeedyLog.d(TAG, "isExistUKey---> USB device PID: " + device.getProductId() + ", VID: " + device.getVendorId());
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是连接的usb
     *
     * @param device
     * @return 如果是usb key,则返回true
     */
    public static boolean isValidDevice(UsbDevice device) {
        // A device counts as a USB key when UsbHost recognises it.
        return UsbHost.IsValidDevice(device);
    }

    /**
     * 返回第一个已连接的USB设备，没有则返回null
     */
    public static UsbDevice getConnectUKey() {
        UsbManager manager = (UsbManager) QSSKey.appContext.getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> devices = manager.getDeviceList();
        // Uses the same scan as isExistUKey but returns the device itself; the list is a HashMap,
        // so with several devices the one that comes first is unspecified.
        for (String name : devices.keySet()) {
            UsbDevice device = devices.get(name);
            if (device != null) {
                SpeedyLog.d(TAG, "isExistUKey---> USB device PID: " + device.getProductId() + ", VID: " + device.getVendorId());
                return device;
            }
        }
        return null;
    }

    /**
     * 检测是否有已挂载的可移除存储卷（外置卡）
     *
     * @return 有则返回true,否则返回false
     */
    public static boolean isExistCard() {
        StorageManager storageManager = (StorageManager) QSSKey.appContext.getSystemService(Context.STORAGE_SERVICE);
        Class<?> storageVolumeClazz;
        try {
            storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
            Method getVolumeList = storageManager.getClass().getMethod("getVolumeList");
            Method isRemovable = storageVolumeClazz.getMethod("isRemovable");
            Method getState = storageVolumeClazz.getMethod("getState");
            Object result = null;
            try {
                result = getVolumeList.invoke(storageManager);
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            // If getVolumeList throws, result stays null and Array.getLength throws, which the
            // outer catch turns into false.
            final int length = Array.getLength(result);
            String mounted = "m" + "ounted";
            for (int i = 0; i < length; i++) {
                Object storageVolumeElement = Array.get(result, i);
                boolean removable = (Boolean) isRemovable.invoke(storageVolumeElement);
                String state = (String) getState.invoke(storageVolumeElement);
                // A volume counts only when it is both removable and in the mounted state; a
                // mounted internal volume or an unmounted removable one is skipped.
                if (removable && state.equals(mounted)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean hasCard() {
        int spmType = GlobalMemory.getInstance().getSpmType();
        SpeedyLog.i(TAG, "当前选择加密卡类型：" + spmType);
        switch (spmType) {
            case 1:
                return hasSlotSimCard();
            case 2:
                return isExistUKey();
            case 3:
                return isExistCard();
            case 6:
                // Type 6 reports presence without any device check.
                return true;
            default:
                // Unrecognised types fall through to here and report no card.
                return false;
        }
    }

}
