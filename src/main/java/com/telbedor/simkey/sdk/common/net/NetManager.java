/*
 * Keeps the AppBaseNetInfo passed to init in one static field, replacing any earlier one. Null is
 * not checked.
 */
package com.telbedor.simkey.sdk.common.net;

import com.telbedor.simkey.base.app_https.inf.AppBaseNetInfo;

/**
 * Holds the app details that the network layer reads.
 */
public class NetManager {
    private static AppBaseNetInfo netInfo;

    public static void init(AppBaseNetInfo info) {
        netInfo = info;
    }
}
