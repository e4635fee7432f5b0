/*
 * Carries one syllabus entry: id, name, submit date, description, a value Per, a completion flag
 * and a list of VideoLinkModel entries. String fields are read through getValidString, and
 * getPerText turns Per into display text.
 */
package com.app.model.teacher;

import com.app.appbase.AppBaseModel;
import com.app.model.VideoLinkModel;

import java.util.List;

public class SyllabusUpdateTeacher extends AppBaseModel {

    private String Id;
    private String Name;
    private String SubmitDate;
    private String Description;
    private String Per;
    private boolean IsComplete;
    private List<VideoLinkModel> VideoLinks;

    public String getId() {
        return getValidString(Id);
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return getValidString(Name);
    }

    public void setName(String name) {
        Name = name;
    }

    public String getSubmitDate() {
        return getValidString(SubmitDate);
    }

    public void setSubmitDate(String submitDate) {
        SubmitDate = submitDate;
    }

    public String getDescription() {
        return getValidString(Description);
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getPer() {
        return getValidString(Per);
    }

    public void setPer(String per) {
        Per = per;
    }

    /**
     * The flag and the video list are returned as stored; the list is null until setVideoLinks is
     * called.
     */
    public boolean isIsComplete() {
        return IsComplete;
    }

    public void setIsComplete(boolean isComplete) {
        IsComplete = isComplete;
    }

    public List<VideoLinkModel> getVideoLinks() {
        return VideoLinks;
    }

    public void setVideoLinks(List<VideoLinkModel> videoLinks) {
        VideoLinks = videoLinks;
    }

    /**
     * Formats Per with getValidDecimalFormat, then deletes every literal ".00" substring from the
     * result, so a formatted "45.00" becomes "45" while "45.50" is left as it is.
     */
    public String getPerText() {
        return getValidDecimalFormat(getPer()).replaceAll("\\.00", "");
    }
}
