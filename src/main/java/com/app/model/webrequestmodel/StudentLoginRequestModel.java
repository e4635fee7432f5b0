/*
 * UserName with the OTP, plus the DeviceId and MobileToken that LogOutRequestModel also sends.
 */
package com.app.model.webrequestmodel;

import com.medy.retrofitwrapper.RequestJSON;

@RequestJSON
public class StudentLoginRequestModel extends AppBaseRequestModel {

    public String UserName;
    public String OTP;
    public String DeviceId;
    public String MobileToken;
}
