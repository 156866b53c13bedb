/*
 * Carries a login reply parsed by Gson: phone, ICCID, hash, an integer status and the two quantum
 * tokens. The fields are public and also have getters and setters, so callers may read or write
 * them either way; toString joins every field into one string.
 */
package com.telbedor.simkey.pivot.ui.data.net;

import com.google.gson.annotations.SerializedName;

/**
 * Accessing the data carried in the return value of this descriptional class
 */
public class LoginData {
    @SerializedName("phone")
    public String phone;

    /**
     * The JSON key is the upper-case "ICCID", so only that exact spelling fills this field.
     */
    @SerializedName("ICCID")
    public String iccid;

    @SerializedName("hash")
    public String hash;

    /**
     * A primitive int, so a reply without "status" leaves it at 0 rather than null.
     */
    @SerializedName("status")
    public int status;


    /**
     * QM(量子)的Token
     */
    @SerializedName("quantumShieldAccessToken")
    public String quantumShieldAccessToken;     // 访问Token
    /**
     * Like the access token, this is filled only when the reply carries the exact annotated key.
     */
    @SerializedName("quantumShieldRefreshToken")
    public String quantumShieldRefreshToken;     // 刷新的Token


    public String getHash() {
        return hash;
    }

    public String getIccid() {
        return iccid;
    }

    public String getPhone() {
        return phone;
    }

    public String getQuantumShieldAccessToken() {
        return quantumShieldAccessToken;
    }

    public String getQuantumShieldRefreshToken() {
        return quantumShieldRefreshToken;
    }

    public int getStatus() {
        return status;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setQuantumShieldAccessToken(String quantumShieldAccessToken) {
        this.quantumShieldAccessToken = quantumShieldAccessToken;
    }

    public void setQuantumShieldRefreshToken(String quantumShieldRefreshToken) {
        this.quantumShieldRefreshToken = quantumShieldRefreshToken;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Concatenates every field in declaration order; a null string appears as the text null inside
     * its quotes.
     */
    @Override
    public String toString() {
        return "LoginData{" +
                "phone='" + phone + '\'' +
                ", iccid='" + iccid + '\'' +
                ", hash='" + hash + '\'' +
                ", status=" + status +
                ", quantumShieldAccessToken='" + quantumShieldAccessToken + '\'' +
                ", quantumShieldRefreshToken='" + quantumShieldRefreshToken + '\'' +
                '}';
    }
}
