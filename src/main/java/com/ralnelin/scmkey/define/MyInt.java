/*
 * Mutable int box that a callee can set through an argument; starts at 0 unless given a value.
 */
package com.ralnelin.scmkey.define;

public class MyInt {
    public int value;

    public MyInt() {}

    public MyInt(int value) {
        this.value = value;
    }
}
