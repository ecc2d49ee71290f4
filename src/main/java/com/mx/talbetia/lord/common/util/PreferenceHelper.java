/*
 * Holds the app's "setting" preferences in a single static instance. init must run first, as
 * HomeActivity does at start; until then getMyPreference returns null.
 */
package com.mx.talbetia.lord.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences, set up by {@link #init(Context)} when the app starts.
 */
public class PreferenceHelper {

    private static PreferenceHelper myPreference;

    private final SharedPreferences setting;

    private PreferenceHelper(Context context) {
        setting = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Taking the application context keeps the held instance from holding on to an activity.
        myPreference = new PreferenceHelper(context.getApplicationContext());
    }

    public static PreferenceHelper getMyPreference() {
        return myPreference;
    }

    public SharedPreferences getSetting() {
        return setting;
    }

    public SharedPreferences.Editor getEditor() {
        // Returns a new editor on each call, and its changes take effect only after commit or
        // apply.
        return setting.edit();
    }
}
