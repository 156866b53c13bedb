/*
 * Maps any throwable to a ServerException. One that is already of that type passes through
 * unchanged, IO failures get NETWORK_ERROR, and everything else gets UNKNOWN.
 */
package com.telbedor.simkey.base.app_https.error;

import java.io.IOException;

/**
 * Turns a failed request into a ServerException with a code and a readable message.
 */
public class ExceptionHandle {
    public static final int NETWORK_ERROR = 1002;
    public static final int UNKNOWN = 1000;

    public static ServerException handleException(Throwable e) {
        if (e instanceof ServerException) return (ServerException) e;
        ServerException error = new ServerException();
        error.code = e instanceof IOException ? NETWORK_ERROR : UNKNOWN;
        // Falls back to toString when there is no message, so a bare IOException gives
        // "java.io.IOException" rather than null.
        error.message = e.getMessage() == null ? e.toString() : e.getMessage();
        return error;
    }

    /**
     * getMessage returns the public field because no message is passed to the super constructor.
     */
    public static class ServerException extends RuntimeException {
        public int code;
        public String message;

        @Override
        public String getMessage() {
            return message;
        }
    }
}
