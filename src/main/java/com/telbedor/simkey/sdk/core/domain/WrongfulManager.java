/*
 * Provides a lazily created singleton whose constructor ignores its Context and whose login-page
 * method has an empty body.
 */
package com.telbedor.simkey.sdk.core.domain;

import android.content.Context;

public class WrongfulManager {

    private static volatile WrongfulManager sInstance;
    private WrongfulManager(Context context) {}

    public static WrongfulManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (WrongfulManager.class) {
                if (sInstance == null) {
                    sInstance = new WrongfulManager(context);
                }
            }
        }

        return sInstance;
    }

    /**
     * 空实现
     */
    public void toJumpUpLoginPage(Context context) {
    }

}
