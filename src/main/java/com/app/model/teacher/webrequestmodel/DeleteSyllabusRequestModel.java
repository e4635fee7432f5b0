/*
 * Names a syllabus entry by Id together with its branch, class, section and ChepterId; annotated
 * @RequestJSON.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.model.webrequestmodel.AppBaseRequestModel;
import com.medy.retrofitwrapper.RequestJSON;

@RequestJSON
public class DeleteSyllabusRequestModel extends AppBaseRequestModel {

    public String BranchId;
    public String Id;
    public String ClassId;
    public String SectionId;
    public String ChepterId;
}
