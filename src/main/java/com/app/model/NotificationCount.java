package com.app.model;

import com.app.appbase.AppBaseModel;

public class NotificationCount extends AppBaseModel {
}
