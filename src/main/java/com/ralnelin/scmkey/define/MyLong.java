/*
 * Mutable long box that a callee can set through an argument; starts at 0 unless given a value.
 */
package com.ralnelin.scmkey.define;

public class MyLong {
    public long value;

    public MyLong() {}

    public MyLong(long value) {
        this.value = value;
    }
}
