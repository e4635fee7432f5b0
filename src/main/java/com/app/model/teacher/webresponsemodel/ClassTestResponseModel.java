/*
 * Response for the class-test screen: data holds the classes and sections to choose from, and each
 * getter returns the stored object itself.
 */
package com.app.model.teacher.webresponsemodel;

import com.app.appbase.AppBaseModel;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.teacher.ClassListModel;
import com.app.model.teacher.SectionListModel;

import java.util.List;

public class ClassTestResponseModel extends AppBaseResponseModel {

    private DataModel data;

    public DataModel getData() {
        return data;
    }

    /**
     * The teacher's classes, and their sections, each naming its class in ClassId.
     */
    public static class DataModel extends AppBaseModel {

        /**
         * No initializer here, unlike TeacherDropResponseModel, so a list the response leaves out
         * stays null.
         */
        private List<ClassListModel> ClassList;
        private List<SectionListModel> SectionList;

        public List<ClassListModel> getClassList() {
            return ClassList;
        }

        public List<SectionListModel> getSectionList() {
            return SectionList;
        }
    }
}
