/*
 * Holds kmsId, kmsName and regionCode strings, each null until a caller sets it.
 */
package com.ralnelin.scmkey.define;

public class SpmSourceInfo {
    public String kmsId;
    public String kmsName;
    public String regionCode;

    public SpmSourceInfo(){
        kmsId = null;
        kmsName = null;
        regionCode = null;
    }
}
