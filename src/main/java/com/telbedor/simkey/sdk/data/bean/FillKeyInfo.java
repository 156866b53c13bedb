/*
 * Reports a key tag with three counters: total, used and remaining keys. Each counter is stored on
 * its own, so a setter never adjusts the others. For example, raising usedKeyNum from 10 to 11
 * with a total of 100 leaves residueKeyNum at whatever was last stored.
 */
package com.telbedor.simkey.sdk.data.bean;

public class FillKeyInfo {
    private String keyTag;// 密钥标记
    private int totalKeyNum;// 设备分配的总密钥数量
    private int usedKeyNum;// 设备已经使用的密钥数量
    private int residueKeyNum;// 设备剩余有效的密钥数量

    /**
     * Leaves the tag null and all three counters at 0.
     */
    public FillKeyInfo() {
    }

    public String getKeyTag() {
        return keyTag;
    }

    public int getResidueKeyNum() {
        return residueKeyNum;
    }

    public int getTotalKeyNum() {
        return totalKeyNum;
    }

    public int getUsedKeyNum() {
        return usedKeyNum;
    }

    public void setKeyTag(String keyTag) {
        this.keyTag = keyTag;
    }

    public void setResidueKeyNum(int residueKeyNum) {
        this.residueKeyNum = residueKeyNum;
    }

    public void setTotalKeyNum(int totalKeyNum) {
        this.totalKeyNum = totalKeyNum;
    }

    public void setUsedKeyNum(int usedKeyNum) {
        this.usedKeyNum = usedKeyNum;
    }

    @Override
    public String toString() {
        return "FillKeyInfo{" +
                "keyTag='" + keyTag + '\'' +
                ", totalKeyNum=" + totalKeyNum +
                ", usedKeyNum=" + usedKeyNum +
                ", residueKeyNum=" + residueKeyNum +
                '}';
    }

    /**
     * Stores the four values as given. There is no range check, and negatives are accepted.
     */
    public FillKeyInfo(String keyTag, int totalKeyNum, int usedKeyNum, int residueKeyNum) {
        this.keyTag = keyTag;
        this.totalKeyNum = totalKeyNum;
        this.usedKeyNum = usedKeyNum;
        this.residueKeyNum = residueKeyNum;
    }
}
