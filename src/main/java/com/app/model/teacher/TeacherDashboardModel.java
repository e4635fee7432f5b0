/*
 * Carries the figures and lists for a teacher dashboard: working, present and absent day counts as
 * strings, lists of web links, sessions and branches, and two feature flags. Counts go through
 * getValidString on read, and the three Text getters turn each count into display text by
 * decimal-formatting it and stripping ".00". List and boolean getters return their fields as
 * stored, so lists stay null until set.
 */
package com.app.model.teacher;

import com.app.appbase.AppBaseModel;
import com.app.model.SessionModel;
import com.app.model.WebLinkModel;

import java.util.List;

public class TeacherDashboardModel extends AppBaseModel {

    private String WorkingDay;
    private String PresentDay;
    private String Absent;
    private List<WebLinkModel> WebLink;
    private List<SessionModel> Session;
    private List<BranchModel> Branch;
    /**
     * Both flags are false when never set, as Java boolean fields default to false.
     */
    private boolean AllowScreenRecord;
    private boolean ShowYoutube;

    public String getWorkingDay() {
        return getValidString(WorkingDay);
    }

    public void setWorkingDay(String workingDay) {
        WorkingDay = workingDay;
    }

    public String getPresentDay() {
        return getValidString(PresentDay);
    }

    public void setPresentDay(String presentDay) {
        PresentDay = presentDay;
    }

    public String getAbsent() {
        return getValidString(Absent);
    }

    public void setAbsent(String absent) {
        Absent = absent;
    }

    public List<WebLinkModel> getWebLink() {
        return WebLink;
    }

    public void setWebLink(List<WebLinkModel> webLink) {
        WebLink = webLink;
    }

    public List<SessionModel> getSession() {
        return Session;
    }

    public void setSession(List<SessionModel> session) {
        Session = session;
    }

    public List<BranchModel> getBranch() {
        return Branch;
    }

    public void setBranch(List<BranchModel> branch) {
        Branch = branch;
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

    /**
     * All three Text getters take the same steps: getValidDecimalFormat on the string count, then
     * replaceAll removes each literal ".00". A formatted "22.00" is shown as "22", while "22.50"
     * keeps its decimals.
     */
    public String getWorkingDayText() {
        return getValidDecimalFormat(getWorkingDay()).replaceAll("\\.00", "");
    }

    public String getPresentDayText() {
        return getValidDecimalFormat(getPresentDay()).replaceAll("\\.00", "");
    }

    public String getAbsentText() {
        return getValidDecimalFormat(getAbsent()).replaceAll("\\.00", "");
    }
}
