package com.galdevio.saabtv.helper;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads values saved in the app's default SharedPreferences.
 */
public class SharedPreferenceVariable {
    public static String loadSavedPreferences(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }
}
