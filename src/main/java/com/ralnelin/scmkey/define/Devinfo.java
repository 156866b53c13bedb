/*
 * Holds a device information record in public mutable fields and renders the whole record as one
 * line through toString.
 */
package com.ralnelin.scmkey.define;

import java.util.Arrays;

public class Devinfo {
    public String Manufacturer;
    public String Issuer;
    public String Label;
    public String SerialNumber;
    public Version Version;
    public Version HWVersion;
    public Version FirmwareVersion;
    public long AlgSymCap;
    public long AlgAsymCap;
    public long AlgHashCap;
    public long DevAuthAlgId;
    public long TotalSpace;
    public long FreeSpace;
    public long MaxECCBufferSize;
    public long MaxBufferSize;
    public byte[] Reserved;

    /**
     * Preallocates the three Version objects and a zero-filled 64-byte Reserved, so callers can
     * set their contents without null checks. The strings stay null and the long fields stay 0
     * until they are set.
     */
    public Devinfo() {
        Version = new Version();
        HWVersion = new Version();
        FirmwareVersion = new Version();
        Reserved = new byte[64];
    }

    @Override
    public String toString() {
        // A null string prints as null inside its quotes. Reserved prints through Arrays.toString
        // as a decimal byte list such as [0, 0, ...].
        return "Devinfo{" +
                "Manufacturer='" + Manufacturer + '\'' +
                ", Issuer='" + Issuer + '\'' +
                ", Label='" + Label + '\'' +
                ", SerialNumber='" + SerialNumber + '\'' +
                ", HWVersion=" + HWVersion +
                ", FirmwareVersion=" + FirmwareVersion +
                ", AlgSymCap=" + AlgSymCap +
                ", AlgAsymCap=" + AlgAsymCap +
                ", AlgHashCap=" + AlgHashCap +
                ", DevAuthAlgId=" + DevAuthAlgId +
                ", TotalSpace=" + TotalSpace +
                ", FreeSpace=" + FreeSpace +
                ", MaxECCBufferSize=" + MaxECCBufferSize +
                ", MaxBufferSize=" + MaxBufferSize +
                ", Reserved=" + Arrays.toString(Reserved) +
                '}';
    }
}
