/*
 * Request model for a syllabus update: record Id, branch, class and section ids, Progress,
 * ChepterId, description, submit date, an IsComplete flag and VideLinks entries. Fields are public
 * and filled directly, and IsComplete is false unless set.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.model.VideoLinkModel;
import com.app.model.webrequestmodel.AppBaseRequestModel;
import com.medy.retrofitwrapper.RequestJSON;

import java.util.List;

@RequestJSON
public class UpdateSyllabusRequestModel extends AppBaseRequestModel {

    public String Id;
    public String BranchId;
    public String ClassId;
    public String SectionId;
    public String Progress;
    public String ChepterId;
    public String Description;
    public String SubmitDate;
    public boolean IsComplete;
    public List<VideoLinkModel> VideLinks;

}
