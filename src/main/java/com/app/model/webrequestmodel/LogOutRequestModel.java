package com.app.model.webrequestmodel;

public class LogOutRequestModel extends AppBaseRequestModel {
}
