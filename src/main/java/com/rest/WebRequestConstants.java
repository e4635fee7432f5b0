/*
 * Declares constants for the REST layer and nothing else. It holds header key names, integer
 * request identifiers, string keys and module labels, and small integer codes for actions, pickers
 * and request types. Request identifiers come in overlapping runs: teacher, student and a second
 * low-numbered block all restart near 1. Many values are shared by two or three names, so an
 * identifier means something only within the flow that uses it. Before adding a new value, search
 * for it by number, because the source order does not follow the numbering.
 */
package com.rest;

/**
 * Every field of an interface is implicitly public, static and final, and a class that implements
 * this interface can use the names without qualification.
 */
public interface WebRequestConstants  {

    /**
     * The value of each header key is its own field name spelled exactly, so renaming a field
     * leaves the key text unchanged.
     */
    public static final String HEADER_KEY_DEVICE_ID="HEADER_KEY_DEVICE_ID";
    public static final String HEADER_KEY_DEVICETYPE="HEADER_KEY_DEVICETYPE";
    public static final String HEADER_KEY_TOKEN="HEADER_KEY_TOKEN";
    public static final String HEADER_KEY_APPINFO="HEADER_KEY_APPINFO";
    public static final String HEADER_KEY_DEVICEINFO="HEADER_KEY_DEVICEINFO";
    public static final String HEADER_KEY_LANG="HEADER_KEY_LANG";
    public static final String HEADER_KEY_USER_ID="HEADER_KEY_USER_ID";
    /**
     * Unlike the keys above, this is a value: the language code "en".
     */
    public static final String LANG_VALUE="en";
    public static final String MEDIA_TYPE_LINK="text";


    /**
     * Teacher IDs 1 to 3 have the same numbers as the student IDs 1 to 3 below.
     */
    public static final int ID_TEACHER_LOGIN=1;
    public static final int ID_TEACHER_DASHBOARD=2;
    public static final int ID_TEACHER_PROFILE=3;

    /**
     * Student and feature IDs run from 1 to 49, and several of them share a value with another
     * name.
     */
    public static final int ID_STUDENT_LOGIN=1;
    public static final int ID_STUDENT_DASHBOARD=2;
    public static final int ID_STUDENT_ACTIVITY=3;
    public static final int ID_STUDENT_TIME_TABLE=4;
    public static final int ID_STUDENT_FACULTY=5;
    public static final int ID_STUDENT_LIST=6;
    public static final int ID_STUDENT_TRANSPORT=7;
    public static final int ID_STUDENT_EXAMINATION=8;
    public static final int ID_STUDENT_ALERT=9;
    public static final int ID_STUDENT_NOTIFICATION=10;
    public static final int ID_STUDENT_PROFILE=11;
    public static final int ID_STUDENT_ATTENDANCE=12;
    public static final int ID_STUDENT_LEAVE_APPLY=13;
    public static final int ID_STUDENT_FEE=14;
    public static final int ID_STUDENT_LIBRARY=15;
    public static final int ID_STUDENT_LIBRARY_Book_Search=16;
    public static final int ID_STUDENT_LIBRARY_Add_To_Cart=17;
    public static final int ID_STUDENT_LIBRARY_Remove_To_Cart=18;
    public static final int ID_STUDENT_LIBRARY_CART=19;
    /**
     * 19 is also ID_STUDENT_LIBRARY_CART. Java rejects duplicate case labels, so the two names
     * can't be cases of one switch.
     */
    public static final int ID_STUDENT_LEAVE_Detail=19;

    public static final int ID_STUDENT_LEAVE_Update=20;
    /**
     * This has the same value, 20, as ID_STUDENT_LEAVE_Update.
     */
    public static final int ID_STUDENT_DIARY=20;

    public static final int ID_STUDENT_GALLERY=21;
    public static final int ID_EXAM_ATTENDANCE_LIST=21;

    public static final int ID_EXAM_ATTENDANCE_SAVE=22;
    public static final int ID_LOG_OUT=22;

    public static final int ID_LOGIN_WITH_OTP=23;
    public static final int ID_EXAM_ROLL_NO_SAVE=23;

    public static final int ID_HOMEWORK_DROP=24;
    public static final int ID_HOME_WORK_SAVE=24;
    /**
     * 24 is shared by three names: ID_HOMEWORK_DROP, ID_HOME_WORK_SAVE and this one.
     */
    public static final int ID_UPCOMING_SCHEDULE=24;
    public static final int ID_SUBMIT_ASSIGNMENT=25;
    public static final int ID_GET_LEAVE_DROP=25;
    public static final int ID_SCHEDULE_CLASS=26;
    public static final int ID_GET_LEAVE=26;

    public static final int ID_SYLLABUS_DROP=27;

    public static final int ID_SCHEDULE_DROP=28;
    public static final int ID_SYLLABUS=28;

    public static final int ID_HOMEWORK_COUNT=29;

    public static final int ID_SUBMITTED_HOME_WORK=30;
    /**
     * 29 is declared after 30 and has the same value as ID_HOMEWORK_COUNT, so the numbers do not
     * rise in source order.
     */
    public static final int ID_SAVE_SCHEDULE=29;
    public static final int ID_SUBMITTED_ASSIGNMENT_DIARY=30;

    public static final int ID_CHAPTER_COUNT=31;
    public static final int ID_SUBMITTED_HOME_WORK_DETAIL=31;

    public static final int ID_AWS=32;
    public static final int ID_UPDATE_SYLLABUS=33;
    public static final int ID_ASSIGNMENT_STATUS_UPDATE=32;

    public static final int ID_AWS_USER=33;
    public static final int ID_CHAT=34;
    public static final int ID_UPDATE_CHAPTER=34;


    public static final int ID_CHAT_GROUP=35;
    public static final int ID_UPDATE_STATUS=35;

    /**
     * 38 appears before 36 and 37, which are declared further down.
     */
    public static final int ID_SAVE_CHAPTER=38;
    public static final int ID_AWS_USER2=38;


    public static final int ID_DELETE_SYLLABUS=41;

    /**
     * 42 comes before the later declarations of 37 and 36.
     */
    public static final int ID_GetChatClassSection=42;
    public static final int ID_GET_CHAPTER=37;
    public static final int ID_AppWebLink=37;
    public static final int ID_CREATE_CHAPTER_DROP=36;

    public static final int ID_SAVE_CHAT=36;
    public static final int ID_GetChatStudentList=43;

    public static final int ID_GET_TOPIC=39;
    public static final int ID_GetChatFaculty=44;

    public static final int ID_TodayVideo=39;
    public static final int ID_SAVE_TOPIC=40;
    public static final int ID_SEND_NOTIFICATION=45;

    /**
     * 47 is declared before 46.
     */
    public static final int ID_Dashboard_Notification_Count=47;

    public static final int ID_CHAT_DELETE=46;

    public static final int ID_SaveSubmittedHomeworkDetail=48;

    /**
     * 49 is the highest request ID here, and every value from 1 to 49 is taken, so 50 is the first
     * value not yet used.
     */
    public static final int ID_ChangeSession=49;



    /**
     * This second block starts low again; 6 here is also ID_STUDENT_LIST and
     * ID_FORGOT_PASSWORD_VERIFY.
     */
    public static final int ID_STUDENT_HOSTEL=6;

    public static final int ID_COUNTRY=8;

    /**
     * 5 is also ID_STUDENT_FACULTY and ID_Update_Password.
     */
    public static final int ID_FORGOT_PASSWORD=5;
    public static final int ID_FORGOT_PASSWORD_VERIFY=6;

    public static final int ID_NOTIFICATION_DROP=7;
    public static final int ID_NOTIFICATION_LIST=8;
    public static final int ID_NOTIFICATION_SAVE=9;
    public static final int ID_ALERT_SAVE=10;

    /**
     * 4 is also ID_STUDENT_TIME_TABLE, and ID_RESEND_OTP below has the same value, 7, as
     * ID_NOTIFICATION_DROP.
     */
    public static final int ID_Class_Test=4;
    public static final int ID_CLASS_ATTENDANCE_DROP=11;
    public static final int ID_RESEND_OTP=7;
    public static final int ID_CLASS_ATTENDANCE_LIST=12;
    public static final int ID_CLASS_ATTENDANCE_SAVE=13;
    public static final int ID_EXAM_MARK_DROP=14;
    public static final int ID_EXAM_MARK_LIST=15;
    public static final int ID_EXAM_MARK_SAVE=16;
    public static final int ID_Class_Test_List=17;
    public static final int ID_Save_Class_Test=18;
    public static final int ID_Update_Password=5;





    /**
     * This is an international dialing prefix with a leading plus, ready to put in front of a
     * local number.
     */
    public static final String MOBILE_CODE="+91";
    public static final String MESSAGE="message";
    public static final String MESSAGE_TITLE="title";
    /**
     * "pos" and "neg" are short key strings, and MESSAGE and MESSAGE_TITLE sit in the same group.
     */
    public static final String POS_BTN="pos";
    public static final String NEG_BTN="neg";

    public static final String Common="Common";
    public static final String Syllabus="Syllabus";
    public static final String FORGOT_PASSWORD="forget";
    public static final String DEVICE_TYPE="android";
    /**
     * CHAT ("Chats") and Chat ("CHAT") differ only in case and hold different strings, so a case
     * slip picks the wrong value.
     */
    public static final String CHAT="Chats";
    public static final String DATA="DATA";
    public static final String DATA1="DATA1";
    public static final String DATA2="DATA2";
    public static final String DATA3="DATA3";
    public static final String REGISTER_MODEL="RegisterModel";
    public static final String Alerts="Alerts";
    public static final String Homeworks="Homeworks";
    public static final String ClassTest="ClassTest";
    public static final String Notifications="Notifications";
    public static final String Attendance="Attendance";
    public static final String OTP="Otp";
    public static final String Gallery="Gallery";
    /**
     * Gallerys holds the same text as Gallery, so either name gives "Gallery".
     */
    public static final String Gallerys="Gallery";
    public static final String LeaveApplication="LeaveApplication";
    public static final String Examination="Examination";
    public static final String Fee="Fee";
    public static final String Assignment="Assignment";
    public static final String Chat="CHAT";
    public static final String Assignments="Assignments";
    public static final String LiveClass="LiveClass";
    public static final String Notification="Notification";
    public static final String Alert="Alert";

    /**
     * CAMERA (1222) and BROWSE_FILE (1033) are different from each other and from every request ID
     * above.
     */
    public static final int CAMERA = 1222;
    public static final int ADD = 1;
    public static final int EDIT = 2;
    public static final int DELETE = 3;
    /**
     * DATE and TIME reuse 1 and 2, the values of ADD and EDIT, so each group must only be compared
     * against its own members.
     */
    public static final int DATE = 1;
    public static final int TIME = 2;
    public static final int BROWSE_FILE = 1033;
}
