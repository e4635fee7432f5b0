package com.app.model.webrequestmodel;

public class StudentDashBoardRequestModel extends AppBaseRequestModel {
}
