/*
 * Fields Id, InstituteId, BranchId, StudentId and SessionId: StudentDashBoardRequestModel's four
 * ids plus Id.
 */
package com.app.model.webrequestmodel;

import com.medy.retrofitwrapper.RequestJSON;

@RequestJSON
public class HomeworkCountRequestModel extends AppBaseRequestModel {

    public String Id;
    public String InstituteId;
    public String BranchId;
    public String StudentId;
    public String SessionId;
}
