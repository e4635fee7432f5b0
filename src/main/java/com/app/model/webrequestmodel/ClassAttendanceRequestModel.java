package com.app.model.webrequestmodel;

public class ClassAttendanceRequestModel extends AppBaseRequestModel {
}
