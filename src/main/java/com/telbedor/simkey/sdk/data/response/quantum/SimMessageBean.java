/*
 * Wraps a single iccid string as a public field with a getter and setter; the empty constructor
 * leaves it null.
 */
package com.telbedor.simkey.sdk.data.response.quantum;

public class SimMessageBean {
    public String iccid;

    public String getIccid() {
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public SimMessageBean(String iccid) {
        this.iccid = iccid;
    }

    public SimMessageBean() {
    }

}
