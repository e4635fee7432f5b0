/*
 * Picks one class section's attendance for one AttDate, with InningId and BranchId; annotated
 * @RequestJSON.
 */
package com.app.model.webrequestmodel;

import com.medy.retrofitwrapper.RequestJSON;

@RequestJSON
public class ClassAttendanceRequestModel extends AppBaseRequestModel {

    public String ClassId;
    public String SectionId;
    public String InningId;
    public String BranchId;
    public String AttDate;
}
