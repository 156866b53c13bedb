/*
 * Carries one JSON string, set through either constructor or the setter and printed quoted by
 * toString. Nothing here parses it.
 */
package com.telbedor.simkey.sdk.data.bean;

public class EnterpriseOrganization {
    /**
     * Null after the empty constructor until the setter is called.
     */
    private String enterpriseJson;

    public EnterpriseOrganization() {
    }

    public String getEnterpriseJson() {
        return enterpriseJson;
    }

    public void setEnterpriseJson(String enterpriseJson) {
        this.enterpriseJson = enterpriseJson;
    }

    @Override
    public String toString() {
        return "EnterpriseOrganization{" +
                "enterpriseJson='" + enterpriseJson + '\'' +
                '}';
    }

    public EnterpriseOrganization(String enterpriseJson) {
        this.enterpriseJson = enterpriseJson;
    }
}
