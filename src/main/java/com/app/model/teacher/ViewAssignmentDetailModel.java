package com.app.model.teacher;

import com.app.appbase.AppBaseModel;

public class ViewAssignmentDetailModel extends AppBaseModel {

    private String Id;
    private String StudentId;

    public String getId() {
        return getValidString(Id);
    }

    public String getStudentId() {
        return getValidString(StudentId);
    }
}
