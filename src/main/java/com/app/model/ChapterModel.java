/*
 * Holds a chapter with its submit date, description, completion flag and video links. The progress
 * value arrives as the Per string, and getPercentText formats it for display.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

import java.util.List;

public class ChapterModel extends AppBaseModel {
    private String Id;
    private String Name;
    private String SubmitDate;
    private String Description;
    /**
     * Percentage as a string; getPercentText formats it.
     */
    private String Per;
    private boolean IsComplete;
    /**
     * Returned as stored, without getValidString, so it is null if never set.
     */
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

    public boolean isIsComplete() {
        return IsComplete;
    }

    public void setIsComplete(boolean complete) {
        IsComplete = complete;
    }

    public List<VideoLinkModel> getVideoLinks() {
        return VideoLinks;
    }

    public void setVideoLinks(List<VideoLinkModel> videoLinks) {
        VideoLinks = videoLinks;
    }

    /**
     * Formats Per with getValidDecimalFormat, then removes every ".00" substring, e.g. "75.00"
     * gives "75" while "75.50" is unchanged.
     */
    public String getPercentText() {
        return getValidDecimalFormat(getPer()).replaceAll("\\.00", "");
    }

    @Override
    public String toString() {
        return getName();
    }
}
