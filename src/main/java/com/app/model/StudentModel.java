/*
 * Holds one student's record as a mutable bean built on AppBaseModel: ids for institute, branch,
 * class and section, display names, photo, scholar number, session, banner path and two feature
 * flags. Most String getters pass the stored value through the inherited getValidString before
 * returning it. The banner path and the two booleans are returned exactly as stored. Equality and
 * hashing both rest only on getId(), so instances used as set members or map keys are told apart
 * by student id alone.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

public class StudentModel extends AppBaseModel {

    private String Id;
    private String InstituteId;
    private String BranchId;
    private String Name;
    private String FatherName;
    private String ClassId;
    private String SectionId;
    /**
     * Backs two getter/setter pairs, getClassx/setClass and getClassX/setClassX, so a value
     * written through either setter is what both getters return.
     */
    private String Class;
    private String Section;
    private String Photo;
    private String BranchName;
    private String ScholarNo;
    private String Session;
    private String BannerPath;
    private boolean ShowYoutube;
    private boolean AllowScreenRecord;

    public String getId() {
        return getValidString(Id);
    }

    public void setId(String id) {
        Id = id;
    }

    public String getInstituteId() {
        return getValidString(InstituteId);
    }

    public void setInstituteId(String instituteId) {
        InstituteId = instituteId;
    }

    public String getBranchId() {
        return getValidString(BranchId);
    }

    public void setBranchId(String branchId) {
        BranchId = branchId;
    }

    public String getName() {
        return getValidString(Name);
    }

    public void setName(String name) {
        Name = name;
    }

    public String getFatherName() {
        return getValidString(FatherName);
    }

    public void setFatherName(String fatherName) {
        FatherName = fatherName;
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

    public String getClassx() {
        return getValidString(Class);
    }

    public void setClass(String aClass) {
        Class = aClass;
    }

    public String getClassX() {
        return getValidString(Class);
    }

    public void setClassX(String aClass) {
        Class = aClass;
    }

    public String getSection() {
        return getValidString(Section);
    }

    public void setSection(String section) {
        Section = section;
    }

    public String getPhoto() {
        return getValidString(Photo);
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    public String getBranchName() {
        return getValidString(BranchName);
    }

    public void setBranchName(String branchName) {
        BranchName = branchName;
    }

    public String getScholarNo() {
        return getValidString(ScholarNo);
    }

    public void setScholarNo(String scholarNo) {
        ScholarNo = scholarNo;
    }

    public String getSession() {
        return getValidString(Session);
    }

    public void setSession(String session) {
        Session = session;
    }

    /**
     * Uses the get prefix rather than is, unlike the matching flag accessors in TeacherModel and
     * UserModel, so code that reads either flag must use these exact names.
     */
    public boolean getShowYoutube() {
        return ShowYoutube;
    }

    public void setShowYoutube(boolean showYoutube) {
        ShowYoutube = showYoutube;
    }

    public boolean getAllowScreenRecord() {
        return AllowScreenRecord;
    }

    public void setAllowScreenRecord(boolean allowScreenRecord) {
        AllowScreenRecord = allowScreenRecord;
    }

    /**
     * Unlike the other String getters, this returns the field as stored without getValidString, so
     * it is null until setBannerPath has been called.
     */
    public String getBannerPath() {
        return BannerPath;
    }

    public void setBannerPath(String bannerPath) {
        BannerPath = bannerPath;
    }

    @Override
    public boolean equals(Object obj) {
        // Only the ids are compared, so two students with different names or classes but the same
        // id are equal, and any argument that is not a StudentModel, including null, gives false.
        if (obj != null && obj instanceof StudentModel) {
            return ((StudentModel) obj).getId().equals(getId());
        }
        return false;
    }

    /**
     * Follows equals: students with the same id give the same hash.
     */
    @Override
    public int hashCode() {
        return getId().hashCode();
    }
}
