/*
 * Holds a subject's id, class id and name as strings, with each getter passing its field through
 * getValidString. toString returns the name, so the object prints as that name.
 */
package com.app.model.teacher;

import com.app.appbase.AppBaseModel;

public class SubjectListModel extends AppBaseModel {

    private String Id;
    private String ClassId;
    private String Name;

    public String getId() {
        return getValidString(Id);
    }

    public void setId(String id) {
        Id = id;
    }

    public String getClassId() {
        return getValidString(ClassId);
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public String getName() {
        return getValidString(Name);
    }

    public void setName(String name) {
        Name = name;
    }

    @Override
    public String toString() {
        return getName();
    }
}
