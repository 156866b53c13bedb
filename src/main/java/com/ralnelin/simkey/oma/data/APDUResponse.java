/*
 * Result of one APDU exchange: a status code, a message, the response hex and its status word. It
 * can check the status word against a regular expression and flatten itself into a "!"-separated
 * string.
 */
package com.ralnelin.simkey.oma.data;

import com.ralnelin.simkey.oma.exception.OMAException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.SneakyThrows;

public class APDUResponse {
    private int status;
    private String r_apdu;
    private String sw;
    private String msg;


    /**
     * sw is the last four hex characters. For example, "6F009000" gives "9000". A response shorter
     * than four characters throws StringIndexOutOfBoundsException, and a null one throws
     * NullPointerException.
     */
    public APDUResponse(int status, String msg, String r_apdu) {
        //返回数据最后两个字节即为状态信息
        sw = r_apdu.substring(r_apdu.length() - 4);
        this.r_apdu = r_apdu;
        this.status = status;
        this.msg = msg;
    }


    public APDUResponse(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }


    /**
     * find() accepts a match anywhere in the string, so "90" matches "9000". Anchors such as
     * "^9000$" are needed for an exact match.
     */
    private boolean isMatchSw(String pattern, String origin) {
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(origin);
        return m.find();
    }

    @SneakyThrows
    public void check(String sw) {
        if (!isMatchSw(sw, this.sw)) {
            // The status word is read as hex, so "6A82" gives the code 27266.
            throw new OMAException(Integer.parseInt(this.sw, 16));
        }
    }


    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getR_apdu() {
        return r_apdu;
    }

    public String getSw() {
        return sw;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setR_apdu(String r_apdu) {
        this.r_apdu = r_apdu;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSw(String sw) {
        this.sw = sw;
    }

    /**
     * Null fields print as "null". For example, status 0 with response "9000" and no message gives
     * "9000!0!null!9000".
     */
    public String toStringResult() {
        return this.r_apdu + "!" + this.status + "!" + this.msg + "!" + this.sw;
    }
}
