/*
 * Reports whether a MAC check passed as a single boolean, which is false after the empty
 * constructor.
 */
package com.telbedor.simkey.sdk.data.response.quantum;

public class VerifyMacDataBean {
    public boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        // The printed label reads isSuccess, although the field itself is named success.
        return "VerifyMacDataBean{" +
                "isSuccess=" + success +
                '}';
    }

    public VerifyMacDataBean(boolean success) {
        this.success = success;
    }

    public VerifyMacDataBean() {
    }


}
