package com.app.ui;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.app.appbase.AppBaseApplication;
import com.app.ui.login.LoginActivity;
import com.fcm.PushNotificationHelper;
import com.medy.retrofitwrapper.WebRequest;

import java.net.HttpURLConnection;

/**
 * MyApplication
 * The app's Application; the one instance is reachable from everywhere.
 */
public class MyApplication extends AppBaseApplication {

    private static MyApplication instance;
    private final PushNotificationHelper pushNotificationHelper = new PushNotificationHelper();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }

    public PushNotificationHelper getPushNotificationHelper() {
        return pushNotificationHelper;
    }

    public boolean isDebugBuild() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public void printLog(String tag, String msg) {
        if (isDebugBuild()) Log.d(tag, String.valueOf(msg));
    }

    /**
     * An unauthorised answer signs out the parent and the teacher and opens the login screen anew.
     * Returns whether the answer was unauthorised; a second call for it changes nothing more.
     */
    public boolean checkUnAuthCode(WebRequest webRequest) {
        if (webRequest.getResponseCode() != HttpURLConnection.HTTP_UNAUTHORIZED) return false;
        if (getUserModel() != null || getTeacherModel() != null) {
            getUserPrefs().clearLoggedInUser();
            getUserPrefs().clearLoggedInTeacher();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        return true;
    }
}
