/*
 * Identifies a group key by a handle and an id string. Depending on the constructor used, either
 * field may stay null.
 */
package com.telbedor.simkey.sdk.data.response.quantum;

public class QMGroupKeyBean {
    /**
     * This is a boxed Long, so it is null after the empty constructor.
     */
    private Long groupKeyHandle;
    private String groupKeyId;

    public QMGroupKeyBean() {
    }

    public Long getGroupKeyHandle() {
        return groupKeyHandle;
    }

    public String getGroupKeyId() {
        return groupKeyId;
    }

    public void setGroupKeyHandle(Long groupKeyHandle) {
        this.groupKeyHandle = groupKeyHandle;
    }

    public void setGroupKeyId(String groupKeyId) {
        this.groupKeyId = groupKeyId;
    }

    /**
     * This sets only the handle and leaves groupKeyId null until setGroupKeyId is called.
     */
    public QMGroupKeyBean(Long groupKeyHandle) {
        this.groupKeyHandle = groupKeyHandle;
    }

    public QMGroupKeyBean(Long groupKeyHandle, String groupKeyId) {
        this.groupKeyHandle = groupKeyHandle;
        this.groupKeyId = groupKeyId;
    }
}
