/*
 * Keeps, per app id, an ordered list of session key handles in GlobalMemory's
 * sessionKeyHandleArrayMap, with the most recently added handle at the end. Adding a handle moves
 * it to the end if it is already present. Once a list grows past 50, the oldest handle is
 * destroyed through the SAF API and dropped from the list only when that call returns 0. Deleting
 * a handle only removes it from the first list that holds it.
 */
package com.telbedor.simkey.sdk.core.domain;

import com.telbedor.simkey.sdk.common.log.SpeedyLog;
import com.telbedor.simkey.sdk.config.GlobalMemory;
import com.google.gson.Gson;
import com.ralnelin.simkey.saf.RalnelinSafApi;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class RelatedManager {
    public static final String LOG_TAG = "SimKey-SDK-" + RelatedManager.class.getSimpleName();

    private static volatile RelatedManager sInstance;

    /**
     * Read from GlobalMemory when the instance is built, so it is the API object present at that
     * moment.
     */
    private final RalnelinSafApi simApi = GlobalMemory.getInstance().getSimApi();
    private Gson gson;

    /**
     * 初始化
     */
    public RelatedManager() {

        if(null == gson) {
            gson = new Gson();
        }

    }

    public static RelatedManager getInstance() {
        if (sInstance == null) {
            synchronized (RelatedManager.class) {
                if (sInstance == null) {
                    sInstance = new RelatedManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 添加sessionKey到关系数组中
     *
     * @param appId            应用id
     * @param currSessionKeyHandle 要缓存的key handle
     */
    public void addSessionKeyHandleArrayMap(String appId, Long currSessionKeyHandle) {
        SpeedyLog.i(LOG_TAG, "开始添加应用 " + appId +" 的缓存key " + currSessionKeyHandle);
        // 安全性检查，如果为空，就不操作
        if (currSessionKeyHandle == null) {
            return;
        }

        // 如果有之前的缓存，则按应用id加入对应的集合
        if (GlobalMemory.getInstance().sessionKeyHandleArrayMap.size() > 0) {
            Set<String> set = GlobalMemory.getInstance().sessionKeyHandleArrayMap.keySet();
            // set中存在此id，则将当前key加入id key 的集合
            if (set.contains(appId)) {
                for (String key : set) {
                    if (key.equals(appId)) {
                        // 存在key，则移除该key
                        if(Objects.requireNonNull(GlobalMemory.getInstance().sessionKeyHandleArrayMap.get(key)).contains(currSessionKeyHandle)) {
                            SpeedyLog.i(LOG_TAG, "当前应用之前缓存的key已经包含此handleKey " + currSessionKeyHandle + "，所以移除之前的key，将其放在末端");
                            Objects.requireNonNull(GlobalMemory.getInstance().sessionKeyHandleArrayMap.get(key)).remove(currSessionKeyHandle);
                        }
                        Objects.requireNonNull(GlobalMemory.getInstance().sessionKeyHandleArrayMap.get(key)).add(currSessionKeyHandle);
                        // Puts back the same list object; the list was already changed in place.
                        GlobalMemory.getInstance().sessionKeyHandleArrayMap.put(key, GlobalMemory.getInstance().sessionKeyHandleArrayMap.get(key));
                        break;
                    }
                }
                // 缓存超过50个时，销毁并移除最早的key
                for(Map.Entry<String, ArrayList<Long>> entry : GlobalMemory.getInstance().sessionKeyHandleArrayMap.entrySet()) {
                    if(entry.getKey().equals(appId)) {
                        SpeedyLog.i(LOG_TAG, "当前应用之前缓存key长度为 " + entry.getValue().size() + "，分别是：" + entry.getValue());
                        // Checked after the add, and at most one handle is removed per call.
                        // Example: a list of 50 plus a new handle gives 51, so handle 0 is
                        // destroyed and, on result 0, the list returns to 50. On any other result
                        // it stays at 51.
                        if (entry.getValue().size() > 50) {
                            SpeedyLog.i(LOG_TAG, "应用 " + appId + " 之前的缓存key长度大于50，所以删除第1位 " + entry.getValue().get(0));
                            int result =  simApi.SAF_QcDestoryKeyBulk(new long[]{entry.getValue().get(0)});
                            SpeedyLog.i(LOG_TAG, "底层删除结果：" + result);
                            if (result == 0) {
                                entry.getValue().remove(0);
                                GlobalMemory.getInstance().sessionKeyHandleArrayMap.put(entry.getKey(), entry.getValue());
                            }
                        }
                        break;
                    }
                }
            } else {
                // set中不存在此id，则不管，直接新建id 键，并加入此值到key集合
                ArrayList<Long> newList = new ArrayList<>();
                //  保存加密所用key的handle
                newList.add(currSessionKeyHandle);
                GlobalMemory.getInstance().sessionKeyHandleArrayMap.put(appId, newList);
            }
        } else {
            // 如果之前没有缓存，则直接存入
            SpeedyLog.i(LOG_TAG, "当前应用 " + appId + " 之前未缓存");
            ArrayList<Long> newList = new ArrayList<>();
            //  保存加密所用key的handle
            newList.add(currSessionKeyHandle);
            GlobalMemory.getInstance().sessionKeyHandleArrayMap.put(appId, newList);
        }

    }

    /**
     * 从关系数组中删除sessionKey
     *
     * @param currSessionKeyHandle 用来目标判断删除的key handle
     */
    public void delSessionKeyHandleArrayMap(Long currSessionKeyHandle) {

        SpeedyLog.i(LOG_TAG, "delSessionKeyHandleArrayMap currSessionKeyHandle:" + currSessionKeyHandle);


        // 安全性检查，如果为空，就不操作
        if (currSessionKeyHandle == null) {
            return;
        }

        // 如果有缓存，则查找并移除该key
        if (GlobalMemory.getInstance().sessionKeyHandleArrayMap.size() > 0) {

            // Scans lists in map order and stops at the first one holding the handle. The key
            // itself is not destroyed through simApi here.
            for (Map.Entry<String, ArrayList<Long>> entry : GlobalMemory.getInstance().sessionKeyHandleArrayMap.entrySet()) {

                // 包含要删除的key ,进行移除
                if (entry.getValue().contains(currSessionKeyHandle)) {

                    // The Long argument selects remove(Object), so the value is removed, not an
                    // index.
                    entry.getValue().remove(currSessionKeyHandle);
                    GlobalMemory.getInstance().sessionKeyHandleArrayMap.put(entry.getKey(), entry.getValue());

                    break;

                }

            }


        }

    }

}
