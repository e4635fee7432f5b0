/*
 * Same username and device fields as ForgotPasswordRequestModel, without atype, plus otp and
 * password; annotated @RequestJSON.
 */
package com.app.model.webrequestmodel;

import com.medy.retrofitwrapper.RequestJSON;

@RequestJSON
public class ForgotPasswordVerifyRequestModel extends AppBaseRequestModel {

    public String username;
    public String otp;
    public String password;
    public String device_id;
    public String devicetype;
    public String devicetoken;
}
