/*
 * Sets up a notification channel on Android 8 and later, stores each new push token in
 * NotificationPrefs, and reads each push's data into an AppNotificationModel for the application's
 * push helper.
 */
package com.app.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.R;
import com.app.ui.MyApplication;
import com.fcm.NotificationPrefs;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

/**
 * Receives the push token and keeps it for the requests that send it, and hands each push to the
 * screens in front.
 */
public class AppNotificationMessagingService extends FirebaseMessagingService {

    /**
     * The id that createNotificationChannel registers.
     */
    public static final String CHANNEL_ID = "school_notifications";

    public static void createNotificationChannel(Context context) {
        // Channels exist only from API 26, so older versions skip this. Creating a channel whose
        // id already exists does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            if (manager != null) manager.createNotificationChannel(channel);
        }
    }

    @Override
    public void onNewToken(String token) {
        NotificationPrefs.getInstance(this).setNotificationToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Gson gson = new Gson();
        // The data map is turned into a JSON tree and read as the model, so each data key fills
        // the field of the same name, and keys with no matching field are dropped.
        AppNotificationModel model = gson.fromJson(gson.toJsonTree(remoteMessage.getData()), AppNotificationModel.class);
        MyApplication.getInstance().getPushNotificationHelper().notifyPushNotificationReceived(model);
    }
}
