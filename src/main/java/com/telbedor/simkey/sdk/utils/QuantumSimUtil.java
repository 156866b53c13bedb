/*
 * Sorts an application name into one of two fixed QMS names or two fixed KMS names; null or any
 * other name matches neither.
 */
package com.telbedor.simkey.sdk.utils;

import java.util.Arrays;
import java.util.List;

public class QuantumSimUtil {
    public static boolean isQmsApp(String name) {
        List<String> qmsNames = Arrays.asList("QuantumApp", "QuantumPriApp");
        return qmsNames.contains(name);
    }

    public static boolean isKmsApp(String name) {
        List<String> kmsNames = Arrays.asList("CtqKmsApp", "CtqKmsPriApp");
        return kmsNames.contains(name);
    }
}
