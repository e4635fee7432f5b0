/*
 * The four student ids narrowed by SubjectId, PaperId and ChepterId, matching
 * SyllabusDropResponseModel's subject, paper and chapter lists.
 */
package com.app.model.webrequestmodel;

import com.medy.retrofitwrapper.RequestJSON;

@RequestJSON
public class SyllabusRequestModel extends AppBaseRequestModel {

    public String InstituteId;
    public String BranchId;
    public String StudentId;
    public String SessionId;
    public String SubjectId;
    public String PaperId;
    public String ChepterId;
}
