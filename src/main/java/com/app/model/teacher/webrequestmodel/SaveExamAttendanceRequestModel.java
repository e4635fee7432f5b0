/*
 * Sends a whole attendance list for one exam, keyed by branch, class, section and ExaminationId;
 * its rows are ExamAttendanceListModel, the same type ExamAttendanceListResponseModel returns.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.model.teacher.ExamAttendanceListModel;
import com.app.model.webrequestmodel.AppBaseRequestModel;
import com.medy.retrofitwrapper.RequestJSON;

import java.util.List;

@RequestJSON
public class SaveExamAttendanceRequestModel extends AppBaseRequestModel {

    public String BranchId;
    public String ClassId;
    public String SectionId;
    public String ExaminationId;
    public List<ExamAttendanceListModel> AttendanceList;
}
