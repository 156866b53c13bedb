/*
 * Version number with major then minor as signed bytes, both zero initially; stored values above
 * 127 read back negative.
 */
package com.ralnelin.scmkey.define;

public class Version {
    public byte major;
    public byte minor;

    public Version() {
        major = 0;
        minor = 0;
    }
}
