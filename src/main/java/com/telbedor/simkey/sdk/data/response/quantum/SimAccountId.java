/*
 * Wraps one SIM number id string, reachable as a public field or through the getter and setter; it
 * is null after the empty constructor.
 */
package com.telbedor.simkey.sdk.data.response.quantum;

public class SimAccountId {
    public String simNumId;

    public String getSimNumId() {
        return simNumId;
    }

    public void setSimNumId(String simNumId) {
        this.simNumId = simNumId;
    }

    public SimAccountId(String simNumId) {
        this.simNumId = simNumId;
    }

    public SimAccountId() {
    }
}
