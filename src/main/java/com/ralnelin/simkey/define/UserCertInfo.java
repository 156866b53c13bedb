package com.ralnelin.simkey.define;

/**
 * Carries algorithm, hash-sign algorithm and encryption bit settings, plus country, province,
 * city, email, common, company and department name strings.
 */
public class UserCertInfo {
    public int AlgorithmType;
    public int HashSignAlgorithm;
    public int EncryptBits;
    public String ProvinceName;
    public String CityName;
    public String Email;
    public String CountryName;
    public String CommonName;
    public String CompanyName;
    public String DepartmentName;

}
