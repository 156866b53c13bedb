/*
 * Collects name fields and algorithm settings for a user certificate as public fields a caller
 * fills in. The constructor's null and zero assignments match Java's defaults.
 */
package com.ralnelin.scmkey.define;

public class UserCertInfo {
    public String CommonName;
    public String CountryName;
    public String ProvinceName;
    public String CityName;
    public String CompanyName;
    public String DepartmentName;
    public String Email;
    public int HashSignAlgorithm;
    public int AlgorithmType;
    public int EncryptBits;

    public UserCertInfo(){
        CommonName = null;
        CountryName = null;
        ProvinceName = null;
        CityName = null;
        CompanyName = null;
        DepartmentName = null;
        Email = null;
        HashSignAlgorithm = 0;
        AlgorithmType = 0;
        EncryptBits = 0;
    }
}
