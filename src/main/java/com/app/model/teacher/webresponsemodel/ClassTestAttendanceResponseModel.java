/*
 * Response for the class-test attendance screen: data holds the teacher's classes, their sections
 * and the innings, the last typed as ExamListModel. getData and the list getters hand back the
 * stored references, not copies.
 */
package com.app.model.teacher.webresponsemodel;

import com.app.appbase.AppBaseModel;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.teacher.ClassListModel;
import com.app.model.teacher.ExamListModel;
import com.app.model.teacher.SectionListModel;

import java.util.List;

public class ClassTestAttendanceResponseModel extends AppBaseResponseModel {

    private DataModel data;

    public DataModel getData() {
        return data;
    }

    /**
     * The teacher's classes, their sections (each naming its class in ClassId) and the innings.
     */
    public static class DataModel extends AppBaseModel {

        /**
         * These lists have no initializer, so each stays null unless the response fills it; check
         * before iterating.
         */
        private List<ClassListModel> ClassList;
        private List<SectionListModel> SectionList;
        private List<ExamListModel> InningList;

        public List<ClassListModel> getClassList() {
            return ClassList;
        }

        public List<SectionListModel> getSectionList() {
            return SectionList;
        }

        public List<ExamListModel> getInningList() {
            return InningList;
        }
    }
}
