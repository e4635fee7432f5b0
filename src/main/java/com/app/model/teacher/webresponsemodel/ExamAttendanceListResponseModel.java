/*
 * Exam attendance rows in data; the same ExamAttendanceListModel type goes back in
 * SaveExamAttendanceRequestModel.AttendanceList.
 */
package com.app.model.teacher.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.teacher.ExamAttendanceListModel;

import java.util.List;

public class ExamAttendanceListResponseModel extends AppBaseResponseModel {

    private List<ExamAttendanceListModel> data;

    public List<ExamAttendanceListModel> getData() {
        return data;
    }
}
