/*
 * List of FacultyModel under data; getData returns that same list object, not a copy.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.FacultyModel;

import java.util.List;

public class FacultyResponseModel extends AppBaseResponseModel {

    private List<FacultyModel> data;

    public List<FacultyModel> getData() {
        return data;
    }
}
