/*
 * Stores app settings as ints and booleans in the private "recipe" SharedPreferences, reached
 * through one eagerly created instance.
 */
package com.belviren.recipe.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.belviren.recipe.AppContext;

/**
 * 本地设置
 */
public class SpUtils {
    private static final SpUtils instance = new SpUtils();

    public static SpUtils getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        // Fetched on each call from the application context, so AppContext must have its context
        // set before any get or put.
        return AppContext.getContext().getSharedPreferences("recipe", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following get sees the new value.
        preferences().edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }
}
