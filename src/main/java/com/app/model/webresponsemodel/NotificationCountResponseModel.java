/*
 * One NotificationCount in data, the type UserPrefs.updateNotificationCount stores and passes on
 * to its listeners.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.NotificationCount;

public class NotificationCountResponseModel extends AppBaseResponseModel {

    private NotificationCount data;

    public NotificationCount getData() {
        return data;
    }
}
