/*
 * Bundles a key id, a Long handle and cipher-data bytes. They are filled either by the
 * three-argument constructor or by setters after the empty one.
 */
package com.telbedor.simkey.sdk.data.bean;

public class CryptKeyBean {
    private String keyId;
    /**
     * A boxed Long, so an unset handle is null rather than 0.
     */
    private Long keyHandle;
    private byte[] chiperData;

    public CryptKeyBean() {

    }

    public byte[] getChiperData() {
        return chiperData;
    }

    public Long getKeyHandle() {
        return keyHandle;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setChiperData(byte[] chiperData) {
        this.chiperData = chiperData;
    }

    public void setKeyHandle(Long keyHandle) {
        this.keyHandle = keyHandle;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    @Override
    public String toString() {
        // Leaves chiperData out, so the printed form shows only the id and the handle.
        return "CryptKeyBean{" +
                "keyId='" + keyId + '\'' +
                ", keyHandle=" + keyHandle +
                '}';
    }

    public CryptKeyBean(String keyId, Long keyHandle, byte[] chiperData) {
        this.keyId = keyId;
        this.keyHandle = keyHandle;
        this.chiperData = chiperData;
    }
}
