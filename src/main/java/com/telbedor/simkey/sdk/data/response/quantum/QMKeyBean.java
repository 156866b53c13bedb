/*
 * Holds a session key handle with an optional session id and has the same layout as the group key
 * bean.
 */
package com.telbedor.simkey.sdk.data.response.quantum;

public class QMKeyBean {
    private Long sessionKeyHandle;
    private String sessionId;

    public QMKeyBean() {
    }

    public String getSessionId() {
        return sessionId;
    }

    public Long getSessionKeyHandle() {
        return sessionKeyHandle;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionKeyHandle(Long sessionKeyHandle) {
        this.sessionKeyHandle = sessionKeyHandle;
    }

    /**
     * This sets only the handle and leaves sessionId null.
     */
    public QMKeyBean(Long sessionKeyHandle) {
        this.sessionKeyHandle = sessionKeyHandle;
    }

    /**
     * The parameters come handle first, then id, while the body assigns them the other way round;
     * the order of assignment has no effect.
     */
    public QMKeyBean(Long sessionKeyHandle, String sessionId) {
        this.sessionId = sessionId;
        this.sessionKeyHandle = sessionKeyHandle;
    }
}
