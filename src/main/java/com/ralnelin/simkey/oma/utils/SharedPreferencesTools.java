/*
 * Persists one int in a private preferences file and reads it back with 0 as the default.
 */
package com.ralnelin.simkey.oma.utils;

import android.content.Context;

/**
 * Remembers which kind of SIM card answered last (0 or 1; 0, the first kind to try, when none is known).
 */
public class SharedPreferencesTools {
    private static final String FILE = "oma_sim";
    private static final String LAST_SIM_TYPE = "last_sim_type";

    public int getLastSimType(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getInt(LAST_SIM_TYPE, 0);
    }

    public void saveLastSimType(Context context, int type) {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // read straight after already sees the new type.
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putInt(LAST_SIM_TYPE, type).apply();
    }
}
