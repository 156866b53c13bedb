package com.ralnelin.simkey.define;

/**
 * Carries application identification and endpoint details, such as account, URL, IP, phone number
 * and IMEI, as public fields.
 */
public class QcAppInfo {
    public String appId;
    public String AppAccount;
    public String CspUrl;
    public String EcmID;
    public String IP;
    public int AppType;
    public String PhoneNumber;
    public String IMEI;
}
