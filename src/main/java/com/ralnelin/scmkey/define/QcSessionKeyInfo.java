/*
 * Parameters for a session key; every int field starts at 0 and szAppSessionID starts null.
 */
package com.ralnelin.scmkey.define;

public class QcSessionKeyInfo {
    public int AcitveOrPassive; //主动或被动密钥协商
    public int KeyLen;    //密钥长度
    public int auth;
    public String szAppSessionID;

    public QcSessionKeyInfo(){
        AcitveOrPassive = 0;
        KeyLen = 0;
        auth = 0;
        szAppSessionID = null;
    }
}
