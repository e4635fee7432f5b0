/*
 * A student row on teacher screens: id, name and roll number through getValidString, plus a
 * selected flag.
 */
package com.app.model.teacher;

import com.app.appbase.AppBaseModel;

public class StudentListModel extends AppBaseModel {

    private String StudentId;
    private String Name;
    private String Rollno;
    /**
     * The only field with a setter; as a primitive boolean it starts false.
     */
    private boolean selected;

    public String getStudentId() {
        return getValidString(StudentId);
    }

    public String getName() {
        return getValidString(Name);
    }

    public String getRollno() {
        return getValidString(Rollno);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
