/*
 * Holds one APDU result: a status code and message, plus the raw response and its trailing status
 * word when a response string is supplied.
 */
package com.ralnelin.scmkey.oma.data;

import com.ralnelin.simkey.oma.exception.OMAException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.SneakyThrows;

/**
 * APUD返回数据、归一化返回数据
 */
public class APDUResponse {

    private int status;
    private String msg;

    private String r_apdu;          // APDU返回值，包含sw（可能为null）
    private String sw;              // 设备或应用APDU指令执行后返回配置的值 ，即 APDU 的返回值的后四个字符


    /**
     *
     * @param exp_sw 字符串匹配规则判断，兼容期望状态位非 9000 ，如 8A24(验证密码异常)
     * @param actual_sw 实际的状态位
     * @return 是否匹配
     */
    private boolean isMatchSw(String exp_sw, String actual_sw) {
        // exp_sw is compiled as a regular expression, so "9000|8A24" accepts either word; because
        // find() is used, "90" also matches "9000".
        Pattern pattern = Pattern.compile(exp_sw);
        Matcher matcher = pattern.matcher(actual_sw);
        /* 这里不要求完全匹配，
         * 即输入字符串中存在模式字符串就表示匹配成功，而不是要求整个输入字符串跟模式字符串一模一样 */
        return matcher.find();
    }

    public APDUResponse(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public APDUResponse(int status, String msg, String r_apdu) {
        // The status word is the last four characters, e.g. "6F009000" gives "9000"; a response
        // shorter than four characters throws StringIndexOutOfBoundsException.
        this.sw = r_apdu.substring(r_apdu.length() - 4);
        this.r_apdu = r_apdu;
        this.status = status;
        this.msg = msg;
    }

    /* 检查 apdu 的 sw */
    @SneakyThrows
    public void check(String expSw) {
        // With the two-argument constructor sw stays null and matching throws
        // NullPointerException; a mismatch throws OMAException with sw parsed as hex, e.g. "6A82"
        // becomes 27266.
        if (!isMatchSw(expSw, this.sw)) {
            throw new OMAException(Integer.parseInt(this.sw, 16));
        }
    }

    public String getMsg() {
        return msg;
    }

    public String getR_apdu() {
        return r_apdu;
    }

    public int getStatus() {
        return status;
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

    public String toStringResult() {
        // Fields are joined with "!", e.g. "9000!0!ok!9000"; null fields appear as "null".
        return r_apdu + "!" + status + "!" + msg + "!" + sw;
    }
}
