/*
 * Students in data, each with the selected flag screens can toggle; MyApplication keeps a list of
 * this type too.
 */
package com.app.model.teacher.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.teacher.StudentListModel;

import java.util.List;

public class StudentListResponseModel extends AppBaseResponseModel {

    private List<StudentListModel> data;

    public List<StudentListModel> getData() {
        return data;
    }
}
