package com.app.model.teacher.webrequestmodel;

import com.app.model.webrequestmodel.AppBaseRequestModel;

public class ClassTestRequestModel extends AppBaseRequestModel {
}
