/*
 * Carries the current and the new password as plain String fields; annotated @RequestJSON.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.model.webrequestmodel.AppBaseRequestModel;
import com.medy.retrofitwrapper.RequestJSON;

@RequestJSON
public class PasswordUpdateRequestModel extends AppBaseRequestModel {

    public String CurrentPassword;
    public String NewPassword;
}
