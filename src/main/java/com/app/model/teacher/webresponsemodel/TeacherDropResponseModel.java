package com.app.model.teacher.webresponsemodel;

import com.app.appbase.AppBaseModel;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.ChapterListModel;
import com.app.model.teacher.ClassListModel;
import com.app.model.teacher.ExamListModel;
import com.app.model.teacher.SectionListModel;
import com.app.model.teacher.SubjectListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The choices of a teacher's screen: classes, their sections and subjects (each naming its class
 * in ClassId), chapters (naming their subject) and exams; each screen's request gets the lists it
 * uses (the others are empty).
 */
public class TeacherDropResponseModel extends AppBaseResponseModel {

    /**
     * data is null when the reply has no data object, even though the lists inside have defaults.
     */
    private DataModel data;

    public DataModel getData() {
        return data;
    }

    public static class DataModel extends AppBaseModel {

        /**
         * Each list starts empty when the model is built through its constructor, so a list left
         * out of the reply reads as empty. A list sent as null still replaces it with null.
         */
        private List<ClassListModel> ClassList = new ArrayList<>();
        private List<SectionListModel> SectionList = new ArrayList<>();
        private List<SubjectListModel> SubjectList = new ArrayList<>();
        /**
         * Keeps the reply's own spelling, ChepterList, which the getter repeats.
         */
        private List<ChapterListModel> ChepterList = new ArrayList<>();
        private List<ExamListModel> ExamList = new ArrayList<>();

        public List<ClassListModel> getClassList() {
            return ClassList;
        }

        public List<SectionListModel> getSectionList() {
            return SectionList;
        }

        public List<SubjectListModel> getSubjectList() {
            return SubjectList;
        }

        public List<ChapterListModel> getChepterList() {
            return ChepterList;
        }

        public List<ExamListModel> getExamList() {
            return ExamList;
        }
    }
}
