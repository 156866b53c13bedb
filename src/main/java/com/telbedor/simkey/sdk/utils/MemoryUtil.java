/*
 * Prints the JVM's maximum, currently allocated and free heap to standard output, each converted
 * from bytes to megabytes as a float.
 */
package com.telbedor.simkey.sdk.utils;

public class MemoryUtil {
    public static void printMemory() {
        // Dividing by 1024*1024 gives megabytes; for example, 268435456 bytes prints as 256.0.
        float maxMemory = (float) (Runtime.getRuntime().maxMemory() * 1.0 / (1024 * 1024));
        float totalMemory = (float) (Runtime.getRuntime().totalMemory() * 1.0/ (1024 * 1024));
        float freeMemory = (float) (Runtime.getRuntime().freeMemory() * 1.0/ (1024 * 1024));
        System.out.println("应用最大分配内存: "  + maxMemory);
        System.out.println("当前分配的总内存: " + totalMemory);
        System.out.println("当前分配的内存中的剩余内存: " + freeMemory);
    }
}
