/*
 * Provides static entry points that start and stop the device layer: every init path ends in the
 * three-argument initOMA, which starts RalnelinSkfSdk and then the native SAF layer. Closing,
 * release and status calls go straight to RalnelinSkfSdk.
 */
package com.ralnelin.simkey.saf;

import android.content.Context;

import com.ralnelin.simkey.oma.data.OMAResponse;
import com.ralnelin.simkey.oma.listen.OpenMobileAPIListener;
import com.ralnelin.scmkey.skf.RalnelinSkfSdk;

import otg.sdk.usb.UsbHost;

public class RalnelinSafSdk {

    /**
     * The null fills the listener slot of the two-argument initOMA, which then passes a null
     * configuration as well.
     */
    public static void init(Context context) {
        initOMA(context,null);
    }

    public static void init(Context context,String configStr) {
        initOMA(context,configStr,null);
    }

    /**
     * No init path here calls this, so it must be called on its own when UsbHost needs the
     * context.
     */
    public static void setContext(Context context){
        // UsbHost gets the context for its USB calls.
        UsbHost.SetContext(context);
    }

    public static void initOMA(Context context,OpenMobileAPIListener listener){
        initOMA(context,null,listener);
    }

    public static void initOMA(Context context,String configStr,OpenMobileAPIListener listener){
        // RalnelinSkfSdk is initialised first. Both steps receive the same configStr.
        RalnelinSkfSdk.initOMA(context,configStr,listener);
        RalnelinSafApi.SAF_InitSdk(context,configStr);
    }

    public static void closeService(boolean isNeedCloseChannel){
        RalnelinSkfSdk.closeService(isNeedCloseChannel);
    }

    public static void release(){
        RalnelinSkfSdk.release();
    }

    public static OMAResponse isSupportPhone(){
        return RalnelinSkfSdk.isSupportPhone();
    }

    public static OMAResponse getSEServiceState(){
        return RalnelinSkfSdk.getSEServiceState();
    }

}
