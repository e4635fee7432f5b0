/*
 * Holds a student's profile fields as strings, each read through getValidString. Gson fills the
 * fields by name, except ClassX, which is mapped from the JSON key "Class". The SRNo getter and
 * setter read and write the ScholarNo field.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;
import com.google.gson.annotations.SerializedName;

public class StudentInfoModel extends AppBaseModel {


    private String Gender;
    private String Name;
    private String DOB;
    private String MobileNo;
    /**
     * The JSON key "Class" is stored in ClassX, and getClassX and setClassX work on it.
     */
    @SerializedName("Class")
    private String ClassX;
    private String Section;

    /**
     * Gson fills this from the key "ScholarNo", but code reads and writes it through getSRNo and
     * setSRNo.
     */
    private String ScholarNo;


    private String AadharNo;
    private String Address;
    /**
     * Lower-case field name, so Gson fills it only from the JSON key "bloodGroup", unlike the
     * capitalised keys of the other fields.
     */
    private String bloodGroup;


    /**
     * Returns the ScholarNo field under the SRNo name.
     */
    public String getSRNo() {
        return getValidString(ScholarNo);
    }

    public void setSRNo(String SRNo) {
        this.ScholarNo = SRNo;
    }

    public String getName() {
        return getValidString(Name);
    }

    public void setName(String name) {
        Name = name;
    }

    public String getGender() {
        return getValidString(Gender);
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getDOB() {
        return getValidString(DOB);
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public String getMobileNo() {
        return getValidString(MobileNo);
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getBloodGroup() {
        return getValidString(bloodGroup);
    }

    public void setBloodGroup(String bloodGroup) {
        this.bloodGroup = bloodGroup;
    }

    public String getAadharNo() {
        return getValidString(AadharNo);
    }

    public void setAadharNo(String aadharNo) {
        AadharNo = aadharNo;
    }

    public String getAddress() {
        return getValidString(Address);
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getClassX() {
        return getValidString(ClassX);
    }

    public void setClassX(String classX) {
        ClassX = classX;
    }

    public String getSection() {
        return getValidString(Section);
    }

    public void setSection(String section) {
        Section = section;
    }
}
