package com.app.fcm;

import com.fcm.NotificationModal;

/**
 * The app's push message.
 */
public class AppNotificationModel extends NotificationModal {
}
