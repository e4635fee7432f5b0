package com.app.model;

import com.app.appbase.AppBaseModel;

public class VideoLinkModel extends AppBaseModel {
}
