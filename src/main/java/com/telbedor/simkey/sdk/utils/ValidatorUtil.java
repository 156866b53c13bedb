/*
 * Checks a string against a mobile-number pattern: exactly eleven ASCII digits, the first of which
 * is 1.
 */
package com.telbedor.simkey.sdk.utils;

import java.util.regex.Pattern;

public class ValidatorUtil {

    public static boolean isMobile(String mobile) {
        return Pattern.matches(REGEX_MOBILE, mobile);
    }

    public static final String REGEX_MOBILE = "^[1]\\d{10}$";

}
