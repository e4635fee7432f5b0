/*
 * Stand-in for the maker's in-house push library (com.fcm), which no registry serves: keeps the
 * push token the messaging service was given.
 */
package com.fcm;

import android.content.Context;
import android.content.SharedPreferences;

public class NotificationPrefs {

    private final SharedPreferences preferences;

    private NotificationPrefs(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("notification_prefs", Context.MODE_PRIVATE);
    }

    public static NotificationPrefs getInstance(Context context) {
        return new NotificationPrefs(context);
    }

    public String getNotificationToken() {
        return preferences.getString("token", "");
    }

    public void setNotificationToken(String token) {
        preferences.edit().putString("token", token).apply();
    }
}
