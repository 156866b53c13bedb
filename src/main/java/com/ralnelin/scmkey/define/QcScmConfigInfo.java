/*
 * Configuration record with Account, AppId, AuthCode and KeyLen. Nothing ties AuthCodeLen to
 * AuthCode's actual length, so each is set separately.
 */
package com.ralnelin.scmkey.define;

public class QcScmConfigInfo {
    public String Account;
    public String AppId;
    public String AuthCode;
    public int AuthCodeLen;
    public int KeyLen;

    public QcScmConfigInfo(){
        Account = null;
        AppId = null;
        AuthCode = null;
        AuthCodeLen = 0;
        KeyLen = 0;
    }
}
