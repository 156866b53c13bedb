package com.ralnelin.simkey.define;

/**
 * Session key settings: an active-or-passive flag, a key length, an auth value and a session ID
 * string.
 */
public class QcSessionKeyInfo {
    public int AcitveOrPassive;
    public int KeyLen;
    public int auth;
    public String szAppSessionID;
}
