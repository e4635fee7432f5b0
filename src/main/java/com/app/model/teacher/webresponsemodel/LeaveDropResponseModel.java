/*
 * Response whose data is a list of LeaveDropModel, null unless filled since the field has no
 * initializer.
 */
package com.app.model.teacher.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.teacher.LeaveDropModel;

import java.util.List;

public class LeaveDropResponseModel extends AppBaseResponseModel {

    private List<LeaveDropModel> data;

    public List<LeaveDropModel> getData() {
        return data;
    }
}
