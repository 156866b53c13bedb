/*
 * Detects Huawei Harmony devices and reads system properties through reflection, so it runs on any
 * Android build. isHWVoLTEPhone first asks isHarmonyOs, then checks the product base version that
 * getProp reads for the marker "CTQM".
 */
package com.telbedor.simkey.sdk.utils;

import android.text.TextUtils;

import com.telbedor.simkey.sdk.common.log.SpeedyLog;

public class PhoneUtils {

    /**
     * 是否为鸿蒙定制机 - true
     */
    public static boolean isHWVoLTEPhone() {
        if (isHarmonyOs()) {
            SpeedyLog.i("PhoneUtils", "当前是鸿蒙手机");
            String hmosVersion = getHarmonyVersion();
            // getHarmonyVersion falls back to an empty string, so this check never meets null and
            // gives false when the property is unset.
            if (hmosVersion.contains("CTQM")) {
                SpeedyLog.i("PhoneUtils", "当前鸿蒙手机且是VoLTE定制机");
                return true;
            }
            return false;
        }
        SpeedyLog.i("PhoneUtils", "当前不是鸿蒙手机");
        return false;
    }

    /**
     * 是否为鸿蒙系统 true:华为当前手机系统是鸿蒙系统
     */
    public static boolean isHarmonyOs() {
        try {
            // The vendor class is absent on other devices; any Throwable, including a null brand,
            // lands in the empty catch and gives false.
            Class<?> cls = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = cls.getMethod("getOsBrand").invoke(cls);
            return "Harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * 获取原生系统鸿蒙版本
     *
     * @return 返回原生系统鸿蒙版本号
     */
    public static String getHarmonyVersion() {
        return getProp("ro.comp.hl.product_base_version", "");
    }

    /**
     * 获取产品名称
     *
     * @return 产品名称
     */
    public static String getMarketingName() {
        return getProp("ro.config.marketing_name", "");
    }

    private static String getProp(String key, String defaultValue) {
        String value = null;
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            // Calls the hidden SystemProperties.get(String); a null or empty result, or any
            // reflection failure, yields defaultValue instead.
            value = (String) cls.getDeclaredMethod("get", new Class<?>[]{String.class}).invoke(cls, key);
            if (TextUtils.isEmpty(value)) {
                value = defaultValue;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return defaultValue;
        }
        return value;
    }

}
