/*
 * Checks emptiness by type in a fixed order: null, text after trimming, collection, map, then any
 * array, primitive arrays included through reflection.
 */
package com.telbedor.simkey.sdk.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Null, an empty or blank text, an empty collection, map or array count as empty. Any other value,
 * Boolean.FALSE and 0L among them, is present.
 */
public class EmptyUtil {
    public static boolean isEmpty(Object value) {
        if (value == null) return true;
        // trim removes only characters up to U+0020, so a text made of non-breaking spaces counts
        // as present.
        if (value instanceof CharSequence) return value.toString().trim().isEmpty();
        if (value instanceof Collection) return ((Collection<?>) value).isEmpty();
        if (value instanceof Map) return ((Map<?, ?>) value).isEmpty();
        // Array.getLength works for int[] and Object[] alike.
        if (value.getClass().isArray()) return Array.getLength(value) == 0;
        return false;
    }
}
