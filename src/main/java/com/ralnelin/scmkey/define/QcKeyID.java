/*
 * Identifies a key through two strings and two ints, all null or zero at construction.
 */
package com.ralnelin.scmkey.define;

public class QcKeyID {
    public String EcmID;
    public String KeyTag;
    public int KeyLen;
    public int KeySN;

    public QcKeyID(){
        EcmID = null;
        KeyTag = null;
        KeyLen = 0;
        KeySN = 0;
    }
}
