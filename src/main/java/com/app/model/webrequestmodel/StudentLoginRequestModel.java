package com.app.model.webrequestmodel;

public class StudentLoginRequestModel extends AppBaseRequestModel {
}
