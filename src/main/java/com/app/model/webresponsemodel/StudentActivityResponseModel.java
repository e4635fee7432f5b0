/*
 * Response whose data lists ActivityModel entries; each entry's title, description and date come
 * back through getValidString rather than raw.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseModel;
import com.app.appbase.AppBaseResponseModel;

import java.util.List;

/**
 * The child's latest activity: what happened, when, with a line of detail each.
 */
public class StudentActivityResponseModel extends AppBaseResponseModel {

    /**
     * No initializer, so getData returns null when the response carried no list.
     */
    private List<ActivityModel> data;

    public List<ActivityModel> getData() {
        return data;
    }

    public static class ActivityModel extends AppBaseModel {

        private String Title;
        private String Description;
        /**
         * Kept as a String, so any date parsing or ordering is left to the caller.
         */
        private String Date;

        public String getTitle() {
            return getValidString(Title);
        }

        public String getDescription() {
            return getValidString(Description);
        }

        public String getDate() {
            return getValidString(Date);
        }
    }
}
