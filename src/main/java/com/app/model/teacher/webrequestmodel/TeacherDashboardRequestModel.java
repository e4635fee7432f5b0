/*
 * Its one field, branchid, is lower case, unlike the BranchId field of the other requests.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.model.webrequestmodel.AppBaseRequestModel;
import com.medy.retrofitwrapper.RequestJSON;

@RequestJSON
public class TeacherDashboardRequestModel extends AppBaseRequestModel {

    public String branchid;
}
