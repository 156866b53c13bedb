/*
 * Reader slots a backend can target, each with a short label from getValue; OMApi falls back to
 * READER_TYPE_SIM1 when none is set.
 */
package com.ralnelin.scmkey.oma.data;

public enum ReaderType {

    READER_TYPE_SIM("SIM"),
    READER_TYPE_SIM1("SIM1"),
    READER_TYPE_ESE("eSE"),
    READER_TYPE_SD("SD");

    private String value;

    ReaderType(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
