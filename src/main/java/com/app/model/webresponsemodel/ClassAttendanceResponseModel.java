/*
 * Attendance rows as a list in data; with no initializer, getData may return null.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.ClassAttendanceModel;

import java.util.List;

public class ClassAttendanceResponseModel extends AppBaseResponseModel {

    private List<ClassAttendanceModel> data;

    public List<ClassAttendanceModel> getData() {
        return data;
    }
}
