/*
 * Lazily created, process-wide holder for one OpenMobileAPIListener. Each call to setListener
 * replaces the one before it, and getListener returns null until a listener is set.
 */
package com.ralnelin.simkey.oma.cache;

import com.ralnelin.simkey.oma.listen.OpenMobileAPIListener;

public class OMASDKMemory {
    /**
     * volatile backs the double-checked locking in getInstance.
     */
    private static volatile OMASDKMemory sInstance;
    private OpenMobileAPIListener listener;

    private OMASDKMemory() {

    }

    public static OMASDKMemory getInstance() {
        if (sInstance == null) {
            synchronized (OMASDKMemory.class) {
                if (sInstance == null) {
                    sInstance = new OMASDKMemory();
                }
            }
        }
        return sInstance;
    }

    public OpenMobileAPIListener getListener() {
        return listener;
    }

    public void setListener(OpenMobileAPIListener listener) {
        this.listener = listener;
    }
}
