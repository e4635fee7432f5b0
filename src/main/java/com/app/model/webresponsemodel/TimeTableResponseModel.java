/*
 * Timetable entries sit one level down, under data.TimeTable, so callers go through
 * getData().getTimeTable() and must allow either step to be null.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseModel;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.TimeModel;

import java.util.List;

public class TimeTableResponseModel extends AppBaseResponseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends AppBaseModel {

        private List<TimeModel> TimeTable;

        public List<TimeModel> getTimeTable() {
            return TimeTable;
        }
    }
}
