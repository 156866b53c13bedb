package com.ralnelin.simkey.define;

/**
 * Holds a public key's X and Y coordinates as strings.
 */
public class QcPublicKey {
    public String X;
    public String Y;
}
