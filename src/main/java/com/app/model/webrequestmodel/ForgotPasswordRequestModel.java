/*
 * Sends username and atype with device_id, devicetype and devicetoken, named in lower case unlike
 * the login requests.
 */
package com.app.model.webrequestmodel;

import com.medy.retrofitwrapper.RequestJSON;

@RequestJSON
public class ForgotPasswordRequestModel extends AppBaseRequestModel {

    public String username;
    public String atype;
    public String device_id;
    public String devicetype;
    public String devicetoken;
}
