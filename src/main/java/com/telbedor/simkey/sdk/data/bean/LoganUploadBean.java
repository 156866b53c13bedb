/*
 * Holds the upload answer's code and message. toString quotes the message, so a null one prints as
 * msg='null'.
 */
package com.telbedor.simkey.sdk.data.bean;

/**
 * The log server's answer to an upload.
 */
public class LoganUploadBean {
    private int code;
    private String msg;

    @Override
    public String toString() {
        return "LoganUploadBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
