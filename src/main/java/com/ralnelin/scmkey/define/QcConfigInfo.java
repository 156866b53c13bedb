/*
 * Holds two configuration strings, LogPath and QdnsUrl, both starting null.
 */
package com.ralnelin.scmkey.define;

public class QcConfigInfo {
    public String LogPath;
    public String QdnsUrl;

    public QcConfigInfo(){
        LogPath = null;
        QdnsUrl = null;
    }
}
