/*
 * Pairs an access token with a refresh token, both strings. The constructor sets them together,
 * and the setters replace them one at a time.
 */
package com.telbedor.simkey.sdk.data.bean;

public class PrivateLoginToken {
    private String quantumShieldAccessToken;
    private String quantumShieldRefreshToken;

    /**
     * Has no null or empty check, so either token may be stored as null.
     */
    public PrivateLoginToken(String quantumShieldAccessToken, String quantumShieldRefreshToken) {
        this.quantumShieldAccessToken = quantumShieldAccessToken;
        this.quantumShieldRefreshToken = quantumShieldRefreshToken;
    }

    public String getQuantumShieldAccessToken() {
        return quantumShieldAccessToken;
    }

    public String getQuantumShieldRefreshToken() {
        return quantumShieldRefreshToken;
    }

    /**
     * Replaces only the access token; the refresh token keeps its earlier value.
     */
    public void setQuantumShieldAccessToken(String quantumShieldAccessToken) {
        this.quantumShieldAccessToken = quantumShieldAccessToken;
    }

    /**
     * Replaces only the refresh token; the access token keeps its earlier value.
     */
    public void setQuantumShieldRefreshToken(String quantumShieldRefreshToken) {
        this.quantumShieldRefreshToken = quantumShieldRefreshToken;
    }

    @Override
    public String toString() {
        return "PrivateLoginToken{" +
                "quantumShieldAccessToken='" + quantumShieldAccessToken + '\'' +
                ", quantumShieldRefreshToken='" + quantumShieldRefreshToken + '\'' +
                '}';
    }
}
