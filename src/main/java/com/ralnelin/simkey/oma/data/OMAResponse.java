/*
 * Carries the result of one OMA step as an immutable pair of status code and message, both set
 * once in the constructor.
 */
package com.ralnelin.simkey.oma.data;

/**
 * Outcome of an OMA (secure element) step: a status from OMAState and its message.
 */
public class OMAResponse {
    private final int status;
    private final String msg;

    public OMAResponse(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
