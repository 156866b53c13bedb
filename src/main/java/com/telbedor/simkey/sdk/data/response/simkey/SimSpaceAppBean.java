/*
 * Response holder for a list of app name strings and a size value for those apps.
 */
package com.telbedor.simkey.sdk.data.response.simkey;

import java.util.ArrayList;
import java.util.List;

public class SimSpaceAppBean {
    /**
     * Starts as an empty list, so the getter returns a non-null list after the no-argument
     * constructor. The setter and the two-argument constructor store the list reference they are
     * given, so the caller shares that list and can also pass null.
     */
    private List<String> spaceAppNames = new ArrayList<>();
    /**
     * Boxed Long, so it stays null until it is set.
     */
    private Long spaceAppSize;

    //获取app列表
    public List<String> getSpaceAppNames() {
        return spaceAppNames;
    }

    //获取app空间
    public Long getSpaceAppSize() {
        return spaceAppSize;
    }

    public void setSpaceAppNames(List<String> spaceAppNames) {
        this.spaceAppNames = spaceAppNames;
    }

    public void setSpaceAppSize(Long spaceAppSize) {
        this.spaceAppSize = spaceAppSize;
    }

    public SimSpaceAppBean() {

    }

    public SimSpaceAppBean(List<String> spaceAppNames, Long spaceAppSize) {
        this.spaceAppNames = spaceAppNames;
        this.spaceAppSize = spaceAppSize;
    }
}
