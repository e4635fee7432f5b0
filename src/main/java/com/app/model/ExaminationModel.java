package com.app.model;

import com.app.appbase.AppBaseModel;

import java.util.List;

/**
 * The results of one examination, each subject with the percent scored, as the home graph plots them.
 */
public class ExaminationModel extends AppBaseModel {

    private String Name;
    /**
     * Null when the answer has no "Result" key.
     */
    private List<ResultModel> Result;

    public String getName() {
        return getValidString(Name);
    }

    public List<ResultModel> getResult() {
        return Result;
    }

    public static class ResultModel extends AppBaseModel {

        private String Subject;
        /**
         * 0 when the key is missing.
         */
        private double Per;

        public String getSubject() {
            return getValidString(Subject);
        }

        public double getPer() {
            return Per;
        }
    }
}
