/*
 * Institute, branch, student and session ids; HomeworkCountRequestModel and SyllabusRequestModel
 * carry the same four.
 */
package com.app.model.webrequestmodel;

import com.medy.retrofitwrapper.RequestJSON;

@RequestJSON
public class StudentDashBoardRequestModel extends AppBaseRequestModel {

    public String InstituteId;
    public String BranchId;
    public String StudentId;
    public String SessionId;
}
