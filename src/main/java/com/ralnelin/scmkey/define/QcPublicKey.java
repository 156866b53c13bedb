/*
 * Holds a public key's X and Y coordinates as strings, both null initially.
 */
package com.ralnelin.scmkey.define;

public class QcPublicKey {
    public String X;
    public String Y;

    public QcPublicKey(){
        X = null;
        Y = null;
    }
}
