/*
 * Pairs a certificate string with its container name and key usage; unset fields keep Java
 * defaults.
 */
package com.ralnelin.scmkey.define;

public class UserCert {
    public int KeyUsage;        //公钥用途
    public String Certificate;
    public String ContainerName;

    public UserCert(){
        Certificate = null;
    }
}
