package com.app.model.webrequestmodel;

public class TeacherLoginRequestModel extends AppBaseRequestModel {
}
