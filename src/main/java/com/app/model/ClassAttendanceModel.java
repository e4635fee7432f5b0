/*
 * Holds one student's attendance row for a date. The four is-methods compare AttendanceStatus,
 * read through getValidString, against a single-letter code without regard to case.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

public class ClassAttendanceModel extends AppBaseModel {


    private String Id;
    private String StudentId;
    private String Name;
    private String Date;
    private String Rollno;
    private String SRNo;
    private String AttendanceStatus;


    public String getId() {
        return getValidString(Id);
    }

    public void setId(String id) {
        Id = id;
    }

    public String getStudentId() {
        return getValidString(StudentId);
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public String getName() {
        return getValidString(Name);
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDate() {
        return getValidString(Date);
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getRollno() {
        return getValidString(Rollno);
    }

    public void setRollno(String rollno) {
        Rollno = rollno;
    }

    public String getSRNo() {
        return getValidString(SRNo);
    }

    public void setSRNo(String SRNo) {
        this.SRNo = SRNo;
    }

    public String getAttendanceStatus() {
        return getValidString(AttendanceStatus);
    }

    public void setAttendanceStatus(String attendanceStatus) {
        AttendanceStatus = attendanceStatus;
    }

    /**
     * "P" or "p" counts as present; a status other than P, A, L or M makes all four checks return
     * false.
     */
    public boolean isPresent() {
        return getAttendanceStatus().equalsIgnoreCase("P");
    }

    public boolean isAbsent() {
        return getAttendanceStatus().equalsIgnoreCase("A");

    }

    public boolean isLeave() {
        return getAttendanceStatus().equalsIgnoreCase("L");

    }

    public boolean isMedical() {
        return getAttendanceStatus().equalsIgnoreCase("M");

    }

}
