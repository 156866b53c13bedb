/*
 * Enumerates the secure-element reader kinds, each carrying a short label that getValue returns.
 */
package com.ralnelin.simkey.oma.data;

public enum ReaderType {
    READER_TYPE_SIM("SIM"),
    READER_TYPE_SIM1("SIM1"),
    READER_TYPE_ESE("eSE"),
    READER_TYPE_SD("SD"),
    ;

    private String value;

    ReaderType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
