/*
 * Lazily created singleton that persists SDK state in one MMKV store with ID "cache", opened in
 * multi-process mode: first-use time, first-login flag, SIM identifiers, tokens under
 * caller-chosen keys, a VPN list and the space-app list. Each setter returns silently when mmkv is
 * null. Each string getter turns any value EmptyUtil.isEmpty reports as empty into "". VPN entries
 * are kept as one '&'-joined string, appended without duplicates by setVPNs and split back by
 * getVPNList. Both clear methods wipe the whole store but read the first-use time first and write
 * it back.
 */
package com.telbedor.simkey.sdk.common.cache;

import com.telbedor.simkey.sdk.common.log.SpeedyLog;
import com.telbedor.simkey.sdk.utils.EmptyUtil;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocalCache {
    public static final String TAG = "SimKey-SDK-LocalCache";
    /**
     * Single store behind every accessor; multi-process mode lets the app's other processes read
     * and write the same entries.
     */
    private final MMKV mmkv;

    /**
     * Volatile so a thread that skips the lock in getInstance still sees a fully constructed
     * instance.
     */
    private static volatile LocalCache sInstance;

    /*****************************Key 在这里注册**************************************/
    public static String FIRST_USE_TIME = "first_use_time";
    /**
     * These constants are the MMKV key names; changing a value leaves data saved under the old
     * name unreachable.
     */
    public static String FIRST_LOGIN = "first_login";
    public static String LAST_QMS_NAME = "last_qms_name";
    public static String LAST_BUSINESS_URL = "last_business_url";
    public static String SIM_ICCID = "sim_iccid";
    public static String SIM_PHONE = "sim_phone";
    public static String SIM_HASH = "sim_hash";
    public static String VPNS_CACHE = "vpns_cache";
    /**
     * 当前用户中已有的应用空间列表
     */
    public static String SIM_SPACE_APPS = "sim_space_apps";
    public static String quantumShieldToken = "quantum_shield_token";
    public static String userToken = "user_token";

    public static String H3_VPN_GATEWAY = "h3_vpn_gateway";
    public static String H3_VPN_USERNAME = "h3_vpn_username";
    public static String H3_VPN_PASSWORD = "h3_vpn_password";
    public static String H3_VPN_LOGIN_GATEWAY = "h3_vpn_login_gateway";
    public static String H3_VPN_LOGIN_TIME = "h3_vpn_login_time";

    public static String SERVER_APP_VERSION = "server_app_version";
    /**
     * 联系人更新
     */
    public static String CONTACT_CREATE_UPDATE = "contact_create_update";
    /*****************************Key 在这里注册**************************************/


    /**
     * 隐藏私有构造
     */
    private LocalCache() {
        // MMKV must already be initialized in the process before the first getInstance call,
        // because the store is opened here.
        mmkv = MMKV.mmkvWithID("cache", MMKV.MULTI_PROCESS_MODE);
    }

    public static LocalCache getInstance() {
        // The outer check avoids locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (sInstance == null) {
            synchronized (LocalCache.class) {
                if (sInstance == null) {
                    sInstance = new LocalCache();
                }
            }
        }
        return sInstance;
    }

    /**
     * 设置首次使用时间
     *
     * @param currentTimeMillis 时间戳
     */
    public void setFirstUseTime(long currentTimeMillis) {
        if (mmkv == null) {
            return;
        }
        mmkv.encode(FIRST_USE_TIME, currentTimeMillis);
    }

    /**
     * 获取首次使用时间
     *
     * @return 返回时间戳，long
     */
    public long getFirstUseTime() {
        if (mmkv == null) {
            // Also 0 when the key was never written, since decodeLong defaults to 0.
            return 0;
        }
        return mmkv.decodeLong(FIRST_USE_TIME);
    }

    public boolean isFirstLogin() {
        if (mmkv == null) {
            return true;
        }
        // Defaults to true, so a fresh store counts as a first login until changeFirstLogin(false)
        // is called.
        return mmkv.decodeBool(FIRST_LOGIN, true);
    }

    /**
     * 改变是否第一次登陆
     *
     * @param flag true代表是第一次登陆，false代表不是第一次登陆
     */
    public void changeFirstLogin(boolean flag) {
        if (mmkv == null) {
            return;
        }
        mmkv.encode(FIRST_LOGIN, flag);
    }

    /**
     * 保存之前获取的 用户token
     */
    public void setGdToken(String key, String userToken) {
        if (mmkv == null) {
            return;
        }
        // The key comes from the caller, so passing one of the registered key names overwrites
        // that entry.
        mmkv.encode(key, userToken);
    }

    /**
     * 获取之前保存的userToken
     */
    public String getGdToken(String key) {
        String result = "";
        if (mmkv != null) {
            result = mmkv.decodeString(key);
        }
        // A missing key yields "".
        if (EmptyUtil.isEmpty(result)) {
            return "";
        }
        return result;
    }

    public void setLastQmsName(String qmsName) {
        if (mmkv == null) {
            return;
        }
        mmkv.encode(LAST_QMS_NAME, qmsName);
    }

    public String getLastQmsName() {
        String result = "";
        if (mmkv != null) {
            result = mmkv.decodeString(LAST_QMS_NAME);
        }
        if (EmptyUtil.isEmpty(result)) {
            result = "";
        }
        // Logs the resolved value, which is "" when nothing is stored.
        SpeedyLog.i(TAG, "获取缓存中的QmsNam：" + result);
        return result;
    }

    public void setLastBusinessUrl(String lastBusinessUrl) {
        if (mmkv == null) {
            return;
        }
        mmkv.encode(LAST_BUSINESS_URL, lastBusinessUrl);
    }

    public String getLastBusinessUrl() {
        String result = "";
        if (mmkv != null) {
            result = mmkv.decodeString(LAST_BUSINESS_URL);
        }
        if (EmptyUtil.isEmpty(result)) {
            return "";
        }
        return result;
    }

    public void setSimIccId(String iccId) {
        if (mmkv == null) {
            return;
        }
        mmkv.encode(SIM_ICCID, iccId);
    }

    public String getSimIccId() {
        String iccId = "";
        if (mmkv != null) {
            iccId = mmkv.decodeString(SIM_ICCID);
        }
        if (EmptyUtil.isEmpty(iccId)) {
            iccId = "";
        }
        SpeedyLog.i(TAG, "获取缓存中的IccId：" + iccId);
        return iccId;
    }

    public void setSimPhoneNum(String phone) {
        if (mmkv == null) {
            return;
        }
        mmkv.encode(SIM_PHONE, phone);
    }

    public String getSimPhoneNum() {
        String phone = "";
        if (mmkv != null) {
            phone = mmkv.decodeString(SIM_PHONE);
        }
        if (EmptyUtil.isEmpty(phone)) {
            phone = "";
        }
        SpeedyLog.i(TAG, "获取缓存中的手机号：" + phone);
        return phone;
    }

    public void setSimHash(String simHash) {
        if (mmkv == null) {
            return;
        }
        mmkv.encode(SIM_HASH, simHash);
    }

    public String getSimHash() {
        String simHash = "";
        if (mmkv != null) {
            simHash = mmkv.decodeString(SIM_HASH);
        }
        if (EmptyUtil.isEmpty(simHash)) {
            return "";
        }
        return simHash;
    }

    public void setVPNs(String vpn) {
        if (mmkv == null) {
            return;
        }
        // Reads the current joined string so the new entry can be appended rather than replacing
        // it.
        String vpns = getVPNs();
        if (EmptyUtil.isEmpty(vpns)) {
            mmkv.encode(VPNS_CACHE, vpn);
        } else {
            // Matches whole entries after splitting on '&'. For example, with "a&b" stored,
            // setVPNs("b") changes nothing and setVPNs("c") stores "a&b&c". An entry that itself
            // contains '&' comes back from getVPNList as several entries.
            if (!getVPNList().contains(vpn)) {//当前列表是不包含当前条目，就存过去，包含了就不存了
                String newVpns = vpns + "&" + vpn;
                mmkv.encode(VPNS_CACHE, newVpns);
            }
        }
    }

    public List<String> getVPNList() {
        String vpnsStr = getVPNs();
        List<String> vpns = null;
        if (EmptyUtil.isEmpty(vpnsStr)) {
            // Handled separately because "".split("&") would give a one-element list containing
            // "".
            vpns = new ArrayList<>();
        } else {
            // Arrays.asList returns a fixed-size list, so add or remove throws
            // UnsupportedOperationException here, unlike the ArrayList returned for an empty
            // store.
            vpns = Arrays.asList(vpnsStr.split("&"));
        }
        return vpns;
    }

    public String getVPNs() {
        String vpns = "";
        if (mmkv != null) {
            vpns = mmkv.decodeString(VPNS_CACHE);
        }
        if (EmptyUtil.isEmpty(vpns)) {
            return "";
        }
        return vpns;
    }

    public void setSimSpaceApps(String appsStr) {
        if (mmkv == null) {
            return;
        }
        mmkv.encode(SIM_SPACE_APPS, appsStr);
    }

    public String getSimSpaceApps() {
        String result = "";
        if (mmkv != null) {
            result = mmkv.decodeString(SIM_SPACE_APPS);
        }
        if (EmptyUtil.isEmpty(result)) {
            return "";
        }
        return result;
    }

    /**
     * 清理数据
     */
    private void clearAllMMKVData() {
        if (mmkv == null) {
            return;
        }
        try {
            // Removes every key in the "cache" store; any exception is logged and swallowed, so
            // callers carry on.
            mmkv.clearAll();
        } catch (Exception e) {
            SpeedyLog.i(TAG, "clearAllMMKVData Exception" + e.getMessage());
        }
    }

    /**
     * 清理数据
     */
    public void clearAllData() {
        if (mmkv == null) {
            return;
        }

        // Read before clearing so the value survives. If it was never set, decodeLong gives 0 and
        // 0 is written back, so the key then exists with value 0.
        long firstUseTime = mmkv.decodeLong(FIRST_USE_TIME);
        clearAllMMKVData();
        setFirstUseTime(firstUseTime);
    }

    /**
     * 切卡清理数据
     */
    public void changeSimClearData() {
        if (mmkv == null) {
            return;
        }

        // Same keep-first-use-time sequence as clearAllData.
        long firstUseTime = mmkv.decodeLong(FIRST_USE_TIME);
        clearAllMMKVData();
        setFirstUseTime(firstUseTime);
    }

}
