/*
 * Narrows syllabus entries by branch, session, class, section and ChepterId; annotated
 * @RequestJSON.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.model.webrequestmodel.AppBaseRequestModel;
import com.medy.retrofitwrapper.RequestJSON;

@RequestJSON
public class SyllabusTeacherRequestModel extends AppBaseRequestModel {

    public String BranchId;
    public String SessionId;
    public String ClassId;
    public String SectionId;
    public String ChepterId;
}
