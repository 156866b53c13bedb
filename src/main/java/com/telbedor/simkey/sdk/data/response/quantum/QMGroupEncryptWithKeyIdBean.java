/*
 * Holds a ciphertext and its length together with a group key handle and a group key id. The bean
 * can be built empty and filled through the setters, or built in one step through the
 * four-argument constructor, whose parameter order is handle, id, cipher, length.
 */
package com.telbedor.simkey.sdk.data.response.quantum;

public class QMGroupEncryptWithKeyIdBean {
    /**
     * This is a boxed Long, so a bean built with the empty constructor returns null here until
     * setGroupKeyHandle is called.
     */
    private Long groupKeyHandle;
    private String groupKeyId;
    private byte[] cipher;
    private int cipherLen;

    public QMGroupEncryptWithKeyIdBean() {
    }

    public byte[] getCipher() {
        return cipher;
    }

    public int getCipherLen() {
        return cipherLen;
    }

    public Long getGroupKeyHandle() {
        return groupKeyHandle;
    }

    public String getGroupKeyId() {
        return groupKeyId;
    }

    public void setCipher(byte[] cipher) {
        this.cipher = cipher;
    }

    public void setCipherLen(int cipherLen) {
        this.cipherLen = cipherLen;
    }

    public void setGroupKeyHandle(Long groupKeyHandle) {
        this.groupKeyHandle = groupKeyHandle;
    }

    public void setGroupKeyId(String groupKeyId) {
        this.groupKeyId = groupKeyId;
    }

    public QMGroupEncryptWithKeyIdBean(Long groupKeyHandle, String groupKeyId, byte[] cipher, int cipherLen) {
        this.groupKeyHandle = groupKeyHandle;
        this.groupKeyId = groupKeyId;
        this.cipher = cipher;
        this.cipherLen = cipherLen;
    }
}
