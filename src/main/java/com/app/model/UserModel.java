/*
 * Stores a user's account state: ids, token and defaults for institute, branch, session and
 * student, display names, image paths and feature flags. It also holds references to the lists and
 * nested models for sessions, institutes, branches, students, web links, exam, test, AWS settings,
 * notification counts, fees and attendance. String getters return values through the inherited
 * getValidString, and every other getter returns the stored object or list as is. updateData
 * overwrites a chosen subset of these fields from another UserModel, and the inner FeeModel and
 * AttendanceModel classes turn their numeric totals into display text.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

import java.util.List;

public class UserModel extends AppBaseModel {

    private String id;
    private String token;
    private String defaultInstituteId;
    private String defaultBranchId;
    private String defaultSessionId;
    private String defaultStudentId;
    private String BranchName;
    private String MemuImage;
    private String BackGroundImage;
    private String ClassTeacherName;
    private String ClassSection;
    private String InstituteName;
    /**
     * Both flags start false until they are set.
     */
    private boolean AllowScreenRecord;
    private boolean ShowYoutube;
    /**
     * Like the other list fields, this is null until its setter runs and is returned without
     * copying, so a caller that modifies the returned list modifies this user's data.
     */
    private List<SessionModel> Session;
    private List<InstituteModel> Institute;
    /**
     * Resolves to the BranchModel in com.app.model, not the com.app.model.teacher type that
     * TeacherModel uses.
     */
    private List<BranchModel> Branch;
    private List<StudentModel> Student;
    private List<WebLinkModel> WebLink;
    /**
     * Exam and Test share the type ExaminationModel but are kept in separate fields, so setting
     * one never changes the other.
     */
    private ExaminationModel Exam;
    private ExaminationModel Test;
    private AwsModel awsModel;
    /**
     * A single StudentModel held apart from the Student list, and nothing in this class keeps it
     * in step with that list or with defaultStudentId.
     */
    private StudentModel studentModel;
    private NotificationCount notificationCount;
    private FeeModel Fee;
    private AttendanceModel Attendance;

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

    public String getDefaultBranchId() {
        return getValidString(defaultBranchId);
    }

    public void setDefaultBranchId(String defaultBranchId) {
        this.defaultBranchId = defaultBranchId;
    }

    public String getDefaultSessionId() {
        return getValidString(defaultSessionId);
    }

    public void setDefaultSessionId(String defaultSessionId) {
        this.defaultSessionId = defaultSessionId;
    }

    public String getDefaultStudentId() {
        return getValidString(defaultStudentId);
    }

    public void setDefaultStudentId(String defaultStudentId) {
        this.defaultStudentId = defaultStudentId;
    }

    public String getDefaultInstituteId() {
        return getValidString(defaultInstituteId);
    }

    public void setDefaultInstituteId(String defaultInstituteId) {
        this.defaultInstituteId = defaultInstituteId;
    }

    public String getClassTeacherName() {
        return getValidString(ClassTeacherName);
    }

    public void setClassTeacherName(String classTeacherName) {
        ClassTeacherName = classTeacherName;
    }

    public String getClassSection() {
        return getValidString(ClassSection);
    }

    public void setClassSection(String classSection) {
        ClassSection = classSection;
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

    public List<InstituteModel> getInstitute() {
        return Institute;
    }

    public void setInstitute(List<InstituteModel> institute) {
        Institute = institute;
    }

    public List<BranchModel> getBranch() {
        return Branch;
    }

    public void setBranch(List<BranchModel> branch) {
        Branch = branch;
    }

    public List<StudentModel> getStudent() {
        return Student;
    }

    public void setStudent(List<StudentModel> student) {
        Student = student;
    }

    public ExaminationModel getExam() {
        return Exam;
    }

    public void setExam(ExaminationModel exam) {
        Exam = exam;
    }

    public ExaminationModel getTest() {
        return Test;
    }

    public void setTest(ExaminationModel test) {
        Test = test;
    }

    public AwsModel getAwsModel() {
        return awsModel;
    }

    public void setAwsModel(AwsModel awsModel) {
        this.awsModel = awsModel;
    }

    public StudentModel getStudentModel() {
        return studentModel;
    }

    public void setStudentModel(StudentModel studentModel) {
        this.studentModel = studentModel;
    }

    public List<WebLinkModel> getWebLink() {
        return WebLink;
    }

    public void setWebLink(List<WebLinkModel> webLink) {
        WebLink = webLink;
    }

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

    public NotificationCount getNotificationCount() {
        return notificationCount;
    }

    public void setNotificationCount(NotificationCount notificationCount) {
        this.notificationCount = notificationCount;
    }

    public FeeModel getFee() {
        return Fee;
    }

    public void setFee(FeeModel fee) {
        Fee = fee;
    }

    public AttendanceModel getAttendance() {
        return Attendance;
    }

    public void setAttendance(AttendanceModel attendance) {
        Attendance = attendance;
    }

    /**
     * Copies thirteen values from userModel onto this object: the id, the token, the four default
     * ids, the branch name, the background and menu images, the AWS settings, the current student,
     * the institute list and the branch list. Every other field keeps its current value, including
     * class teacher, class section, institute name, both flags, sessions, students, web links,
     * exam, test, notification count, fee and attendance. Strings are read through the source's
     * getters, so they arrive already passed through getValidString, while objects and lists are
     * shared by reference. A null argument throws NullPointerException at the first call.
     */
    public void updateData(UserModel userModel) {
        setId(userModel.getId());
        setToken(userModel.getToken());
        setDefaultInstituteId(userModel.getDefaultInstituteId());
        setDefaultBranchId(userModel.getDefaultBranchId());
        setDefaultSessionId(userModel.getDefaultSessionId());
        setDefaultStudentId(userModel.getDefaultStudentId());
        setBranchName(userModel.getBranchName());
        setBackGroundImage(userModel.getBackGroundImage());
        setMemuImage(userModel.getMemuImage());
        setAwsModel(userModel.getAwsModel());
        setStudentModel(userModel.getStudentModel());
        setInstitute(userModel.getInstitute());
        setBranch(userModel.getBranch());
    }

    /**
     * An inner, non-static class, so creating one needs an enclosing UserModel instance, as in
     * user.new FeeModel(). Its text getters drop ".00" from the formatted amount but, unlike
     * TypeListModel, add no "/-" suffix, so a formatted "2500.00" becomes "2500".
     */
    public class FeeModel extends AppBaseModel {
        private double Annual;
        private double Deposited;
        private double CurrentDue;

        public double getAnnual() {
            return Annual;
        }

        public void setAnnual(double annual) {
            Annual = annual;
        }

        public double getDeposited() {
            return Deposited;
        }

        public void setDeposited(double deposited) {
            Deposited = deposited;
        }

        public double getCurrentDue() {
            return CurrentDue;
        }

        public void setCurrentDue(double currentDue) {
            CurrentDue = currentDue;
        }

        /**
         * replaceAll removes every literal ".00" in the formatted text, not only one at the end.
         */
        public String getAnnualText() {
            return getValidDecimalFormat(getAnnual()).replaceAll("\\.00", "");
        }

        public String getDepositedText() {
            return getValidDecimalFormat(getDeposited()).replaceAll("\\.00", "");
        }

        public String getCurrentDueText() {
            return getValidDecimalFormat(getCurrentDue()).replaceAll("\\.00", "");
        }


    }

    /**
     * Also an inner, non-static class, so it needs an enclosing UserModel to be created. The day
     * counts are doubles, and each text getter strips ".00", so a formatted "20.00" reads "20"
     * while "20.50" keeps its decimals.
     */
    public class AttendanceModel extends AppBaseModel {
        private double TotalDays;
        private double Present;
        private double Absent;

        public double getTotalDays() {
            return TotalDays;
        }

        public void setTotalDays(double totalDays) {
            TotalDays = totalDays;
        }

        public double getPresent() {
            return Present;
        }

        public void setPresent(double present) {
            Present = present;
        }

        public double getAbsent() {
            return Absent;
        }

        public void setAbsent(double absent) {
            Absent = absent;
        }

        public String getTotalDaysText() {
            return getValidDecimalFormat(getTotalDays()).replaceAll("\\.00", "");
        }

        public String getPresentText() {
            return getValidDecimalFormat(getPresent()).replaceAll("\\.00", "");
        }

        public String getAbsentText() {
            return getValidDecimalFormat(getAbsent()).replaceAll("\\.00", "");
        }
    }
}
