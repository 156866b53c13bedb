package com.ralnelin.simkey.define;

/**
 * Holds three string values: a MAC, a random value and a hash.
 */
public class QcKeyAuthInfo {
    public String AuthMAC;
    public String Random;
    public String Hash;
}
