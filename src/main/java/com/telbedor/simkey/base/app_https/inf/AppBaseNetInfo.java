/*
 * Supplies the app version code and name as text, the application Context and a debug flag;
 * NetManager.init stores an implementation.
 */
package com.telbedor.simkey.base.app_https.inf;

import android.content.Context;

/**
 * What the network layer needs to know about the app.
 */
public interface AppBaseNetInfo {
    String getAppVersionCode();

    String getAppVersionName();

    Context getApplicationContext();

    boolean isDebug();
}
