/*
 * One student's row in an exam mark list: SRNo, roll number, name, maximum and obtained marks, and
 * a status. Each getter passes its raw field through the inherited getValidString, and only
 * ObtMarks and Status can be changed once the object exists.
 */
package com.app.model.teacher;

import com.app.appbase.AppBaseModel;

public class ExamMarkListModel extends AppBaseModel {

    private String SRNo;
    private String Rollno;
    private String Name;
    private String MaxMarks;
    private String ObtMarks;
    private String Status;

    public String getSRNo() {
        return getValidString(SRNo);
    }

    public String getRollno() {
        return getValidString(Rollno);
    }

    public String getName() {
        return getValidString(Name);
    }

    public String getMaxMarks() {
        return getValidString(MaxMarks);
    }

    public String getMaxMarksText() {
        // replaceAll drops every literal ".00", so a formatted "40.00" shows as "40" while "40.50"
        // is kept.
        return getValidDecimalFormat(getMaxMarks()).replaceAll("\\.00", "");
    }

    public String getObtMarksText() {
        // ObtMarks has no plain getter, only this text with the same ".00" trimming.
        return getValidDecimalFormat(getValidString(ObtMarks)).replaceAll("\\.00", "");
    }

    public void setObtMarks(String obtMarks) {
        ObtMarks = obtMarks;
    }

    public String getStatus() {
        return getValidString(Status);
    }

    public void setStatus(String status) {
        Status = status;
    }
}
