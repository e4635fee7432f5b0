/*
 * Wraps one TeacherDashboardModel in data; getData returns it as stored, null if never filled.
 */
package com.app.model.teacher.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.teacher.TeacherDashboardModel;

public class DashboardResponseModel extends AppBaseResponseModel {

    private TeacherDashboardModel data;

    public TeacherDashboardModel getData() {
        return data;
    }
}
