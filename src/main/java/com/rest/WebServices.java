/*
 * Exposes a set of no-argument String accessors whose bodies are native. Loading the class runs
 * the static block, which loads the native library before any method can be called. Every accessor
 * is an instance method, so callers need a WebServices object; the class is final and has only the
 * implicit constructor. The Java side holds no logic or caching: each call goes straight to native
 * code and returns its string.
 */
package com.rest;

/**
 * This class provides the functionality to access C++ functionality of the application
 */
public final class WebServices {
    /**
     * Loads the native library that implements the methods below.
     */
    static {
        // On Android, the name "rest" resolves to librest.so. If it fails to load, the
        // UnsatisfiedLinkError escapes class initialization, and later uses of the class fail with
        // NoClassDefFoundError.
        System.loadLibrary("rest");
    }

    /**
     * Unless the library registers methods itself, JNI binds each method to a symbol built from
     * the package, class and method name. Renaming, moving or overloading a method then breaks
     * that binding, and the first call throws UnsatisfiedLinkError.
     */
    public native String StudentBaseUrl();

    public native String TeacherBaseUrl();

    public native String PlayStoreVersionUrl();

    public native String StudentLogin();

    public native String TeacherLogin();

    /**
     * The capitalised method names break the usual Java naming style, but they must match the
     * native symbols exactly, so don't adjust their case.
     */
    public native String GetStudentList();

    public native String GetTeacherDashBoard();

    public native String GetDashBoard();

    public native String TopicDetail();

    public native String GetStudentProfile();

    public native String GetTeacherProfile();

    public native String GetStudentLeaveDetail();

    public native String GetStudentLeave();

    public native String GetStudentLeaveUpdate();

    public native String GetAttendanceTeacher();

    public native String GetActivity();

    public native String GetSubmittedAssignmentDiary();

    public native String GetTimetable();

    public native String GetFaculty();

    public native String GetDiary();

    public native String GetHostel();

    public native String GetTransport();

    public native String GetNotification();

    public native String GetAlert();

    public native String GetFee();

    public native String GetAttendance();

    public native String GetFacultyMessage();



    public native String GetApplyLeaveTeacher();

    public native String SubmittedHomeWorkTeacher();

    public native String UpdateStatusTeacher();

    public native String SaveSubmittedHomeworkDetail();

    public native String GetApplyLeaveDropTeacher();

    public native String UpdateTopicTeacher();

    public native String DeleteTopicTeacher();

    public native String GetNotificationDropTeacher();

    public native String GetTopicTeacher();

    public native String GetChapterTeacher();

    public native String UpdateChapterTeacher();

    public native String SaveChapterTeacher();

    public native String GetCartList();

    /**
     * Each Teacher-suffixed method is a separate native symbol from its unsuffixed pair, so the
     * two can return different strings.
     */
    public native String GetCartListTeacher();

    public native String AddToCart();

    public native String AddToCartTeacher();

    public native String RemoveToCart();

    public native String RemoveToCartTeacher();

    public native String GetLibrary();

    public native String GetLibraryTeacher();

    public native String GetGalleryTeacher();

    public native String GetLibraryBookSearch();

    public native String GetLibraryBookSearchTeacher();

    public native String GetGallery();

    public native String SaveTopicTeacher();

    public native String UpdateSyllabusTeacher();

    public native String SubmittedHomeWorkDetailTeacher();

    public native String GetExamAttendanceList();

    public native String SaveExamAttendance();

    public native String GetPaymentUrl();

    public native String GetExamination();

    public native String HomeWorkDrop();

    public native String GetLeaveTeacher();

    public native String GetLeaveDetail();


    public native String SyllabusTeacher();

    public native String ClassTest();

    public native String GetOtp();

    public native String ForgotPassword();

    public native String ForgotPasswordVerify();

    public native String SaveAlert();

    public native String SaveNotification();

    public native String Logout();

    public native String SaveClassTestAttendance();

    public native String ClassTestAttendance();

    public native String ClassTestAttendanceDrop();

    public native String ExamMarkDrop();

    public native String ChangePasswordTeacher();


    public native String HomeWorkDropTeacher();

    /**
     * Like the others, this is resolved when first called, so a symbol missing from the library
     * fails only here and not when the class loads.
     */
    public native String GetDomain();

    public native String ExamMarkList();

    public native String ClassTestList();

    public native String SaveClassTest();

    public native String ChangePassword();

    public native String SyllabusDropTeacher();

    public native String SaveHomeWork();

    public native String ScheduleClass();

    public native String ScheduleClassDrop();


    public native String SyllabusDrop();

    public native String Syllabus();

    public native String HomeWorkCount();

    public native String ChapterCount();

    public native String SaveHomeWorkStudent();

    /**
     * Method names are case-sensitive in JNI symbols, so AWS here and AwsUser below bind to
     * unrelated functions.
     */
    public native String AWS();



    public native String UpcomingScheduleClass();

    public native String AwsUser();

    public native String ChatIndividual();

    public native String GetApplyLeave();

    public native String ChatSave();



    public native String ChatGroup();

    public native String SaveExamMark();

    public native String SaveScheduleClass();

    public native String DashboardNotificationCount();

    public native String SendNotification();

    public native String SaveExamRollNo();

    public native String ChatDelete();




    public native String ChangeSession();

    public native String TodayVideo();


    public native String GetChatClassSection();

    public native String GetChatFaculty();

    public native String GetChatStudentList();

    /**
     * Every native method added to this class needs a matching export in the library before it can
     * be called.
     */
    public native String AppWebLink();


}
