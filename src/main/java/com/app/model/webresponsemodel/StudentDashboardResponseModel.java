/*
 * One UserModel in data, the same type StudentLoginResponseModel returns and UserPrefs stores.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.UserModel;

public class StudentDashboardResponseModel extends AppBaseResponseModel {

    private UserModel data;

    public UserModel getData() {
        return data;
    }
}
