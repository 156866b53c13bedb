/*
 * Holds three strings, kmsId, kmsName and regionCode, as public fields that are also reachable
 * through getters and setters. The three-argument constructor takes them in that order, while the
 * empty constructor leaves all three null.
 */
package com.telbedor.simkey.sdk.data.response.quantum;

public class SpmSourceInfoBean {
    public String kmsId;
    public String kmsName;
    public String regionCode;

    public String getKmsId() {
        return kmsId;
    }

    public String getKmsName() {
        return kmsName;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setKmsId(String kmsId) {
        this.kmsId = kmsId;
    }

    public void setKmsName(String kmsName) {
        this.kmsName = kmsName;
    }

    @Override
    public String toString() {
        // Each value is printed inside single quotes, so a missing one shows as 'null'.
        return "SpmSourceInfoBean{" +
                "kmsId='" + kmsId + '\'' +
                ", kmsName='" + kmsName + '\'' +
                ", regionCode='" + regionCode + '\'' +
                '}';
    }

    public SpmSourceInfoBean(String kmsId, String kmsName, String regionCode) {
        this.kmsId = kmsId;
        this.kmsName = kmsName;
        this.regionCode = regionCode;
    }

    public SpmSourceInfoBean() {
    }
}
