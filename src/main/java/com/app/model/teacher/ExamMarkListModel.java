package com.app.model.teacher;

import com.app.appbase.AppBaseModel;

public class ExamMarkListModel extends AppBaseModel {
}
