/*
 * Supplies the networking layer's AppBaseNetInfo with app details read from the one Context given
 * at construction: the version code turned into a string, the version name, the context itself,
 * and a debug flag that is always false.
 */
package com.telbedor.simkey.sdk.common.net;

import android.content.Context;

import com.telbedor.simkey.base.app_https.inf.AppBaseNetInfo;
import com.telbedor.simkey.sdk.utils.AppInfoUtils;
import com.telbedor.simkey.sdk.utils.AppUtils;

public class AppNetInfoImp implements AppBaseNetInfo {
    private final Context application;

    public AppNetInfoImp(Context application) {
        this.application = application;
    }

    @Override
    public String getAppVersionCode() {
        // Reports the numeric version code as a string.
        return String.valueOf(AppUtils.getVersionCode(application));
    }

    @Override
    public String getAppVersionName() {
        return AppInfoUtils.getAppVersionName(application);
    }

    @Override
    public Context getApplicationContext() {
        return application;
    }

    @Override
    public boolean isDebug() {
        // Hard-coded, so this reports non-debug for every build; nothing here reads the build type
        // or the context.
        return false;
    }
}
