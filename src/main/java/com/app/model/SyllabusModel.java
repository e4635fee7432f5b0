package com.app.model;

import com.app.appbase.AppBaseModel;

import java.util.List;

/**
 * Syllabus progress of one chapter choice: the overall percentage, the chapter rows and the
 * videos of the syllabus.
 */
public class SyllabusModel extends AppBaseModel {

    private String OverAllPercent;
    /**
     * The spelling matches the JSON key Gson reads; renaming the field stops it filling.
     */
    private List<ChapterModel> Chepter;
    private List<VideoLinkModel> VideoLinks;

    public String getOverAllPercent() {
        return getValidString(OverAllPercent);
    }

    public List<ChapterModel> getChepter() {
        return Chepter;
    }

    public List<VideoLinkModel> getVideoLinks() {
        return VideoLinks;
    }

    /**
     * Formats OverAllPercent and removes ".00", so "75.00" shows as "75".
     */
    public String getOverAllPercentText() {
        // "75.5" gives "75.50", and text that is not a number gives "0".
        return getValidDecimalFormat(getOverAllPercent()).replaceAll("\\.00", "");
    }
}
