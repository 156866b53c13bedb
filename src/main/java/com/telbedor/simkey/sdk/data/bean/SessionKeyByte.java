/*
 * Holds a session id and a key, both as strings.
 */
package com.telbedor.simkey.sdk.data.bean;

public class SessionKeyByte {
    private String sessionId;
    private String key;

    public SessionKeyByte() {
    }

    public String getKey() {
        return key;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String toString() {
        // Prints both fields quoted; an unset field shows as null.
        return "SessionKeyByte{" +
                "sessionId='" + sessionId + '\'' +
                ", key='" + key + '\'' +
                '}';
    }

    /**
     * Sets only the key; sessionId stays null until setSessionId is called.
     */
    public SessionKeyByte(String key) {
        this.key = key;
    }
}
