/*
 * Describes one key container by name, key type, usage and length; all start null or zero.
 */
package com.ralnelin.scmkey.define;

public class KeyContainer {
    public String ContainerName;
    public int KeyType;
    public int KeyUsage;
    public int ContainerLen;

    public KeyContainer(){
        ContainerName = null;
        KeyType = 0;
        KeyUsage = 0;
        ContainerLen = 0;
    }
}
