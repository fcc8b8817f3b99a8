package com.velrabex.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the app's flags, such as "Verify", in its shared preferences, so they last across screens
 * and launches.
 */
public class Global {

    SharedPreferences mprefs;

    public Global(Context context) {
        mprefs = context.getSharedPreferences(AppConstant.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setPrefBoolean(String key, boolean value) {
        // apply() writes to disk in the background, but the new value is in memory at once, so a
        // following read sees it.
        mprefs.edit().putBoolean(key, value).apply();
    }

    public boolean getPrefBoolean(String key, boolean defaultValue) {
        return mprefs.getBoolean(key, defaultValue);
    }
}
