/*
 * Groups three int state codes: initState, inNetState and unifiedLoginState. The only constructor
 * sets all three together, and setters change them one at a time.
 */
package com.telbedor.simkey.sdk.data.bean;

public class StateBean {
    private int initState;
    private int inNetState;
    private int unifiedLoginState;

    /**
     * There is no default constructor, so every instance starts with all three values given. The
     * argument order is init, in-net, unified-login, and swapping two ints still compiles without
     * error.
     */
    public StateBean(int initState, int inNetState, int unifiedLoginState) {
        this.initState = initState;
        this.inNetState = inNetState;
        this.unifiedLoginState = unifiedLoginState;
    }

    public int getInNetState() {
        return inNetState;
    }

    public int getInitState() {
        return initState;
    }

    public int getUnifiedLoginState() {
        return unifiedLoginState;
    }

    public void setInNetState(int inNetState) {
        this.inNetState = inNetState;
    }

    public void setInitState(int initState) {
        this.initState = initState;
    }

    public void setUnifiedLoginState(int unifiedLoginState) {
        this.unifiedLoginState = unifiedLoginState;
    }

    @Override
    public String toString() {
        return "StateBean{" +
                "initState=" + initState +
                ", inNetState=" + inNetState +
                ", unifiedLoginState=" + unifiedLoginState +
                '}';
    }
}
