package com.app.model.teacher;

import com.app.appbase.AppBaseModel;

/**
 * A student's submitted work: who sent it, what it is, and the address of its image.
 */
public class ViewAssignmentDetailModel extends AppBaseModel {

    /**
     * Nothing in this class sets these fields, so the getters return what was parsed from the
     * reply.
     */
    private String Id;
    private String StudentId;
    private String Name;
    private String UrlPath;

    public String getId() {
        return getValidString(Id);
    }

    public String getStudentId() {
        return getValidString(StudentId);
    }

    public String getName() {
        return getValidString(Name);
    }

    public String getUrlPath() {
        return getValidString(UrlPath);
    }
}
