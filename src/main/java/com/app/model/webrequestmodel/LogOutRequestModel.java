/*
 * Sends UserId with the DeviceId and MobileToken that both login requests also carry.
 */
package com.app.model.webrequestmodel;

import com.medy.retrofitwrapper.RequestJSON;

@RequestJSON
public class LogOutRequestModel extends AppBaseRequestModel {

    public String UserId;
    public String DeviceId;
    public String MobileToken;
}
