/*
 * Picks a class section within a branch by ClassId, SectionId and BranchId; annotated
 * @RequestJSON.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.model.webrequestmodel.AppBaseRequestModel;
import com.medy.retrofitwrapper.RequestJSON;

@RequestJSON
public class StudentListRequestModel extends AppBaseRequestModel {

    public String ClassId;
    public String SectionId;
    public String BranchId;
}
