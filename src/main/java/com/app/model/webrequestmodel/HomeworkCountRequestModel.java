package com.app.model.webrequestmodel;

public class HomeworkCountRequestModel extends AppBaseRequestModel {
}
