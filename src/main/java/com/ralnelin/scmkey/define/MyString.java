/*
 * Mutable String box whose toString returns an empty string when value is null or empty, so it
 * never returns null.
 */
package com.ralnelin.scmkey.define;

public class MyString {
    public String value;

    public MyString() {}

    @Override
    public String toString() {
        if(value==null || value.length() == 0) {
            return "";
        }
        return value;
    }
}
