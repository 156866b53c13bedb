/*
 * Reports key counts under a tag: the total, the number used and the number remaining.
 */
package com.telbedor.simkey.sdk.data.response.quantum;

public class QMSimFillKeyInfoBean {
    private String keyTag;
    private int totalKeyNum;
    private int usedKeyNum;
    private int residueKeyNum;

    public QMSimFillKeyInfoBean() {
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

    public void setTotalKeyNum(int totalKeyNum) {
        this.totalKeyNum = totalKeyNum;
    }

    public void setUsedKeyNum(int usedKeyNum) {
        this.usedKeyNum = usedKeyNum;
    }

    public QMSimFillKeyInfoBean(String keyTag, int totalKeyNum, int usedKeyNum) {
        this.keyTag = keyTag;
        this.totalKeyNum = totalKeyNum;
        this.usedKeyNum = usedKeyNum;
        // The remainder is total minus used, for example 100 and 30 give 70; if used exceeds total
        // it goes negative, so 10 and 12 give -2. It is set only here: it has no setter,
        // setTotalKeyNum and setUsedKeyNum do not recompute it, and it reads 0 after the empty
        // constructor.
        this.residueKeyNum = totalKeyNum - usedKeyNum;
    }
}
