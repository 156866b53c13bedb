/*
 * Concrete Response holding a payload, a code and a message, plus create and feedback timestamps
 * and a request mark that only the six-argument constructor sets.
 */
package com.telbedor.simkey.sdk.base;

/** QSS返回结果 */
public class QSSResponse<T> extends Response<T> {

    //返回的数据
    private T data;
    //错误代码
    private int code;
    //msg提示信息
    private String msg;

    private Long createTime;//请求时间戳
    private Long feedbackTime;//反馈时间戳
    private String requestMark;//请求标识

    /**
     * Leaves every field unset; code defaults to 0, so isSuccess returns true and getData returns
     * null.
     */
    public QSSResponse(){

    }

    /**
     * With this constructor the timestamps and requestMark stay null.
     */
    public QSSResponse(T data, int code, String msg) {
        this.data = data;
        this.code = code;
        this.msg = msg;
    }

    public QSSResponse(T data, int code, String msg, Long createTime, Long feedbackTime, String requestMark) {
        this.data = data;
        this.code = code;
        this.msg = msg;
        this.createTime = createTime;
        this.feedbackTime = feedbackTime;
        this.requestMark = requestMark;
    }

    @Override
    public int getCode() {
        return code;
    }

    public Long getCreateTime() {
        return createTime;
    }

    @Override
    public T getData() {
        return data;
    }

    public Long getFeedbackTime() {
        return feedbackTime;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    public String getRequestMark() {
        return requestMark;
    }

    /**
     * Only code 0 counts as success; any other value, negative ones included, is a failure.
     */
    @Override
    public Boolean isSuccess() {
        return code == 0;
    }

    @Override
    public String toString() {
        // Prints the label SIMResponse, and prints null for a missing payload instead of calling
        // its toString.
        return "SIMResponse{" +
                "data=" + (data!=null? data.toString() : "null") +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                ", createTime=" + createTime +
                ", feedbackTime=" + feedbackTime +
                ", requestMark='" + requestMark + '\'' +
                '}';
    }
}
