/*
 * Stand-in for the maker's in-house push library (com.fcm), which no registry serves: hands each
 * push message the messaging service receives to the screens listening for one, on the main thread.
 */
package com.fcm;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class PushNotificationHelper {

    public interface PushNotificationHelperListener {
        void onPushNotificationReceived(NotificationModal notificationModal);
    }

    private final List<PushNotificationHelperListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void addNotificationHelperListener(PushNotificationHelperListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeNotificationHelperListener(PushNotificationHelperListener listener) {
        listeners.remove(listener);
    }

    /** May be called from any thread; the listeners are told on the main thread. */
    public void notifyPushNotificationReceived(NotificationModal notificationModal) {
        mainHandler.post(() -> {
            for (PushNotificationHelperListener listener : new ArrayList<>(listeners)) {
                listener.onPushNotificationReceived(notificationModal);
            }
        });
    }
}
