package com.ralnelin.simkey.define;

/**
 * Holds an identifier, a name and a region code, all as strings.
 */
public class SpmSourceInfo {
    public String kmsId;
    public String kmsName;
    public String regionCode;
}
