/*
 * Wraps one int tokenExpire value. The empty constructor leaves it at 0, and no range is checked
 * on any value that is set.
 */
package com.telbedor.simkey.sdk.data.response.quantum;

public class TokenExpireBean {
    private int tokenExpire;

    public int getTokenExpire() {
        return tokenExpire;
    }

    public void setTokenExpire(int tokenExpire) {
        this.tokenExpire = tokenExpire;
    }

    public TokenExpireBean(int tokenExpire) {
        this.tokenExpire = tokenExpire;
    }

    public TokenExpireBean() {
    }
}
