package com.app.model.teacher.webrequestmodel;

import com.app.model.webrequestmodel.AppBaseRequestModel;

public class SyllabusTeacherRequestModel extends AppBaseRequestModel {
}
