package com.telbedor.simkey.sdk.data.bean;

import com.ralnelin.simkey.define.QcKeyID;

/**
 * Pairs a QcKeyID with a boxed session key handle. The one-argument constructor sets only the
 * handle, leaving keyId null until setKeyId is called.
 */
public class QMKeyWithIdBean {
    private QcKeyID keyId;
    private Long sessionKeyHandle;

    /**
     * Leaves both fields null.
     */
    public QMKeyWithIdBean() {
    }

    public QcKeyID getKeyId() {
        return keyId;
    }

    public Long getSessionKeyHandle() {
        return sessionKeyHandle;
    }

    public void setKeyId(QcKeyID keyId) {
        this.keyId = keyId;
    }

    public void setSessionKeyHandle(Long sessionKeyHandle) {
        this.sessionKeyHandle = sessionKeyHandle;
    }

    public QMKeyWithIdBean(Long sessionKeyHandle) {
        this.sessionKeyHandle = sessionKeyHandle;
    }
}
