/*
 * Parses both texts as BigDecimal. A malformed text throws NumberFormatException and a zero
 * divisor throws ArithmeticException.
 */
package com.telbedor.simkey.base.app_tools;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic on number texts.
 */
public class ArithmeticUtils {
    /**
     * v1 / v2, rounded half up to scale decimal places: div("100", "16", 0) gives "6".
     */
    public static String div(String v1, String v2, int scale) {
        if (scale < 0) throw new IllegalArgumentException("scale < 0");
        // toPlainString avoids exponent notation, so div("1", "3", 2) gives "0.33".
        return new BigDecimal(v1).divide(new BigDecimal(v2), scale, RoundingMode.HALF_UP).toPlainString();
    }
}
