/*
 * Request model that bundles branch, section, subject, examination, class test and class ids with
 * a list of ExamMarkListModel entries for saving marks. All fields are public and assigned
 * directly by callers.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.model.teacher.ExamMarkListModel;
import com.app.model.webrequestmodel.AppBaseRequestModel;
import com.medy.retrofitwrapper.RequestJSON;

import java.util.List;

@RequestJSON
public class SaveExamMarkRequestModel extends AppBaseRequestModel {

    public String BranchId;
    public String SectionId;
    public String SubjectId;
    public String ExaminationId;
    public String ClassTestId;
    public String ClassId;
    public List<ExamMarkListModel> MarkList;

}
