/*
 * Holds one chapter entry for a subject. Every getter passes its field through getValidString, and
 * toString returns the name, so code that prints the object shows the chapter name.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

public class ChapterListModel extends AppBaseModel {


    private String Id;
    private String SubjectId;
    private String Name;

    public String getId() {
        return getValidString(Id);
    }

    public void setId(String id) {
        Id = id;
    }

    public String getSubjectId() {
        return getValidString(SubjectId);
    }

    public void setSubjectId(String subjectId) {
        SubjectId = subjectId;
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
