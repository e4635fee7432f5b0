/*
 * UserName and Password in place of an OTP, plus DeviceId and MobileToken; annotated @RequestJSON.
 */
package com.app.model.webrequestmodel;

import com.medy.retrofitwrapper.RequestJSON;

@RequestJSON
public class TeacherLoginRequestModel extends AppBaseRequestModel {

    public String UserName;
    public String Password;
    public String DeviceId;
    public String MobileToken;
}
