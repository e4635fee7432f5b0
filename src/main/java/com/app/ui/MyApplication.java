package com.app.ui;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.app.appbase.AppBaseApplication;
import com.app.ui.login.LoginActivity;
import com.fcm.PushNotificationHelper;
import com.app.model.teacher.StudentListModel;
import com.medy.retrofitwrapper.WebRequest;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * MyApplication
 * The app's Application; the one instance is reachable from everywhere.
 */
public class MyApplication extends AppBaseApplication {

    /**
     * Null until onCreate has run.
     */
    private static MyApplication instance;
    private final PushNotificationHelper pushNotificationHelper = new PushNotificationHelper();
    /** The class and section a teacher's screen has picked, and the students listed for them. */
    private String classId = "";
    private String sectionId = "";
    private List<StudentListModel> studentList = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate(), so code that runs from the base class's onCreate can
        // already reach getInstance().
        instance = this;
        super.onCreate();
    }

    public PushNotificationHelper getPushNotificationHelper() {
        return pushNotificationHelper;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public List<StudentListModel> getStudentList() {
        return studentList;
    }

    public void setStudentList(List<StudentListModel> studentList) {
        this.studentList = studentList;
    }

    public boolean isDebugBuild() {
        // Reads the debuggable flag of the installed package. The answer follows the installed
        // build, not a constant fixed at compile time.
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public void printLog(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.d.
        if (isDebugBuild()) Log.d(tag, String.valueOf(msg));
    }

    /**
     * An unauthorised answer signs out the parent and the teacher and opens the login screen anew.
     * Returns whether the answer was unauthorised; a second call for it changes nothing more.
     */
    public boolean checkUnAuthCode(WebRequest webRequest) {
        if (webRequest.getResponseCode() != HttpURLConnection.HTTP_UNAUTHORIZED) return false;
        if (getUserModel() != null || getTeacherModel() != null) {
            // Both sessions are cleared together, whichever one was signed in.
            getUserPrefs().clearLoggedInUser();
            getUserPrefs().clearLoggedInTeacher();
            Intent intent = new Intent(this, LoginActivity.class);
            // NEW_TASK is needed to start an activity from the Application context. CLEAR_TASK
            // drops the old back stack, so Back cannot return to signed-in screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        // True even when nobody was signed in, so the caller stops handling this answer.
        return true;
    }
}
