/*
 * A timetable day and its periods. Each text field is read null-safe as "" through the inherited
 * helper, and setters let days and periods be built in code as well as from the server.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

import java.util.List;

/**
 * One day of the timetable with its periods.
 */
public class TimeModel extends AppBaseModel {

    private String DayName;
    /**
     * Null when the server sends no TimeList.
     */
    private List<TimeListModel> TimeList;

    public String getDayName() {
        return getValidString(DayName);
    }

    public void setDayName(String dayName) {
        DayName = dayName;
    }

    /**
     * Unlike the string getters, this can return null, so check the list before iterating it.
     */
    public List<TimeListModel> getTimeListModel() {
        return TimeList;
    }

    public void setTimeListModel(List<TimeListModel> timeList) {
        TimeList = timeList;
    }

    /**
     * One period: its number, start time, subject and teacher.
     */
    public static class TimeListModel extends AppBaseModel {

        /**
         * The period number and start time are kept as text, as received, and are not parsed.
         */
        private String PeriodNo;
        private String TimeFrom;
        private String PeriodName;
        private String TeacherName;

        public String getPeriodNo() {
            return getValidString(PeriodNo);
        }

        public void setPeriodNo(String periodNo) {
            PeriodNo = periodNo;
        }

        public String getTimeFrom() {
            return getValidString(TimeFrom);
        }

        public void setTimeFrom(String timeFrom) {
            TimeFrom = timeFrom;
        }

        public String getPeriodName() {
            return getValidString(PeriodName);
        }

        public void setPeriodName(String periodName) {
            PeriodName = periodName;
        }

        public String getTeacherName() {
            return getValidString(TeacherName);
        }

        public void setTeacherName(String teacherName) {
            TeacherName = teacherName;
        }
    }
}
