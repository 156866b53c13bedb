/*
 * Builds the message from the status word in upper-case hex, so code 0x6A82 reads "SW 6A82".
 */
package com.ralnelin.simkey.oma.exception;

/**
 * A status word from the card that was not the expected one; code is the SW read as hex.
 */
public class OMAException extends Exception {
    public OMAException(int code) {
        super("SW " + Integer.toHexString(code).toUpperCase());
    }
}
