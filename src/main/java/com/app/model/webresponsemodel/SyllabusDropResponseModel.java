/*
 * Response for the syllabus screen's choices: subjects, papers and chapters under data, the three
 * values SyllabusRequestModel sends back as SubjectId, PaperId and ChepterId.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseModel;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.ChapterListModel;
import com.app.model.SubjectModel;

import java.util.List;

public class SyllabusDropResponseModel extends AppBaseResponseModel {

    private DataModel data;

    public DataModel getData() {
        return data;
    }

    /**
     * The choices of the syllabus screen; papers and chapters name their subject in SubjectId.
     */
    public static class DataModel extends AppBaseModel {

        /**
         * None of these lists has an initializer, so a list the response omits stays null.
         */
        private List<SubjectModel> SubjectList;
        /**
         * Papers reuse ChapterListModel, so a paper and a chapter share one row type.
         */
        private List<ChapterListModel> PaperList;
        private List<ChapterListModel> ChepterList;

        public List<SubjectModel> getSubjectList() {
            return SubjectList;
        }

        public List<ChapterListModel> getPaperList() {
            return PaperList;
        }

        public List<ChapterListModel> getChepterList() {
            return ChepterList;
        }
    }
}
