package com.app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * AppPrefs
 * Keeps the app's own data that is not tied to who is signed in.
 */
public class AppPrefs {

    private final SharedPreferences preferences;

    public AppPrefs(Context context) {
        preferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }
}
