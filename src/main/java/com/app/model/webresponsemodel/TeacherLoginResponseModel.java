/*
 * TeacherModel in data, the type UserPrefs.saveLoggedInTeacher and updateLoggedInTeacher accept.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.TeacherModel;

public class TeacherLoginResponseModel extends AppBaseResponseModel {

    private TeacherModel data;

    public TeacherModel getData() {
        return data;
    }
}
