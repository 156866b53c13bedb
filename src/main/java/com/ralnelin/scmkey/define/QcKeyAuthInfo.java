/*
 * Carries three authentication strings, Hash, Random and AuthMAC, each null until set.
 */
package com.ralnelin.scmkey.define;

public class QcKeyAuthInfo {
    public String Hash;
    public String Random;
    public String AuthMAC;

    public QcKeyAuthInfo(){
        Hash = null;
        Random = null;
        AuthMAC = null;
    }
}
