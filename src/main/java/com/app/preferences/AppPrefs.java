package com.app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.model.SessionModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * AppPrefs
 * Keeps the app's own data that is not tied to who is signed in.
 */
public class AppPrefs {

    private static final String SESSION_LIST = "session_list";
    private static final String CHAT_DATA = "chat_data";

    private final SharedPreferences preferences;

    public AppPrefs(Context context) {
        // These keys live in their own "app_prefs" file, apart from UserPrefs' "user_prefs", so
        // clearing a signed-in user leaves them alone.
        preferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public void saveSessionList(List<SessionModel> sessionList) {
        // apply() writes to disk in the background, but getSessionList sees the new list at once.
        preferences.edit().putString(SESSION_LIST, new Gson().toJson(sessionList)).apply();
    }

    public List<SessionModel> getSessionList() {
        // Returns null when no list was ever saved, because Gson parses a null string to null.
        return new Gson().fromJson(preferences.getString(SESSION_LIST, null),
                new TypeToken<List<SessionModel>>() {
                }.getType());
    }

    /**
     * Keeps the chat a tapped push opens, as the JSON of its request.
     */
    public void saveChatData(String chatData) {
        preferences.edit().putString(CHAT_DATA, chatData).apply();
    }
}
