/*
 * Lazily created process-wide holder, using double-checked locking on a volatile field, for the
 * OpenMobileAPIListener that SEUnifyOMApi.bindSEService stores; each setListener call replaces the
 * previous listener.
 */
package com.ralnelin.scmkey.oma.cache;

import com.ralnelin.simkey.oma.listen.OpenMobileAPIListener;

public class OMASDKMemory {
    private volatile static OMASDKMemory sInstance;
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
