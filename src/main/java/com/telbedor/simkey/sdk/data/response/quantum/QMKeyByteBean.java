/*
 * Carries raw key bytes with an optional session id. The constructors and the setter keep the
 * array reference they are given.
 */
package com.telbedor.simkey.sdk.data.response.quantum;

public class QMKeyByteBean {
    private byte[] key;
    private String sessionId;

    public QMKeyByteBean() {
    }

    public byte[] getKey() {
        return key;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setKey(byte[] key) {
        this.key = key;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * This sets only the key bytes and leaves sessionId null.
     */
    public QMKeyByteBean(byte[] key) {
        this.key = key;
    }

    public QMKeyByteBean(byte[] key, String sessionId) {
        this.key = key;
        this.sessionId = sessionId;
    }
}
