/*
 * Request model for attendance: branch, section, class, inning and date values as strings, plus
 * one ClassAttendanceModel per entry in Students. Fields are public and set directly, with no
 * accessors.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.model.ClassAttendanceModel;
import com.app.model.webrequestmodel.AppBaseRequestModel;
import com.medy.retrofitwrapper.RequestJSON;

import java.util.List;

@RequestJSON
public class ClassTestAttendanceDropRequestModel extends AppBaseRequestModel {

    public String BranchId;
    public String SectionId;
    public String ClassId;
    public String InningId;
    public String AttDate;
    public List<ClassAttendanceModel> Students;
}
