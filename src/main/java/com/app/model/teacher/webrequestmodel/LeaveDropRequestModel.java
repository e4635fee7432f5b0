/*
 * Request holding just BranchId, marked @RequestJSON.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.model.webrequestmodel.AppBaseRequestModel;
import com.medy.retrofitwrapper.RequestJSON;

@RequestJSON
public class LeaveDropRequestModel extends AppBaseRequestModel {

    public String BranchId;
}
