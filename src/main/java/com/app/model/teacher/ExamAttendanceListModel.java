/*
 * A student's row in an exam attendance list, with text fields read null-safe and meeting counts
 * shown without a trailing ".00".
 */
package com.app.model.teacher;

import com.app.appbase.AppBaseModel;

public class ExamAttendanceListModel extends AppBaseModel {

    private String StudentId;
    private String SRNo;
    private String Rollno;
    private String Name;
    private String TotalMeeting;
    private String PresentMeeting;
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

    /**
     * Null becomes "" and then "0". Otherwise the value is formatted to two decimals with ".00"
     * dropped: "20" gives "20", "20.5" gives "20.50", and non-numeric text gives "0".
     */
    public String getTotalMeetingText() {
        return getValidDecimalFormat(getValidString(TotalMeeting)).replaceAll("\\.00", "");
    }

    public void setTotalMeeting(String totalMeeting) {
        TotalMeeting = totalMeeting;
    }

    public String getPresentMeetingText() {
        // Follows the same rule as the total: "18" gives "18", and null gives "0".
        return getValidDecimalFormat(getValidString(PresentMeeting)).replaceAll("\\.00", "");
    }

    public void setPresentMeeting(String presentMeeting) {
        PresentMeeting = presentMeeting;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
