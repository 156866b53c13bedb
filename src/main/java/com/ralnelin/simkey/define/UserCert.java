package com.ralnelin.simkey.define;

/**
 * Pairs a certificate string with its container name and key usage.
 */
public class UserCert {
    public String Certificate;
    public String ContainerName;
    public int KeyUsage;
}
