/*
 * Pairs a key id string with a boxed Long handle. They are filled by setters or by the
 * two-argument constructor, which takes the id first.
 */
package com.telbedor.simkey.sdk.data.bean;

public class SessionKey {
    private String keyId;
    private Long keyHandle;

    public SessionKey() {
    }

    public Long getKeyHandle() {
        return keyHandle;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyHandle(Long keyHandle) {
        this.keyHandle = keyHandle;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    @Override
    public String toString() {
        // Prints the id and the handle; a handle that was never set prints as null.
        return "SessionKey{" +
                "keyId='" + keyId + '\'' +
                ", keyHandle=" + keyHandle +
                '}';
    }

    public SessionKey(String keyId, Long keyHandle) {
        this.keyId = keyId;
        this.keyHandle = keyHandle;
    }
}
