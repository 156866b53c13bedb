package com.ralnelin.simkey.define;

/**
 * Holds a key length, an account, an app ID, and an authentication code with its length.
 */
public class QcScmConfigInfo {
    public int KeyLen;
    public String Account;
    public String AppId;
    public int AuthCodeLen;
    public String AuthCode;
}
