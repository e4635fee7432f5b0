package com.app.model;

import com.app.appbase.AppBaseModel;

public class AwsModel extends AppBaseModel {
}
