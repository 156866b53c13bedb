/*
 * Pairs a group key handle with its id. It is built empty and filled by setters, or filled at once
 * by the two-argument constructor.
 */
package com.telbedor.simkey.sdk.data.bean;

public class GroupKey {
    /**
     * A boxed Long, so a missing handle is null rather than 0.
     */
    private Long groupKeyHandle;
    private String groupKeyId;

    public GroupKey() {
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

    @Override
    public String toString() {
        return "GroupKey{" +
                "groupKeyHandle=" + groupKeyHandle +
                ", groupKeyId='" + groupKeyId + '\'' +
                '}';
    }

    /**
     * Takes the handle first and then the id, the reverse order from CryptKeyBean and SessionKey.
     */
    public GroupKey(Long groupKeyHandle, String groupKeyId) {
        this.groupKeyHandle = groupKeyHandle;
        this.groupKeyId = groupKeyId;
    }
}
