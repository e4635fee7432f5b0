/*
 * Each save, update or clear first goes through write, whose apply() changes the in-memory values
 * at once and writes to disk later, then calls the matching callback on each registered listener
 * on the caller's thread. Getters parse the stored JSON anew on every call, so each returns a
 * fresh object, and null once a key is cleared or was never set. Parent and teacher live under
 * separate keys, so both can be held at once and each must be cleared on its own.
 */
package com.app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.model.NotificationCount;
import com.app.model.TeacherModel;
import com.app.model.UserModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * UserPrefs
 * Keeps the signed-in parent, the signed-in teacher and the notification counts as JSON, and tells
 * its listeners of each change.
 */
public class UserPrefs {

    /**
     * Key names inside the user_prefs file; renaming one leaves data saved under the old name
     * unread.
     */
    private static final String LOGGED_IN_USER = "logged_in_user";
    private static final String LOGGED_IN_TEACHER = "logged_in_teacher";
    private static final String NOTIFICATION_COUNT = "notification_count";

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();
    /**
     * Listeners are called in the order they registered.
     */
    private final List<UserPrefsListener> listeners = new ArrayList<>();

    public UserPrefs(Context context) {
        preferences = context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
    }

    public void addListener(UserPrefsListener listener) {
        // contains compares with equals, so registering the same listener twice is a no-op and it
        // still hears each change once.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(UserPrefsListener listener) {
        // Removing a listener that was never added does nothing.
        listeners.remove(listener);
    }

    private <T> T read(String key, Class<T> modelClass) {
        // A missing key gives a null string, which Gson turns into a null model instead of
        // throwing; edits to the returned object are not stored until it is passed to a save or
        // update method.
        return gson.fromJson(preferences.getString(key, null), modelClass);
    }

    private void write(String key, Object model) {
        // A null model stores a null string, which SharedPreferences treats as removing the key,
        // so the next read returns null.
        preferences.edit().putString(key, model == null ? null : gson.toJson(model)).apply();
    }

    public UserModel getLoggedInUser() {
        return read(LOGGED_IN_USER, UserModel.class);
    }

    public TeacherModel getLoggedInTeacher() {
        return read(LOGGED_IN_TEACHER, TeacherModel.class);
    }

    public NotificationCount getNotificationCount() {
        return read(NOTIFICATION_COUNT, NotificationCount.class);
    }

    public void saveLoggedInUser(UserModel userModel) {
        // Writes before notifying, so a listener that calls getLoggedInUser inside userLoggedIn
        // already sees the new user.
        write(LOGGED_IN_USER, userModel);
        // Loops over a copy, so a listener that adds or removes listeners during its callback does
        // not break this loop with a ConcurrentModificationException.
        for (UserPrefsListener listener : new ArrayList<>(listeners)) listener.userLoggedIn(userModel);
    }

    public void saveLoggedInTeacher(TeacherModel teacherModel) {
        write(LOGGED_IN_TEACHER, teacherModel);
        for (UserPrefsListener listener : new ArrayList<>(listeners)) listener.teacherLoggedIn(teacherModel);
    }

    /**
     * There is no separate clear for counts; passing null removes the key and listeners receive
     * null.
     */
    public void updateNotificationCount(NotificationCount notificationCount) {
        write(NOTIFICATION_COUNT, notificationCount);
        for (UserPrefsListener listener : new ArrayList<>(listeners)) listener.notificationListUpdate(notificationCount);
    }

    /**
     * Same write as saveLoggedInUser, differing only in the callback, so listeners can tell a
     * refresh from a new sign-in.
     */
    public void updateLoggedInUser(UserModel userModel) {
        write(LOGGED_IN_USER, userModel);
        for (UserPrefsListener listener : new ArrayList<>(listeners)) listener.loggedInUserUpdate(userModel);
    }

    public void updateLoggedInTeacher(TeacherModel teacherModel) {
        write(LOGGED_IN_TEACHER, teacherModel);
        for (UserPrefsListener listener : new ArrayList<>(listeners)) listener.loggedInTeacherUpdate(teacherModel);
    }

    /**
     * Removes only the parent; the teacher and the notification counts stay stored.
     */
    public void clearLoggedInUser() {
        write(LOGGED_IN_USER, null);
        for (UserPrefsListener listener : new ArrayList<>(listeners)) listener.loggedInUserClear();
    }

    public void clearLoggedInTeacher() {
        write(LOGGED_IN_TEACHER, null);
        for (UserPrefsListener listener : new ArrayList<>(listeners)) listener.loggedInTeacherClear();
    }

    /**
     * Told of each change; a listener overrides the changes it cares about.
     */
    public interface UserPrefsListener {
        default void userLoggedIn(UserModel userModel) {
        }

        default void loggedInUserUpdate(UserModel userModel) {
        }

        default void loggedInUserClear() {
        }

        default void teacherLoggedIn(TeacherModel teacherModel) {
        }

        default void loggedInTeacherUpdate(TeacherModel teacherModel) {
        }

        default void loggedInTeacherClear() {
        }

        /**
         * Receives exactly what updateNotificationCount was given, null included.
         */
        default void notificationListUpdate(NotificationCount notificationCount) {
        }
    }
}
