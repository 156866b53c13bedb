/*
 * Both checks share one rule: any previous state other than 3 or -3 allows the operation, so
 * canInit(2) is true.
 */
package com.telbedor.simkey.sdk.utils;

public class SimInitTools {

    /**
     * 上一状态为 3 或 -3 时不能初始化
     */
    public static boolean canInit(int previous){
        return !(previous==3|| previous==-3);
    }

    /**
     * 上一状态为 3 或 -3 时不能删除初始化
     */
    public static boolean canRemoveInit(int previous){
        return !(previous==3|| previous==-3);
    }
}
