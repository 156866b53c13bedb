/*
 * Wraps a single simUniqueId string, set through the constructor or the setter and printed quoted
 * by toString. The empty constructor leaves it null.
 */
package com.telbedor.simkey.sdk.data.bean;

public class SimUniqueBusinessId {
    private String simUniqueId;

    public SimUniqueBusinessId() {
    }

    public String getSimUniqueId() {
        return simUniqueId;
    }

    public void setSimUniqueId(String simUniqueId) {
        this.simUniqueId = simUniqueId;
    }

    @Override
    public String toString() {
        return "SimUniqueBusinessId{" +
                "simUniqueId='" + simUniqueId + '\'' +
                '}';
    }

    public SimUniqueBusinessId(String simUniqueId) {
        this.simUniqueId = simUniqueId;
    }
}
