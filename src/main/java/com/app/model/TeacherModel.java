/*
 * Carries a teacher's profile: id, token, contact details, default branch and session, class and
 * section, institute and branch names, and menu and background image paths. It also holds lists of
 * sessions, branches and web links, an AwsModel and two feature flags. Each String getter returns
 * its field through the inherited getValidString, while the list, AwsModel and boolean getters
 * hand back the stored values directly. No accessor reads any other field, so the setters can be
 * called in any order.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

import java.util.List;

public class TeacherModel extends AppBaseModel {
    private String id;
    private String token;
    private String name;
    private String mobileNo;
    private String email;
    private String photo;
    private String defaultBranchId;
    private String ClassId;
    private String SectionId;
    private String sessionName;
    private String InstituteName;
    private String BranchName;
    private String MemuImage;
    private String BackGroundImage;
    private String defaultSessionId;

    /**
     * Each list getter returns the stored list itself rather than a copy, so adding to or removing
     * from what it returns changes this teacher's data, and it returns null until the matching
     * setter has run.
     */
    private List<SessionModel> Session;
    /**
     * Names the BranchModel from the com.app.model.teacher package explicitly, whereas UserModel's
     * branch list uses the BranchModel resolved in com.app.model, so the two lists hold different
     * element types and cannot be assigned to each other.
     */
    private List<com.app.model.teacher.BranchModel> Branch;
    private List<WebLinkModel> WebLink;
    /**
     * Stored and returned by reference, and null until setAwsModel is called.
     */
    private AwsModel awsModel;
    private boolean AllowScreenRecord;
    private boolean ShowYoutube;

    public String getId() {
        return getValidString(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return getValidString(token);
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return getValidString(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobileNo() {
        return getValidString(mobileNo);
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getEmail() {
        return getValidString(email);
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoto() {
        return getValidString(photo);
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getDefaultBranchId() {
        return getValidString(defaultBranchId);
    }

    public void setDefaultBranchId(String defaultBranchId) {
        this.defaultBranchId = defaultBranchId;
    }

    public String getClassId() {
        return getValidString(ClassId);
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public String getSectionId() {
        return getValidString(SectionId);
    }

    public void setSectionId(String sectionId) {
        SectionId = sectionId;
    }

    public String getDefaultSessionId() {
        return getValidString(defaultSessionId);
    }

    public void setDefaultSessionId(String defaultSessionId) {
        this.defaultSessionId = defaultSessionId;
    }

    public String getSessionName() {
        return getValidString(sessionName);
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getInstituteName() {
        return getValidString(InstituteName);
    }

    public void setInstituteName(String instituteName) {
        InstituteName = instituteName;
    }

    public String getBranchName() {
        return getValidString(BranchName);
    }

    public void setBranchName(String branchName) {
        BranchName = branchName;
    }

    public String getMemuImage() {
        return getValidString(MemuImage);
    }

    public void setMemuImage(String memuImage) {
        MemuImage = memuImage;
    }

    public String getBackGroundImage() {
        return getValidString(BackGroundImage);
    }

    public void setBackGroundImage(String backGroundImage) {
        BackGroundImage = backGroundImage;
    }

    public List<SessionModel> getSession() {
        return Session;
    }

    public void setSession(List<SessionModel> session) {
        Session = session;
    }

    public List<com.app.model.teacher.BranchModel> getBranch() {
        return Branch;
    }

    public void setBranch(List<com.app.model.teacher.BranchModel> branch) {
        Branch = branch;
    }

    public List<WebLinkModel> getWebLink() {
        return WebLink;
    }

    public void setWebLink(List<WebLinkModel> webLink) {
        WebLink = webLink;
    }

    public AwsModel getAwsModel() {
        return awsModel;
    }

    public void setAwsModel(AwsModel awsModel) {
        this.awsModel = awsModel;
    }

    /**
     * Both flags default to false until set and are read through is-prefixed getters, unlike
     * StudentModel's getShowYoutube and getAllowScreenRecord.
     */
    public boolean isAllowScreenRecord() {
        return AllowScreenRecord;
    }

    public void setAllowScreenRecord(boolean allowScreenRecord) {
        AllowScreenRecord = allowScreenRecord;
    }

    public boolean isShowYoutube() {
        return ShowYoutube;
    }

    public void setShowYoutube(boolean showYoutube) {
        ShowYoutube = showYoutube;
    }
}
