/*
 * Mutable boolean box that a callee can set through an argument; starts false.
 */
package com.ralnelin.scmkey.define;

public class MyBoolean {
    public boolean value;

    public MyBoolean() {}
}
