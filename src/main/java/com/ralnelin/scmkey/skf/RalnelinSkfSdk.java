/*
 * Puts static methods in front of one secure-element service object, fetched through
 * SEUnifyOMApi.getInstance() on every call. Initialization sets up CLog before binding the
 * service, so logging is ready for the bind call. The state, support-check and close methods then
 * forward to the same instance.
 */
package com.ralnelin.scmkey.skf;

import android.content.Context;

import com.ralnelin.scmkey.oma.SEUnifyOMApi;
import com.ralnelin.scmkey.oma.data.APDUResponse;
import com.ralnelin.simkey.oma.data.OMAResponse;
import com.ralnelin.simkey.oma.listen.OpenMobileAPIListener;
import com.ralnelin.simkey.oma.utils.CLog;

public class RalnelinSkfSdk {
    private static final String TAG = "RalnelinSkfSdk";

    public static void init(Context context) {
        initOMA(context, null);
    }

    public static void initOMA(Context context, OpenMobileAPIListener listener) {
        initOMA(context, null, listener);
    }

    /**
     * Both shorter init overloads end here, passing null for filePath; init also passes null for
     * the listener.
     */
    public static void initOMA(Context context, String filePath, OpenMobileAPIListener listener) {
        CLog.init(context, filePath);
        CLog.d(TAG, "SEUnifyOMApi bindSEService");
        SEUnifyOMApi.getInstance().bindSEService(context, listener);
    }

    public static OMAResponse getSEServiceState() {
        return SEUnifyOMApi.getInstance().getSEServiceState();
    }

    public static OMAResponse isSupportPhone() {
       return SEUnifyOMApi.getInstance().isSupportPhone();
    }

    private static APDUResponse sendAPDU(String aid, String command) {
        return SEUnifyOMApi.getInstance().sendAPDU(aid, command);
    }

    private static void closeChannel() {
        SEUnifyOMApi.getInstance().closeChannel();
    }

    public static void closeService(boolean isNeedCloseChannel) {
        SEUnifyOMApi.getInstance().closeService(isNeedCloseChannel);
    }

    /**
     * Only writes a log line; closing the service or channel is left to closeService.
     */
    public static void release() {
        CLog.d(TAG, "release");
    }
}
