package com.alvemex.zilla.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values, all in one preferences file.
 */
public class SharedPreference {

    private static final String PREFERENCE_NAME = "zilla_preferences";

    private final SharedPreferences preferences;

    public SharedPreference(Context context) {
        preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public void insertString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * @return the stored text, or an empty string when the key was never stored
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void insertBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public boolean isKeyExists(String key) {
        return preferences.contains(key);
    }
}
