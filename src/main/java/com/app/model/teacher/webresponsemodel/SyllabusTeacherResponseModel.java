/*
 * Lists SyllabusUpdateTeacher entries in data; with no initializer, the field stays null until
 * filled.
 */
package com.app.model.teacher.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.teacher.SyllabusUpdateTeacher;

import java.util.List;

public class SyllabusTeacherResponseModel extends AppBaseResponseModel {

    private List<SyllabusUpdateTeacher> data;

    public List<SyllabusUpdateTeacher> getData() {
        return data;
    }
}
