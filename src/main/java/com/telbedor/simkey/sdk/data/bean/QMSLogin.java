/*
 * Holds a qmsName and a boxed Long token.
 */
package com.telbedor.simkey.sdk.data.bean;

//<!-- QMS登录信息封装 -->
public class QMSLogin {
    private String qmsName;
    private Long qmsToken;

    public QMSLogin() {
        // -1 marks a token that is not yet set. The two-argument constructor stores its token as
        // given, so there it may be null.
        qmsToken = -1L;
    }

    public String getQmsName() {
        return qmsName;
    }

    public Long getQmsToken() {
        return qmsToken;
    }

    public void setQmsName(String qmsName) {
        this.qmsName = qmsName;
    }

    public void setQmsToken(Long qmsToken) {
        this.qmsToken = qmsToken;
    }

    public QMSLogin(String qmsName, Long qmsToken) {
        this.qmsName = qmsName;
        this.qmsToken = qmsToken;
    }
}
