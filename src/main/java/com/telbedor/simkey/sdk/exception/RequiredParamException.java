/*
 * Checked exception that carries an int code with its message. The no-argument constructor leaves
 * code at 0.
 */
package com.telbedor.simkey.sdk.exception;

public class RequiredParamException extends Exception {

    public int code;

    public RequiredParamException() {

    }

    public RequiredParamException(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
