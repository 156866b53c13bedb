/*
 * Wraps a single int key source value, which is 0 after the empty constructor.
 */
package com.telbedor.simkey.sdk.data.response.quantum;

public class KeySourceBean {
    /**
     * No range is checked, so any int is stored exactly as passed to the constructor or setter.
     */
    private int keySource;

    public int getKeySource() {
        return keySource;
    }

    public void setKeySource(int keySource) {
        this.keySource = keySource;
    }

    @Override
    public String toString() {
        return "KeySourceBean{" +
                "keySource=" + keySource +
                '}';
    }

    public KeySourceBean(int keySource) {
        this.keySource = keySource;
    }

    public KeySourceBean() {
    }
}
