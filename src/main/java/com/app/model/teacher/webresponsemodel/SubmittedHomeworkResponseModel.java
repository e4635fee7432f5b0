/*
 * Lists the submitted work as ViewAssignmentDetailModel rows in data; the field is null unless the
 * response fills it.
 */
package com.app.model.teacher.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.teacher.ViewAssignmentDetailModel;

import java.util.List;

public class SubmittedHomeworkResponseModel extends AppBaseResponseModel {

    private List<ViewAssignmentDetailModel> data;

    public List<ViewAssignmentDetailModel> getData() {
        return data;
    }
}
