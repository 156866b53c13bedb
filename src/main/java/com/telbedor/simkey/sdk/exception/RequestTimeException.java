/*
 * Unchecked exception that carries an int code with its message. The no-argument constructor
 * leaves code at 0 and the message null.
 */
package com.telbedor.simkey.sdk.exception;

public class RequestTimeException extends RuntimeException {
    public int code;

    public RequestTimeException() {

    }

    public RequestTimeException(int code, String msg) {
        super(msg);
        this.code = code;
    }

}
