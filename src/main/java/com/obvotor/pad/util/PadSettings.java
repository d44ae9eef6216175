package com.obvotor.pad.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The pad service's stored settings (e.g. hid_enable), in the "pad_settings" preferences.
 */
public class PadSettings {

    private final SharedPreferences preferences;

    private PadSettings(Context context) {
        preferences = context.getSharedPreferences("pad_settings", Context.MODE_PRIVATE);
    }

    /**
     * The framework keeps one SharedPreferences per name, so every instance writes the same store.
     */
    public static PadSettings getInstance(Context context) {
        return new PadSettings(context);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
