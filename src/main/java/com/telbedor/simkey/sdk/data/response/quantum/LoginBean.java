/*
 * Carries a token and its period from a login call, set together through the only constructor or
 * one at a time through the setters.
 */
package com.telbedor.simkey.sdk.data.response.quantum;

/**
 * 登录对象
 */

public class LoginBean {
    /**
     * This is a boxed Long, so it may be null, unlike tokenPeriod, which is a primitive int.
     */
    private Long token;
    private int tokenPeriod;

    public Long getToken() {
        return token;
    }

    public int getTokenPeriod() {
        return tokenPeriod;
    }

    public void setToken(Long token) {
        this.token = token;
    }

    public void setTokenPeriod(int tokenPeriod) {
        this.tokenPeriod = tokenPeriod;
    }

    public LoginBean(Long token, int tokenPeriod) {
        this.token = token;
        this.tokenPeriod = tokenPeriod;
    }
}
