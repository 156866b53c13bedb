/*
 * Holds the two tokens Gson reads from a QMS token-refresh reply under the annotated JSON keys;
 * the getters and setters read and replace them.
 */
package com.telbedor.simkey.pivot.data.net;

import com.google.gson.annotations.SerializedName;

/**
 * QMS 刷新令牌
 */
public class RefreshQuantumTokenResponse {
    /**
     * Gson matches on the annotation's name rather than the field name, and a reply without this
     * key leaves the field null.
     */
    @SerializedName("quantumShieldAccessToken")
    private String quantumShieldAccessToken;     // 访问Token
    @SerializedName("quantumShieldRefreshToken")
    private String quantumShieldRefreshToken;     // 刷新的Token

    public String getQuantumShieldAccessToken() {
        return quantumShieldAccessToken;
    }

    public String getQuantumShieldRefreshToken() {
        return quantumShieldRefreshToken;
    }

    public void setQuantumShieldAccessToken(String quantumShieldAccessToken) {
        this.quantumShieldAccessToken = quantumShieldAccessToken;
    }

    public void setQuantumShieldRefreshToken(String quantumShieldRefreshToken) {
        this.quantumShieldRefreshToken = quantumShieldRefreshToken;
    }
}
