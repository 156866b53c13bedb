/*
 * Groups application-related string fields and AppType as public fields. The constructor sets each
 * string to null and AppType to 0, which matches Java's field defaults.
 */
package com.ralnelin.scmkey.define;

public class QcAppInfo {
    public String appId;
    public String PhoneNumber;
    public String AppAccount;
    public String IMEI;
    public int AppType;
    public String IP;
    public String EcmID;
    public String CspUrl;

    public QcAppInfo(){
        appId = null;
        PhoneNumber = null;
        AppAccount = null;
        IMEI = null;
        AppType = 0;
        IP = null;
        EcmID = null;
        CspUrl = null;
    }
}
