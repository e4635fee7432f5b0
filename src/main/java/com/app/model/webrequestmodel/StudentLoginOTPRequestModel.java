package com.app.model.webrequestmodel;

public class StudentLoginOTPRequestModel extends AppBaseRequestModel {
}
