/*
 * Only UserName; StudentLoginRequestModel carries it again with the OTP.
 */
package com.app.model.webrequestmodel;

import com.medy.retrofitwrapper.RequestJSON;

@RequestJSON
public class StudentLoginOTPRequestModel extends AppBaseRequestModel {

    public String UserName;
}
