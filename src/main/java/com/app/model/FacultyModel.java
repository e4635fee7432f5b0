/*
 * Holds a faculty member's id, name, contact number, subject, photo and a new-notification count.
 * Equality depends only on FacultyId, so lookups such as List.contains or indexOf match entries by
 * id alone.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

public class FacultyModel extends AppBaseModel {


    private String FacultyId;
    private String Name;
    private String ContactNo;
    private String Subject;
    private String Photo;
    /**
     * Plain int without getValidString, so it is 0 when never set.
     */
    private int NewNotificationCount;


    public String getFacultyId() {
        return getValidString(FacultyId);
    }

    public void setFacultyId(String facultyId) {
        FacultyId = facultyId;
    }

    public String getName() {
        return getValidString(Name);
    }

    public void setName(String name) {
        Name = name;
    }

    public String getContactNo() {
        return getValidString(ContactNo);
    }

    public void setContactNo(String contactNo) {
        ContactNo = contactNo;
    }

    public String getSubject() {
        return getValidString(Subject);
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getPhoto() {
        return getValidString(Photo);
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    public int getNewNotificationCount() {
        return NewNotificationCount;
    }

    public void setNewNotificationCount(int newNotificationCount) {
        NewNotificationCount = newNotificationCount;
    }

    /**
     * Two models with the same FacultyId but different names or counts are equal; null or any
     * other type gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof FacultyModel) {
            FacultyModel model = (FacultyModel) obj;
            return model.getFacultyId().equals(getFacultyId());
        }
        return false;
    }
}
