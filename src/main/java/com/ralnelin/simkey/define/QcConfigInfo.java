package com.ralnelin.simkey.define;

/**
 * Holds two configuration strings: a log path and a URL.
 */
public class QcConfigInfo {
    public String LogPath;
    public String QdnsUrl;
}
