package com.ralnelin.simkey.define;

/**
 * Identifies a key by serial number, length, EcmID and tag.
 */
public class QcKeyID {
    public int KeySN;
    public int KeyLen;
    public String EcmID;
    public String KeyTag;
}
