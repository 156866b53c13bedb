/*
 * Groups a container's name, name length, key type and key usage as public fields.
 */
package com.ralnelin.simkey.define;

public class KeyContainer {
    public String ContainerName;
    public int ContainerLen;
    public int KeyType;
    public int KeyUsage;
}
