/*
 * Fields of a leave application: branch, leave type, start and end dates, day count and
 * description, all plain Strings.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.model.webrequestmodel.AppBaseRequestModel;
import com.medy.retrofitwrapper.RequestJSON;

@RequestJSON
public class ApplyLeaveRequestModel extends AppBaseRequestModel {

    public String BranchId;
    public String LeaveType;
    public String StartDate;
    public String EndDate;
    public String NoOfDays;
    public String RequestDescription;
}
